package jp.co.zennolor.panasonicavc.entity;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * One row of the news list: a news article (title set) or a product linked to the article above
 * (productName set).
 */
public class NewsBindData {

    public Activity activity;
    public Bitmap contentsBitmap;
    public String newFlag;
    public String dateString;
    public String title;
    public String msg1;
    public String msg2;
    public Bitmap newsBitmap;
    public String productName;
    public String productTag;
    public String displayFlag;
    public int category;
    private boolean hasNextRow;

    /**
     * Instantiates a new News bind data.
     *
     * @param activity       表示元Activity
     * @param contentsBitmap 本文アイコン
     * @param newFlag        "1" で new ラベル
     * @param dateString     日付
     * @param title          タイトル
     * @param msg1           本文1
     * @param msg2           本文2
     * @param newsBitmap     本文画像
     * @param productName    商品名
     * @param productTag     商品詳細のhtmlファイル名
     * @param displayFlag    公開ステータス
     * @param category       カテゴリー
     */
    public NewsBindData(Activity activity, Bitmap contentsBitmap, String newFlag, String dateString, String title,
                        String msg1, String msg2, Bitmap newsBitmap, String productName, String productTag,
                        String displayFlag, int category) {
        this.activity = activity;
        this.contentsBitmap = contentsBitmap;
        this.newFlag = newFlag;
        this.dateString = dateString;
        this.title = title;
        this.msg1 = msg1;
        this.msg2 = msg2;
        this.newsBitmap = newsBitmap;
        this.productName = productName;
        this.productTag = productTag;
        this.displayFlag = displayFlag;
        this.category = category;
    }

    /**
     * Is news boolean.
     *
     * @return true for a news row, false for a product row
     */
    public boolean isNews() {
        return title != null;
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets whether a product row of the same news follows this row.
     *
     * @param hasNextRow the has next row
     */
    public void setHasNextRow(boolean hasNextRow) {
        this.hasNextRow = hasNextRow;
    }

    /**
     * True when a product row of the same news follows, so the cell draws this row plain and
     * keeps the rounded bottom for the news item's final row.
     *
     * @return the boolean
     */
    public boolean hasNextRow() {
        return hasNextRow;
    }

    /**
     * News category.
     *
     * @return the category
     */
    public int newsCategory() {
        return category;
    }
}
