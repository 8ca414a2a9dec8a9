package jp.co.zennolor.panasonicavc.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.WindowManager;

public abstract class BasicDialog {
    /**
     * ダイアログビルダー取得
     *
     * @param activity アクティビティ
     * @param title    タイトル
     * @param message  本文
     * @return ダイアログビルダー
     */
    protected AlertDialog.Builder createBuilder(Activity activity, String title, String message) {
        // Returns null when there is no activity.
        if (activity == null) {
            return null;
        }
        // Non-cancelable: the back key and outside touches do not dismiss it, so a button must be
        // pressed.
        return new AlertDialog.Builder(activity).setCancelable(false).setTitle(title).setMessage(message);
    }

    /**
     * ウィンドウの整列位置を設定してLayoutParamsを返す
     *
     * @param params アラートウィンドウ属性
     * @return アラートウィンドウ属性
     */
    protected WindowManager.LayoutParams centerWindow(WindowManager.LayoutParams params) {
        params.gravity = Gravity.CENTER;
        // Changes params in place. Alpha 0.9 draws the whole window at 90 percent opacity.
        params.alpha = 0.9f;
        return params;
    }

}
