/*
 * Carries one accessory group entry that Gson fills from the update JSON, and maps it to
 * ContentValues whose keys match the JSON names. Outside code can read only kind, language and
 * del_flg through getters. del_flg, created_at and updated_at never reach the row.
 */
package jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.transaction;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class AccessoryGroupResponse {
    /* コード */
    @SerializedName("kind")
    private int kind = 0;

    /* 言語依存 */
    /* 名称 */
    @SerializedName("name")
    private String name = "";

    /* カテゴリー別 */
    /* カテゴリー */
    @SerializedName("category")
    private int category = 0;

    /* 各言語 */
    /* language */
    @SerializedName("language")
    private String language = "";

    /**
     * order_number has no getter, so it is reached only through toContentValues.
     */
    @SerializedName("order_number")
    private int orderNumber = 0;

    @SerializedName("del_flg")
    private int delFlg = 0;

    @SerializedName("created_at")
    private String createdAt = "";

    @SerializedName("updated_at")
    private String updatedAt = "";

    public int getKind() {
        return kind;
    }
    public String getLanguage() {
        return language;
    }
    public int getDelFlg() {
        return delFlg;
    }


    /**
     * Keys absent from the JSON keep their initial values here, for example 0 for category and the
     * empty string for name.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put("kind", this.kind);
        values.put("name", this.name);
        values.put("category", this.category);
        values.put("language", this.language);
        values.put("order_number", this.orderNumber);

        return values;
    }
}
