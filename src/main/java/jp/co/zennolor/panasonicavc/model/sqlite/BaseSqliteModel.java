/*
 * Base for the models built from a Context: each instance opens a readable database once and runs
 * raw queries on it through queryCursor, which returns null instead of throwing when SQLite
 * reports an error. Subclasses check for null and close the cursors they get.
 */
package jp.co.zennolor.panasonicavc.model.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import jp.co.zennolor.panasonicavc.sqlite.DBSQLite;

/**
 * Sqliteモデルベース
 */
class BaseSqliteModel {

    private SQLiteDatabase database = null;

    /**
     * コンストラクタ
     * @param context context
     */
    BaseSqliteModel(Context context) {
        database = new DBSQLite(context).getReadableDatabase();
    }

    /**
     * データを操作
     * @param sql query sql
     * @param args condition
     * @return data
     */
    public SQLiteCursor queryCursor(String sql, String[] args) {

        SQLiteCursor cursor = null;
        database.beginTransaction();

        try {
            cursor = (SQLiteCursor) database.rawQuery(sql, args);
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            // On failure the transaction ends without being marked successful, and the cursor
            // stays null.
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return cursor;
    }
}
