/*
 * Lists PDF catalogs, one row per Pdf. A recycled row is reused when the list offers one;
 * otherwise the given layout is inflated. Each row shows the catalog name, and its name view is
 * tagged with a file name built from the Pdf's fields.
 */
package jp.co.zennolor.panasonicavc.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.entity.Pdf;

public class CatalogListCustomAdapter extends ArrayAdapter<Pdf> {
    /**
     * The same layout is passed to ArrayAdapter and inflated here for new rows.
     */
    private int    layoutId  = 0;
    private List<Pdf> datas = null;
    private LayoutInflater inflater;
    public CatalogListCustomAdapter(Context context, int layoutId, List<Pdf> objects) {
        super(context, layoutId, objects);
        this.layoutId = layoutId;
        datas = objects;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isEnabled(final int position) {
        // Every row is clickable.
        return true;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if(null == row) {
            // With a null parent the layout root's own layout parameters are ignored.
            row =  inflater.inflate(this.layoutId, null);
        }

        Pdf bindData = datas.get(position);

        TextView CatalogName = (TextView) row.findViewById(R.id.catalog_name);
        CatalogName.setText(bindData.getName());
        // The tag carries a file name built as language_kind_productCode.pdf, the form
        // CatalogActivity parses. For example, language "en", kind "1" and code "100" give
        // "en_1_100.pdf".
        CatalogName.setTag(bindData.getLanguage() + "_" + bindData.getCategory() + "_" + bindData.getId() + ".pdf");

        return row;
    }
}
