package jp.co.zennolor.panasonicavc.api.entity.request;

/**
 * Parameters of the update request: the user token and the last update time (yyyyMMddHHmmss).
 */
public class UpdateRequest {

    private String token;
    private String lastUpdate;

    public UpdateRequest(String token, String lastUpdate) {
        this.token = token;
        this.lastUpdate = lastUpdate;
    }

    /**
     * Gets token.
     *
     * @return the token
     */
    public String getToken() {
        return token;
    }

    /**
     * Gets last update.
     *
     * @return the last update
     */
    public String getLastUpdate() {
        return lastUpdate;
    }
}
