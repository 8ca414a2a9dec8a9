package jp.co.zennolor.panasonicavc.entity;

import android.database.sqlite.SQLiteCursor;

/**
 * スペックのインスタンス
 */
public class Spec {

    private String name;

    /**
     * Reads columns by position, in the order the m_spec queries select them: 0 id, 1 name,
     * 2 language, 3 order_number. Only name is kept.
     */
    public Spec(SQLiteCursor c) {
        name = c.getString(1);
    }

    /**
     * Gets value (the spec's name).
     *
     * @return the value
     */
    public String getValue() {
        return name;
    }

}
