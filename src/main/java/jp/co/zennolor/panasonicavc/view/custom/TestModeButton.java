/*
 * Button that opens a hidden test mode. The first tap writes START under the TestMode key of the
 * "sp" preferences and schedules a reset 5 seconds later, and later taps inside that window are
 * counted. On the tenth counted tap the count resets and the listener set through setListener is
 * notified. The reset is scheduled on a daemon Timer thread and posted back through the Handler,
 * so touchCount and the preference change on the thread that created the button.
 */
package jp.co.zennolor.panasonicavc.view.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

import jp.co.zennolor.panasonicavc.interfaces.TestModeCompleted;

/**
 * テストモードボタン
 */
public class TestModeButton extends Button {
    Timer timer = new Timer(true); // タイマー作成
    double elapsed = 0; // 経過時間用変数
    /**
     * Created with the constructing thread's looper, which is where the timer's reset is posted.
     */
    Handler handler = new Handler(); // Handler生成

    private int touchCount = 0;
    private TestModeCompleted listener = null;

    public TestModeButton(Context context) {
        super(context);
    }

    public TestModeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is acted on. Every event returns true and super is never called, so
        // normal press and click handling does not happen.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                final SharedPreferences sp = this.getContext().getSharedPreferences("sp",Context.MODE_PRIVATE);
                // An empty or missing TestMode value opens a new window; while it holds START,
                // taps are counted. For example, tap 1 opens the window and taps 2 to 11 raise
                // touchCount from 1 to 10 and fire the listener, all within 5000 ms.
                if(sp.getString("TestMode","").equals("")){
                    //5秒後 TestModeをクリアする
                    final SharedPreferences.Editor editor = sp.edit();  // Editorの取得
                    editor.putString("TestMode", "START");  // 値のセット
                    editor.apply();  // 確定
                    // Each new window schedules its own one-shot task on the shared timer.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Handlerを使って処理をキューイングする
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    Log.i("test","5秒");
                                    // Clearing the count and the flag together means an unfinished
                                    // sequence starts over from the next tap.
                                    touchCount = 0;
                                    editor.putString("TestMode", "");  // 値のセット
                                    editor.apply();  // 確定
                                }
                            });
                        }
                    }, 5000);
                }else{
                    //10回押すと テストモード開始
                    touchCount++;
                    Log.i("test","touchCount:" + touchCount);
                    // The listener must have been set through setListener before the tenth tap,
                    // because it is called without a null check.
                    if(touchCount >= 10){
                        // The count resets but TestMode stays START until the pending timer clears
                        // it, so further taps keep counting from zero in the same window.
                        resetTouchCount();
                        listener.onCompleted();
                    }
                }
                break;

        }
        return true;
    }

    public void setListener(TestModeCompleted _listener){
        listener = _listener;
    }

    /**
     * Restarts only the count. The preference flag and any pending timer task are left as they
     * are.
     */
    public void resetTouchCount(){
        touchCount =0;
    }

}
