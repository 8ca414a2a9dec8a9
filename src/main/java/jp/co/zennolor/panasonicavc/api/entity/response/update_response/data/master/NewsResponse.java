/*
 * Gson target for one m_news row. toContentValues copies it into a column map keyed by the JSON
 * names, and id, url, category, language and the delete flag can also be read directly.
 */
package jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class NewsResponse {

    @SerializedName("id")
    private int id = 0;

    @SerializedName("title")
    private String title = "";

    @SerializedName("msg1")
    private String msg1 = "";

    @SerializedName("msg2")
    private String msg2 = "";

    @SerializedName("url")
    private String url = "";

    @SerializedName("category")
    private int category = 0;

    @SerializedName("language")
    private String language = "";

    @SerializedName("date")
    private String date = "";

    /**
     * The field is called newFlag because new is a Java keyword, and SerializedName still binds it
     * to the JSON key "new".
     */
    @SerializedName("new")
    private int newFlag = 0;

    @SerializedName("public_status_id")
    private int publicStatusId = 0;

    @SerializedName("del_flg")
    private int delFlg = 0;

    public NewsResponse() {
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getCategory() {
        return category;
    }

    public String getLanguage() {
        return language;
    }

    public int getDelFlg() {
        return delFlg;
    }

    /**
     * url and del_flg are left out of the map, and newFlag is written back under the key "new" so
     * the column name matches the JSON key.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("msg1", msg1);
        values.put("msg2", msg2);
        values.put("category", category);
        values.put("language", language);
        values.put("date", date);
        values.put("new", newFlag);
        values.put("public_status_id", publicStatusId);
        return values;
    }

}
