/*
 * Creates and migrates the app's local SQLite database through SQLiteOpenHelper, which calls
 * onCreate when no database file exists and onUpgrade when the stored version is below the one
 * passed to the constructor. onCreate builds the full current schema in one pass, while onUpgrade
 * replays only the changes an older version lacks. Both paths must end with the same tables, so a
 * new table or column has to be added in both places. Master tables hold rows per language with
 * category and kind columns but declare no keys, and the r_ tables link product ids to icons,
 * specs, places and news.
 */
package jp.co.zennolor.panasonicavc.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class DBSQLite extends SQLiteOpenHelper {

    private static final String TAG = DBSQLite.class.getSimpleName();
    private final DBSQLite self = DBSQLite.this;

    public DBSQLite(Context appContext) {
        // 第1引数：コンテキスト（context）を指定
        // 第2引数："sqlite.db" などのデータベースを参照
        // 第3引数：データベースに格納されたデータを検索するためのカスタムカーソルを提供（CursorFactory）
        // 第4引数：現時点におけるデータベースのバージョンを指定
        super(appContext, "sqlite.db", null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One builder is reused for every statement, and each block starts with setLength(0) so
        // the previous statement's text never leaks into the next execSQL.
        StringBuilder sb = new StringBuilder();

        // 商品カテゴリーマスタを作成する
        sb.setLength(0);
        // Search matches products to these rows on category, kind and language together, and no
        // key or unique constraint is declared, so two rows with the same triple would return each
        // matching product twice.
        sb.append("CREATE TABLE m_category ");
        sb.append("( category INTEGER NOT NULL, ");
        sb.append("kind INTEGER NOT NULL, ");
        // STRING is not a type name SQLite recognizes, so by its affinity rules these columns get
        // NUMERIC affinity, and text that looks like a number is stored as a number.
        sb.append("language STRING NOT NULL, ");
        sb.append("name STRING NOT NULL, ");
        sb.append("order_number INTEGER NOT NULL )");
        db.execSQL(sb.toString());

        // オプション製品カテゴリーマスタを作成する
        sb.setLength(0);
        // searchOptions joins m_option to this table on the same three columns.
        sb.append("CREATE TABLE m_option_category ");
        sb.append("( category INTEGER NOT NULL, ");
        sb.append("kind INTEGER NOT NULL, ");
        sb.append("language STRING NOT NULL, ");
        sb.append("name STRING NOT NULL, ");
        sb.append("order_number INTEGER NOT NULL )");
        db.execSQL(sb.toString());

        // 設置場所カテゴリーマスタを作成する
        sb.setLength(0);
        sb.append("CREATE TABLE m_place_category ");
        sb.append("( category INTEGER NOT NULL, ");
        sb.append("kind INTEGER NOT NULL, ");
        sb.append("language STRING NOT NULL, ");
        sb.append("name STRING NOT NULL, ");
        sb.append("order_number INTEGER NOT NULL )");
        db.execSQL(sb.toString());

        // 製品のマスタテーブルを作成
        sb.setLength(0);
        // id carries no key or unique constraint, and every lookup in Search pairs it with a
        // language filter.
        sb.append("CREATE TABLE m_product ");
        sb.append("( id INTEGER NOT NULL, ");
        sb.append("name STRING NOT NULL, ");
        sb.append("language STRING NOT NULL, ");
        sb.append("category INTEGER NOT NULL, ");
        sb.append("kind INTEGER NOT NULL, ");
        sb.append("new INTEGER, ");
        sb.append("order_number INTEGER NOT NULL, ");
        sb.append("public_status_id INTEGER )");
        db.execSQL(sb.toString());

        // オプション製品のマスタテーブルを作成
        sb.setLength(0);
        sb.append("CREATE TABLE m_option ");
        sb.append("( id INTEGER NOT NULL, ");
        sb.append("name STRING NOT NULL, ");
        sb.append("language STRING NOT NULL, ");
        sb.append("category INTEGER NOT NULL, ");
        sb.append("kind INTEGER NOT NULL, ");
        sb.append("order_number INTEGER NOT NULL, ");
        sb.append("public_status_id INTEGER )");
        db.execSQL(sb.toString());

        // オプション製品のPDFマスタテーブルを作成
        sb.setLength(0);
        // Read by searchOptionPdfs, which filters on option_id, language and category together.
        sb.append("CREATE TABLE m_option_pdf ");
        sb.append("( id INTEGER NOT NULL, ");
        sb.append("option_id INTEGER NOT NULL, ");
        sb.append("name STRING NOT NULL, ");
        sb.append("url STRING NOT NULL, ");
        sb.append("language STRING NOT NULL, ");
        sb.append("category INTEGER NOT NULL, ");
        sb.append("order_number INTEGER NOT NULL ) ");
        db.execSQL(sb.toString());

        // 表示用アイコンのマスタテーブルを作成
        sb.setLength(0);
        sb.append("CREATE TABLE m_icon ");
        sb.append("( id INTEGER NOT NULL, ");
        // Image bytes are stored inline, and searchIcons returns this column directly.
        sb.append("icon_image BLOB, ");
        sb.append("language STRING NOT NULL, ");
        sb.append("order_number INTEGER NOT NULL )");
        db.execSQL(sb.toString());

        // 商品とアイコンの紐付きテーブルを作成
        sb.setLength(0);
        // Link table with one row per product-icon pair, and the product id is used on both sides
        // of the join in searchIcons.
        sb.append("CREATE TABLE r_product_icon ");
        sb.append("( product_id INTEGER NOT NULL, ");
        sb.append("icon_id INTEGER NOT NULL )");
        db.execSQL(sb.toString());

        // 表示用スペックのマスタテーブルを作成
        sb.setLength(0);
        sb.append("CREATE TABLE m_spec ");
        sb.append("( id INTEGER NOT NULL, ");
        sb.append("name STRING NOT NULL, ");
        sb.append("language STRING NOT NULL, ");
        sb.append("order_number INTEGER NOT NULL )");
        db.execSQL(sb.toString());

        // 商品とスペックの紐付きテーブルを作成
        sb.setLength(0);
        // Link table read by searchSpecs in the same way as r_product_icon.
        sb.append("CREATE TABLE r_product_spec ");
        sb.append("(product_id INTEGER NOT NULL, ");
        sb.append("spec_id INTEGER NOT NULL )");
        db.execSQL(sb.toString());

        // 設置場所のマスタテーブルを作成
        sb.setLength(0);
        sb.append("CREATE TABLE m_place ");
        sb.append("( id INTEGER NOT NULL, ");
        sb.append("name STRING NOT NULL, ");
        sb.append("title STRING NOT NULL, ");
        sb.append("msg STRING, ");
        // TEXT affinity keeps the coordinates exactly as written rather than converting them to
        // numbers, unlike the STRING columns.
        sb.append("latitude TEXT NOT NULL, ");
        sb.append("longitude TEXT NOT NULL, ");
        sb.append("category INTEGER NOT NULL, ");
        sb.append("kind INTEGER NOT NULL, ");
        sb.append("language STRING NOT NULL, ");
        sb.append("url STRING NOT NULL, ");
        sb.append("order_number INTEGER NOT NULL, ");
        sb.append("public_status_id INTEGER NOT NULL )");
        db.execSQL(sb.toString());

        // 商品設置場所の紐付きテーブルを作成
        sb.setLength(0);
        sb.append("CREATE TABLE r_p_place ");
        sb.append("( product_id INTEGER NOT NULL, ");
        sb.append("place_id INTEGER NOT NULL )");
        db.execSQL(sb.toString());

        // ニュースのマスタテーブルを作成
        sb.setLength(0);
        sb.append("CREATE TABLE m_news ");
        sb.append("( id INTEGER NOT NULL, ");
        sb.append("category INTEGER NOT NULL, ");
        sb.append("language STRING NOT NULL, ");
        sb.append("title STRING NOT NULL, ");
        sb.append("msg1 STRING, ");
        sb.append("msg2 STRING, ");
        sb.append("image BLOB, ");
        sb.append("new INTEGER, ");
        sb.append("date INTEGER NOT NULL, ");
        sb.append("public_status_id INTEGER NOT NULL )");
        db.execSQL(sb.toString());

        // ニュースアイコンマスタテーブルを作成
        sb.setLength(0);
        sb.append("CREATE TABLE m_news_icon ");
        sb.append("( category INTEGER NOT NULL, ");
        sb.append("icon_image BLOB )");
        db.execSQL(sb.toString());

        // 商品とお知らせの紐付きテーブルを作成
        sb.setLength(0);
        sb.append("CREATE TABLE r_p_news ");
        sb.append("( product_id INTEGER NOT NULL, ");
        sb.append("news_id INTEGER NOT NULL )");
        db.execSQL(sb.toString());

        // ユーザーテーブルを作成
        sb.setLength(0);
        // test_mode_flg defaults to 0 here and in the version-1 migration; onUpgrade from version
        // 4 or below blanks up_date_time in every row of this table.
        sb.append("CREATE TABLE user ");
        sb.append("( push_flg BOOLEAN, ");
        sb.append("token STRING, ");
        sb.append("up_date_time STRING, ");
        sb.append("test_mode_flg INTEGER DEFAULT 0 )");
        db.execSQL(sb.toString());

        //お気に入りテーブルを作成
        sb.setLength(0);
        sb.append("CREATE TABLE favorite ");
        // INTEGER PRIMARY KEY AUTOINCREMENT makes order_number the rowid, assigned in increasing
        // order when an insert omits it, and AUTOINCREMENT stops numbers of deleted rows from
        // being handed out again, so the column reflects insertion order.
        sb.append("( order_number INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append("id INTEGER NOT NULL, ");
        sb.append("category INTEGER NOT NULL )");
        db.execSQL(sb.toString());

        //pdf情報テーブルを作成
        sb.setLength(0);
        sb.append("CREATE TABLE pdf ");
        sb.append("( id INTEGER NOT NULL, ");
        sb.append("category INTEGER NOT NULL, ");
        sb.append("language STRING NOT NULL, ");
        sb.append("name STRING NOT NULL, ");
        // Same rowid rule as favorite, with order_number placed as the last column.
        sb.append("order_number INTEGER PRIMARY KEY AUTOINCREMENT )");
        db.execSQL(sb.toString());

        //　画像情報テーブル
        sb.setLength(0);
        sb.append("CREATE TABLE image_list ");
        sb.append("( id INTEGER NOT NULL, ");
        sb.append("type STRING NOT NULL, ");
        sb.append("category INTEGER NOT NULL, ");
        sb.append("kind INTEGER NOT NULL, ");
        sb.append("url STRING NOT NULL ) ");

        db.execSQL(sb.toString());

        // 端末に持つダウンロード情報
        sb.setLength(0);
        // Same statement as the onUpgrade block for versions 1 and 2, and the two must stay
        // identical.
        sb.append("CREATE TABLE m_download ");
        sb.append("( productId INTEGER NOT NULL, ");
        sb.append("pdfFileName STRING NOT NULL, ");
        sb.append("pdfUrl String NULL, ");
        sb.append("categoryId INTEGER NOT NULL, ");
        sb.append("kindId INTEGER NOT NULL, ");
        sb.append("orderNumber INTEGER NOT NULL ) ");
        db.execSQL(sb.toString());

        // logo_banner
        sb.setLength(0);
        // t_banner and t_bg_image repeat the onUpgrade block for versions 1 to 3 and must stay in
        // step with it.
        sb.append("CREATE TABLE t_banner");
        sb.append(" ( ");
        sb.append(" screen STRING NOT NULL,");
        sb.append(" image_url STRING NOT NULL,");
        sb.append(" jump_url String NOT NULL,");
        sb.append(" order_num INTEGER NOT NULL,");
        sb.append(" image_name STRING NOT NULL,");
        sb.append(" type STRING NOT NULL,");
        sb.append(" category INTEGER NOT NULL,");
        sb.append(" product_id INTEGER NOT NULL");
        sb.append(" ) ");
        db.execSQL(sb.toString());

        // 背景テーブル
        sb.setLength(0);
        sb.append("CREATE TABLE t_bg_image");
        sb.append(" ( ");
        sb.append(" screen STRING NOT NULL,");
        sb.append(" image_name STRING NOT NULL,");
        sb.append(" send_url STRING NOT NULL,");
        sb.append(" url STRING NOT NULL,");
        sb.append(" type STRING NOT NULL,");
        sb.append(" category INTEGER NOT NULL,");
        sb.append(" product_id INTEGER NOT NULL");
        sb.append(" ) ");
        db.execSQL(sb.toString());

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        StringBuilder sb = new StringBuilder();

        // SQLiteOpenHelper only calls onUpgrade when the stored version is lower, so this check
        // holds on that path.
        if (oldVersion < newVersion) {
            if (oldVersion == 1) {
                // user にテストモードフラグを追加
                sb.setLength(0);
                sb.append("ALTER TABLE user ADD COLUMN test_mode_flg INTEGER DEFAULT 0 ");
                db.execSQL(sb.toString());
                // m_product に公開ステータスIDを追加
                sb.setLength(0);
                // SQLite rejects ADD COLUMN with NOT NULL unless a non-null default is given;
                // DEFAULT 1 lets the statement run and fills existing rows with 1.
                sb.append("ALTER TABLE m_product ADD COLUMN public_status_id INTEGER NOT NULL DEFAULT 1 ");
                db.execSQL(sb.toString());

                // m_option に公開ステータスIDを追加
                sb.setLength(0);
                sb.append("ALTER TABLE m_option ADD COLUMN public_status_id INTEGER NOT NULL DEFAULT 1 ");
                db.execSQL(sb.toString());

                // m_news に公開ステータスIDを追加
                sb.setLength(0);
                sb.append("ALTER TABLE m_news ADD COLUMN public_status_id INTEGER NOT NULL DEFAULT 1 ");
                db.execSQL(sb.toString());

                // m_place に公開ステータスIDを追加
                sb.setLength(0);
                sb.append("ALTER TABLE m_place ADD COLUMN public_status_id INTEGER NOT NULL DEFAULT 1 ");
                db.execSQL(sb.toString());
            }

            // The conditions are separate ifs, not else-if, so a version-1 database runs every
            // block in turn, version 2 starts here, version 3 starts at the banner tables, and
            // version 4 only clears up_date_time. For example, an upgrade from 2 to 5 creates
            // m_download, t_banner and t_bg_image, then runs the clear.
            if (oldVersion == 1 || oldVersion == 2) {
                // 端末に持つダウンロード情報
                sb.setLength(0);
                sb.append("CREATE TABLE m_download ");
                sb.append("( productId INTEGER NOT NULL, ");
                sb.append("pdfFileName STRING NOT NULL, ");
                sb.append("pdfUrl String NULL, ");
                sb.append("categoryId INTEGER NOT NULL, ");
                sb.append("kindId INTEGER NOT NULL, ");
                sb.append("orderNumber INTEGER NOT NULL ) ");
                db.execSQL(sb.toString());
            }

            if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3) {
                // logo_banner
                sb.setLength(0);
                sb.append("CREATE TABLE t_banner");
                sb.append(" ( ");
                sb.append(" screen STRING NOT NULL,");
                sb.append(" image_url STRING NOT NULL,");
                sb.append(" jump_url String NOT NULL,");
                sb.append(" order_num INTEGER NOT NULL,");
                sb.append(" image_name STRING NOT NULL,");
                sb.append(" type STRING NOT NULL,");
                sb.append(" category INTEGER NOT NULL,");
                sb.append(" product_id INTEGER NOT NULL");
                sb.append(" ) ");
                db.execSQL(sb.toString());

                // 背景テーブル
                sb.setLength(0);
                sb.append("CREATE TABLE t_bg_image");
                sb.append(" ( ");
                sb.append(" screen STRING NOT NULL,");
                sb.append(" image_name STRING NOT NULL,");
                sb.append(" send_url STRING NOT NULL,");
                sb.append(" url STRING NOT NULL,");
                sb.append(" type STRING NOT NULL,");
                sb.append(" category INTEGER NOT NULL,");
                sb.append(" product_id INTEGER NOT NULL");
                sb.append(" ) ");
                db.execSQL(sb.toString());
            }

            // 更新日を消去
            if (oldVersion <= 4) {
                db.beginTransaction();
                try {
                    // Sets the stored update time to an empty string in every user row.
                    db.execSQL("update user set up_date_time = ''");
                    db.setTransactionSuccessful();
                } catch (SQLiteException e) {
                    // The SQLiteException is printed and not rethrown, so the error does not leave
                    // this method.
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
            }
        }
        
    }

}
