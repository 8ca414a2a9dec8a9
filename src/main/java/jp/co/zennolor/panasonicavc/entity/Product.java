package jp.co.zennolor.panasonicavc.entity;

import android.database.sqlite.SQLiteCursor;

/**
 * 製品のインスタンス
 */
public class Product {

    private String id;
    private String name;
    private String language;
    private String category;
    private String kind;
    private String newState;
    private String publicStatusId;

    /**
     * Reads columns by position, in the order every m_product query selects them: 0 id, 1 name,
     * 2 language, 3 category, 4 kind, 5 new, 6 order_number, 7 public_status_id. order_number is
     * not kept.
     */
    public Product(SQLiteCursor c) {
        id = c.getString(0);
        name = c.getString(1);
        language = c.getString(2);
        category = c.getString(3);
        kind = c.getString(4);
        newState = c.getString(5);
        publicStatusId = c.getString(7);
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
     * Gets the language code, the prefix of the product's html file name.
     *
     * @return the language code
     */
    public String getLanguage() {
        return language;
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
     * Gets kind.
     *
     * @return the kind
     */
    public String getKind() {
        return kind;
    }

    /**
     * Gets the new column: "1" new, "2" coming, "3" discontinued.
     *
     * @return the new state
     */
    public String getNewState() {
        return newState;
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
