/*
 * Gson target for one m_option_pdf row. toContentValues copies every field except del_flg into a
 * column map keyed by JSON name, and the category and delete flag can also be read directly.
 */
package jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class AccessorySpecResponse {

    @SerializedName("id")
    private int id = 0;

    @SerializedName("option_id")
    private int optionId = 0;

    @SerializedName("name")
    private String name = "";

    @SerializedName("url")
    private String url = "";

    @SerializedName("language")
    private String language = "";

    @SerializedName("category")
    private int category = 0;

    @SerializedName("order_number")
    private int orderNumber = 0;

    @SerializedName("del_flg")
    private int delFlg = 0;

    public AccessorySpecResponse() {
    }

    public int getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public int getCategory() {
        return category;
    }

    public int getDelFlg() {
        return delFlg;
    }

    /**
     * option_id holds the parsed optionId, the link the row carries to an option id. Only del_flg
     * is left out of the map.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("option_id", optionId);
        values.put("name", name);
        values.put("url", url);
        values.put("language", language);
        values.put("category", category);
        values.put("order_number", orderNumber);
        return values;
    }

}
