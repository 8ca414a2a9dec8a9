package jp.co.zennolor.panasonicavc.sqlite;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class DBSQLiteTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Table name -> its column names, for every table of the file. */
    private static Map<String, String> schema(SQLiteDatabase db) {
        Map<String, String> tables = new TreeMap<>();
        // Leaves out SQLite's internal tables and Android's android_metadata locale table, so only
        // the app's own tables are compared.
        try (Cursor t = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite%' AND name != 'android_metadata'", null)) {
            while (t.moveToNext()) {
                StringBuilder columns = new StringBuilder();
                // Column 1 of table_info is the column name; each name is followed by a space, so
                // a table with columns a and b gives "a b ".
                try (Cursor c = db.rawQuery("PRAGMA table_info(" + t.getString(0) + ")", null)) {
                    while (c.moveToNext()) columns.append(c.getString(1)).append(' ');
                }
                tables.put(t.getString(0), columns.toString());
            }
        }
        return tables;
    }

    /** A file as version {@code version} of the app left it: today's schema less what later versions brought. */
    private void writeOldFile(int version) {
        // Deletes the previous loop's file first, so openOrCreateDatabase starts from an empty
        // file.
        context.deleteDatabase("sqlite.db");
        SQLiteDatabase db = context.openOrCreateDatabase("sqlite.db", 0, null);
        // onCreate is called on a plain handle, which builds today's tables without the helper's
        // version bookkeeping; the version is set by hand at the end.
        new DBSQLite(context).onCreate(db);
        // The steps run newest first, so each lower version removes everything a higher one does
        // and more: version 1 loses all of it, while version 4 keeps today's schema.
        if (version < 4) {
            db.execSQL("DROP TABLE t_banner");
            db.execSQL("DROP TABLE t_bg_image");
        }
        if (version < 3) db.execSQL("DROP TABLE m_download");
        if (version < 2) {
            // Copying three columns into a new table, dropping the old one and renaming the copy
            // leaves user with only the columns a version 1 file had.
            db.execSQL("CREATE TABLE user_old AS SELECT push_flg, token, up_date_time FROM user");
            db.execSQL("DROP TABLE user");
            db.execSQL("ALTER TABLE user_old RENAME TO user");
            for (String table : new String[]{"m_product", "m_option", "m_news", "m_place"}) {
                db.execSQL("ALTER TABLE " + table + " DROP COLUMN public_status_id");
            }
        }
        // One user row lets the test check what the upgrade does to existing data.
        db.execSQL("INSERT INTO user (push_flg, token, up_date_time) VALUES (1, 'tok', '20260101000000')");
        // setVersion writes SQLite's user_version, so the next helper open sees the old version
        // and upgrades from it.
        db.setVersion(version);
        db.close();
    }

    @Test
    public void upgradeFromEachVersionGivesTheTablesOfANewFile() {
        context.deleteDatabase("sqlite.db");
        Map<String, String> fresh = schema(new DBSQLite(context).getWritableDatabase());
        // Today's schema has 22 tables; the count also shows that schema() found them at all.
        assertEquals(22, fresh.size());

        for (int version = 1; version <= 4; version++) {
            writeOldFile(version);
            // Opening through the helper is what runs the upgrade from the version just written.
            SQLiteDatabase db = new DBSQLite(context).getWritableDatabase();
            Map<String, String> upgraded = schema(db);
            for (Map.Entry<String, String> e : fresh.entrySet()) {
                // The message names the version and table; a table missing after the upgrade reads
                // as null, which sorted() turns into an empty string, so the failure names the
                // table.
                assertEquals("v" + version + " " + e.getKey(), sorted(e.getValue()), sorted(upgraded.get(e.getKey())));
            }
            // The key sets must also match, so a table the upgrade leaves behind, such as a
            // leftover copy, fails the test.
            assertEquals(fresh.keySet(), upgraded.keySet());
            try (Cursor c = db.rawQuery("SELECT token, up_date_time FROM user", null)) {
                c.moveToFirst();
                assertEquals("tok", c.getString(0));
                // The token survives the upgrade, and the test expects up_date_time to read back
                // as an empty string.
                assertEquals("", c.getString(1));
            }
            db.close();
        }
    }

    private static String sorted(String columns) {
        // trim drops the trailing space, so "b a " sorts to "a b"; null gives an empty array.
        String[] parts = columns == null ? new String[0] : columns.trim().split(" ");
        java.util.Arrays.sort(parts);
        return String.join(" ", parts);
    }
}
