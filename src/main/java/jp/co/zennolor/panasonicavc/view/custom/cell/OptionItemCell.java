/*
 * Renders one row of the option list as either a category header (name, group title image, arrow)
 * or a product entry (an image loaded in the background, a name, and two attributes with matching
 * PDF buttons). setData stores the bind data, the row index and the hosting OptionListActivity,
 * and shares the data and index with the category button. isProduct then picks the mode. The show
 * methods use the stored values, so setData must run first. Each show method sets the visibility
 * of both modes' views, so a recycled cell shows only its current kind.
 */
package jp.co.zennolor.panasonicavc.view.custom.cell;

import android.app.LoaderManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.entity.OptionBindData;
import jp.co.zennolor.panasonicavc.view.activity.OptionListActivity;
import jp.co.zennolor.panasonicavc.view.custom.CategoryButton;
import jp.co.zennolor.panasonicavc.view.custom.ListImageView;

public class OptionItemCell extends LinearLayout {
    // バインドデータ
    public OptionBindData bindData;
    // リストPosition
    public int position;
    // カテゴリーボタン
    public CategoryButton categoryButton;
    // 矢印ボタン（カテゴリーの場合、表示）
    public ImageView arrowImage;
    // PDFボタンのレイアウト
    public RelativeLayout pdfButton1;
    public RelativeLayout pdfButton2;
    // カテゴリーグループタイトル画像
    public ImageView groupTitleImage;
    // 商品画像
    public ListImageView productImage;
    // 商品名
    public TextView nameText;
    // 付属情報Attribute
    public TextView attr1Text;
    public TextView attr2Text;
    // 背景
    public LinearLayout bgLayout;
    public TextView showPdfText1;
    public TextView showPdfText2;
    @BindView(R.id.accessory_layout)
    LinearLayout accessoryLayout;
    // ローダーマネージャ
    public LoaderManager loaderManager;
    public OptionListActivity activity;

    public OptionItemCell (Context context, AttributeSet attrs) {
        super(context, attrs);
        // インフレートしてViewを取得
        LayoutInflater inflater = LayoutInflater.from(context);
        View view =  inflater.inflate(R.layout.layout_option_item, this);
        // ButterKnife fills accessoryLayout here; the other fields are looked up by id below.
        ButterKnife.bind(this, view);

        // 部品初期化
        groupTitleImage = (ImageView) view.findViewById(R.id.groupTitle);
        categoryButton = (CategoryButton) view.findViewById(R.id.category_btn);
        arrowImage = (ImageView) view.findViewById(R.id.arrow_btn);
        productImage = (ListImageView) view.findViewById(R.id.product_bitmap);
        nameText = (TextView) view.findViewById(R.id.tv);
        attr1Text = (TextView) view.findViewById(R.id.attr1);
        attr2Text = (TextView) view.findViewById(R.id.attr2);
        bgLayout = (LinearLayout) view.findViewById(R.id.bg);
        pdfButton1 = (RelativeLayout) view.findViewById(R.id.pdf_btn_1);
        pdfButton2 = (RelativeLayout) view.findViewById(R.id.pdf_btn_2);
        showPdfText1 = (TextView) view.findViewById(R.id.show_pdf_btn_1);
        showPdfText2 = (TextView) view.findViewById(R.id.show_pdf_btn_2);
    }

    /**
     * データセットし、IDごとの対応した表示を行う
     *
     * @param index           対象のIndex
     * @param optionBindData  表示データ Object
     */
    public void setData(int index, OptionBindData optionBindData, OptionListActivity activity) {
        // インスタンスのフィールドに渡されたものをセット
        bindData = optionBindData;
        categoryButton.optionBindData = optionBindData;
        categoryButton.index = index;
        loaderManager = activity.loaderManager;
        // The index is kept as position because showProductState passes it to the image loader
        // along with the activity.
        position = index;
        this.activity = activity;

        if (optionBindData.isProduct()) {
            showProductState();
        } else {
            showCategoryState();
        }

    }

