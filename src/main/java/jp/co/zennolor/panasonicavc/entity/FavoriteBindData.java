package jp.co.zennolor.panasonicavc.entity;

import android.graphics.Bitmap;

/**
 * One row of the favorite list.
 */
public class FavoriteBindData {

    public String name;
    public String productName;
    public Bitmap image;
    public String attr1;
    public String attr2;
    public String attr3;
    public Bitmap icon1;
    public Bitmap icon2;
    public String flag;
    public String productTag;
    public int deviceType;

    /**
     * Instantiates a new Favorite bind data.
     *
     * @param name       商品名 (productName にも入る)
     * @param image      商品画像
     * @param attr1      スペック1
     * @param attr2      スペック2
     * @param attr3      スペック3
     * @param icon1      アイコン1
     * @param icon2      アイコン2
     * @param flag       "1" 新製品 / "2" 発売予定 / "3" 生産終了
     * @param productTag 商品詳細のhtmlファイル名
     * @param deviceType 機器種別
     */
    public FavoriteBindData(String name, Bitmap image, String attr1, String attr2, String attr3,
                            Bitmap icon1, Bitmap icon2, String flag, String productTag, int deviceType) {
        this.name = name;
        this.productName = name;
        this.image = image;
        this.attr1 = attr1;
        this.attr2 = attr2;
        this.attr3 = attr3;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.flag = flag;
        this.productTag = productTag;
        this.deviceType = deviceType;
    }
}
