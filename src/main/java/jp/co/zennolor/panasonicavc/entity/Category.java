package jp.co.zennolor.panasonicavc.entity;

import android.database.sqlite.SQLiteCursor;

/**
 * 商品カテゴリーのインスタンス
 */
public class Category {

    private String id;
    private String name;

    /**
     * Reads columns by position, in the order ProductInformation.getCategories selects them from
     * m_category: 0 category, 1 kind, 2 language, 3 name, 4 order_number. Only kind (as the id)
     * and name are kept.
     */
    public Category(SQLiteCursor c) {
        id = c.getString(1);
        name = c.getString(3);
    }

    /**
     * Gets id (the kind column).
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
}
