package jp.co.zennolor.panasonicavc.entity;

import android.graphics.Bitmap;

/**
 * One row of the product list: a category header (product fields null) or a product (category
 * fields null).
 */
public class ProductBindData {

    public String categoryName;
    public Bitmap groupTitleBitmap;
    public String categoryId;
    public String categoryKind;
    public String arrowState;
    public String productName;
    public String attr1;
    public String attr2;
    public String attr3;
    public Bitmap icon1Bitmap;
    public Bitmap icon2Bitmap;
    public String newState;
    public String productTag;
    public String serverUrl;
    public String fileName;
    public String bgFlag;

    /**
     * Instantiates a new Product bind data.
     *
     * @param categoryName     カテゴリー名
     * @param groupTitleBitmap カテゴリー画像
     * @param categoryId       カテゴリーID (kind)
     * @param arrowState       "down" / "up"
     * @param productName      商品名
     * @param attr1            スペック1
     * @param attr2            スペック2
     * @param attr3            スペック3
     * @param icon1Bitmap      アイコン1
     * @param icon2Bitmap      アイコン2
     * @param newState         "1" 新製品 / "2" 発売予定 / "3" 生産完了
     * @param productTag       商品詳細のhtmlファイル名
     * @param serverUrl        商品画像のURL
     * @param fileName         商品画像のファイル名
     * @param bgFlag           "0" で黒背景
     */
    public ProductBindData(String categoryName, Bitmap groupTitleBitmap, String categoryId, String arrowState,
                           String productName, String attr1, String attr2, String attr3,
                           Bitmap icon1Bitmap, Bitmap icon2Bitmap, String newState, String productTag,
                           String serverUrl, String fileName, String bgFlag) {
        this.categoryName = categoryName;
        this.groupTitleBitmap = groupTitleBitmap;
        this.categoryId = categoryId;
        this.arrowState = arrowState;
        this.productName = productName;
        this.attr1 = attr1;
        this.attr2 = attr2;
        this.attr3 = attr3;
        this.icon1Bitmap = icon1Bitmap;
        this.icon2Bitmap = icon2Bitmap;
        this.newState = newState;
        this.productTag = productTag;
        this.serverUrl = serverUrl;
        this.fileName = fileName;
        this.bgFlag = bgFlag;
    }

    /**
     * Sets arrow state.
     *
     * @param arrowState the arrow state
     */
    public void setArrowState(String arrowState) {
        this.arrowState = arrowState;
    }

    /**
     * Is product boolean.
     *
     * @return true for a product row, false for a category row
     */
    public boolean isProduct() {
        return productName != null;
    }

    /**
     * Only product rows can be selected; category rows react through their button.
     *
     * @return the boolean
     */
    public boolean isEnabled() {
        return isProduct();
    }
}
