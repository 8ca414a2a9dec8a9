package jp.co.zennolor.panasonicavc.entity;

import android.database.sqlite.SQLiteCursor;

/**
 * 保存済みPDFのインスタンス
 */
public class Pdf {

    private String id;
    private String category;
    private String language;
    private String name;
    private String orderNumber;

    /**
     * Reads columns by position, in the order Catalog.queryCatalogs selects them: 0 id,
     * 1 category, 2 language, 3 name, 4 order_number.
     */
    public Pdf(SQLiteCursor c) {
        id = c.getString(0);
        category = c.getString(1);
        language = c.getString(2);
        name = c.getString(3);
        orderNumber = c.getString(4);
    }

    /**
     * Gets name (the file name).
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets order number.
     *
     * @return the order number
     */
    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * Gets category.
     *
     * @return the category
     */
    public String getCategory() {
        return category;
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
     * Gets language.
     *
     * @return the language
     */
    public String getLanguage() {
        return language;
    }
}
