/*
 * Connects SearchItemCell's two annotated fields to views found by id in a source view and sets
 * them back to null on unbind; one instance serves exactly one bind.
 */
package jp.co.zennolor.panasonicavc.view.custom.cell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.zennolor.panasonicavc.R;

public class SearchItemCell_ViewBinding implements Unbinder {
    private SearchItemCell target;

    public SearchItemCell_ViewBinding(SearchItemCell target, View source) {
        this.target = target;

        target.accessoryCategoryName = Utils.findRequiredViewAsType(source,
                R.id.accessory_category_name, "field 'accessoryCategoryName'",
                TextView.class);
        target.aplhaView = Utils.findRequiredView(source, R.id.aplha_view,
                "field 'aplhaView'");
    }

    @Override
    public void unbind() {
        SearchItemCell target = this.target;
        // target is cleared on the first unbind, so a second call always throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.accessoryCategoryName = null;
        target.aplhaView = null;
    }

}
