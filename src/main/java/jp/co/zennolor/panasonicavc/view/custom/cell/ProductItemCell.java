/*
 * Renders one row of the product list as either a category header or a product entry, inflating a
 * phone or tablet layout depending on the screen's smallest width. setData records the bind data,
 * the row index and the hosting ProductListActivity, and shares the data and index with the
 * category button. isProduct then selects showProductState or showCategoryState. Product mode
 * starts a background image load and fills in a name, three attributes, two icons and a status
 * badge. Category mode shows the category name, the arrow and the group title image, and both
 * modes set the visibility of both modes' views.
 */
package jp.co.zennolor.panasonicavc.view.custom.cell;

import android.app.LoaderManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.commons.Decision;
import jp.co.zennolor.panasonicavc.entity.ProductBindData;
import jp.co.zennolor.panasonicavc.view.activity.ProductListActivity;
import jp.co.zennolor.panasonicavc.view.custom.CategoryButton;
import jp.co.zennolor.panasonicavc.view.custom.ListImageView;

public class ProductItemCell extends LinearLayout {
    // バインドデータ
    public ProductBindData bindData;
    public int displayMode = 0;
    // リストPosition
    public int position;
    // 表示元Activity
    public ProductListActivity activity;
    // カテゴリーグループタイトル画像
    public ImageView groupTitleImage;
    // カテゴリーボタン
    public CategoryButton categoryButton;
    // 矢印ボタン（カテゴリーの場合、表示）
    public ImageView arrowImage;
    // 商品画像
    public ListImageView productImage;
    // 新商品・発売予定・生産完了のマークを表記する
    public ImageView newLabelImage;
    // 商品名
    public TextView nameText;
    // 背景色
    public RelativeLayout bgLayout;
    // 付属情報Attr1
    public TextView attr1Text;
    // 付属情報Attr2
    public TextView attr2Text;
    // 予備Attr
    public TextView attr3Text;
    // アイコン1
    public ImageView icon1Image;
    // アイコン2
    public ImageView icon2Image;
    // 透過View
    @BindView(R.id.aplha_view)
    View aplhaView;
    @BindView(R.id.product_layout)
    LinearLayout productLayout;
    // ローダーマネージャ
    private LoaderManager loaderManager;