    /**
     * 商品情報以外を表示する
     */
    public void showCategoryState() {
        categoryButton.setVisibility(View.VISIBLE);
        // カテゴリーグループタイトル画像
        groupTitleImage.setVisibility(View.VISIBLE);
        // 矢印ボタン
        arrowImage.setVisibility(View.VISIBLE);
        // Only the exact string down gives the down arrow; any other value, null included, shows
        // the up arrow.
        if ("down".equals(bindData.arrowState)) {
            arrowImage.setImageResource(R.drawable.btn_arrow_down);
        } else {
            arrowImage.setImageResource(R.drawable.btn_arrow_up);
        }
        // 商品画像
        productImage.setVisibility(View.GONE);

        // 画面に必要な情報だけ表示
        // カテゴリー名をTextに表示
        categoryButton.setText(bindData.categoryName);
        // グループタイトル画像表示
        groupTitleImage.setImageBitmap(bindData.groupTitleBitmap);
        // 商品名
        nameText.setVisibility(View.GONE);
        // 付属情報Attr
        attr1Text.setVisibility(View.GONE);
        attr2Text.setVisibility(View.GONE);
        // PDFボタン
        pdfButton1.setVisibility(View.GONE);
        pdfButton2.setVisibility(View.GONE);
        // 商品アクセサリレイアウト
        accessoryLayout.setVisibility(View.GONE);
    }

    /**
     * 商品情報を表示する
     */
    public void showProductState() {
        // Bitmap取得
        Bundle args = new Bundle();
        // The loader arguments carry the server URL and the file name under the server_url and
        // fileName keys.
        args.putString("server_url", bindData.serverUrl);
        args.putString("fileName", bindData.fileName);
        // リサイクル処理
        productImage.setImageBitmap(null);
        // The image was cleared just before this call, so a reused cell does not show the previous
        // row's picture while the new one loads; the position and the activity go to ListImageView
        // along with the arguments.
        productImage.startLoader(position, args, activity);

        // カテゴリーボタン
        categoryButton.setVisibility(View.GONE);
        // カテゴリーグループタイトル画像
        groupTitleImage.setVisibility(View.GONE);
        // 矢印ボタン
        arrowImage.setVisibility(View.GONE);
        // 商品画像
        productImage.setVisibility(View.VISIBLE);

        // 画面に必要な情報だけ表示
        // 商品名
        nameText.setVisibility(View.VISIBLE);
        nameText.setText(bindData.name);
        // 付属情報Attr
        attr1Text.setVisibility(View.VISIBLE);
        attr1Text.setText(bindData.attr1);
        attr2Text.setVisibility(View.VISIBLE);
        attr2Text.setText(bindData.attr2);

        // 付属情報がある場合のみPDFボタンを表示
        if ("".equals(bindData.attr1) || bindData.attr1 == null) {
            // A PDF button appears only when its attribute text is non-empty, so an empty or null
            // attr1 hides the first button. Only a visible button's text gets the first PDF URL as
            // its tag.
            pdfButton1.setVisibility(View.GONE);
        } else {
            pdfButton1.setVisibility(View.VISIBLE);
            showPdfText1.setTag(bindData.pdfUrl1);
        }

        if ("".equals(bindData.attr2) || bindData.attr2 == null) {
            // The second button follows the same rule with attr2 and the second PDF URL.
            pdfButton2.setVisibility(View.GONE);
        } else {
            pdfButton2.setVisibility(View.VISIBLE);
            showPdfText2.setTag(bindData.pdfUrl2);
        }

        // 背景色set
        if ("0".equals(bindData.bgFlag)) {
            // Only a flag of exactly 0 gives black; any other value, null included, gives the dark
            // gray rgb(64, 64, 64).
            bgLayout.setBackgroundColor(Color.BLACK);
        } else {
            bgLayout.setBackgroundColor(Color.rgb(64, 64, 64));
        }

        // 商品アクセサリレイアウト
        accessoryLayout.setVisibility(View.VISIBLE);
    }

}
