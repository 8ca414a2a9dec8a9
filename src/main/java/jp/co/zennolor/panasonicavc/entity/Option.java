package jp.co.zennolor.panasonicavc.entity;

import android.database.sqlite.SQLiteCursor;

/**
 * オプション製品のインスタンス
 */
public class Option {

    private String id;
    private String name;
    private String category;
    private String kind;
    private String publicStatusId;

    /**
     * Reads columns by position, in the order OptionAccessories.getOptions selects them: 0 id,
     * 1 name, 2 language, 3 category, 4 kind, 5 order_number, 6 public_status_id. language and
     * order_number are not kept.
     */
    public Option(SQLiteCursor c) {
        id = c.getString(0);
        name = c.getString(1);
        category = c.getString(3);
        kind = c.getString(4);
        publicStatusId = c.getString(6);
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets device type (the category column).
     *
     * @return the device type
     */
    public String getDeviceType() {
        return category;
    }

    /**
     * Gets category id (the kind column).
     *
     * @return the category id
     */
    public String getCategoryId() {
        return kind;
    }

    /**
     * Gets public status id.
     *
     * @return the public status id
     */
    public String getPublicStatusId() {
        return publicStatusId;
    }
}
