/*
 * Holds one banner entry that Gson fills from the update JSON, and copies all eight fields into
 * ContentValues, each under the same key as its JSON name. Only image_url and image_name are
 * readable through getters.
 */
package jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.transaction;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class BannerResponse {
    @SerializedName("screen")
    private String screen = "";
    @SerializedName("image_url")
    private String imageUrl = "";
    @SerializedName("jump_url")
    private String jumpUrl = "";
    @SerializedName("order_num")
    private int orderNum = 0;
    @SerializedName("image_name")
    private String imageName = "";
    @SerializedName("type"  )
    private String type = "";
    @SerializedName("category"  )
    private int category = 0;
    @SerializedName("product_id")
    private int productId = 0;

    public String getImageUrl() {
        return imageUrl;
    }
    public String getImageName() {
        return imageName;
    }

    /**
     * The row always gets eight keys. A field missing from the JSON is stored with its initial
     * value, for example 0 for order_num or the empty string for jump_url.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put("screen", this.screen);
        values.put("image_url", this.imageUrl);
        values.put("jump_url", this.jumpUrl);
        values.put("order_num", this.orderNum);
        values.put("image_name", this.imageName);
        values.put("type", this.type);
        values.put("category", this.category);
        values.put("product_id", this.productId);


        return values;
    }

}
