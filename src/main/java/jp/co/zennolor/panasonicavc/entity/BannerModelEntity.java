package jp.co.zennolor.panasonicavc.entity;

import android.database.sqlite.SQLiteCursor;

/**
 * バナーのインスタンス
 */
public class BannerModelEntity {

    private String jumpUrl;
    private String imageName;
    private String type;
    private int category;
    private int productId;

    /**
     * Reads columns by position, in the order BannerModel selects them: 0 screen, 1 image_url,
     * 2 jump_url, 3 order_num, 4 image_name, 5 type, 6 category, 7 product_id.
     */
    public BannerModelEntity(SQLiteCursor c) {
        jumpUrl = c.getString(2);
        imageName = c.getString(4);
        type = c.getString(5);
        category = c.getInt(6);
        productId = c.getInt(7);
    }

    /**
     * Gets image name (the local file the image is saved under).
     *
     * @return the image name
     */
    public String getImageName() {
        return imageName;
    }

    /**
     * Gets link url (jump_url): a web page, or the product's html file name.
     *
     * @return the link url
     */
    public String getLinkUrl() {
        return jumpUrl;
    }

    /**
     * Gets link type ("URL" or "PRODUCT").
     *
     * @return the link type
     */
    public String getLinkType() {
        return type;
    }

    /**
     * Gets the category (device type).
     *
     * @return the category
     */
    public int getCategory() {
        return category;
    }

    /**
     * Gets the product id.
     *
     * @return the product id
     */
    public int getProductId() {
        return productId;
    }
}
