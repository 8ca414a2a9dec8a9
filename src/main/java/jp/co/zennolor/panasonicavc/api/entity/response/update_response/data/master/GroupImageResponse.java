/*
 * Holds one category image row that Gson fills: the image name, its URL and a delete flag,
 * readable only through the getters.
 */
package jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one "list_category_image" row. Missing keys leave 0 or "".
 */
public class GroupImageResponse {

    @SerializedName("image_name")
    private String imageName = "";

    @SerializedName("image_url")
    private String imageUrl = "";

    @SerializedName("del_flg")
    private int deleteFlag = 0;

    /**
     * Gson can build the object with this no-argument constructor, so the field initialisers run
     * and their defaults remain for absent keys.
     */
    public GroupImageResponse() {
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

}
