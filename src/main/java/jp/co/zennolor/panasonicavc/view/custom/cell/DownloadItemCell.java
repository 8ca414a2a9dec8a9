/*
 * Renders one row of a downloads list in one of two modes: a product header with a title and an
 * arrow, or a file entry with view and download buttons. The constructor inflates the row layout
 * into the cell and caches its child views. setData stores the bind data, shares it and the row
 * index with the category button, and picks the mode from whether the title is empty. Both show
 * methods read the stored bind data, so they depend on setData having run first. Each show method
 * hides the other mode's section, so a reused cell never shows both.
 */
package jp.co.zennolor.panasonicavc.view.custom.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.entity.DownloadBindData;
import jp.co.zennolor.panasonicavc.view.custom.CategoryButton;

public class DownloadItemCell extends RelativeLayout {
    /** バインドデータ */
    private DownloadBindData bindData;

    /** 商品表示部 */
    private RelativeLayout productRoot;
    /** 商品名 */
    private TextView productNameText;
    /** 矢印アイコン */
    private ImageView arrowImage;
    /** カテゴリーボタン */
    private CategoryButton categoryButton;

    /** コンテンツ表示セクション */
    private LinearLayout contentsLayout;
    /** ファイル名 */
    private TextView fileNameText;
    /** ファイル閲覧ボタン */
    private ImageButton viewButton;
    /** ファイルダウンロードボタン */
    private ImageButton downloadButton;


    public DownloadItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        // インフレートしてViewを取得
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated views to the cell itself, so the returned
        // view is the cell and the lookups below search its children.
        View view = inflater.inflate(R.layout.layout_downloads_list, this);
        // view部品をフィールドにバインド
        bindViews(view);
    }

    /**
     * 各プロパティにviewをバインド.
     *
     * @param root Viewルート
     */
    private void bindViews(View root) {
        productRoot = (RelativeLayout) root.findViewById(R.id.rlProduct);
        productNameText = (TextView) root.findViewById(R.id.textProductName);
        arrowImage = (ImageView) root.findViewById(R.id.imgArrow);
        categoryButton = (CategoryButton) root.findViewById(R.id.btnCategory);

        contentsLayout = (LinearLayout) root.findViewById(R.id.rlContents);
        fileNameText = (TextView) root.findViewById(R.id.textFileName);
        viewButton = (ImageButton) root.findViewById(R.id.btnView);
        downloadButton = (ImageButton) root.findViewById(R.id.btn_download);
    }

    /**
     * データをセットし、表示を切り替える.
     *
     * @param index 対象のindex
     * @param downloadBindData 表示データ Object
     */
    public void setData(int index, DownloadBindData downloadBindData) {
        // インスタンスのフィールドに渡されたものをセット
        bindData = downloadBindData;
        // The category button receives the same data object and position; this cell sets no click
        // listener of its own.
        categoryButton.downloadBindData = downloadBindData;
        categoryButton.index = index;

        //商品名未記入の場合は、File形式で表示
        if (downloadBindData.isTitleEmpty()) {
            showFileState();
        } else {
            showProductState();
        }
    }

    /**
     * カテゴリー部分を表示する
     */
    public void showProductState() {
        // カテゴリー、商品名を表示
        productRoot.setVisibility(VISIBLE);
        contentsLayout.setVisibility(GONE);
        // Only the exact string down gives the down arrow; any other value, null included, shows
        // the up arrow.
        if ("down".equals(bindData.arrowState)) {
            arrowImage.setImageResource(R.drawable.btn_arrow_down);
        } else {
            arrowImage.setImageResource(R.drawable.btn_arrow_up);
        }

        productNameText.setText(bindData.title);
        // The kind is not displayed; it is kept as the name text's tag.
        productNameText.setTag(bindData.kind);
    }

    /**
     * コンテンツ部分を表示する
     */
    public void showFileState() {
        // 区切りと、コンテンツを表示
        productRoot.setVisibility(GONE);
        contentsLayout.setVisibility(VISIBLE);

        fileNameText.setText(bindData.name);

        // ファイルが存在している場合に操作可能にする
        viewButton.setTag(bindData.pdfUrl);
        // Both tags are set before the enable check, so an empty URL still replaces the tag left
        // by a previous row.
        downloadButton.setTag(bindData.pdfUrl);
        // pdfUrl must not be null here. An empty string disables both buttons but is still stored
        // as their tag.
        if (bindData.pdfUrl.isEmpty()) {
            viewButton.setEnabled(false);
            downloadButton.setEnabled(false);
        } else {
            viewButton.setEnabled(true);
            downloadButton.setEnabled(true);
        }
    }

}
