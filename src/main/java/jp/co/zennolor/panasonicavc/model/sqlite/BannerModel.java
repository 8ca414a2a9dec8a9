/*
 * Loads banner rows from t_banner, either all of them or only one screen's, through the inherited
 * queryCursor, and turns each row into a BannerModelEntity in readBannerList. Both queries select
 * the same eight columns in the same order and sort by order_num ascending, so one reader serves
 * both. A null result means queryCursor swallowed a failed query; an empty list means nothing
 * matched.
 */
package jp.co.zennolor.panasonicavc.model.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteCursor;

import java.util.ArrayList;
import java.util.List;

import jp.co.zennolor.panasonicavc.entity.BannerModelEntity;

/**
 * バナーモデル
 */
public class BannerModel extends BaseSqliteModel {

    public BannerModel(Context context) {
        super(context);
    }

    /**
     * 画面全てのバナーを取得
     * @return バナーデータ
     */
    public List<BannerModelEntity> getAllBanners() {
        StringBuilder sql =  new StringBuilder()
                .append("SELECT screen, image_url, jump_url, order_num, image_name, type, category, product_id")
                .append(" FROM t_banner");
        sql.append(" ORDER BY order_num ASC ");

        // The SQL has no placeholders, so an empty argument array is passed.
        SQLiteCursor cursor = queryCursor(sql.toString(), new String[] {});
        if (cursor == null)
            return null;
        else
            return readBannerList(cursor);
    }

    /**
     * 指定画面のバナーを取得
     * @param screen 画面
     * @return バナーデータ
     */
    public List<BannerModelEntity> getBannersByScreen(String screen) {
        StringBuilder sql =  new StringBuilder()
                .append("SELECT screen, image_url, jump_url, order_num, image_name, type, category, product_id")
                .append(" FROM t_banner");
        sql.append(" WHERE screen = ? ");
        sql.append(" ORDER BY order_num ASC ");

        // screen is bound to the single placeholder rather than spliced into the SQL text.
        SQLiteCursor cursor = queryCursor(sql.toString(), new String[] {screen});
        if (cursor == null)
            return null;
        else
            return readBannerList(cursor);
    }

    /**
     * Drains the cursor into a new list and then closes it, so the caller gets a detached list and
     * must not use the cursor again.
     */
    private List<BannerModelEntity> readBannerList(SQLiteCursor cursor) {
        List<BannerModelEntity> listBanner = new ArrayList<>();
        while (cursor.moveToNext()) {
            listBanner.add(new BannerModelEntity(cursor));
        }
        cursor.close();
        return listBanner;
    }
}
