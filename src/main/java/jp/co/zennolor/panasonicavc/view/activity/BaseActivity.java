/*
 * Base class for this app's activities. It restores Icepick-annotated state right after creation,
 * saves it alongside the framework state, and applies MyStatusBar on API 21 and up. The
 * launchActivity overloads all chain into one Intent builder, and getAnalyticsClient exposes the
 * application-wide analytics client.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import icepick.Icepick;

import jp.co.zennolor.panasonicavc.analytics.AnalyticsClient;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.application.MyStatusBar;

/**
 * すべてのActivityに共通の機能を提供します。
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring right after super.onCreate means a subclass sees its Icepick fields filled
        // before its own onCreate code runs.
        Icepick.restoreInstanceState(this, savedInstanceState);

        // MyStatusBar is applied only from Lollipop (API 21) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            MyStatusBar.apply(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    /**
     * Activityを新しいタスクとして起動する簡便メソッドです
     *
     * @param cls 起動するActivityクラス
     */
    protected void launchActivity(Class<?> cls) {
        launchActivity(cls, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * 指定したフラグでActivityを起動する簡便メソッドです
     *
     * @param cls   起動するActivityクラス
     * @param flags Intentに設定するフラグ
     */
    protected void launchActivity(Class<?> cls, int flags) {
        launchActivity(cls, flags, null);
    }

    /**
     * 指定したフラグと値でActivityを起動する簡便メソッドです
     *
     * @param cls    起動するActivityクラス
     * @param flags  Intentに設定するフラグ
     * @param bundle 受け渡すBundle値（NULL可）
     */
    protected void launchActivity(Class<?> cls, int flags, Bundle bundle) {
        final Intent intent = new Intent(this, cls);
        // setFlags replaces any existing flags rather than adding to them, so only the given flags
        // apply.
        intent.setFlags(flags);
        // A null bundle simply launches without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 分析用クライアントを取得する
     *
     * @return アナリティッククライアントを返却します
     */
    protected AnalyticsClient getAnalyticsClient() {
        // Requires the application class to be MyApplication; otherwise the cast fails.
        return ((MyApplication) getApplication()).getAnalyticsClient();
    }
}
