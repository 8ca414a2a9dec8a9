/*
 * Builds the product list screen's queries on a database passed in, scoping each one by the device
 * type and language of the ProductListActivity it holds; the device type is bound as the category
 * number. Callers go from categories to the products of one kind, then on to a product's specs,
 * icons and images. Every method returns the raw cursor still open, and the caller reads and
 * closes it.
 */
package jp.co.zennolor.panasonicavc.model.sqlite;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import jp.co.zennolor.panasonicavc.view.activity.ProductListActivity;

public class ProductInformation {

    private SQLiteDatabase database;
    private ProductListActivity activity;

    public ProductInformation(SQLiteDatabase database, ProductListActivity activity) {
        this.database = database;
        this.activity = activity;
    }

    public SQLiteCursor getCategories() {
        String sql;
        SQLiteCursor cursor;
        String[] args;
        sql = "SELECT category, kind, language, name, order_number";
        sql += " FROM m_category";
        sql += " WHERE category = ?";
        sql += " AND language = ? ";
        sql += " ORDER BY order_number ASC ";
        // For example, deviceType 3 binds "3" for the category placeholder, followed by the
        // language code.
        args = new String[]{String.valueOf(activity.deviceType),activity.language.languageCode};
        cursor = (SQLiteCursor) database.rawQuery(sql, args);
        return cursor;
    }

    public SQLiteCursor getProducts(String kind) {
        String sql;
        SQLiteCursor cursor;
        String[] args;
        sql = "SELECT id, name, language, category, kind, new, order_number, public_status_id ";
        sql += " FROM m_product";
        sql += " WHERE m_product.category = ? ";
        sql += " AND m_product.language = ? ";
        sql += " AND m_product.kind = ? ";
        // Products are listed by order_number, highest first, while categories, specs and icons
        // sort ascending.
        sql += " ORDER BY m_product.order_number DESC ";
        args = new String[]{String.valueOf(activity.deviceType), activity.language.languageCode, kind};
        cursor = (SQLiteCursor) database.rawQuery(sql, args);
        return cursor;
    }

    public SQLiteCursor getProductSpecs(String productId) {
        String sql;
        SQLiteCursor cursor;
        String[] args;
        sql = "SELECT m_spec.id, m_spec.name, m_spec.language, m_spec.order_number ";
        sql += " FROM m_spec LEFT JOIN r_product_spec ON m_spec.id = r_product_spec.spec_id ";
        // Even though the joins are left joins, the WHERE conditions on m_product keep only specs
        // linked to this product in the current category and language.
        sql += " LEFT JOIN m_product ON r_product_spec.product_id = m_product.id ";
        sql += " WHERE m_product.category = ? ";
        sql += " AND m_product.language = ? ";
        sql += " AND m_product.id = ? ";
        sql += " AND m_spec.language = ? ";
        sql += " ORDER BY m_spec.order_number ASC ";
        // The language code is bound twice: once for the product row and once for the spec rows.
        args = new String[]{String.valueOf(activity.deviceType), activity.language.languageCode, productId, activity.language.languageCode};
        cursor = (SQLiteCursor) database.rawQuery(sql, args);
        return cursor;
    }

    public SQLiteCursor getProductIcons(String productId) {
        String sql;
        SQLiteCursor cursor;
        String[] args;
        sql = "SELECT m_icon.id, m_icon.icon_image, m_icon.language, m_icon.order_number ";
        sql += " FROM m_icon LEFT JOIN r_product_icon ON m_icon.id = r_product_icon.icon_id ";
        sql += " LEFT JOIN m_product ON r_product_icon.product_id = m_product.id ";
        sql += " WHERE m_product.category = ? ";
        sql += " AND m_product.language = ? ";
        sql += " AND m_product.id = ? ";
        sql += " AND m_icon.language = ? ";
        sql += " ORDER BY m_icon.order_number ASC ";
        // Uses the same argument order as getProductSpecs, applied to icons through
        // r_product_icon.
        args = new String[]{String.valueOf(activity.deviceType), activity.language.languageCode, productId, activity.language.languageCode};
        cursor = (SQLiteCursor) database.rawQuery(sql, args);
        return cursor;
    }

    public SQLiteCursor getProductImages(String productId, String kindId) {
        String sql;
        SQLiteCursor cursor;
        String[] args;
        sql = "SELECT id, type, category, kind, url ";
        sql += "FROM image_list ";
        sql += "WHERE id = ? ";
        sql += "AND type = ? ";
        sql += "AND category = ? ";
        sql += "AND kind = ? ";
        // Type "p" selects product images in image_list, and kindId narrows them to one kind;
        // ProductModel.getProductImageUrl uses the same key.
        args = new String[]{productId, "p", String.valueOf(activity.deviceType), kindId};
        // Debug log of the lookup key under the tag "test".
        Log.d("test","product_id : " + productId + " kind_id : " + kindId + " category : " + String.valueOf(activity.deviceType));
        cursor = (SQLiteCursor) database.rawQuery(sql, args);
        return cursor;
    }
}
