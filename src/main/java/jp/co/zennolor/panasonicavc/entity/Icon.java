package jp.co.zennolor.panasonicavc.entity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * アイコンのインスタンス
 */
public class Icon {

    private String iconId;
    private byte[] image;
    private Bitmap bitmap;
    private String language;
    private String orderNumber;

    /**
     * Reads columns by position: 0 id, 1 image blob, 2 language, 3 order number. The query must
     * select them in that order.
     */
    public Icon(SQLiteCursor c) {
        iconId = c.getString(0);
        image = c.getBlob(1);
        language = c.getString(2);
        orderNumber = c.getString(3);

        // A null blob leaves bitmap null. decodeByteArray also returns null for bytes it cannot
        // decode.
        if (c.isNull(1)) {
            bitmap = null;
        } else {
            bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        }
    }

    // Getter methods to access the private member variables

    /**
     * Get icon id string.
     *
     * @return the string
     */
    public String getIconId() {
        return iconId;
    }

    /**
     * Get language string.
     *
     * @return the string
     */
    public String getLanguage() {
        return language;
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
        // Changes only the stored bytes. getBitmap() keeps returning the bitmap decoded at
        // construction.
        this.image = image;
    }

    /**
     * データベースのカラムからContentValuesを作る
     *
     * @return the content values
     */
    public ContentValues toContentValues() {
        // Keys must match the table's column names. A null field is stored as SQL NULL.
        ContentValues contentValues = new ContentValues();

        contentValues.put("id", this.iconId);
        contentValues.put("icon_image", this.image);
        contentValues.put("language", this.language);
        contentValues.put("order_number", this.orderNumber);

        return contentValues;
    }
}
