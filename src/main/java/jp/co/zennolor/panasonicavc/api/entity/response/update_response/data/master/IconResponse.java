/*
 * Gson target for one m_icon row, which toContentValues turns into a column map of id, language
 * and order_number.
 */
package jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class IconResponse {

    @SerializedName("id")
    private int id = 0;

    @SerializedName("url")
    private String url = "";

    @SerializedName("language")
    private String language = "";

    @SerializedName("order_number")
    private int orderNumber = 0;

    @SerializedName("del_flg")
    private int delFlg = 0;

    public IconResponse() {
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getLanguage() {
        return language;
    }

    public int getDelFlg() {
        return delFlg;
    }

    /**
     * url is not put in the map even though getUrl exposes it, so the stored row carries no url
     * column value from here.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("language", language);
        values.put("order_number", orderNumber);
        return values;
    }

}
