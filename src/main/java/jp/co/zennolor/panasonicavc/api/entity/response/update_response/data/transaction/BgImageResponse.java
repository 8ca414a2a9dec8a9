package jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.transaction;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one background image entry from the update JSON and copies all seven fields into
 * ContentValues under their JSON names. Only image_name and url have getters.
 */
public class BgImageResponse {
    @SerializedName("screen")
    private String screen = "";
    @SerializedName("image_name")
    private String imageName = "";
    @SerializedName("url")
    private String url = "";
    @SerializedName("send_url")
    private String sendUrl = "";
    @SerializedName("type"  )
    private String type = "";
    @SerializedName("category"  )
    private int category = 0;
    @SerializedName("product_id")
    private int productId = 0;

    public String getImageName() {
        return imageName;
    }
    public String getUrl() {
        return url;
    }

    /**
     * send_url is put before url. ContentValues is keyed by name, so the order of these puts has
     * no effect on the row.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put("screen", this.screen);
        values.put("image_name", this.imageName);
        values.put("send_url", this.sendUrl);
        values.put("url", this.url);
        values.put("type", this.type);
        values.put("category", this.category);
        values.put("product_id", this.productId);


        return values;
    }

}
