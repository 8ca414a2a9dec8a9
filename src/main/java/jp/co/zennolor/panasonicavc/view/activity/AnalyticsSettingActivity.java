/*
 * Screen with a single switch that shows and edits the analytics opt-in flag held by the
 * application's AnalyticsSettingRepository. Each toggle writes straight through to the repository,
 * and the header's back button closes the screen.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsSettingRepository;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.view.custom.SimpleHeaderView;

/**
 * Google Analytics のオプトイン設定画面
 */
public class AnalyticsSettingActivity extends BaseActivity {

    @BindView(R.id.layout_header)
    protected SimpleHeaderView headerView;

    @BindView(R.id.switch_google_analytics_opt_in)
    protected SwitchCompat googleAnalyticsOptInSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analytics_setting);
        // Binding must follow setContentView, since the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        headerView.setOnBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The cast assumes the application class is MyApplication; otherwise this throws
        // ClassCastException.
        final AnalyticsSettingRepository repository = ((MyApplication) getApplication()).getSettingRepository();
        // The stored value is set before the listener is attached, so this initial sync does not
        // write back to the repository.
        googleAnalyticsOptInSwitch.setChecked(repository.isOptedIn());
        googleAnalyticsOptInSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                repository.setOptedIn(isChecked);
            }
        });
    }
}
