package jp.co.zennolor.panasonicavc.entity;

import android.database.sqlite.SQLiteCursor;

/**
 * 背景画像のインスタンス
 */
public class BgImageModelEntity {

    private String imageName;
    private String sendUrl;
    private String type;
    private int category;
    private int productId;

    /**
     * Reads columns by position, in the order BgImageModel selects them: 0 screen, 1 image_name,
     * 2 send_url, 3 url, 4 type, 5 category, 6 product_id. screen and url are not kept.
     */
    public BgImageModelEntity(SQLiteCursor c) {
        imageName = c.getString(1);
        sendUrl = c.getString(2);
        type = c.getString(4);
        category = c.getInt(5);
        productId = c.getInt(6);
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
     * Gets link type ("URL" or "PRODUCT").
     *
     * @return the link type
     */
    public String getLinkType() {
        return type;
    }

    /**
     * Gets link url (send_url).
     *
     * @return the link url
     */
    public String getLinkUrl() {
        return sendUrl;
    }

    /**
     * Gets device type (category).
     *
     * @return the device type
     */
    public int getDeviceType() {
        return category;
    }

    /**
     * Gets product id.
     *
     * @return the product id
     */
    public int getProductId() {
        return productId;
    }
}
