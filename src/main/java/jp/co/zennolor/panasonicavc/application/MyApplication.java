package jp.co.zennolor.panasonicavc.application;

import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import jp.co.zennolor.panasonicavc.NotificationChannels;
import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsClient;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsSettingRepository;

/**
 * MultiDexApplication installs multidex before onCreate runs.
 */
public class MyApplication extends MultiDexApplication {
    private AnalyticsClient analyticsClient;
    private AnalyticsSettingRepository settingRepository;

    @Override
    public void onCreate() {
        super.onCreate();
        final GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        settingRepository = new AnalyticsSettingRepository(
                PreferenceManager.getDefaultSharedPreferences(this));

        // The stored opt-in is applied before the tracker is built. setAppOptOut gets the inverse, so it
        // receives true when the user has not opted in.
        analytics.setAppOptOut(!settingRepository.isOptedIn());
        // This listener keeps setAppOptOut in step with later opt-in changes for as long as the process
        // lives.
        settingRepository.addListener(new AnalyticsSettingRepository.Listener() {

            @Override
            public void onOptInChanged(boolean optIn) {
                Log.d("analytics", "optIn state changed to: " + optIn);
                analytics.setAppOptOut(!optIn);
            }
        });

        NotificationChannels.createChannels(this);

        Tracker tracker = analytics.newTracker(R.xml.global_tracker);
        analyticsClient = new AnalyticsClient(tracker);
    }

    /**
     * Returns null until onCreate has run.
     */
    public AnalyticsClient getAnalyticsClient() {
        return analyticsClient;
    }

    public AnalyticsSettingRepository getSettingRepository() {
        return settingRepository;
    }
}
