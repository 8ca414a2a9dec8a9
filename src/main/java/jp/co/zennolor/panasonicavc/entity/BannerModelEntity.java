package jp.co.zennolor.panasonicavc.entity;

import android.database.sqlite.SQLiteCursor;

/**
 * バナーのインスタンス
 */
public class BannerModelEntity {

    private String imageUrl;
    private String jumpUrl;
    private String imageName;
    private String type;
    private int category;
    private int productId;

    /**
     * Reads columns by position, in the order BannerModel selects them: 0 screen, 1 image_url,
     * 2 jump_url, 3 order_num, 4 image_name, 5 type, 6 category, 7 product_id. screen and
     * order_num are not kept.
     */
    public BannerModelEntity(SQLiteCursor c) {
        imageUrl = c.getString(1);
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
     * Gets image url.
     *
     * @return the image url
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Gets the jump url. The table has no banner id; BannerFragmentAdapter passes this as the
     * banner's send url.
     *
     * @return the jump url
     */
    public String getBannerId() {
        return jumpUrl;
    }

    /**
     * Gets link url (jump_url).
     *
     * @return the link url
     */
    public String getLinkUrl() {
        return jumpUrl;
    }

    /**
     * Gets the category. The table has no title; BannerFragmentAdapter passes this as the device
     * type.
     *
     * @return the category
     */
    public int getTitle() {
        return category;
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
     * Gets the product id. The table has no description; BannerFragmentAdapter passes this as
     * the product id.
     *
     * @return the product id
     */
    public int getDescription() {
        return productId;
    }
}
