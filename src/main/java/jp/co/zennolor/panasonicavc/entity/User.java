package jp.co.zennolor.panasonicavc.entity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteCursor;

import jp.co.zennolor.panasonicavc.api.entity.response.SignupResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ユーザー情報を管理する
 */
public class User {
    private String pushFlg;
    private String token;
    private String updateTime;
    private String testModeFlg;

    /**
     * Instantiates a new User.
     *
     * @param obj the obj
     * @throws JSONException the json exception
     */
    public User(JSONObject obj) throws JSONException {
        // getString throws JSONException if any of the four keys is missing, so a partial object
        // yields no User.
        pushFlg = obj.getString("push_flg");
        token = obj.getString("token");
        updateTime = obj.getString("up_date_time");
        testModeFlg = obj.getString("test_mode_flg");

   }

    /**
     * Instantiates a new User.
     *
     * @param cursor the cursor
     */
    public User(SQLiteCursor cursor) {
        // Column order 0 push flag, 1 token, 2 update time, 3 test mode flag must match the
        // query's selection.
        pushFlg = cursor.getString(0);
        token = cursor.getString(1);
        updateTime = cursor.getString(2);
        testModeFlg = cursor.getString(3);
    }

    /**
     * Instantiates a new User from a signup response.
     *
     * @param res the res
     * @param obj the obj
     * @throws JSONException the json exception
     */
    public User(SignupResponse res, JSONObject obj) throws JSONException {

        // The token comes from the signup response, not obj. The other three keys must still be
        // present in obj or JSONException is thrown.
        this.token = res.getToken();
        pushFlg = obj.getString("push_flg");
        updateTime = obj.getString("up_date_time");
        testModeFlg = obj.getString("test_mode_flg");
    }


    /**
     * Sets update time.
     *
     * @param updateTime the update time
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Gets push flg.
     *
     * @return the push flg
     */
    public String getPushFlg() {
        return pushFlg;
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
     * Gets update time.
     *
     * @return the update time
     */
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Gets test mode flg.
     *
     * @return the test mode flg
     */
    public String getTestModeFlg() {
        return testModeFlg;
    }

    /**
     * データベースのカラムからContentValuesを作る
     *
     * @return the content values
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Keys match the JSON names read by the constructors, including up_date_time, so a stored
        // row and a server object use the same field names.
        values.put("push_flg", getPushFlg());
        values.put("token", getToken());
        values.put("up_date_time", getUpdateTime());
        values.put("test_mode_flg", getTestModeFlg());
        return values;
    }

}
