/*
 * Builds the option-accessory screen's queries on a database passed in, scoping each one by the
 * device type of the OptionListActivity it holds, which is bound as the category number.
 * Categories lead to options by kind, an option leads to its PDFs, and image_list rows of type "o"
 * give option images. All of these except the image lookup also filter by the activity's language.
 */
package jp.co.zennolor.panasonicavc.model.sqlite;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import jp.co.zennolor.panasonicavc.view.activity.OptionListActivity;

public class OptionAccessories {

    private SQLiteDatabase database;
    private OptionListActivity activity;

    public OptionAccessories(SQLiteDatabase database, OptionListActivity activity) {
        this.database = database;
        this.activity = activity;
    }

    public SQLiteCursor getOptionCategories() {
        String sql;
        SQLiteCursor cursor;
        String[] args;

        sql = "SELECT category, kind, language, name, order_number ";
        sql += " FROM m_option_category";
        sql += " WHERE category = ?";
        sql += " AND language = ? ";
        sql += " ORDER BY order_number ASC ";
        // deviceType is turned into text for the category placeholder; for example, 1 binds "1".
        args = new String[]{String.valueOf(activity.deviceType), activity.language.languageCode};

        cursor = (SQLiteCursor) database.rawQuery(sql, args);
        return cursor;
    }

    public SQLiteCursor getOptions(String kind) {
        String sql;
        SQLiteCursor cursor;
        String[] args;

        sql = "SELECT m_option.id, m_option.name, m_option.language, m_option.category, m_option.kind, m_option.order_number, m_option.public_status_id";
        sql += " FROM m_option";
        sql += " WHERE m_option.category = ? ";
        sql += " AND m_option.language = ? ";
        sql += " AND m_option.kind = ? ";
        // Options are listed by order_number, highest first, while categories and PDFs sort
        // ascending.
        sql += " ORDER BY m_option.order_number DESC ";
        args = new String[]{String.valueOf(activity.deviceType), activity.language.languageCode, kind};

        cursor = (SQLiteCursor) database.rawQuery(sql, args);
        return cursor;
    }

    public SQLiteCursor getOptionPdfs(String optionId) {
        String sql;
        SQLiteCursor cursor;
        String[] args;

        sql = "SELECT m_option_pdf.id, m_option_pdf.option_id, m_option_pdf.name, m_option_pdf.url, m_option_pdf.language, m_option_pdf.category, m_option_pdf.order_number ";
        sql += " FROM m_option_pdf";
        sql += " WHERE m_option_pdf.option_id = ? ";
        sql += " AND m_option_pdf.language = ? ";
        sql += " AND m_option_pdf.category = ? ";
        sql += " ORDER BY m_option_pdf.order_number ASC ";
        // The argument order follows the placeholders: option id, language code, then category.
        args = new String[]{optionId, activity.language.languageCode, String.valueOf(activity.deviceType)};

        cursor = (SQLiteCursor) database.rawQuery(sql, args);
        return cursor;
    }

    public SQLiteCursor getOptionImages(String id, String kind) {
        String sql;
        SQLiteCursor cursor;
        String[] args;

        sql = "SELECT id, type, category, kind, url ";
        sql += "FROM image_list ";
        sql += "WHERE id = ? ";
        sql += "AND type = ? ";
        sql += "AND category = ? ";
        sql += "AND kind = ? ";
        // Type "o" picks option rows in image_list; ProductInformation uses "p" for products in
        // the same table.
        args = new String[]{id, "o", String.valueOf(activity.deviceType), kind};

        cursor = (SQLiteCursor) database.rawQuery(sql, args);
        return cursor;
    }
}
