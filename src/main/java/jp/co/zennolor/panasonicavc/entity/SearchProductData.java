package jp.co.zennolor.panasonicavc.entity;

import android.database.sqlite.SQLiteCursor;

/**
 * 製品検索結果の1行
 */
public class SearchProductData {

    private String productId;
    private String productName;
    private String language;
    private String category;
    private String kind;
    private String newState;
    private String groupName;

    /**
     * Reads columns by position, in the order Search.searchProducts selects them: 0 m_product.id,
     * 1 m_product.name, 2 m_product.language, 3 m_product.category, 4 m_product.kind,
     * 5 m_product.new, 6 m_product.order_number, 7 m_category.name, 8 m_category.order_number.
     * The order numbers are not kept.
     */
    public SearchProductData(SQLiteCursor c) {
        productId = c.getString(0);
        productName = c.getString(1);
        language = c.getString(2);
        category = c.getString(3);
        kind = c.getString(4);
        newState = c.getString(5);
        groupName = c.getString(7);
    }

    /**
     * Gets product id.
     *
     * @return the product id
     */
    public String getProductId() {
        return productId;
    }

    /**
     * Gets product name.
     *
     * @return the product name
     */
    public String getProductName() {
        return productName;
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
     * Gets group id (the kind column).
     *
     * @return the group id
     */
    public String getGroupId() {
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
     * Gets group name (the category's name).
     *
     * @return the group name
     */
    public String getGroupName() {
        return groupName;
    }
}
