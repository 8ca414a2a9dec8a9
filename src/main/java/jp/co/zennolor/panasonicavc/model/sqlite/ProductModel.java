/*
 * Looks up one product image URL in image_list through the inherited queryCursor. It uses the same
 * key as ProductInformation.getProductImages: id, type "p", category and kind.
 */
package jp.co.zennolor.panasonicavc.model.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteCursor;

/**
 * 商品モデル
 */
public class ProductModel extends BaseSqliteModel {

    public ProductModel(Context context) {
        super(context);
    }

    /**
     * 指定商品の画像URLを取得
     * @param productID 商品ID
     * @param kindId 種類
     * @param categoryId category
     * @return 画像URL
     */
    public String getProductImageUrl(String productID, String kindId, int categoryId) {

        // Stays empty when the query fails or no row matches, so callers get "" rather than null.
        String url = "";

        StringBuilder sql =  new StringBuilder()
                .append("SELECT url")
                .append(" FROM image_list");
        sql.append(" WHERE id = ? AND type = ? AND category = ? AND kind = ? ");

        String[] args = new String[]{productID, "p", String.valueOf(categoryId), kindId};

        SQLiteCursor cursor = queryCursor(sql.toString(), args);

        if (cursor != null) {
            // If several rows match, the last one read wins.
            while (cursor.moveToNext()) {
                url = cursor.getString(0);
            }
            cursor.close();
        }

        return url;
    }
}
