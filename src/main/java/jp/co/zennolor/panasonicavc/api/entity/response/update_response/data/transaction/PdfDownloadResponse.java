/*
 * Holds one PDF download entry from the update JSON, whose keys are camelCase, unlike the other
 * responses. It has no getters: all six fields leave the object only through toContentValues.
 */
package jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.transaction;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class PdfDownloadResponse {

    @SerializedName("productId")
    private int productId = 0;
    @SerializedName("pdfFileName")
    private String pdfFileName = "";
    @SerializedName("pdfUrl")
    private String pdfUrl = "";
    @SerializedName("categoryId")
    private int categoryId = 0;
    @SerializedName("kindId")
    private int kindId = 0;
    @SerializedName("orderNumber")
    private int orderNumber = 0;


    /**
     * The row keys repeat the camelCase JSON names exactly, for example productId rather than
     * product_id.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put("productId", this.productId);
        values.put("pdfFileName", this.pdfFileName);
        values.put("pdfUrl", this.pdfUrl);
        values.put("categoryId", this.categoryId);
        values.put("kindId", this.kindId);
        values.put("orderNumber", this.orderNumber);


        return values;
    }

}
