package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics' GoogleAnalytics, which is not available here (it sends through
 * Play services to Google's servers). Hits sent by its trackers are recorded instead, and dropped
 * while the app opt-out is set, as the real library drops them.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;
    private final List<Map<String, String>> sentHits = new ArrayList<>();
    private boolean appOptOut;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    /**
     * One instance per application (a new application, as in each Robolectric test, gets a fresh
     * one).
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new GoogleAnalytics(app);
        }
        return instance;
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }

    /**
     * The configuration resource is not read.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(this);
    }

    /**
     * Stand-in only: the hits sent while not opted out, in order.
     */
    public List<Map<String, String>> getSentHits() {
        return sentHits;
    }

    void record(Map<String, String> hit) {
        if (!appOptOut) {
            sentHits.add(hit);
        }
    }
}
