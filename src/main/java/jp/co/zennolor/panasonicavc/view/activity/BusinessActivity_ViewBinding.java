/*
 * Binder that fills BusinessActivity's category URL base from string resources; the deprecated
 * constructor forwards the source view's Context.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import jp.co.zennolor.panasonicavc.R;

public class BusinessActivity_ViewBinding implements Unbinder {

    @Deprecated
    public BusinessActivity_ViewBinding(BusinessActivity view, View source) {
        this(view, source.getContext());
    }

    public BusinessActivity_ViewBinding(BusinessActivity view, Context context) {
        view.urlBusinessCategories = context.getResources().getString(R.string.url_business_categories);
    }

    @Override
    public void unbind() {

    }
}
