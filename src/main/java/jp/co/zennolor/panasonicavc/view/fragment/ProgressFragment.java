/*
 * Displays download progress as a horizontal bar plus a label such as "34/100%(100.00MB)". Callers
 * set the bar maximum, the size unit, the ratio and the current count, and must then call
 * refreshLabel, because setting the count does not touch the label. Label updates and removal are
 * posted to a Handler bound to the looper of the thread that constructed the fragment. They read
 * the bar's state when they run, not when they are posted.
 */
package jp.co.zennolor.panasonicavc.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.commons.Utility;

/**
 * <p>データダウンロード状況表示フラグメント
 * </p>
 */
public class ProgressFragment extends BaseFragment {

    /**
     * プログレスバー
     */
    private ProgressBar progressBar;
    /**
     * プログレスラベル
     */
    private TextView progressText;

    /**
     * ダウンロードサイズ単位
     */
    private String unit;

    /**
     * 単位前比率
     * <p>
     * プログレスの最大値にこの値を掛けたものを、ダウンロードサイズとして表示する。
     * </p>
     */
    private double ratio;

    /**
     * {@linkplain #progressBar} を UI スレッド上で操作するためのハンドラ
     */
    private android.os.Handler handler = new android.os.Handler();

    /**
     * refreshLabel runs here, after both views are bound, so the label shows the initial state.
     * Any earlier call returns early because progressText is still null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_progress, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_horizontal);
        progressText = (TextView) view.findViewById(R.id.text_progress);
        refreshLabel();
        return view;
    }

    /**
     * 現在の進捗値を設定する
     *
     * @param currentCount 現在の値。<code>progressBar</code>の最大値を超えたら、<code>MaxValue</code>に飽和する。
     */
    public void setCurrentCount(int currentCount) {
        // Before onCreateView the bar is null, so the value is dropped rather than stored for
        // later.
        if (progressBar == null) {
            Utility.logDebug("setCurrentCount(), mProgressHorizontal is null. abort.");
            return;
        }

        // ProgressBar clamps the value into 0..max, and the label is not refreshed here.
        progressBar.setProgress(currentCount);
        Utility.logDebug("setCurrentCount(), set! currentCount: " + currentCount + " (of " + progressBar.getMax() + ")");
    }

    /**
     * プログレスの最大値を設定する
     *
     * @param max 最大値
     */
    public void setMaxCount(int max) {
        // Requires onCreateView to have run, since progressBar is only assigned there.
        progressBar.setMax(max);
        Utility.logDebug("ProgressFragment, maxCount set.");
    }

    /**
     * ダウンロードサイズ単位を設定する
     *
     * @param unit ダウンロードサイズ単位
     */
    public void setUnit(String unit) {
        this.unit = unit;
        Utility.logDebug("ProgressFragment, unit set.");
    }

    /**
     * ダウンロードサイズ比率を設定する
     *
     * @param ratio ダウンロードサイズ比率
     */
    public void setRatio(double ratio) {
        this.ratio = ratio;
        Utility.logDebug("ProgressFragment, ratio set.");
    }

    /**
     * <p>プログレスバーの横に出ている「何％」表記（と単位付きのダウンロードサイズ）を更新する
     * </p>
     * <p>プログレスバーの進捗が変わったタイミングで、必ずこのメソッドを呼ばなければならない。
     * </p>
     */
    public void refreshLabel() {
        if (progressText == null) {
            Utility.logDebug("refreshLabel(), mTextProgress is null. abort.");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                int currentCount = progressBar.getProgress();
                int maxCount = progressBar.getMax();

                // Rounds up: 1 of 3 gives 33.3 and shows 34. With max 0 the bar holds 0, so 0/0 is
                // NaN and the int cast yields 0.
                int progressPercentage = (int) Math.ceil((double) currentCount / (double) maxCount * 100.0d);
                // This is the size of the whole download, not of the part already done: max 200
                // with ratio 0.5 shows 100.00.
                double estimatedSizeUnit = maxCount * ratio;

                // Locale.US keeps '.' as the decimal mark. A unit that was never set prints as
                // "null".
                progressText.setText(String.format(Locale.US, "%d/100%%(%.2f%s)", progressPercentage, estimatedSizeUnit, unit));
                Utility.logDebug("refreshLabel(), " + String.format(Locale.US, "%d/100%%(%.2f%s)", progressPercentage, estimatedSizeUnit, unit));
            }
        });
    }

    /**
     * <p>ハンドラ経由で UI スレッド上から、フラグメントの状態を確認して終了処理を呼び出す。
     * </p>
     */
    public void removeIfAdded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The check happens when the Runnable runs, so a fragment detached before then is
                // left alone.
                if (isAdded()) {
                    removeFragment();
                }
            }
        });
    }
}
