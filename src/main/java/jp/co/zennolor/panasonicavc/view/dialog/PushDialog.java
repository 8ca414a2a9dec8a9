package jp.co.zennolor.panasonicavc.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Window;

import jp.co.zennolor.panasonicavc.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Yes/no prompt. Each button passes a new instance of its own event class to post on the default
 * EventBus, so receivers tell the two answers apart by type. It is not cancelable, so only these
 * buttons close it.
 */
public class PushDialog extends BasicDialog {

    /**
     * アクティビティ
     */
    private Activity activity;

    /**
     * コンストラクタ
     *
     * @param activity アクティビティ
     */
    public PushDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * 表示
     */
    public void show() {
        // 表示文字列
        String message = activity.getResources().getString(R.string.push_permit);
        String yes = activity.getResources().getString(R.string.push_yes);
        String no = activity.getResources().getString(R.string.push_no);

        AlertDialog.Builder builder = createBuilder(activity, "", message);
        builder.setPositiveButton(yes, (dialogInterface, i) -> {
            EventBus.getDefault().post(new OnClickPushDialogPositiveCallbackEvent());
        });
        builder.setNegativeButton(no, (dialogInterface, i) -> {
            EventBus.getDefault().post(new OnClickPushDialogNegativeCallbackEvent());
        });

        // ダイアログ表示
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        window.setAttributes(centerWindow(window.getAttributes()));
        dialog.show();
    }


    /**
     * Yesボタン押下通知イベント
     */
    public class OnClickPushDialogPositiveCallbackEvent {
    }

    /**
     * Noボタン押下通知イベント
     */
    public class OnClickPushDialogNegativeCallbackEvent {
    }
}
