/*
 * Connects NoteActivity to its views the way ButterKnife.bind does: the constructor fills
 * headerView and gives each of the four text items a click listener that calls the matching
 * handler. The four item views are kept in fields so unbind can remove their listeners and null
 * them, together with the activity's headerView.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.view.custom.SimpleHeaderView;

public class NoteActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; unbind can run only once, since a second call
   * finds it null and throws.
   */
  private NoteActivity target;

  private View termsOfUseButton;
  private View privacyPolicyButton;
  private View identifierPolicyButton;
  private View settingButton;

  public NoteActivity_ViewBinding(NoteActivity target, View source) {
    this.target = target;

    // Throws when the layout has no layout_header or it is not a SimpleHeaderView; the quoted text
    // names the field in that error.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'headerView'", SimpleHeaderView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.text_terms_of_use, "method 'onTermsOfUseClick'");
    termsOfUseButton = view;
    // The debouncing listener drops a click that comes before the previous one has been handled,
    // so a fast double tap opens the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTermsOfUseClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.text_privacy_policy, "method 'onPrivacyPolicyClick'");
    privacyPolicyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPrivacyPolicyClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.text_instance_identifier_policy, "method 'onInstanceIdentifierPolicy'");
    identifierPolicyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onInstanceIdentifierPolicy();
      }
    });

    view = Utils.findRequiredView(source, R.id.text_setting, "method 'onSettingClick'");
    settingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSettingClick();
      }
    });
  }

  @Override
  public void unbind() {
    NoteActivity target = this.target;
    this.target = null;

    target.headerView = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer keep it alive.
    termsOfUseButton.setOnClickListener(null);
    termsOfUseButton = null;
    privacyPolicyButton.setOnClickListener(null);
    privacyPolicyButton = null;
    identifierPolicyButton.setOnClickListener(null);
    identifierPolicyButton = null;
    settingButton.setOnClickListener(null);
    settingButton = null;
  }

}
