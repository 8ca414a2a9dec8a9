/*
 * Reads background-image rows from t_bg_image through the inherited queryCursor and builds
 * BgImageModelEntity objects from them: one for a given screen, or a list for every screen.
 * getAllBgImages returns null only when the query failed, and an empty list when the table has no
 * rows.
 */
package jp.co.zennolor.panasonicavc.model.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteCursor;

import java.util.ArrayList;
import java.util.List;

import jp.co.zennolor.panasonicavc.entity.BgImageModelEntity;

public class BgImageModel extends BaseSqliteModel {

    public BgImageModel(Context context) {
        super(context);
    }

    /**
     * 指定画面の背景画像情報を取得
     *
     * @param screen 画面
     * @return 単一画面の背景画像情報
     */
    public BgImageModelEntity getBgImageByScreen(String screen) {
        StringBuilder sql =  new StringBuilder()
                .append("SELECT screen, image_name, send_url, url, type, category, product_id")
                .append(" FROM t_bg_image");
        sql.append(" WHERE screen = ? ");

        // The screen name is bound to the WHERE placeholder.
        String[] args = new String[]{screen};

        SQLiteCursor cursor = queryCursor(sql.toString(), args);

        BgImageModelEntity bgImageModel = null;
        // If several rows share the screen, the last row read wins. With no row, or when the
        // query failed, the result stays null.
        if (cursor == null) {
            return null;
        }
        while (cursor.moveToNext()) {
            bgImageModel = new BgImageModelEntity(cursor);
        }
        cursor.close();

        return bgImageModel;
    }

    /**
     * 全ての背景画像情報を取得
     *
     * @return 全ての背景画像情報
     */
    public List<BgImageModelEntity> getAllBgImages() {
        StringBuilder sql =  new StringBuilder()
                .append("SELECT screen, image_name, send_url, url, type, category, product_id")
                .append(" FROM t_bg_image");

        // There is no WHERE and no ORDER BY, so every row comes back in whatever order SQLite
        // returns it.
        SQLiteCursor cursor = queryCursor(sql.toString(), new String[] {});

        List<BgImageModelEntity> listBgImage;
        if(cursor == null){
            listBgImage = null;
        }
        else {
            listBgImage = new ArrayList<>();
            while (cursor.moveToNext()) {
                listBgImage.add(new BgImageModelEntity(cursor));
            }
            // The cursor is closed once it has been read; the null branch has no cursor to
            // release.
            cursor.close();
        }
        return listBgImage;
    }
}
