/*
 * Binds the header and terms-text fields of TermsOfUseActivity to views found in a source view;
 * unbind clears them again.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.view.custom.SimpleHeaderView;

/**
 * 利用規約画面のビューバインディング
 */

public class TermsOfUseActivity_ViewBinding implements Unbinder {
    private TermsOfUseActivity target;


    public TermsOfUseActivity_ViewBinding(TermsOfUseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // names the field in its message.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'headerView'", SimpleHeaderView.class);
        target.termsOfUseTextView = Utils.findRequiredViewAsType(source, R.id.text_terms_of_use, "field 'termsOfUseTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        TermsOfUseActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.headerView = null;
        target.termsOfUseTextView = null;

        this.target = null;
    }
}
