package jp.co.zennolor.panasonicavc.view.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import jp.co.zennolor.panasonicavc.entity.DownloadBindData;
import jp.co.zennolor.panasonicavc.entity.OptionBindData;
import jp.co.zennolor.panasonicavc.entity.ProductBindData;

/**
 * カテゴリーリストの各ボタン部品。
 * プロダクトバインドデータオブジェクトを持つ。
 */
public class CategoryButton extends Button {

    /**
     * バインドデータ(プロダクト)
     */
    public ProductBindData productBindData;

    /**
     * バインドデータ(オプション)
     */
    public OptionBindData optionBindData;

    /**
     * バインドデータ(ダウンロード)
     */
    public DownloadBindData downloadBindData;

    /**
     * ボタンのインデックス
     */
    public int index;

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public CategoryButton(Context context) {
        super(context);
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs 属性セット
     */
    public CategoryButton(Context context, AttributeSet attrs) {
        // Used when inflated from XML; the bind data fields stay null and index stays 0 until the
        // owner sets them.
        super(context, attrs);
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs 属性セット
     * @param defStyleAttr デフォルトスタイルID
     */
    public CategoryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs 属性セット
     * @param defStyleAttr デフォルトスタイルID
     * @param defStyleRes デフォルトスタイルリソースID
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CategoryButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // This super constructor exists only from API 21; @TargetApi silences the lint check, so
        // callers must guard older devices.
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
