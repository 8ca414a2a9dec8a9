/*
 * View whose background is a frame-animation drawable that starts playing as soon as the view is
 * inflated from XML.
 */
package jp.co.zennolor.panasonicavc.view.custom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

import jp.co.zennolor.panasonicavc.R;

/**
 * ロード アニメーション
 * ローディングをアニメーションで表示する。
 */
public class LoadingAnimationView extends View {

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs 属性セット
     */
    public LoadingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startLoadingAnimation();
    }

    /**
     * ロードアニメション開始
     */
    private void startLoadingAnimation(){
        setBackground(getResources().getDrawable(R.drawable.custom_progress));
        // The cast requires custom_progress to be an animation-list drawable. Any other drawable
        // type throws ClassCastException here.
        AnimationDrawable frameAnimation = (AnimationDrawable)this.getBackground();
        frameAnimation.start();
        // Requests a redraw so the first animation frame is shown.
        this.invalidate();
    }
}
