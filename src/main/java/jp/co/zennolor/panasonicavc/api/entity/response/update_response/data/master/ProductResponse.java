/*
 * Gson target for one m_product row. toContentValues copies every field except del_flg into a
 * column map keyed by JSON name, and id, language and the delete flag can also be read directly.
 */
package jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class ProductResponse {

    @SerializedName("id")
    private int id = 0;

    @SerializedName("name")
    private String name = "";

    @SerializedName("language")
    private String language = "";

    @SerializedName("category")
    private int category = 0;

    @SerializedName("kind")
    private int kind = 0;

    /**
     * new is a Java keyword, so the field is called newFlag and SerializedName binds it to "new".
     */
    @SerializedName("new")
    private int newFlag = 0;

    @SerializedName("order_number")
    private int orderNumber = 0;

    @SerializedName("public_status_id")
    private int publicStatusId = 0;

    @SerializedName("del_flg")
    private int delFlg = 0;

    public ProductResponse() {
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
     * newFlag goes back under the key "new" and orderNumber under "order_number". del_flg is the
     * only field not included.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("language", language);
        values.put("category", category);
        values.put("kind", kind);
        values.put("new", newFlag);
        values.put("order_number", orderNumber);
        values.put("public_status_id", publicStatusId);
        return values;
    }

}
