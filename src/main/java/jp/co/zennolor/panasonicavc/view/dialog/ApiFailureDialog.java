/*
 * Shows a centered, non-cancelable alert with no title and the dialogAlertMsg1 text. Its only
 * button finishes the activity, so closing the dialog always ends that screen.
 */
package jp.co.zennolor.panasonicavc.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Window;

import jp.co.zennolor.panasonicavc.R;

public class ApiFailureDialog extends BasicDialog {
    /**
     * アクティビティ
     */
    private Activity activity;

    /**
     * コンストラクタ
     *
     * @param activity アクティビティ
     */
    public ApiFailureDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * 表示
     */
    public void show() {
        // 表示文字列
        String alertMsg = activity.getResources().getString(R.string.dialogAlertMsg1);
        String yes = activity.getResources().getString(R.string.push_yes);

        AlertDialog.Builder builder = createBuilder(activity, "", alertMsg);
        // The builder from BasicDialog is not cancelable, so back presses and outside taps do
        // nothing and this button is the only way out.
        builder.setPositiveButton(yes, (dialogInterface, i) -> {
            activity.finish();
        });

        // ダイアログ表示
        AlertDialog dialog = builder.create();
        // The window is read after create and before show, so the centered gravity and 0.9 alpha
        // from centerWindow take effect when it appears.
        Window window = dialog.getWindow();
        window.setAttributes(centerWindow(window.getAttributes()));
        dialog.show();
    }

}
