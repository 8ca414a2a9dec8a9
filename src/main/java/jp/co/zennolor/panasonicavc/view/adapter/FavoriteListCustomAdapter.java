/*
 * Lists favorite products, one row per FavoriteBindData, using the layout given at construction.
 * getView reuses a recycled row or inflates a new one. It then sets the product image, the name
 * with its tag, three attribute texts and two icons, and picks a status badge from the item's
 * flag. Every one of these views is written on each bind, so a recycled row keeps nothing from the
 * item it showed before.
 */
package jp.co.zennolor.panasonicavc.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.entity.FavoriteBindData;

public class FavoriteListCustomAdapter extends ArrayAdapter<FavoriteBindData> {
    private int    layoutId  = 0;
    private List<FavoriteBindData> datas = null;
    private LayoutInflater inflater;
    public FavoriteListCustomAdapter(Context context, int layoutId, List<FavoriteBindData> objects) {
        // ArrayAdapter gets 0 because getView inflates layoutId itself.
        super(context, 0, objects);
        this.layoutId = layoutId;
        datas = objects;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isEnabled(final int position) {
        return true;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if(null == row) {
            row =  inflater.inflate(this.layoutId, null);
        }

        FavoriteBindData bindData = datas.get(position);
        ImageView productIicon = (ImageView) row.findViewById(R.id.product_bitmap);
        productIicon.setImageBitmap(bindData.image);

        TextView ProductName = (TextView) row.findViewById(R.id.product_text);
        ProductName.setText(bindData.name);
        ProductName.setTag(bindData.productTag);

        TextView attr1 = (TextView) row.findViewById(R.id.attr1);
        TextView attr2 = (TextView) row.findViewById(R.id.attr2);
        TextView attr3 = (TextView) row.findViewById(R.id.attr3);

        attr1.setText(bindData.attr1);
        attr2.setText(bindData.attr2);
        attr3.setText(bindData.attr3);

        ImageView icon1 = (ImageView) row.findViewById(R.id.icon1);
        ImageView icon2 = (ImageView) row.findViewById(R.id.icon2);

        icon1.setImageBitmap(bindData.icon1);
        icon2.setImageBitmap(bindData.icon2);

        ImageView newIcon = (ImageView)row.findViewById(R.id.new_label);

        // 1:新製品 / 2:発売予定 / 3:生産終了
        if("1".equals(bindData.flag)) {
            newIcon.setVisibility(View.VISIBLE);
            newIcon.setImageResource(R.drawable.ico_new);
        } else if("2".equals(bindData.flag)) {
            newIcon.setVisibility(View.VISIBLE);
            newIcon.setImageResource(R.drawable.ico_pre);
        } else if("3".equals(bindData.flag)) {
            newIcon.setVisibility(View.VISIBLE);
            newIcon.setImageResource(R.drawable.ico_dis);
        } else {
            newIcon.setVisibility(View.GONE);
        }

        return row;
    }
}
