/*
 * A row view for search results that inflates a phone or tablet layout and then shows one of three
 * row kinds from a SearchBindData: a category header, a product or an option. bind stores the
 * data, row position and activity, then picks one show method. Each show method sets the
 * visibility of every view field, so a reused cell keeps nothing from an earlier row kind. A
 * product image comes from the bitmap already in the data, else from an app-private file through
 * loadBitmap, else from the server through ListImageView.startLoader. loadBitmap and startLoader
 * both use the activity stored by bind, so bind must run before the show methods.
 */
package jp.co.zennolor.panasonicavc.view.custom.cell;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.BufferedInputStream;
import java.io.IOException;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.commons.Decision;
import jp.co.zennolor.panasonicavc.entity.SearchBindData;
import jp.co.zennolor.panasonicavc.view.custom.ListImageView;

public class SearchItemCell extends LinearLayout {
    /**
     * Only accessoryCategoryName and aplhaView are filled by ButterKnife.bind through
     * SearchItemCell_ViewBinding; every other view field is looked up by hand in the constructor.
     */
    @BindView(R.id.accessory_category_name)
    TextView accessoryCategoryName;
    public ImageView groupTitle;
    public TextView productCategoryName;
    public ListImageView productBitmap;
    public ImageView newLabel;
    public TextView productName;
    public TextView specAttr1;
    public TextView specAttr2;
    public TextView specAttr3;
    public ImageView icon1;
    public ImageView icon2;
    public LinearLayout optionContentLayout;
    public ImageView optionBitmap;
    public TextView optionName;
    public TextView pdfNameAttr1;
    public TextView pdfNameAttr2;
    /**
     * Set by bind and read by all three show methods; it holds the last row bound to this cell.
     */
    public SearchBindData bindData;
    @BindView(R.id.aplha_view)
    View aplhaView;
    /**
     * position and activity are kept from bind only for the product image path in showProduct and
     * loadBitmap.
     */
    private int position;
    private Activity activity;

