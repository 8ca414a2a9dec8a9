package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker, which is not available here. A sent hit gets the
 * tracker's screen name ("&cd") and is recorded by its GoogleAnalytics (see getSentHits there).
 */
public class Tracker {
    private final GoogleAnalytics analytics;
    private String screenName;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>();
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        hit.putAll(params);
        analytics.record(hit);
    }
}
