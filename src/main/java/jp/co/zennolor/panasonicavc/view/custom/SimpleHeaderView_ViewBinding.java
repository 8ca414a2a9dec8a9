/*
 * Fills SimpleHeaderView's title, back and close fields from the inflated header and clears them
 * on unbind. ButterKnife.bind(this) in initView is what creates it.
 */
package jp.co.zennolor.panasonicavc.view.custom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.zennolor.panasonicavc.R;

public class SimpleHeaderView_ViewBinding implements Unbinder {
  private SimpleHeaderView target;

  public SimpleHeaderView_ViewBinding(SimpleHeaderView target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has a different type. view_simple_header
    // must therefore hold a TextView text_title and ImageButtons button_back and button_close.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.backImageButton = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'backImageButton'", ImageButton.class);
    target.closeImageButton = Utils.findRequiredViewAsType(source, R.id.button_close, "field 'closeImageButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    SimpleHeaderView target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the header's setters and listener methods would reach null fields.
    target.titleTextView = null;
    target.backImageButton = null;
    target.closeImageButton = null;
  }
}
