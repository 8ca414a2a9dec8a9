/*
 * Lists search results as SearchItemCell rows built in code. Each item decides its own enabled
 * state. getView reuses a recycled cell or makes a new one, then binds it with the position, the
 * item and the activity passed at construction.
 */
package jp.co.zennolor.panasonicavc.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import jp.co.zennolor.panasonicavc.entity.SearchBindData;
import jp.co.zennolor.panasonicavc.view.custom.cell.SearchItemCell;

public class SearchListCustomAdapter extends ArrayAdapter<SearchBindData> {
    private LayoutInflater inflater;
    /**
     * Handed to every cell on each bind.
     */
    private Activity activity;

    /**
     * コンストラクタ
     * @param context
     * @param objects
     */
    public SearchListCustomAdapter(Context context, List<SearchBindData> objects, Activity activity) {
        super(context, 0, objects);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }

    /**
     * 該当行の有効判定
     * @param position      ポジション値
     * @return              true:有効 / false:無効
     */
    @Override
    public boolean isEnabled(final int position) {
        // Disabled results are still shown but give no item click.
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
        SearchBindData bindData = getItem(position);

        View row = convertView;

        if (null == row) {
            // The cast to SearchItemCell below relies on every row being created here.
            row = new SearchItemCell(parent.getContext(), null);
        }

        // バインド処理
        ((SearchItemCell)row).bind(position, bindData, activity);

        return row;
    }
}
