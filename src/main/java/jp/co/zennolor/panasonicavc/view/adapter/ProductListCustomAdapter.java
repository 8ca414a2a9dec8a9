/*
 * Lists products as ProductItemCell rows built in code. Each row is bound with its position, its
 * data and the owning ProductListActivity. Enabled state is taken from each item, so the list
 * fires item clicks only for enabled products. The loader manager and activity are public fields
 * set at construction.
 */
package jp.co.zennolor.panasonicavc.view.adapter;

import android.app.LoaderManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import jp.co.zennolor.panasonicavc.entity.ProductBindData;
import jp.co.zennolor.panasonicavc.view.activity.ProductListActivity;
import jp.co.zennolor.panasonicavc.view.custom.cell.ProductItemCell;

public class ProductListCustomAdapter extends ArrayAdapter<ProductBindData> {

    /**
     * inflater
     */
    private LayoutInflater   inflater;

    /** アクティビティ **/
    public ProductListActivity activity;

    public LoaderManager loaderManager;

    /**
     * コンストラクタ
     * @param context
     * @param objects
     */
    public ProductListCustomAdapter(Context context, List<ProductBindData> objects,
                                    ProductListActivity activity , LoaderManager loaderManager) {
        // Resource id 0 is passed because rows are created as cells, not inflated from a layout.
        super(context, 0, objects);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.loaderManager = loaderManager;
        this.activity = activity;
    }

    /**
     * 該当行の有効判定
     * @param position      ポジション値
     * @return              true:有効 / false:無効
     */
    @Override
    public boolean isEnabled(final int position) {
        // The list calls this per position, and getItem throws for an index outside the list.
        return getItem(position).isEnabled();
    }

    /**
     * ビュー生成
     * @param position      ポジション値
     * @param convertView   コンバートビュー
     * @param parent        該当クラス
     * @return              生成したビュー
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // バインドデータ取得
        ProductBindData bindData = getItem(position);

        View row = convertView;

        if (null == row) {
            // A new cell is created only when nothing is recycled; either way it is fully rebound
            // below.
            row = new ProductItemCell(parent.getContext(), null);
        }

        // バインド処理
        ((ProductItemCell)row).setData(position, bindData, this.activity);

        if (bindData.isEnabled()) {
        }

        return row;
    }
}
