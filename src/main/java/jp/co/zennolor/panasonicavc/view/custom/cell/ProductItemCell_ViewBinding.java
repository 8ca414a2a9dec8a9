/*
 * Fills ProductItemCell's aplhaView and productLayout from the ids aplha_view and product_layout
 * when ButterKnife binds the cell. The second lookup also checks that the view is a LinearLayout,
 * and either lookup throws when its view is missing. unbind nulls both fields and throws on a
 * second call.
 */
package jp.co.zennolor.panasonicavc.view.custom.cell;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.zennolor.panasonicavc.R;

public class ProductItemCell_ViewBinding implements Unbinder {
  private ProductItemCell target;

  public ProductItemCell_ViewBinding(ProductItemCell target, View source) {
    this.target = target;

    target.aplhaView = Utils.findRequiredView(source, R.id.aplha_view, "field 'aplhaView'");
    target.productLayout = Utils.findRequiredViewAsType(source, R.id.product_layout, "field 'productLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductItemCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aplhaView = null;
    target.productLayout = null;
  }
}
