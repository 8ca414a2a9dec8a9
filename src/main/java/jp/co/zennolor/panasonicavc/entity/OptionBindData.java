package jp.co.zennolor.panasonicavc.entity;

import android.graphics.Bitmap;

/**
 * One row of the option list: a category header (option fields null) or an option (category
 * fields null).
 */
public class OptionBindData {

    public String categoryName;
    public Bitmap groupTitleBitmap;
    public String categoryId;
    public String arrowState;
    public String name;
    public String pdfUrl1;
    public String pdfUrl2;
    public String attr1;
    public String attr2;
    public String serverUrl;
    public String fileName;
    public String bgFlag;

    /**
     * Instantiates a new Option bind data.
     *
     * @param categoryName     カテゴリー名
     * @param groupTitleBitmap カテゴリー画像
     * @param categoryId       カテゴリーID (kind)
     * @param arrowState       "down" / "up"
     * @param name             オプション名
     * @param pdfUrl1          PDF1のURL
     * @param pdfUrl2          PDF2のURL
     * @param attr1            PDF1の名前
     * @param attr2            PDF2の名前
     * @param serverUrl        画像のURL
     * @param fileName         画像のファイル名
     * @param bgFlag           "0" で黒背景
     */
    public OptionBindData(String categoryName, Bitmap groupTitleBitmap, String categoryId, String arrowState,
                          String name, String pdfUrl1, String pdfUrl2, String attr1, String attr2,
                          String serverUrl, String fileName, String bgFlag) {
        this.categoryName = categoryName;
        this.groupTitleBitmap = groupTitleBitmap;
        this.categoryId = categoryId;
        this.arrowState = arrowState;
        this.name = name;
        this.pdfUrl1 = pdfUrl1;
        this.pdfUrl2 = pdfUrl2;
        this.attr1 = attr1;
        this.attr2 = attr2;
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
     * @return true for an option row, false for a category row
     */
    public boolean isProduct() {
        return name != null;
    }

    /**
     * Only option rows can be selected; category rows react through their button.
     *
     * @return the boolean
     */
    public boolean isEnabled() {
        return isProduct();
    }

    /**
     * Option rows, inserted on expansion, are animated.
     *
     * @return the boolean
     */
    public boolean hasAnimation() {
        return isProduct();
    }
}
