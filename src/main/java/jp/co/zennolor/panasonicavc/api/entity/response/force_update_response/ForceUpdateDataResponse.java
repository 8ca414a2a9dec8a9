/*
 * Holds one force-update entry that Gson fills by the serialized names: a device code, an integer
 * version and a URL, readable only through getters because the class has no setters.
 */
package jp.co.zennolor.panasonicavc.api.entity.response.force_update_response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one "force_update" entry. Missing keys leave 0 or "".
 */
public class ForceUpdateDataResponse {

    @SerializedName("device_code")
    private String deviceCode = "";

    @SerializedName("version")
    private int version = 0;

    @SerializedName("url")
    private String url = "";

    public String getDeviceCode() {
        return deviceCode;
    }

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

}
