/*
 * Gson target for one m_place row. toContentValues copies every field except del_flg into a column
 * map keyed by JSON name, and id, language and the delete flag can also be read directly.
 */
package jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class PlaceResponse {

    @SerializedName("id")
    private int id = 0;

    @SerializedName("name")
    private String name = "";

    @SerializedName("title")
    private String title = "";

    @SerializedName("msg")
    private String msg = "";

    /**
     * Latitude and longitude stay as strings, and toContentValues passes them on as text without
     * any numeric parsing. A bad value therefore surfaces only where it is later parsed.
     */
    @SerializedName("latitude")
    private String latitude = "";

    @SerializedName("longitude")
    private String longitude = "";

    @SerializedName("category")
    private int category = 0;

    @SerializedName("kind")
    private int kind = 0;

    @SerializedName("language")
    private String language = "";

    @SerializedName("url")
    private String url = "";

    @SerializedName("order_number")
    private int orderNumber = 0;

    @SerializedName("public_status_id")
    private int publicStatusId = 0;

    @SerializedName("del_flg")
    private int delFlg = 0;

    public PlaceResponse() {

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
     * The url is kept in the map here, unlike in NewsResponse and IconResponse, and del_flg is the
     * only field left out.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("title", title);
        values.put("msg", msg);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("category", category);
        values.put("kind", kind);
        values.put("language", language);
        values.put("url", url);
        values.put("order_number", orderNumber);
        values.put("public_status_id", publicStatusId);
        return values;
    }

}
