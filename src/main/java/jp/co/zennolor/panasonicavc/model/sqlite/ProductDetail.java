/*
 * Checks and records favourites and downloaded PDFs for one product on the detail screen, using a
 * database passed in and the device type and language of the ProductDetailActivity it holds. Each
 * check matches on the same keys that its insert writes: isFavorite and addFavorite use id and
 * category, and hasPdf and addPdf use id, category and language.
 */
package jp.co.zennolor.panasonicavc.model.sqlite;

import android.content.ContentValues;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import jp.co.zennolor.panasonicavc.view.activity.ProductDetailActivity;

public class ProductDetail {

    SQLiteDatabase database;
    ProductDetailActivity activity;

    public ProductDetail(SQLiteDatabase database, ProductDetailActivity activity) {
        this.database = database;
        this.activity = activity;
    }

    public boolean isFavorite(String productId) {
        // The device type serves as the category, so the same id favourited under another device
        // type is not found.
        SQLiteCursor cursor = (SQLiteCursor) database.rawQuery("SELECT order_number, id, category FROM favorite WHERE id = ? AND category = ? ", new String[]{productId,String.valueOf(activity.deviceType)});
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    public boolean addFavorite(String productId) {
        ContentValues values = new ContentValues();
        values.put("id", productId);
        values.put("category", activity.deviceType);
        // insert returns the new row id, or -1 on error.
        long n = database.insert("favorite", "", values);
        Log.d("test", "Favorite insert: " + n);
        return n > 0;
    }

    public boolean hasPdf(String productId) {
        // Language is part of the key, so a PDF saved in one language does not count for another.
        SQLiteCursor cursor = (SQLiteCursor) database.rawQuery("SELECT id, category, language, name, order_number FROM pdf WHERE id = ? AND category = ? AND language = ? ", new String[]{productId,String.valueOf(activity.deviceType), activity.language.languageCode});
        Log.d("test","PDF count: " + cursor.getCount());
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    public boolean addPdf(String productId, String fileName) {
        ContentValues values = new ContentValues();
        values.put("id", productId);
        values.put("category", activity.deviceType);
        values.put("language", activity.language.languageCode);
        values.put("name", fileName);
        long n = database.insert("pdf", "", values);
        Log.d("test", "PDF insert: " + n);
        return n > 0;
    }
}
