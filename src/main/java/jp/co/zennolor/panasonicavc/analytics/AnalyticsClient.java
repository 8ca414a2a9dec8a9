/*
 * Sends analytics hits through a Google Analytics Tracker. sendEvent copies the non-null fields of
 * an AnalyticsEvent into an event hit. sendScreenView sets the tracker's screen name first, so the
 * screen-view hit and later hits carry it.
 */
package jp.co.zennolor.panasonicavc.analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsClient {
    private final Tracker tracker;

    public AnalyticsClient(Tracker tracker) {
        this.tracker = tracker;
    }

    public void sendEvent(AnalyticsEvent event) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        String category = event.getCategory();
        // A null field is left unset on the builder rather than sent as an empty value.
        if (category != null) builder.setCategory(category);
        String action = event.getAction();
        if (action != null) builder.setAction(action);
        String label = event.getLabel();
        if (label != null) builder.setLabel(label);
        Long value = event.getValue();
        if (value != null) builder.setValue(value);
        tracker.send(builder.build());
    }

    public void sendScreenView(AnalyticsScreen screen) {
        setScreenName(screen);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void setScreenName(AnalyticsScreen screen) {
        tracker.setScreenName(screen.getName());
    }
}
