/*
 * Builds parameterized SQL queries over the product, option, spec, icon and option-PDF tables and
 * returns the resulting cursors, which are never closed here and stay open until the caller closes
 * them. Each query reads the SearchActivity's current language code at call time, and the two
 * keyword searches also read its deviceType. Changing those fields therefore changes the next
 * result without building a new object. Keyword searches keep only names that contain every
 * keyword, and results are sorted by the category's order_number first, then by the item's own.
 */
package jp.co.zennolor.panasonicavc.model.sqlite;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.co.zennolor.panasonicavc.view.activity.SearchActivity;

public class Search {

    /**
     * Open handle supplied by the caller; no method here opens or closes it.
     */
    private SQLiteDatabase database;
    private SearchActivity activity;

    public Search(SQLiteDatabase database, SearchActivity activity) {
        this.database = database;
        this.activity = activity;
    }

    /**
     * キーワードより商品を検索する。(複数可)
     */
    public SQLiteCursor searchProducts(String[] keywordList) {
        // The INNER JOIN on category, kind and language drops any product with no m_category row
        // matching all three columns, and supplies the category name and order used for sorting.
        String sql = "SELECT m_product.id, m_product.name, m_product.language, m_product.category, m_product.kind, m_product.new, m_product.order_number, m_category.name, m_category.order_number " +
                " FROM m_product " +
                " INNER JOIN m_category " +
                "ON m_product.category = m_category.category " +
                "AND m_product.kind = m_category.kind " +
                "AND m_product.language = m_category.language " +
                " WHERE ";

        String condition = "";
        List<String> selectionArgs = new ArrayList<>();

        // Each keyword adds one LIKE placeholder joined by AND, so a product must match all
        // keywords; for {"TV","4K"} the condition becomes "m_product.name LIKE ?  AND
        // m_product.name LIKE ? " before the language term is appended.
        for (int i = 0; i < keywordList.length; i++) {
            condition += "m_product.name LIKE ? ";

            if (i < keywordList.length - 1) {
                condition += " AND ";
            }
        }

        condition += " AND m_product.language = ? ";

        // Arguments must follow the placeholder order: keywords first, then the language code,
        // then the optional category, so moving any of these steps breaks binding. Wrapping each
        // keyword in % lets it match anywhere in the name.
        for (int i = 0; i < keywordList.length; i++) {
            selectionArgs.add('%' + (keywordList[i]) + '%');
        }

        selectionArgs.add(activity.language.languageCode);

        // カテゴリー指定がある場合のみ絞り込む
        if (activity.deviceType != 0) {
            // deviceType is bound as text, and SQLite converts it to a number before comparing
            // because the category column has INTEGER affinity.
            condition += " AND m_product.category = ? ";
            selectionArgs.add(String.valueOf(activity.deviceType));
        }

        SQLiteCursor sqLiteCursor = (SQLiteCursor)database.rawQuery(
                sql +
                        condition +
                        " ORDER BY m_category.order_number ASC , m_product.order_number ASC", selectionArgs.toArray(new String[0]));

        return sqLiteCursor;
    }

    /**
     * products.idに紐づくspecを探す関数
     */
    public SQLiteCursor searchSpecs(String product_id, String category){
        // The LEFT JOINs leave NULL product columns for specs with no link row, and the WHERE
        // conditions on m_product discard those rows, so only specs linked to this product in the
        // given category and language remain. Arguments bind in order: category, language, product
        // id, language.
        SQLiteCursor sqLiteCursor = (SQLiteCursor)database.rawQuery(
                "SELECT " +
                        "m_spec.id, m_spec.name, m_spec.language, m_spec.order_number " +
                        " FROM m_spec" +
                        " LEFT JOIN r_product_spec" +
                        " ON m_spec.id = r_product_spec.spec_id " +
                        " LEFT JOIN m_product" +
                        " ON r_product_spec.product_id = m_product.id " +
                        " WHERE m_product.category = ? " +
                        " AND m_product.language = ? " +
                        " AND m_product.id = ? " +
                        " AND m_spec.language = ? " +
                        " ORDER BY m_spec.order_number ASC ", new String[]{category, activity.language.languageCode, product_id, activity.language.languageCode});
        return sqLiteCursor;
    }

