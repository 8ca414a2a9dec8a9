/*
 * Image button that darkens its image with a translucent black color filter while it is disabled
 * or held down, and removes the filter when it is enabled again or the touch ends. setEnabled and
 * onTouchEvent apply the same filter, black at alpha 100 of 255.
 */
package jp.co.zennolor.panasonicavc.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * 画像ボタンのタッチ時、タッチ時以外、以上で色の明るさを変えるイメージボタン。
 */
public class BrightnessImageButton extends ImageButton {

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public BrightnessImageButton(Context context) {
        super(context);
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs 属性セット
     */
    public BrightnessImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setColorFilter(null);
        } else {
            // Uses the same tint as a pressed touch, so a disabled button looks the same as a held
            // one.
            setColorFilter(Color.argb(100, 0, 0, 0));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super call still performs the normal press and click handling. Its result is
        // ignored, and the method returns true so the whole gesture keeps arriving here.
        super.onTouchEvent(event);

        // While the button is disabled, the filter set by setEnabled(false) is left untouched.
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                    setColorFilter(null);
                    break;
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // MOVE re-applies the tint on every move event, including after the finger
                    // slides off the button. Only UP or CANCEL clears it.
                    setColorFilter(Color.argb(100, 0, 0, 0));
                    break;
                case MotionEvent.ACTION_UP:
                    setColorFilter(null);
                    break;
                default:
                    break;
            }
        }
        return true;
    }
}
