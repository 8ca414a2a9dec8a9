package jp.co.zennolor.panasonicavc.application;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * ステータスバーの設定
 */
public class MyStatusBar {

    /**
     * Colours the status bar black. Needs API 21; BaseActivity calls it only there.
     *
     * @param activity the activity
     */
    public static void apply(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
    }
}
