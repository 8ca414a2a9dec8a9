/*
 * Connects CaseStudiesWebViewActivity to its layout. The constructor looks up each view in source,
 * stores the web view and the two arrow buttons in the activity's fields, and attaches click
 * listeners that call the activity's handlers. The four clicked views are also kept here so that
 * unbind can detach their listeners and clear the activity's fields. unbind may run only once per
 * binding.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.zennolor.panasonicavc.R;

public class CaseStudiesWebViewActivity_ViewBinding implements Unbinder {
  private CaseStudiesWebViewActivity target;

  private View prevView;

  private View nextView;

  private View loadView;

  private View closeView;

  public CaseStudiesWebViewActivity_ViewBinding(final CaseStudiesWebViewActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description names the field or method in the error raised when the id is missing
    // from the layout or the view has the wrong type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_prev, "field 'prevButton' and method 'onClickPrev'");
    target.prevButton = Utils.castView(view, R.id.btn_prev, "field 'prevButton'", ImageButton.class);
    prevView = view;
    // Each handler goes through ButterKnife's debouncing listener, so a second tap in quick
    // succession is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrev();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextButton' and method 'onClickNext'");
    target.nextButton = Utils.castView(view, R.id.btn_next, "field 'nextButton'", ImageButton.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    // The reload and close buttons are wired only for clicks, so the activity holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.btn_load, "method 'onClickLoad'");
    loadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLoad();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    CaseStudiesWebViewActivity target = this.target;
    // Clearing target first makes a second call fail here, instead of on views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.prevButton = null;
    target.nextButton = null;

    // Detaching the listeners stops the views from holding on to the activity through them.
    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    loadView.setOnClickListener(null);
    loadView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
