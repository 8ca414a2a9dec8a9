/*
 * Connects ContentWebviewActivity to its layout. The constructor looks up each view in source and
 * stores the web view, the two arrow buttons and the title text in the activity's fields. It then
 * attaches click listeners that call the activity's handlers. The four clicked views are kept here
 * so that unbind can detach their listeners and clear the activity's fields. unbind may run only
 * once per binding.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.zennolor.panasonicavc.R;

public class ContentWebviewActivity_ViewBinding implements Unbinder {
  private ContentWebviewActivity target;

  private View prevView;

  private View nextView;

  private View reloadView;

  private View closeView;

  public ContentWebviewActivity_ViewBinding(final ContentWebviewActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field or method in the error raised when the id is missing
    // from the layout or the view has the wrong type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.prev_button, "field 'prevButton' and method 'onClickBack'");
    target.prevButton = Utils.castView(view, R.id.prev_button, "field 'prevButton'", ImageButton.class);
    prevView = view;
    // Each handler goes through ButterKnife's debouncing listener, so a second tap in quick
    // succession is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onClickNext'");
    target.nextButton = Utils.castView(view, R.id.next_button, "field 'nextButton'", ImageButton.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    // The title view takes no clicks, so it is only stored in the activity and gets no listener
    // here.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    // The reload and close buttons are wired only for clicks, so the activity holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.update_button, "method 'onClickReload'");
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReload();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onClickClose'");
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
    ContentWebviewActivity target = this.target;
    // Clearing target first makes a second call fail here, instead of on views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.prevButton = null;
    target.nextButton = null;
    target.titleTextView = null;

    // Detaching the listeners stops the views from holding on to the activity through them.
    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
