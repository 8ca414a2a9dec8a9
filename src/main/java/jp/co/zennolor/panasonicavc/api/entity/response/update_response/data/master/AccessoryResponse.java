/*
 * Gson target for one m_option row, which toContentValues turns into a column map. The map keys
 * repeat the JSON keys, but del_flg, created_at and updated_at are left out, and del_flg is read
 * only through getDelFlg.
 */
package jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class AccessoryResponse {

    @SerializedName("id")
    private int id = 0;

    @SerializedName("category")
    private int category = 0;

    @SerializedName("language")
    private String language = "";

    @SerializedName("name")
    private String name = "";

    @SerializedName("kind")
    private int kind = 0;

    @SerializedName("order_number")
    private int orderNumber = 0;

    @SerializedName("public_status_id")
    private int publicStatusId = 0;

    @SerializedName("del_flg")
    private int delFlg = 0;

    @SerializedName("created_at")
    private String createdAt = "";

    @SerializedName("updated_at")
    private String updatedAt = "";

    public AccessoryResponse() {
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
     * Keys use the JSON spelling rather than the field names, so orderNumber is stored under
     * order_number and publicStatusId under public_status_id.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("category", category);
        values.put("language", language);
        values.put("name", name);
        values.put("kind", kind);
        values.put("order_number", orderNumber);
        values.put("public_status_id", publicStatusId);
        return values;
    }

}
