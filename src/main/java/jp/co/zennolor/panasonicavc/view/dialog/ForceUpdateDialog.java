/*
 * Shows a centered, non-cancelable dialog with the force-update title and message whose single
 * button opens the given URL in whatever app handles it. Unlike ApiFailureDialog it does not
 * finish the activity, so the caller's screen stays underneath.
 */
package jp.co.zennolor.panasonicavc.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;

import jp.co.zennolor.panasonicavc.R;

public class ForceUpdateDialog extends BasicDialog {
    /**
     * URL
     */
    private String url = "";

    /**
     * アクティビティ
     */
    private Activity activity;

    /**
     * コンストラクタ
     *
     * @param activity アクティビティ
     * @param url      URL
     */
    public ForceUpdateDialog(Activity activity, String url) {
        this.activity = activity;
        // The URL is stored as given and is parsed only when the button is pressed, so an empty
        // value is not noticed until that tap.
        this.url = url;
    }

    /**
     * 表示
     */
    public void show() {
        // 表示文字列
        String title = activity.getResources().getString(R.string.dialog_title_force_update);
        String message = activity.getResources().getString(R.string.dialog_message_force_update);
        String yes = activity.getResources().getString(R.string.push_yes);

        AlertDialog.Builder builder = createBuilder(activity, title, message);
        // The intent uses ACTION_VIEW with the URL as its data, so the system picks the app that
        // opens it, such as a browser or store app.
        builder.setPositiveButton(yes, (dialogInterface, i) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        });

        // ダイアログ表示
        AlertDialog dialog = builder.create();
        // The attributes are set between create and show, so the dialog appears centered at 0.9
        // alpha.
        Window window = dialog.getWindow();
        window.setAttributes(centerWindow(window.getAttributes()));
        dialog.show();
    }

}