    /**
     * product.idに紐づくiconを探す関数
     */
    public SQLiteCursor searchIcons(String product_id, String category){
        // Uses the same join-and-filter pattern as searchSpecs, through r_product_icon, and
        // returns each icon's image bytes in icon_image.
        SQLiteCursor sqLiteCursor = (SQLiteCursor)database.rawQuery(
                "SELECT " +
                        "m_icon.id, m_icon.icon_image, m_icon.language, m_icon.order_number " +
                        " FROM m_icon" +
                        " LEFT JOIN r_product_icon" +
                        " ON m_icon.id = r_product_icon.icon_id " +
                        " LEFT JOIN m_product" +
                        " ON r_product_icon.product_id = m_product.id " +
                        " WHERE m_product.category = ? " +
                        " AND m_product.language = ? " +
                        " AND m_product.id = ? " +
                        " AND m_icon.language = ? " +
                        " ORDER BY m_icon.order_number ASC ", new String[]{category, activity.language.languageCode, product_id, activity.language.languageCode});
        return sqLiteCursor;
    }

    /**
     * Mirrors searchProducts for options, with the same placeholder and argument order, joined to
     * m_option_category on the same three columns.
     */
    public SQLiteCursor searchOptions(String[] keywordList) {
        String sql = "SELECT m_option.id, m_option.name, m_option.language, m_option.category, m_option.kind, m_option.order_number, m_option_category.name, m_option_category.order_number " +
                " FROM m_option " +
                "INNER JOIN m_option_category ON m_option.category = m_option_category.category " +
                "AND m_option.kind = m_option_category.kind " +
                "AND m_option.language = m_option_category.language " +
                " WHERE ";

        String condition = "";
        List<String> selectionArgs = new ArrayList<>();

        for (int i = 0; i < keywordList.length; i++) {
            condition += " (m_option.name LIKE ?) ";

            if (i < keywordList.length - 1) {
                condition += " AND ";
            }
        }

        condition += " AND m_option.language = ? ";

        for (int i = 0; i < keywordList.length; i++) {
            selectionArgs.add('%' + (keywordList[i]) + '%');
        }

        selectionArgs.add(activity.language.languageCode);

        // カテゴリー指定がある場合のみ絞り込む
        if (activity.deviceType != 0) {
            condition += " AND m_option.category = ? ";
            selectionArgs.add(String.valueOf(activity.deviceType));
        }

        // Logs the SQL text with its ? placeholders, not the bound keyword values.
        Log.d("test", sql + condition + " ORDER BY m_option_category.order_number ASC , m_option.order_number ASC");

        SQLiteCursor sqLiteCursor = (SQLiteCursor)database.rawQuery(
                sql +
                        condition +
                        " ORDER BY m_option_category.order_number ASC , m_option.order_number ASC", selectionArgs.toArray(new String[0]));

        return sqLiteCursor;
    }

    /**
     * Reads a single table with no join, filtered by option id, the current language and category,
     * in order_number order.
     */
    public SQLiteCursor searchOptionPdfs(String option_id, String category){
        SQLiteCursor sqLiteCursor = (SQLiteCursor)database.rawQuery(
                "SELECT m_option_pdf.id, m_option_pdf.option_id, m_option_pdf.name, m_option_pdf.url, m_option_pdf.language, m_option_pdf.category, m_option_pdf.order_number " +
                        " FROM m_option_pdf " +
                        "WHERE m_option_pdf.option_id = ? " +
                        " AND m_option_pdf.language = ? " +
                        " AND m_option_pdf.category = ? " +
                        " ORDER BY m_option_pdf.order_number ASC ", new String[]{option_id, activity.language.languageCode, category});
        return sqLiteCursor;
    }
}
