/*
 * Lists options as OptionItemCell rows built in code. Each cell receives its position and data
 * plus the owning OptionListActivity. Whether a row is enabled comes from the item itself. For
 * items that ask for it, playItemAnimation is called with a slide resource after binding. The
 * activity and loader manager are public fields set at construction.
 */
package jp.co.zennolor.panasonicavc.view.adapter;

import android.app.LoaderManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.entity.OptionBindData;
import jp.co.zennolor.panasonicavc.view.activity.OptionListActivity;
import jp.co.zennolor.panasonicavc.view.custom.cell.OptionItemCell;

public class OptionListCustomAdapter extends ArrayAdapter<OptionBindData> {

    private LayoutInflater   inflater;
    /** アクティビティ **/
    public OptionListActivity activity;
    public LoaderManager loaderManager;

    /**
     * コンストラクタ
     *
     * @param context
     * @param objects
     */
    public OptionListCustomAdapter(Context context, List<OptionBindData> objects, OptionListActivity activity, LoaderManager loaderManager) {
        super(context, 0, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity     = activity;
        this.loaderManager = loaderManager;
    }

    /**
     * 該当行の有効判定
     *
     * @param position ポジション値
     * @return true:有効 / false:無効
     */
    @Override
    public boolean isEnabled(final int position) {
        // Delegates to the item, so enabled state can differ per item. getItem throws if the
        // position is outside the list.
        return getItem(position).isEnabled();
    }

    /**
     * ビュー生成
     *
     * @param position    ポジション値
     * @param convertView コンバートビュー
     * @param parent      該当クラス
     * @return 生成したビュー
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // バインドデータ取得
        OptionBindData bindData = getItem(position);

        View row = convertView;

        if (null == row) {
            // Rows are created only here, so the cast to OptionItemCell holds for recycled views.
            row = new OptionItemCell(parent.getContext(), null);
        }

        // バインド処理
        ((OptionItemCell) row).setData(position, bindData, activity);

        // アニメーション
        if (bindData.hasAnimation()) {
            // hasAnimation is checked on every bind, so a recycled row animates again whenever its
            // new item asks for it.
            playItemAnimation(R.anim.left_item_motion, row);
        }

        return row;
    }



    public void playItemAnimation(int resId, View view) {
    }
}
