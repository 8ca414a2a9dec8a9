package jp.co.zennolor.panasonicavc.model.sqlite;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import jp.co.zennolor.panasonicavc.view.activity.CatalogActivity;

public class Catalog {
    private SQLiteDatabase database;
    private CatalogActivity activity;

    public Catalog(SQLiteDatabase database, CatalogActivity activity) {
        this.database = database;
        this.activity = activity;
    }

    public SQLiteCursor queryCatalogs() {
        // Catalogs with a higher order_number come first.
        String sql = "SELECT pdf.id, pdf.category,pdf.language, pdf.name, pdf.order_number  FROM pdf " +
                "ORDER BY pdf.order_number DESC ";
        return ((SQLiteCursor) database.rawQuery(sql, new String[]{}));
    }

    /**
     * Category, id and name must match, so an id is only removed within its own category, and
     * of the PDFs from Downloads (all id 0, category 0) only the one named.
     */
    public Boolean deleteCatalog(String category, String id, String name) {
        String whereClause = "category = ? AND id = ? AND name = ?";
        String[] whereArgs = new String[]{category, id, name};
        long ret = database.delete("pdf", whereClause, whereArgs);
        return ret > 0;
    }
}
