package jp.co.zennolor.panasonicavc.entity;

import android.database.sqlite.SQLiteCursor;

/**
 * オプション製品カテゴリーのインスタンス
 */
public class OptionCategory extends Category {

    /**
     * Reads columns by position, in the order OptionAccessories.getOptionCategories selects them
     * from m_option_category, the same columns as m_category.
     */
    public OptionCategory(SQLiteCursor c) {
        super(c);
    }
}
