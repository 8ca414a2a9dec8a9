package jp.co.zennolor.panasonicavc.entity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * アイコンのインスタンス
 */
public class NewsIcon {

    private String category;
    private byte[] image;
    private Bitmap bitmap;

    /**
     * Column 0 is the category and column 1 the image blob, so the query must select them in that
     * order.
     */
    public NewsIcon(SQLiteCursor c) {
        category = c.getString(0);
        image = c.getBlob(1);
        // A null blob skips decoding and leaves bitmap null.
        if (c.isNull(1)) {
            bitmap = null;
        } else {
            bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        }
    }

    // Getter methods to access the private member variables

    /**
     * Get category string.
     *
     * @return the string
     */
    public String getCategory() {
        return category;
    }

    /**
     * Get bitmap bitmap.
     *
     * @return the bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Sets image.
     *
     * @param image the image
     */
    public void setImage(byte[] image) {
        // Only toContentValues() sees the new bytes. getBitmap() still returns the bitmap decoded
        // at construction.
        this.image = image;
    }

    /**
     * データベースのカラムからContentValuesを作る
     *
     * @return the content values
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();

        contentValues.put("category", this.category);
        contentValues.put("icon_image", this.image);

        return contentValues;

    }
}
