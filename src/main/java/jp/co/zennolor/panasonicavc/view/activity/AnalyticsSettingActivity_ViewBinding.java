/*
 * Binder that fills the activity's header and opt-in switch fields from the source view and nulls
 * them again on unbind; unbind may run only once.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.view.custom.SimpleHeaderView;

public class AnalyticsSettingActivity_ViewBinding implements Unbinder {

    private AnalyticsSettingActivity activity;

    public AnalyticsSettingActivity_ViewBinding(AnalyticsSettingActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted string names the field in that error.
        activity.headerView = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'headerView'", SimpleHeaderView.class);
        activity.googleAnalyticsOptInSwitch =
                Utils.findRequiredViewAsType(source, R.id.switch_google_analytics_opt_in, "field 'googleAnalyticsOptInSwitch'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        AnalyticsSettingActivity target = this.activity;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped before the fields are cleared.
        this.activity = null;

        target.headerView = null;
        target.googleAnalyticsOptInSwitch = null;
    }
}
