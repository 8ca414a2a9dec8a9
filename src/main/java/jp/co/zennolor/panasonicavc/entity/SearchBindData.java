package jp.co.zennolor.panasonicavc.entity;

import android.graphics.Bitmap;

/**
 * One row of the search result: a category header, a product (productName set) or an option
 * (optionName set). The 18-argument form sets serverUrl and fileName to empty strings, not null.
 */
public class SearchBindData {

    public String categoryName;
    public Bitmap groupTitleBitmap;
    public String categoryId;
    public String productName;
    public Bitmap productBitmap;
    public String specAttr1;
    public String specAttr2;
    public String specAttr3;
    public Bitmap icon1Bitmap;
    public Bitmap icon2Bitmap;
    public String labelType;
    public String productTag;
    public String optionName;
    public Bitmap optionBitmap;
    public String pdfNameAttr1;
    public String pdfNameAttr2;
    public String pdfUrl1;
    public String pdfUrl2;
    public String serverUrl;
    public String fileName;

    /**
     * Instantiates a new Search bind data.
     *
     * @param categoryName     カテゴリー名
     * @param groupTitleBitmap カテゴリー画像
     * @param categoryId       カテゴリーID (kind)
     * @param productName      商品名
     * @param productBitmap    商品画像
     * @param specAttr1        スペック1
     * @param specAttr2        スペック2
     * @param specAttr3        スペック3
     * @param icon1Bitmap      アイコン1
     * @param icon2Bitmap      アイコン2
     * @param labelType        "1" 新製品 / "2" 発売予定 / "3" 生産完了
     * @param productTag       商品詳細のhtmlファイル名
     * @param optionName       オプション名
     * @param optionBitmap     オプション画像
     * @param pdfNameAttr1     PDF1の名前
     * @param pdfNameAttr2     PDF2の名前
     * @param pdfUrl1          PDF1のURL
     * @param pdfUrl2          PDF2のURL
     */
    public SearchBindData(String categoryName, Bitmap groupTitleBitmap, String categoryId,
                          String productName, Bitmap productBitmap, String specAttr1, String specAttr2,
                          String specAttr3, Bitmap icon1Bitmap, Bitmap icon2Bitmap, String labelType,
                          String productTag, String optionName, Bitmap optionBitmap, String pdfNameAttr1,
                          String pdfNameAttr2, String pdfUrl1, String pdfUrl2) {
        this.categoryName = categoryName;
        this.groupTitleBitmap = groupTitleBitmap;
        this.categoryId = categoryId;
        this.productName = productName;
        this.productBitmap = productBitmap;
        this.specAttr1 = specAttr1;
        this.specAttr2 = specAttr2;
        this.specAttr3 = specAttr3;
        this.icon1Bitmap = icon1Bitmap;
        this.icon2Bitmap = icon2Bitmap;
        this.labelType = labelType;
        this.productTag = productTag;
        this.optionName = optionName;
        this.optionBitmap = optionBitmap;
        this.pdfNameAttr1 = pdfNameAttr1;
        this.pdfNameAttr2 = pdfNameAttr2;
        this.pdfUrl1 = pdfUrl1;
        this.pdfUrl2 = pdfUrl2;
        serverUrl = "";
        fileName = "";
    }

    /**
     * This form also takes the URL and file name the cell loads a missing product image from.
     *
     * @param serverUrl 商品画像のURL
     * @param fileName  商品画像のファイル名
     */
    public SearchBindData(String categoryName, Bitmap groupTitleBitmap, String categoryId,
                          String productName, Bitmap productBitmap, String specAttr1, String specAttr2,
                          String specAttr3, Bitmap icon1Bitmap, Bitmap icon2Bitmap, String labelType,
                          String productTag, String optionName, Bitmap optionBitmap, String pdfNameAttr1,
                          String pdfNameAttr2, String pdfUrl1, String pdfUrl2, String serverUrl, String fileName) {
        this(categoryName, groupTitleBitmap, categoryId, productName, productBitmap, specAttr1, specAttr2,
                specAttr3, icon1Bitmap, icon2Bitmap, labelType, productTag, optionName, optionBitmap,
                pdfNameAttr1, pdfNameAttr2, pdfUrl1, pdfUrl2);
        this.serverUrl = serverUrl;
        this.fileName = fileName;
    }

    /**
     * Is product boolean.
     *
     * @return the boolean
     */
    public boolean isProduct() {
        return productName != null;
    }

    /**
     * Is option boolean.
     *
     * @return the boolean
     */
    public boolean isOption() {
        return optionName != null;
    }

    /**
     * Only product rows open the detail page.
     *
     * @return the boolean
     */
    public boolean isEnabled() {
        return isProduct();
    }
}
