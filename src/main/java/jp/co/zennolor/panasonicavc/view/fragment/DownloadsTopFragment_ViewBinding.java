/*
 * Connects the nine buttons of the download top layout to the fragment's click methods and fills
 * its two URL strings from resources. Each button view is kept in its own field so unbind can
 * detach its listener later. unbind may run only once and then throws, and the ids and method
 * names here must match the fragment's @OnClick annotations and the layout.
 */
package jp.co.zennolor.panasonicavc.view.fragment;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.zennolor.panasonicavc.R;

public class DownloadsTopFragment_ViewBinding implements Unbinder {
  private DownloadsTopFragment target;

  private View viewProjectorCatalogs;

  private View viewProjectorSpec;

  private View viewProjectorOperating;

  private View viewProdisplayCatalogs;

  private View viewProdisplaySpec;

  private View viewProdisplayOperating;

  private View viewProayCatalogs;

  private View viewProayOperating;

  private View viewProayService;

  /**
   * Runs when ButterKnife.bind is called from onCreateView, with the inflated root as source.
   */
  public DownloadsTopFragment_ViewBinding(final DownloadsTopFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView throws if its id is absent, so all nine buttons must exist in
    // fragment_downloads_top.
    view = Utils.findRequiredView(source, R.id.projector_catalogs_button, "method 'onClickProjectorCatalogs'");
    // Kept so unbind can remove this listener, because the local view is reused for the next
    // button.
    viewProjectorCatalogs = view;
    // A DebouncingOnClickListener drops a repeat click that arrives before its re-enable post runs
    // on the main thread, so a double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProjectorCatalogs();
      }
    });
    view = Utils.findRequiredView(source, R.id.projector_spec_button, "method 'onClickProjectorSpec'");
    viewProjectorSpec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProjectorSpec();
      }
    });
    view = Utils.findRequiredView(source, R.id.projector_operating_button, "method 'onClickProjectorOperating'");
    viewProjectorOperating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProjectorOperating();
      }
    });
    view = Utils.findRequiredView(source, R.id.prodisplay_catalogs_button, "method 'onClickProdisplayCatalogs'");
    viewProdisplayCatalogs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProdisplayCatalogs();
      }
    });
    view = Utils.findRequiredView(source, R.id.prodisplay_spec_button, "method 'onClickProdisplaySpec'");
    viewProdisplaySpec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProdisplaySpec();
      }
    });
    view = Utils.findRequiredView(source, R.id.prodisplay_operating_button, "method 'onClickProdisplayOperating'");
    viewProdisplayOperating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProdisplayOperating();
      }
    });
    view = Utils.findRequiredView(source, R.id.proay_catalogs_button, "method 'onClickProayCatalogs'");
    viewProayCatalogs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProayCatalogs();
      }
    });
    view = Utils.findRequiredView(source, R.id.proay_operating_button, "method 'onClickProayOperating'");
    viewProayOperating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProayOperating();
      }
    });
    view = Utils.findRequiredView(source, R.id.proay_service_button, "method 'onClickProayService'");
    viewProayService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProayService();
      }
    });
    // The strings come from the source view's context, so they follow that context's
    // configuration, such as locale.
    Resources res = source.getContext().getResources();
    target.urlOperatingInstructions = res.getString(R.string.url_operating_instructions);
    target.urlServiceSupport = res.getString(R.string.url_service_support);
  }

  @Override
  public void unbind() {
    DownloadsTopFragment target = this.target;
    // target is cleared first, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Detaching each listener drops the listener's reference to the fragment; the URL strings stay
    // set, and only listeners and view fields are cleared.
    viewProjectorCatalogs.setOnClickListener(null);
    viewProjectorCatalogs = null;
    viewProjectorSpec.setOnClickListener(null);
    viewProjectorSpec = null;
    viewProjectorOperating.setOnClickListener(null);
    viewProjectorOperating = null;
    viewProdisplayCatalogs.setOnClickListener(null);
    viewProdisplayCatalogs = null;
    viewProdisplaySpec.setOnClickListener(null);
    viewProdisplaySpec = null;
    viewProdisplayOperating.setOnClickListener(null);
    viewProdisplayOperating = null;
    viewProayCatalogs.setOnClickListener(null);
    viewProayCatalogs = null;
    viewProayOperating.setOnClickListener(null);
    viewProayOperating = null;
    viewProayService.setOnClickListener(null);
    viewProayService = null;
  }
}
