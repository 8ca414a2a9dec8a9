/*
 * Holds one product-to-icon link that Gson fills from the update JSON, and turns it into
 * ContentValues keyed like the JSON; del_flg is read only through its getter.
 */
package jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.relation;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class ProductIconRelationResponse {
    @SerializedName("product_id")
    private int productId = 0;

    @SerializedName("icon_id")
    private int iconId = 0;

    @SerializedName("del_flg")
    private int delFlg = 0;

    public int getProductId() {
        return productId;
    }
    public int getIconId() {
        return iconId;
    }
    public int getDelFlg() {
        return delFlg;
    }


    /**
     * Only the two ids go into the row; keys absent from the JSON stay at 0.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put("product_id", this.productId);
        values.put("icon_id", this.iconId);

        return values;
    }
}