    public ProductItemCell (Context context, AttributeSet attrs) {
        super(context, attrs);

        // 画面幅に応じてレイアウトを切り替える
        View view;
        // smallestScreenWidthDp does not change with rotation, so a device keeps the same layout.
        // Both layouts must contain aplha_view and product_layout, because ButterKnife.bind throws
        // when a required id is missing.
        int minDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        if (Decision.isCompactWidth(minDp)) {
            // インフレートしてViewを取得
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.layout_product_item, this);
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.tablet_product_item, this);
        }
        ButterKnife.bind(this, view);

        // 部品初期化
        groupTitleImage = (ImageView) view.findViewById(R.id.groupTitle);
        // カテゴリーボタン
        categoryButton = (CategoryButton) view.findViewById(R.id.category_btn);
        arrowImage = (ImageView) view.findViewById(R.id.arrow_btn);
        productImage = (ListImageView) view.findViewById(R.id.product_bitmap);
        newLabelImage = (ImageView) view.findViewById(R.id.new_label);
        nameText = (TextView) view.findViewById(R.id.tv);
        bgLayout = (RelativeLayout) view.findViewById(R.id.bg);
        attr1Text = (TextView) view.findViewById(R.id.attr1);
        attr2Text = (TextView) view.findViewById(R.id.attr2);
        attr3Text = (TextView) view.findViewById(R.id.attr3);
        icon1Image = (ImageView) view.findViewById(R.id.icon1);
        icon2Image = (ImageView) view.findViewById(R.id.icon2);
    }

    /**
     * データセットし、IDごとの対応した表示を行う
     *
     * @param index           対象のIndex
     * @param productBindData 表示データ Object
     */
    public void setData(int index, ProductBindData productBindData, ProductListActivity activity) {
        // インスタンスのフィールドに渡されたものをセット
        bindData = productBindData;
        // The category button receives the same data object and position as the cell; this cell
        // sets no listener on it.
        categoryButton.productBindData = productBindData;
        categoryButton.index = index;

        loaderManager = activity.loaderManager;
        this.activity = activity;
        position = index;

        if (productBindData.isProduct()) {
            showProductState();
        } else {
            showCategoryState();
        }
    }

    /**
     * 商品情報以外を表示する
     */
    public void showCategoryState() {
        // カテゴリーボタン
        categoryButton.setVisibility(VISIBLE);
        // カテゴリーグループタイトル画像
        groupTitleImage.setVisibility(VISIBLE);
        // 矢印ボタン
        arrowImage.setVisibility(VISIBLE);
        // 商品画像
        productImage.setVisibility(GONE);

        // カテゴリー名をTextに表示
        categoryButton.setText(bindData.categoryName);
        // Only the exact string down gives the down arrow; any other value shows the up arrow.
        if ("down".equals(bindData.arrowState)) {
            arrowImage.setImageResource(R.drawable.btn_arrow_down);
        } else {
            arrowImage.setImageResource(R.drawable.btn_arrow_up);
        }

        // グループタイトル画像表示
        groupTitleImage.setImageBitmap(bindData.groupTitleBitmap);

        // With a group title bitmap, the alpha view is shown over it. Without one, the alpha view
        // is hidden and the image view gets a white background.
        if(bindData.groupTitleBitmap != null){
            aplhaView.setVisibility(VISIBLE);
            groupTitleImage.setImageBitmap(bindData.groupTitleBitmap);
        } else {
            // 画像がない場合は白背景にする
            aplhaView.setVisibility(GONE);
            groupTitleImage.setBackgroundResource(R.color.white);
        }

        // 商品状態（New,発売予定、生産完了）
        newLabelImage.setVisibility(GONE);
        // 商品名
        nameText.setVisibility(GONE);
        // 付属情報Attr
        attr1Text.setVisibility(GONE);
        attr2Text.setVisibility(GONE);
        attr3Text.setVisibility(GONE);
        // 画像
        icon1Image.setVisibility(GONE);
        icon2Image.setVisibility(GONE);

        // Hiding the product section here, and showing it again in showProductState, keeps a
        // recycled cell from mixing the two modes.
        productLayout.setVisibility(GONE);
    }

    /**
     * 商品情報を表示する
     */
    public void showProductState() {
        Bundle args = new Bundle();
        // The loader arguments use the server_url and fileName keys.
        args.putString("server_url", bindData.serverUrl);
        args.putString("fileName", bindData.fileName);
        Log.d("test", "server_url : "+ bindData.serverUrl);
        Log.d("test", "category_kind : "+ bindData.categoryKind);
        // リサイクル処理
        productImage.setImageBitmap(null);
        // The bitmap was cleared just before this call, so a reused cell does not show the
        // previous row's image while the new one loads; the position and the activity go along
        // with the arguments.
        productImage.startLoader(position, args, activity);

        // カテゴリーボタン
        categoryButton.setVisibility(GONE);
        // カテゴリーグループタイトル画像
        groupTitleImage.setVisibility(GONE);
        // 矢印ボタン
        arrowImage.setVisibility(GONE);
        // 商品画像
        productImage.setVisibility(VISIBLE);

        this.nameText.setVisibility(VISIBLE);
        // 商品名
        this.nameText.setText(bindData.productName);
        // The product tag is not displayed; it is kept as the name text's tag.
        this.nameText.setTag(bindData.productTag);
        // 付属情報Attr
        attr1Text.setVisibility(VISIBLE);
        attr1Text.setText(bindData.attr1);
        attr2Text.setVisibility(VISIBLE);
        attr2Text.setText(bindData.attr2);
        attr3Text.setVisibility(VISIBLE);
        attr3Text.setText(bindData.attr3);
        // 画像
        icon1Image.setVisibility(VISIBLE);
        icon1Image.setImageBitmap(bindData.icon1Bitmap);
        icon2Image.setVisibility(VISIBLE);
        icon2Image.setImageBitmap(bindData.icon2Bitmap);

        // 商品状態（New,発売予定、生産完了）
        if ("1".equals(bindData.newState)) {
            // newState values 1, 2 and 3 each show the badge with their own drawable; any other
            // value, null included, hides it.
            newLabelImage.setVisibility(VISIBLE);
            newLabelImage.setImageResource(R.drawable.ico_new);
        } else if ("2".equals(bindData.newState)) {
            newLabelImage.setVisibility(VISIBLE);
            newLabelImage.setImageResource(R.drawable.ico_pre);
        } else if ("3".equals(bindData.newState)) {
            newLabelImage.setVisibility(VISIBLE);
            newLabelImage.setImageResource(R.drawable.ico_dis);
        } else {
            newLabelImage.setVisibility(GONE);
        }
        // 背景色set
        if ("0".equals(bindData.bgFlag)) {
            // Only a flag of exactly 0 gives black; any other value, null included, gives the dark
            // gray rgb(64, 64, 64).
            bgLayout.setBackgroundColor(Color.BLACK);
        } else {
            bgLayout.setBackgroundColor(Color.rgb(64, 64, 64));
        }

        // Product mode hides the alpha view that showCategoryState may have shown on a reused
        // cell, and shows the product section that showCategoryState hid.
        aplhaView.setVisibility(GONE);
        productLayout.setVisibility(VISIBLE);
    }

}
