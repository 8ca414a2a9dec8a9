package jp.co.zennolor.panasonicavc.view.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import jp.co.zennolor.panasonicavc.analytics.AnalyticsClient;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsEvent;
import jp.co.zennolor.panasonicavc.application.MyApplication;

/**
 * This class is parent class of Fragment.
 */
public class BaseFragment extends Fragment {
    //Removes this fragment through its fragment manager
    public void removeFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commit();
    }

    /**
     * Gets AnalyticsClient instance.
     *
     * @return AnalyticsClient instance
     */
    protected AnalyticsClient getAnalyticsClient() {
        // When getActivity() returns null there is no client, so callers must handle null.
        Activity activity = getActivity();
        return activity == null
            ? null
            : ((MyApplication) activity.getApplication()).getAnalyticsClient();
    }

    /**
     * Sends an analytics event.
     *
     * @param event Event
     */
    protected void trackEvent(AnalyticsEvent event) {
        AnalyticsClient analyticsClient = getAnalyticsClient();
        // Events are dropped without error when no analytics client is available.
        if (analyticsClient != null) {
            analyticsClient.sendEvent(event);
        }
    }
}
