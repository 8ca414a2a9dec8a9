/*
 * Wires the banner fragment to its inflated view: the constructor looks up the banner button,
 * stores it in the fragment's field and sends its clicks to onClickBannerButton. unbind undoes
 * both, so the view stops holding the fragment through its listener.
 */
package jp.co.zennolor.panasonicavc.view.fragment;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.zennolor.panasonicavc.R;

public class BannerFragment_ViewBinding implements Unbinder {
  private BannerFragment target;

  private View viewBannerButton;

  public BannerFragment_ViewBinding(final BannerFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no banner_button, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.banner_button, "field 'bannerButton' and method 'onClickBannerButton'");
    target.bannerButton = Utils.castView(view, R.id.banner_button, "field 'bannerButton'", ImageButton.class);
    viewBannerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBannerButton();
      }
    });
  }

  @Override
  public void unbind() {
    BannerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerButton = null;

    viewBannerButton.setOnClickListener(null);
    viewBannerButton = null;
  }
}
