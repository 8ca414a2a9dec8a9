/*
 * Connects a ProductBaseActivity to its views: the constructor looks up the search bar container,
 * the SearchView and the title bar by id in source and stores them in the target's fields, and
 * unbind clears those fields again.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.zennolor.panasonicavc.R;

public class ProductBaseActivity_ViewBinding implements Unbinder {
  private ProductBaseActivity target;

  public ProductBaseActivity_ViewBinding(ProductBaseActivity target, View source) {
    this.target = target;

    target.searchViewParent = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchViewParent'", RelativeLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.titlebarFragment = Utils.findRequiredView(source, R.id.titlebarFragment, "field 'titlebarFragment'");
  }

  @Override
  public void unbind() {
    ProductBaseActivity target = this.target;
    // A second unbind throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchViewParent = null;
    target.searchView = null;
    target.titlebarFragment = null;
  }
}
