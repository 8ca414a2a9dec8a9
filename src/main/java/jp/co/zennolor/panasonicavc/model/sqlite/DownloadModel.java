/*
 * Answers download-screen queries on m_download and records PDFs from Downloads in the pdf table,
 * using a database handed in by the caller. The two public lookups turn a fragment title's string
 * resource id into a kind and a category number, then pass them to a private query:
 * queryDownloadList for the products that have downloads, or queryDownloadFiles for one product's
 * files. Returned cursors stay open and belong to the caller, and a title outside the eight cases
 * gives null. hasPdfNamed and insertPdf share the marker values id 0, category 0 and empty
 * language.
 */
package jp.co.zennolor.panasonicavc.model.sqlite;

import android.content.ContentValues;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import jp.co.zennolor.panasonicavc.R;

public class DownloadModel {

    private SQLiteDatabase database = null;
    /**
     * Kind ids are bound to m_download.kindId, and are kept as strings because they go straight
     * into the argument arrays.
     */
    private String kindCatalog = "1";
    private String kindSpecs = "2";
    private String kindInstructions = "3";

    public DownloadModel(SQLiteDatabase database) {
        this.database = database;
    }

    /*
     * タイトルによってダウンロードリストを取得
     */
    public SQLiteCursor getDownloadsByTitle(int title){
        SQLiteCursor cursor = null;
        // PA titles map to category 3, PD titles to 2 and PJ titles to 1, and only PD and PJ have
        // a specs case. For example, title_fragment_pd_specs queries kind "2" in category 2.
        switch (title) {
            // Catalog PA
            case R.string.title_fragment_pa_catalog:
                cursor = queryDownloadList(kindCatalog, 3);
                break;
            // Instructions PA
            case R.string.title_fragment_pa_instructions:
                cursor = queryDownloadList(kindInstructions, 3);
                break;
            // Catalog PD
            case R.string.title_fragment_pd_catalog:
                cursor = queryDownloadList(kindCatalog, 2);
                break;
            // Instructions PD
            case R.string.title_fragment_pd_instructions:
                cursor = queryDownloadList(kindInstructions, 2);
                break;
            // Specs PD
            case R.string.title_fragment_pd_specs:
                cursor = queryDownloadList(kindSpecs, 2);
                break;
            // Catalog PJ
            case R.string.title_fragment_pj_catalog:
                cursor = queryDownloadList(kindCatalog, 1);
                break;
            // Instructions PJ
            case R.string.title_fragment_pj_instructions:
                cursor = queryDownloadList(kindInstructions, 1);
                break;
            // Specs PJ
            case R.string.title_fragment_pj_specs:
                cursor = queryDownloadList(kindSpecs, 1);
                break;
        }
        return cursor;
    }

    /*
     * 指定された商品のダウンロードURLを取得
     */
    public SQLiteCursor getDownloadsForProduct(String productId, int title){
        SQLiteCursor cursor = null;
        // Uses the same title-to-kind and category mapping as getDownloadsByTitle, narrowed to one
        // product id.
        switch (title) {
            // Catalog PA
            case R.string.title_fragment_pa_catalog:
                cursor = queryDownloadFiles(kindCatalog, 3, productId);
                break;
            // Instructions PA
            case R.string.title_fragment_pa_instructions:
                cursor = queryDownloadFiles(kindInstructions, 3, productId);
                break;
            // Catalog PD
            case R.string.title_fragment_pd_catalog:
                cursor = queryDownloadFiles(kindCatalog, 2, productId);
                break;
            // Instructions PD
            case R.string.title_fragment_pd_instructions:
                cursor = queryDownloadFiles(kindInstructions, 2, productId);
                break;
            // Specs PD
            case R.string.title_fragment_pd_specs:
                cursor = queryDownloadFiles(kindSpecs, 2, productId);
                break;
            // Catalog PJ
            case R.string.title_fragment_pj_catalog:
                cursor = queryDownloadFiles(kindCatalog, 1, productId);
                break;
            // Instructions PJ
            case R.string.title_fragment_pj_instructions:
                cursor = queryDownloadFiles(kindInstructions, 1, productId);
                break;
            // Specs PJ
            case R.string.title_fragment_pj_specs:
                cursor = queryDownloadFiles(kindSpecs, 1, productId);
                break;
        }
        return cursor;
    }

    private SQLiteCursor queryDownloadList(String kind, int category){
        SQLiteCursor cursor;
        // DISTINCT collapses the identical rows the join yields when several download rows match
        // the same product.
        String sql = "SELECT DISTINCT name, order_number, id FROM m_download INNER JOIN m_product ON m_download.productId = m_product.id WHERE m_download.categoryId = ? AND m_download.kindId = ?";
        sql += " ORDER BY m_product.order_number ASC";
        // The category number is turned into text so it can sit in the String argument array
        // beside kind.
        String[] args = new String[]{String.valueOf(category), kind};
        cursor = (SQLiteCursor) database.rawQuery(sql, args);
        return cursor;
    }

    private SQLiteCursor queryDownloadFiles(String kind, int category, String productId){
        SQLiteCursor cursor;
        String sql = "SELECT pdfFileName, pdfUrl FROM m_download WHERE categoryId = ? AND kindId = ? AND productId = ?";
        // Files are listed by orderNumber, highest first.
        sql += " ORDER BY orderNumber DESC ";
        String[] args = new String[]{String.valueOf(category), kind, productId};
        cursor = (SQLiteCursor) database.rawQuery(sql, args);
        return cursor;
    }

    public boolean hasPdfNamed(String name) {
        // The fixed values id 0, category 0 and empty language are the ones insertPdf writes, so
        // this finds an entry it added under that name.
        SQLiteCursor cursor = (SQLiteCursor) database.rawQuery("SELECT id, category, language, name, order_number FROM pdf WHERE id = ? AND category = ? AND language = ? AND name = ? ", new String[]{"0","0","",name});
        boolean found = cursor.getCount() > 0;
        // The cursor is closed here because only the count is needed.
        cursor.close();
        return found;
    }

    public boolean insertPdf(String name) {
        ContentValues values = new ContentValues();
        values.put("id", 0);
        values.put("category", 0);
        values.put("language", "");
        values.put("name", name);

        // insert returns the new row id, or -1 on error, so a positive value means the row was
        // written.
        return database.insert("pdf", "", values) > 0;
    }
}
