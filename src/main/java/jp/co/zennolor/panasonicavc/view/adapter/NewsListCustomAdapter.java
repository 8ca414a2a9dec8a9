/*
 * Shows news items as NewsItemCell rows built in code. getView reuses a recycled cell when one is
 * given and otherwise creates one. It then hands the cell its position and data to bind.
 */
package jp.co.zennolor.panasonicavc.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import jp.co.zennolor.panasonicavc.entity.NewsBindData;
import jp.co.zennolor.panasonicavc.view.custom.cell.NewsItemCell;

public class NewsListCustomAdapter extends ArrayAdapter<NewsBindData> {

    /**
     * inflater
     */
    private LayoutInflater   inflater;


    /**
     * コンストラクタ
     * @param context
     * @param objects
     */
    public NewsListCustomAdapter(Context context, List<NewsBindData> objects) {
        super(context, 0, objects);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 該当行の有効判定
     * @param position      ポジション値
     * @return              true:有効 / false:無効
     */
    @Override
    public boolean isEnabled(final int position) {
        // Rows are never enabled, so the list delivers no item clicks for them.
        return false;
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
        NewsBindData bindData = getItem(position);

        View row = convertView;

        if (null == row) {
            // The cast below relies on every row coming from here; a recycled view of another type
            // would throw ClassCastException.
            row = new NewsItemCell(parent.getContext(), null);
        }

        // バインド処理
        ((NewsItemCell) row).setData(position, bindData);

        return row;
    }
}
