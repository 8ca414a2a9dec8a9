/*
 * Gson target for the signup reply, where a key missing from the JSON keeps its empty-string
 * default instead of becoming null, and only the token can be read.
 */
package jp.co.zennolor.panasonicavc.api.entity.response;

import com.google.gson.annotations.SerializedName;

public class SignupResponse {

    @SerializedName("result")
    private String result = "";

    @SerializedName("token")
    private String token = "";

    @SerializedName("error")
    private String error = "";

    @SerializedName("message")
    private String message = "";

    public SignupResponse() {
    }

    public String getToken() {
        return token;
    }

}
