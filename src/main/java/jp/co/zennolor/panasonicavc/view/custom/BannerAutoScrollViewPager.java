/*
 * Banner ViewPager that, when inflated from XML, loops its pages and auto-scrolls every 5000 ms
 * with a slowed page animation. The code-only constructor keeps the library defaults.
 */
package jp.co.zennolor.panasonicavc.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

/**
 * バナーを自動スクロールで表示するViewPager。
 */

public class BannerAutoScrollViewPager extends AutoScrollViewPager {

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public BannerAutoScrollViewPager(Context context) {
        // This constructor skips configureAutoScroll, so no looping, interval or auto-start is
        // applied.
        super(context);
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs 属性セット
     */
    public BannerAutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inside configureAutoScroll, startAutoScroll runs before setScrollDurationFactor, and the
        // factor 3 multiplies each page-change animation time.
        configureAutoScroll();
    }

    /**
     * 自動スクロール設定
     */
    private void configureAutoScroll() {
        // 無限スクロールのフラグ（ループ）を立てる
        this.setCycle(true);

        // スクロールの間隔（ミリ秒）
        this.setInterval(5000);

        // 自動スクロール開始
        this.startAutoScroll();

        // スクロールのアニメーション/ページ送りの時間の倍率
        this.setScrollDurationFactor(3);
    }
}
