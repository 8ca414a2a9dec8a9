/*
 * Sets NewsItemCell's border field from the view with id border when ButterKnife binds the cell;
 * findRequiredView throws if that id is missing. unbind clears the field, and a second unbind
 * throws because target is already null.
 */
package jp.co.zennolor.panasonicavc.view.custom.cell;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.zennolor.panasonicavc.R;

public class NewsItemCell_ViewBinding implements Unbinder {
  private NewsItemCell target;

  public NewsItemCell_ViewBinding(NewsItemCell target, View source) {
    this.target = target;

    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
  }

  @Override
  public void unbind() {
    NewsItemCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.border = null;
  }
}
