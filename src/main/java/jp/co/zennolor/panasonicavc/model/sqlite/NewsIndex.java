/*
 * Serves the news screens from m_news and related tables on a database passed in, filtering by the
 * language of the NewsActivity it holds. News lists, either all of them or one category's, are
 * sorted by date descending. Icons are looked up per category, and getProductsByNews follows
 * r_p_news to the products linked to one news item. Cursors are returned open for the caller to
 * read and close.
 */
package jp.co.zennolor.panasonicavc.model.sqlite;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import jp.co.zennolor.panasonicavc.view.activity.NewsActivity;

public class NewsIndex {

    private SQLiteDatabase database;
    private NewsActivity activity;

    public NewsIndex(SQLiteDatabase database, NewsActivity activity) {
        this.database = database;
        this.activity = activity;
    }

    public SQLiteCursor getAllNews() {
        String sql;
        SQLiteCursor cursor;
        String[] args;

        sql = "SELECT id, title, msg1, msg2, image, category, language, new, date, public_status_id ";
        sql += " FROM m_news";
        sql += " WHERE language = ? ";
        sql += " ORDER BY date DESC ";
        // Only the language code is bound, so every category is included.
        args = new String[]{activity.language.languageCode};

        cursor = (SQLiteCursor) database.rawQuery(sql, args);
        return cursor;
    }

    public SQLiteCursor getNewsByCategory(String category) {
        String sql;
        SQLiteCursor cursor;
        String[] args;

        sql = "SELECT id, title, msg1, msg2, image, category, language, new, date, public_status_id ";
        sql += " FROM m_news";
        sql += " WHERE category = ?";
        sql += " AND language = ? ";
        sql += " ORDER BY date DESC ";
        args = new String[]{category, activity.language.languageCode};

        cursor = (SQLiteCursor) database.rawQuery(sql, args);
        return cursor;
    }

    public SQLiteCursor getNewsIconsByCategory(String category) {
        String sql;
        SQLiteCursor cursor;
        String[] args;

        // Icons are keyed on category alone, with no language filter.
        sql = "SELECT category, icon_image ";
        sql += " FROM m_news_icon";
        sql += " WHERE category = ? ";
        args = new String[]{category};

        cursor = (SQLiteCursor) database.rawQuery(sql, args);
        return cursor;
    }

    public SQLiteCursor getProductsByNews(String newsId) {
        String sql;
        SQLiteCursor cursor;
        String[] args;

        sql = "SELECT m_product.id, m_product.name, m_product.language, m_product.category, m_product.kind, m_product.new, m_product.order_number, m_product.public_status_id ";
        // r_p_news links news ids to product ids; only products in the current language are
        // returned, ordered by order_number ascending.
        sql += " FROM m_product INNER JOIN r_p_news ON m_product.id = r_p_news.product_id ";
        sql += " WHERE m_product.language = ? ";
        sql += " AND r_p_news.news_id = ? ";
        sql += " ORDER BY m_product.order_number ASC ";
        // Debug logging of the SQL and both bound values under the tag "test".
        Log.d("test", "sql:" + sql);

        args = new String[]{activity.language.languageCode, newsId};
        Log.d("test", "news_id:" + newsId);
        Log.d("test", "Language:" + activity.language.languageCode);

        cursor = (SQLiteCursor) database.rawQuery(sql, args);
        return cursor;
    }
}
