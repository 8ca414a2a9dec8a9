/*
 * Holds the parsed force-update reply. isOk checks the result field, and findForceUpdateData scans
 * the force_update list for the entry with the device code that requestForceUpdate sends.
 */
package jp.co.zennolor.panasonicavc.api.entity.response.force_update_response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ForceUpdateResponse {

    @SerializedName("result")
    private String result = "";

    @SerializedName("error")
    private String error = "";

    @SerializedName("message")
    private String message = "";

    @SerializedName("force_update")
    private List<ForceUpdateDataResponse> forceUpdates = null;

    /**
     * The match is exact and case-sensitive. An explicit JSON null for result overwrites the
     * default, and equals then throws a NullPointerException.
     */
    public boolean isOk() {
        return this.result.equals("ok");
    }

    /**
     * Returns the first entry whose device code is "a", or null if none matches or force_update
     * was absent.
     */
    public ForceUpdateDataResponse findForceUpdateData() {
        ForceUpdateDataResponse result = null;
        if (forceUpdates == null) {
            return null;
        }
        // The loop stops at the first match, so any later entries with the same code are ignored.
        for (ForceUpdateDataResponse force : forceUpdates) {
            if (force.getDeviceCode().equals("a")) {
                result = force;
                break;
            }
        }
        return result;
    }

}
