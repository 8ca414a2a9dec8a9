/*
 * Gson target for one m_spec row, which toContentValues turns into a column map of id, name,
 * language and order_number, with the delete flag read separately.
 */
package jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class ProductSpecResponse {

    @SerializedName("id")
    private int id = 0;

    @SerializedName("name")
    private String name = "";

    @SerializedName("language")
    private String language = "";

    @SerializedName("order_number")
    private int orderNumber = 0;

    @SerializedName("del_flg")
    private int delFlg = 0;

    public ProductSpecResponse() {
    }

    public int getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public int getDelFlg() {
        return delFlg;
    }

    /**
     * del_flg is left out. The four keys match the JSON names, so name and language go in
     * unchanged.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("language", language);
        values.put("order_number", orderNumber);
        return values;
    }

}
