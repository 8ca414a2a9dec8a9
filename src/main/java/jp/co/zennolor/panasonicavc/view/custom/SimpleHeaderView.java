/*
 * Header bar with a title and optional back and close buttons, configured from the
 * SimpleHeaderView styleable attributes. Every constructor inflates view_simple_header into this
 * view, binds the three child views, then reads title, backVisible and closeVisible and applies
 * them. Each button is hidden unless its attribute is true. Click handling is added afterwards
 * through the two listener setters, which depend on the binding done during construction.
 */
package jp.co.zennolor.panasonicavc.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.zennolor.panasonicavc.R;

public class SimpleHeaderView extends ConstraintLayout {

    /**
     * タイトルテキストビュー
     */
    @BindView(R.id.text_title)
    protected TextView titleTextView;

    /**
     * 戻るボタン
     */
    @BindView(R.id.button_back)
    protected ImageButton backImageButton;

    /**
     * 閉じるボタン
     */
    @BindView(R.id.button_close)
    protected ImageButton closeImageButton;

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public SimpleHeaderView(Context context) {
        super(context);

        // No attribute set is passed here, so the header gets only the defaults read in initView.
        initView(null);
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs 属性セット
     */
    public SimpleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(attrs);
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs 属性セット
     * @param defStyleAttr デフォルトスタイルID
     */
    public SimpleHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(attrs);
    }

    /**
     * 戻るボタンのクリック処理をセットする
     * @param listener 処理
     */
    public void setOnBackButtonClickListener(View.OnClickListener listener) {
        // backImageButton is bound by initView, which every constructor calls before this can be
        // used.
        backImageButton.setOnClickListener(listener);
    }

    /**
     * 閉じるボタンのクリック処理をセットする
     * @param listener 処理
     */
    public void setOnCloseButtonClickListener(View.OnClickListener listener) {
        closeImageButton.setOnClickListener(listener);
    }

    /**
     * view初期化
     * @param attrs 属性セット
     */
    private void initView(AttributeSet attrs) {
        // Attaches the inflated header layout to this view, so its children are in place before
        // binding.
        LayoutInflater.from(getContext()).inflate(R.layout.view_simple_header, this);

        // Binding must come after inflation, because the bound ids are in view_simple_header.
        ButterKnife.bind(this);

        // Both style arguments are 0, so the defStyleAttr given to the three-argument constructor
        // does not take part in resolving these attributes.
        TypedArray attrTypedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SimpleHeaderView, 0, 0);

        try {
            /** title */
            String title = attrTypedArray.getString(R.styleable.SimpleHeaderView_title);
            // getString returns null when title is not set, which leaves the TextView with no
            // text.
            setTitle(title);

            /** backVisible */
            boolean backVisible = attrTypedArray.getBoolean(R.styleable.SimpleHeaderView_backVisible, false);
            setBackVisible(backVisible);

            /** closeVisible */
            boolean closeVisible = attrTypedArray.getBoolean(R.styleable.SimpleHeaderView_closeVisible, false);
            setCloseVisible(closeVisible);

        } finally {
            // Recycling in finally returns the TypedArray even if one of the setters throws.
            attrTypedArray.recycle();
        }
    }

    /**
     * タイトルテキスト設定
     * @param title タイトルテキスト
     */
    private void setTitle(String title) {
        titleTextView.setText(title);
    }

    /**
     * 戻るボタン表示設定
     * @param visible 表示設定
     */
    private void setBackVisible(boolean visible) {
        backImageButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 閉じるボタン表示設定
     * @param visible 表示設定
     */
    private void setCloseVisible(boolean visible) {
        closeImageButton.setVisibility(visible ? VISIBLE : GONE);
    }
}
