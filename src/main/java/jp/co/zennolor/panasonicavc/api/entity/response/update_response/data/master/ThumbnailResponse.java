/*
 * Gson target for one list_image row whose id is a string, unlike the int ids of the other master
 * classes. type, kind and category have setters, so a caller can fill or replace them after
 * parsing. toContentValues copies every field except del_flg.
 */
package jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class ThumbnailResponse {

    @SerializedName("id")
    private String id = "";

    /**
     * These three fields carry no SerializedName, so Gson matches them by field name, and renaming
     * one changes the JSON key it reads.
     */
    private String type = "";

    private String kind = "";

    private String category = "";

    @SerializedName("url")
    private String url = "";

    @SerializedName("del_flg")
    private int delFlg = 0;

    public ThumbnailResponse() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getKind() {
        return kind;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public int getDelFlg() {
        return delFlg;
    }

    /**
     * url is stored even though the class has no getter for it, and del_flg is left out of the
     * map.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("type", type);
        values.put("kind", kind);
        values.put("category", category);
        values.put("url", url);
        return values;
    }

}
