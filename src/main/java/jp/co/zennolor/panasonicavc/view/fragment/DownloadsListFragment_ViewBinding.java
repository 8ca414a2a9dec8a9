/*
 * Fills the download list fragment's message and header container fields from its view and clears
 * them on unbind, which may run only once before it throws.
 */
package jp.co.zennolor.panasonicavc.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.zennolor.panasonicavc.R;

public class DownloadsListFragment_ViewBinding implements Unbinder {
  private DownloadsListFragment target;

  public DownloadsListFragment_ViewBinding(DownloadsListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type, so a layout change fails
    // at bind time.
    target.message = Utils.findRequiredViewAsType(source, R.id.search_msg, "field 'message'", TextView.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.container_header, "field 'headerContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DownloadsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.headerContainer = null;
  }
}
