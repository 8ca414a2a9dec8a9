package jp.co.zennolor.panasonicavc.entity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * ニュースのインスタンス
 */
public class News {

    private String id;
    private String title;
    private String msg1;
    private String msg2;
    private byte[] image;
    private Bitmap bitmap;
    private String category;
    private String language;
    private String newFlag;
    private String date;
    private String publicStatusId;

    /**
     * Reads columns by position: 0 id, 1 title, 2 msg1, 3 msg2, 4 image blob, 5 category,
     * 6 language, 7 new, 8 date, 9 public_status_id. The query must select them in that order.
     */
    public News(SQLiteCursor c) {
        id = c.getString(0);
        title = c.getString(1);
        msg1 = c.getString(2);
        msg2 = c.getString(3);
        image = c.getBlob(4);
        category = c.getString(5);
        language = c.getString(6);
        newFlag = c.getString(7);
        date = c.getString(8);
        publicStatusId = c.getString(9);

        // A null blob leaves bitmap null.
        if (c.isNull(4)) {
            bitmap = null;
        } else {
            bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        }
    }

    /**
     * Get id string.
     *
     * @return the string
     */
    public String getId() {
        return id;
    }

    /**
     * Get title string.
     *
     * @return the string
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get body string (msg1).
     *
     * @return the string
     */
    public String getBody() {
        return msg1;
    }

    /**
     * Get detail string (msg2).
     *
     * @return the string
     */
    public String getDetail() {
        return msg2;
    }

    /**
     * Get the news image, decoded at construction from the image column.
     *
     * @return the bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Get category string.
     *
     * @return the string
     */
    public String getCategory() {
        return category;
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
     * Get new flag string ("1" for new).
     *
     * @return the string
     */
    public String getNewFlag() {
        return newFlag;
    }

    /**
     * Get date time string (yyyyMMddHHmmss).
     *
     * @return the string
     */
    public String getDateTime() {
        return date;
    }

    /**
     * Get public status id string.
     *
     * @return the string
     */
    public String getPublicStatusId() {
        return publicStatusId;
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
        // Keys must match the m_news column names. A null field is stored as SQL NULL.
        ContentValues contentValues = new ContentValues();

        contentValues.put("id", this.id);
        contentValues.put("title", this.title);
        contentValues.put("msg1", this.msg1);
        contentValues.put("msg2", this.msg2);
        contentValues.put("image", this.image);
        contentValues.put("category", this.category);
        contentValues.put("language", this.language);
        contentValues.put("new", this.newFlag);
        contentValues.put("date", this.date);
        contentValues.put("public_status_id", this.publicStatusId);

        return contentValues;
    }
}
