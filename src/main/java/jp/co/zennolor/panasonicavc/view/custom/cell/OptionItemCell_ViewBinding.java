/*
 * Assigns OptionItemCell's accessoryLayout from the view with id accessory_layout, checked to be a
 * LinearLayout, when ButterKnife binds the cell; a missing id or a wrong type throws. unbind nulls
 * the field and throws if it is called a second time.
 */
package jp.co.zennolor.panasonicavc.view.custom.cell;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.zennolor.panasonicavc.R;

public class OptionItemCell_ViewBinding implements Unbinder {
  private OptionItemCell target;

  public OptionItemCell_ViewBinding(OptionItemCell target, View source) {
    this.target = target;

    target.accessoryLayout = Utils.findRequiredViewAsType(source, R.id.accessory_layout, "field 'accessoryLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OptionItemCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accessoryLayout = null;
  }
}
