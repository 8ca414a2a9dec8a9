package jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.transaction;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

/**
 * Parses one news icon entry from the update JSON. Only category is written to the row, so url and
 * del_flg reach callers only through their getters.
 */
public class NewsIconResponse {

    @SerializedName("category")
    private int category = 0;

    @SerializedName("url")
    private String url = "";

    @SerializedName("del_flg")
    private int delFlg = 0;

    public int getCategory() {
        return category;
    }
    public String getUrl() {
        return url;
    }
    public int getDelFlg() {
        return delFlg;
    }


    /**
     * The returned row holds the single key category.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put("category", this.category);


        return values;
    }
}
