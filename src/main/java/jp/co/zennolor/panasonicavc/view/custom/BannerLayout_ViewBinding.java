/*
 * Assigns BannerLayout's three view fields from the inflated hierarchy and clears them again on
 * unbind. ButterKnife.bind(this) in BannerLayout's constructor is what creates it.
 */
package jp.co.zennolor.panasonicavc.view.custom;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.zennolor.panasonicavc.R;

public class BannerLayout_ViewBinding implements Unbinder {
  private BannerLayout target;

  public BannerLayout_ViewBinding(BannerLayout target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing, so both the phone and the tablet banner layouts
    // must contain all three ids.
    target.overlayView = Utils.findRequiredView(source, R.id.overlay_view, "field 'overlayView'");
    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.banner_view_pager, "field 'bannerViewPager'", BannerAutoScrollViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    BannerLayout target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overlayView = null;
    target.bannerViewPager = null;
    target.tablayout = null;
  }
}
