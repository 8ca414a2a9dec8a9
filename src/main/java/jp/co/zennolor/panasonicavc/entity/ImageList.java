package jp.co.zennolor.panasonicavc.entity;

import android.database.sqlite.SQLiteCursor;

/**
 * 画像情報のインスタンス
 */
public class ImageList {

    private String imageUrl;

    /**
     * Reads columns by position, in the order the image_list queries select them: 0 id, 1 type,
     * 2 category, 3 kind, 4 url. Only url is kept.
     */
    public ImageList(SQLiteCursor c) {
        imageUrl = c.getString(4);
    }

    /**
     * Gets image url.
     *
     * @return the image url
     */
    public String getImageUrl() {
        return imageUrl;
    }
}
