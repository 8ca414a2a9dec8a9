/*
 * Connects HomeActivity to its views the way ButterKnife.bind does. The constructor fills the
 * activity's three bound fields from the inflated layout and gives each of the seven buttons a
 * click listener that calls the matching handler on the activity. Each button is kept in a field
 * so unbind can clear its listener later. unbind undoes all of this and leaves the activity's
 * bound fields null.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.view.custom.BannerLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity this binding writes into; unbind sets it to null, so unbind can run only once,
   * since a second call finds it null and throws.
   */
  private HomeActivity target;

  /**
   * These seven button references exist only so unbind can remove the listeners set in the
   * constructor.
   */
  private View projectorButton;
  private View displayButton;
  private View avButton;
  private View newsButton;
  private View downloadButton;
  private View shelfButton;
  private View noteButton;

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // The required lookups throw when the id is missing from the layout or has the wrong type; the
    // quoted text names the field or method in that error.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", BannerLayout.class);
    // Bound as a plain View, so no type check is made on this one.
    target.overlayiew = Utils.findRequiredView(source, R.id.overlay_view, "field 'overlayiew'");

    View view;
    view = Utils.findRequiredView(source, R.id.projector_button, "method 'onClickkProjector'");
    projectorButton = view;
    // A debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickkProjector();
      }
    });

    view = Utils.findRequiredView(source, R.id.display_button, "method 'onClickProDisplay'");
    displayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickProDisplay();
      }
    });

    view = Utils.findRequiredView(source, R.id.av_button, "method 'onClickAv'");
    avButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAv();
      }
    });

    view = Utils.findRequiredView(source, R.id.news_button, "method 'onClickNews'");
    newsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNews();
      }
    });

    view = Utils.findRequiredView(source, R.id.download_button, "method 'onClickFileDownload'");
    downloadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFileDownload();
      }
    });

    view = Utils.findRequiredView(source, R.id.shelf_button, "method 'onClickFileShelf'");
    shelfButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFileShelf();
      }
    });

    view = Utils.findRequiredView(source, R.id.note_button, "method 'onClickNote'");
    noteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNote();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // The field is cleared first, and the local copy is then used to null the activity's views.
    this.target = null;

    target.rootLayout = null;
    target.bannerLayout = null;
    target.overlayiew = null;

    // Clearing each listener drops the anonymous class that holds the activity, so the button
    // views no longer keep it alive.
    projectorButton.setOnClickListener(null);
    projectorButton = null;
    displayButton.setOnClickListener(null);
    displayButton = null;
    avButton.setOnClickListener(null);
    avButton = null;
    newsButton.setOnClickListener(null);
    newsButton = null;
    downloadButton.setOnClickListener(null);
    downloadButton = null;
    shelfButton.setOnClickListener(null);
    shelfButton = null;
    noteButton.setOnClickListener(null);
    noteButton = null;
  }

}