    public SearchItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view;
        // Decision.isCompactWidth gets the smallest screen width in dp and picks
        // layout_search_item when it returns true, otherwise tablet_layout_search_item, so both
        // layouts must define every id looked up below.
        if (Decision.isCompactWidth(context.getResources().getConfiguration().smallestScreenWidthDp)) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_search_item, this);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.tablet_layout_search_item, this);
        }
        // Binding has to follow inflation because the binder searches the inflated view for its
        // two ids and throws if either is missing.
        ButterKnife.bind(this, view);

        groupTitle = view.findViewById(R.id.groupTitle);
        productCategoryName = view.findViewById(R.id.product_category_name);
        productBitmap = view.findViewById(R.id.product_bitmap);
        newLabel = view.findViewById(R.id.new_label);
        productName = view.findViewById(R.id.product_name);
        specAttr1 = view.findViewById(R.id.spec_attr1);
        specAttr2 = view.findViewById(R.id.spec_attr2);
        specAttr3 = view.findViewById(R.id.spec_attr3);
        icon1 = view.findViewById(R.id.icon1);
        icon2 = view.findViewById(R.id.icon2);
        optionContentLayout = view.findViewById(R.id.option_content_layout);
        optionBitmap = view.findViewById(R.id.option_bitmap);
        optionName = view.findViewById(R.id.option_name);
        pdfNameAttr1 = view.findViewById(R.id.pdf_name_attr1);
        pdfNameAttr2 = view.findViewById(R.id.pdf_name_attr2);
    }

    public void bind(int position, SearchBindData bindData, Activity activity) {
        this.bindData = bindData;
        this.position = position;
        this.activity = activity;

        // A row that reports both isProduct and isOption is shown as a product, and a row that
        // reports neither is shown as a category header.
        if (bindData.isProduct()) {
            showProduct();
        } else if (bindData.isOption()) {
            showOption();
        } else {
            showCategory();
        }
    }

    public void showCategory() {
        // A group title bitmap marks a product group header, which shows the image and
        // productCategoryName; without one the row is an accessory header, which shows only
        // accessoryCategoryName.
        if (this.bindData.groupTitleBitmap != null) {
            this.groupTitle.setVisibility(View.VISIBLE);
            this.groupTitle.setImageBitmap(this.bindData.groupTitleBitmap);
            this.productCategoryName.setVisibility(View.VISIBLE);
            this.productCategoryName.setText(bindData.categoryName);
            this.accessoryCategoryName.setVisibility(View.GONE);
        } else {
            // アクセサリーの場合
            this.groupTitle.setVisibility(View.GONE);
            this.accessoryCategoryName.setVisibility(View.VISIBLE);
            this.accessoryCategoryName.setText(bindData.categoryName);
            this.productCategoryName.setVisibility(View.GONE);
        }

        this.newLabel.setVisibility(View.GONE);
        this.productBitmap.setVisibility(View.GONE);
        this.productName.setVisibility(View.GONE);
        this.specAttr1.setVisibility(View.GONE);
        this.specAttr2.setVisibility(View.GONE);
        this.specAttr3.setVisibility(View.GONE);
        this.icon1.setVisibility(View.GONE);
        this.icon2.setVisibility(View.GONE);
        this.newLabel.setVisibility(View.GONE);
        this.optionContentLayout.setVisibility(View.GONE);
        this.optionBitmap.setVisibility(View.GONE);
        this.optionName.setVisibility(View.GONE);
        this.pdfNameAttr1.setVisibility(View.GONE);
        this.pdfNameAttr2.setVisibility(View.GONE);
        // Category rows are the only kind that show aplhaView; showProduct and showOption both
        // hide it.
        this.aplhaView.setVisibility(View.VISIBLE);
    }

    public void showProduct() {
        this.groupTitle.setVisibility(View.GONE);
        this.productCategoryName.setVisibility(View.GONE);
        this.accessoryCategoryName.setVisibility(View.GONE);
        // This is provisional: the labelType check below sets the final visibility of newLabel.
        this.newLabel.setVisibility(View.VISIBLE);
        this.productBitmap.setVisibility(View.VISIBLE);
        this.productName.setVisibility(View.VISIBLE);
        this.productName.setText(bindData.productName);
        this.productName.setTag(bindData.productTag);
        this.specAttr1.setVisibility(View.VISIBLE);
        this.specAttr1.setText(bindData.specAttr1);
        this.specAttr2.setVisibility(View.VISIBLE);
        this.specAttr2.setText(bindData.specAttr2);
        this.specAttr3.setVisibility(View.VISIBLE);
        this.specAttr3.setText(bindData.specAttr3);
        this.icon1.setVisibility(View.VISIBLE);
        this.icon1.setImageBitmap(bindData.icon1Bitmap);
        this.icon2.setVisibility(View.VISIBLE);
        this.icon2.setImageBitmap(bindData.icon2Bitmap);

        // ラベル表示
        if ("1".equals(bindData.labelType)) {
            this.newLabel.setVisibility(View.VISIBLE);
            this.newLabel.setImageResource(R.drawable.ico_new);
        } else if ("2".equals(bindData.labelType)) {
            this.newLabel.setVisibility(View.VISIBLE);
            this.newLabel.setImageResource(R.drawable.ico_pre);
        } else if ("3".equals(bindData.labelType)) {
            this.newLabel.setVisibility(View.VISIBLE);
            this.newLabel.setImageResource(R.drawable.ico_dis);
        } else {
            this.newLabel.setVisibility(View.GONE);
        }

        this.optionContentLayout.setVisibility(View.GONE);
        this.optionBitmap.setVisibility(View.GONE);
        this.optionName.setVisibility(View.GONE);
        this.pdfNameAttr1.setVisibility(View.GONE);
        this.pdfNameAttr2.setVisibility(View.GONE);
        this.aplhaView.setVisibility(View.GONE);

        // The old image is cleared first so a reused cell never shows another row's picture while
        // loading, or when neither image source applies and the view stays empty.
        this.productBitmap.setImageBitmap(null);
        // 製品画像
        if (bindData.productBitmap != null) {
            this.productBitmap.setImageBitmap(bindData.productBitmap);
        } else if (!bindData.fileName.isEmpty() && !bindData.serverUrl.isEmpty() ) {
            // 製品画像が無い場合は、ローカルファイルから画像を読み込む
            Bitmap bitmap = null;
            try {
                bitmap = loadBitmap(bindData.fileName);
            } catch (IOException e) {
                // A read failure leaves bitmap null, so the row falls through to the server
                // request below.
                e.printStackTrace();
            }
            if (bitmap != null) {
                this.productBitmap.setImageBitmap(bitmap);
            } else {
                // ローカルに無い場合は、サーバーから画像を取得する
                Bundle options = new Bundle();
                options.putString("server_url", bindData.serverUrl);
                options.putString("fileName", bindData.fileName);
                // The loader gets the row position and the activity stored by bind, with the
                // server URL and file name under the keys "server_url" and "fileName".
                this.productBitmap.startLoader(position, options, activity);
            }
        }
    }

    public void showOption() {
        this.groupTitle.setVisibility(View.GONE);
        this.productCategoryName.setVisibility(View.GONE);
        this.accessoryCategoryName.setVisibility(View.GONE);
        this.newLabel.setVisibility(View.GONE);
        this.productBitmap.setVisibility(View.GONE);
        this.productName.setVisibility(View.GONE);
        this.specAttr1.setVisibility(View.GONE);
        this.specAttr2.setVisibility(View.GONE);
        this.specAttr3.setVisibility(View.GONE);
        this.icon1.setVisibility(View.GONE);
        this.icon2.setVisibility(View.GONE);
        this.newLabel.setVisibility(View.GONE);
        this.optionContentLayout.setVisibility(View.VISIBLE);
        this.optionBitmap.setVisibility(View.VISIBLE);
        // Option images have no fallback: only the bitmap already in the data is shown.
        this.optionBitmap.setImageBitmap(bindData.optionBitmap);
        this.optionName.setVisibility(View.VISIBLE);
        this.optionName.setText(bindData.optionName);

        // The text shows only when it is neither empty nor null; a null value passes the equals
        // check and is caught by the null test.
        if (!"".equals(bindData.pdfNameAttr1) && bindData.pdfNameAttr1 != null) {
            this.pdfNameAttr1.setVisibility(View.VISIBLE);
            this.pdfNameAttr1.setText(bindData.pdfNameAttr1);
        } else {
            this.pdfNameAttr1.setVisibility(View.GONE);
        }

        if (!"".equals(bindData.pdfNameAttr2) && bindData.pdfNameAttr2 != null) {
            this.pdfNameAttr2.setVisibility(View.VISIBLE);
            this.pdfNameAttr2.setText(bindData.pdfNameAttr2);
        } else {
            this.pdfNameAttr2.setVisibility(View.GONE);
        }
        // SearchActivity.onButtonClick reads the PDF's URL from the button's tag.
        findViewById(R.id.pdf_btn_1).setTag(bindData.pdfUrl1);
        // Both button tags are set on every bind, even when the matching name text is hidden, so a
        // reused cell never keeps an earlier row's URL.
        findViewById(R.id.pdf_btn_2).setTag(bindData.pdfUrl2);

        // The option view state is complete only after this, since showCategory leaves aplhaView
        // visible.
        this.aplhaView.setVisibility(View.GONE);
    }

    /**
     * 指定されたファイルのイメージを読み込みビットマップを生成します。
     *
     * @param filename ファイル名
     * @return ビットマップオブジェクト。ファイルを開けない場合や閉じられない場合は null
     * @throws IOException ファイルを開いた後の読み込みが失敗した場合
     */
    private Bitmap loadBitmap(String filename) throws IOException {
        // Results: null when opening fails, null when closing fails after a read error, the error
        // rethrown when closing succeeds, and after a normal decode the decoded bitmap, or null if
        // the close fails. BitmapFactory.decodeStream itself returns null for data it cannot
        // decode.
        BufferedInputStream bis = null;
        Bitmap bitmap;
        try {
            // openFileInput reads from the app's private files directory, so filename must be a
            // bare name; a missing file or a name with a path separator throws before bis is set.
            bis = new BufferedInputStream(activity.openFileInput(filename));
            bitmap = BitmapFactory.decodeStream(bis);
        } catch (Throwable e) {
            // ファイルを開けなかった場合は null を返す
            if (bis == null) {
                return null;
            }
            try {
                bis.close();
            } catch (Exception closeError) {
                return null;
            }
            // The stream is closed before the rethrow so a failed decode does not leave the file
            // open.
            throw e;
        }
        // 使用後は入力ストリームを閉じる
        try {
            bis.close();
        } catch (Exception e) {
            // A failed close is treated as no image, which makes showProduct fall back to the
            // server.
            bitmap = null;
        }
        return bitmap;
    }

}
