/*
 * Builds the favorites screen's queries on a database passed in, reading the current device type
 * and language from the FavoriteActivity it holds. getFavorites lists the favourited products. The
 * spec and icon lookups take each product's category as an argument rather than the activity's
 * device type, because device type 0 lists favourites across categories. deleteFavorite removes
 * one entry.
 */
package jp.co.zennolor.panasonicavc.model.sqlite;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import jp.co.zennolor.panasonicavc.view.activity.FavoriteActivity;

public class Favorite {

    private SQLiteDatabase database;
    private FavoriteActivity activity;

    public Favorite(SQLiteDatabase database, FavoriteActivity activity) {
        this.database = database;
        this.activity = activity;
    }

    public SQLiteCursor getFavorites() {
        String sql;
        SQLiteCursor cursor;
        String[] args;

        // Device type 0 lists favourites from every category in the current language. Any other
        // value also filters on that category; for example, deviceType 2 binds "2" and then the
        // language code.
        if (activity.deviceType == 0) {
            sql = "SELECT m_product.id, m_product.name, m_product.language, m_product.category, m_product.kind, m_product.new, m_product.order_number, m_product.public_status_id ";
            // The join matches on both id and category, so a favourite only picks up the product
            // with the same id in the same category.
            sql += " FROM m_product INNER JOIN favorite ON m_product.id = favorite.id ";
            sql += " AND m_product.category = favorite.category ";
            sql += " WHERE m_product.language = ? ";
            // Favourites are listed by favorite.order_number, highest first.
            sql += " ORDER BY favorite.order_number DESC ";
            args = new String[]{activity.language.languageCode};
        } else {
            sql = "SELECT m_product.id, m_product.name, m_product.language, m_product.category, m_product.kind, m_product.new, m_product.order_number, m_product.public_status_id ";
            sql += " FROM m_product INNER JOIN favorite ON m_product.id = favorite.id ";
            sql += " AND m_product.category = favorite.category ";
            sql += " WHERE m_product.category = ? ";
            sql += " AND m_product.language = ? ";
            sql += " ORDER BY favorite.order_number DESC ";
            args = new String[]{String.valueOf(activity.deviceType), activity.language.languageCode};
        }

        cursor = (SQLiteCursor) database.rawQuery(sql, args);
        return cursor;
    }

    public SQLiteCursor getFavoriteSpecs(String category, String productId) {
        String sql;
        SQLiteCursor cursor;
        String[] args;

        sql = "SELECT m_spec.id, m_spec.name, m_spec.language, m_spec.order_number ";
        sql += " FROM m_spec LEFT JOIN r_product_spec ON m_spec.id = r_product_spec.spec_id ";
        // Although these are left joins, the WHERE conditions on m_product keep only the specs
        // linked to the given product.
        sql += " LEFT JOIN m_product ON r_product_spec.product_id = m_product.id ";
        sql += " WHERE m_product.category = ? ";
        sql += " AND m_product.language = ? ";
        sql += " AND m_product.id = ? ";
        sql += " AND m_spec.language = ? ";
        sql += " ORDER BY m_spec.order_number ASC ";
        // The language code is bound twice, once for the product and once for the spec rows.
        args = new String[]{category, activity.language.languageCode, productId, activity.language.languageCode};

        cursor = (SQLiteCursor) database.rawQuery(sql, args);
        return cursor;
    }

    public SQLiteCursor getFavoriteIcons(String category, String productId) {
        String sql;
        SQLiteCursor cursor;
        String[] args;

        sql = "SELECT m_icon.id, m_icon.icon_image, m_icon.language, m_icon.order_number ";
        // This follows the same pattern as getFavoriteSpecs, reaching icons through
        // r_product_icon.
        sql += " FROM m_icon LEFT JOIN r_product_icon ON m_icon.id = r_product_icon.icon_id ";
        sql += " LEFT JOIN m_product ON r_product_icon.product_id = m_product.id ";
        sql += " WHERE m_product.category = ? ";
        sql += " AND m_product.language = ? ";
        sql += " AND m_product.id = ? ";
        sql += " AND m_icon.language = ? ";
        sql += " ORDER BY m_icon.order_number ASC ";
        args = new String[]{category, activity.language.languageCode, productId, activity.language.languageCode};

        cursor = (SQLiteCursor) database.rawQuery(sql, args);
        return cursor;
    }

    public Boolean deleteFavorite(String category, String id) {
        String whereClause = "category = ? AND id = ?";
        String[] whereArgs = new String[]{category, id};
        // delete returns the number of rows removed, so false means no favourite had that category
        // and id.
        long ret = database.delete("favorite", whereClause, whereArgs);
        return ret > 0;
    }
}
