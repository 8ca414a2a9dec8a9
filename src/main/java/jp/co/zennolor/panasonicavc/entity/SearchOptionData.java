package jp.co.zennolor.panasonicavc.entity;

import android.database.sqlite.SQLiteCursor;

/**
 * オプション製品検索結果の1行
 */
public class SearchOptionData {

    private String optionId;
    private String optionName;
    private String category;
    private String kind;
    private String groupName;

    /**
     * Reads columns by position, in the order Search.searchOptions selects them: 0 m_option.id,
     * 1 m_option.name, 2 m_option.language, 3 m_option.category, 4 m_option.kind,
     * 5 m_option.order_number, 6 m_option_category.name, 7 m_option_category.order_number.
     * Language and the order numbers are not kept.
     */
    public SearchOptionData(SQLiteCursor c) {
        optionId = c.getString(0);
        optionName = c.getString(1);
        category = c.getString(3);
        kind = c.getString(4);
        groupName = c.getString(6);
    }

    /**
     * Gets option id.
     *
     * @return the option id
     */
    public String getOptionId() {
        return optionId;
    }

    /**
     * Gets option name.
     *
     * @return the option name
     */
    public String getOptionName() {
        return optionName;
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
     * Gets group name (the option category's name).
     *
     * @return the group name
     */
    public String getGroupName() {
        return groupName;
    }
}
