/*
 * Gson target for the update reply, where only data can be read, and getData returns null when the
 * reply has no data key, so callers must check for null before reading any list.
 */
package jp.co.zennolor.panasonicavc.api.entity.response.update_response;

import com.google.gson.annotations.SerializedName;

import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.DataResponse;

public class UpdateResponse {

    @SerializedName("result")
    private String result = "";

    @SerializedName("data")
    private DataResponse data = null;

    @SerializedName("error")
    private String error = "";

    @SerializedName("message")
    private String message = "";

    public DataResponse getData() {
        return data;
    }
}
