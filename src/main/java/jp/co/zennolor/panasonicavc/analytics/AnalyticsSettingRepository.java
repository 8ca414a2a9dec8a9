/*
 * Stores the user's analytics opt-in choice in SharedPreferences and notifies registered listeners
 * when that key changes. The constructor registers optinListener, which ignores other keys and
 * passes each listener the newly read value. Writes made by setOptedIn or by any other writer of
 * the same preferences reach the listeners.
 */
package jp.co.zennolor.panasonicavc.analytics;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsSettingRepository {
    private final SharedPreferences preferences;
    /**
     * Kept in a field because SharedPreferences holds registered change listeners only weakly, and
     * an unreferenced listener could be collected and stop firing.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener optinListener
        = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (KEY_OPTIN.equals(key)) {
                for(Listener listener : listeners) {
                    listener.onOptInChanged(isOptedIn());
                }
            }
        }
    };
    private final List<Listener> listeners = new ArrayList<>();

    private static final String KEY_OPTIN = "optin";

    public AnalyticsSettingRepository(SharedPreferences preferences) {
        this.preferences = preferences;
        preferences.registerOnSharedPreferenceChangeListener(optinListener);
    }

    public boolean isOptedIn() {
        // Returns false until a choice is stored; hasOptInSetting tells that case apart from an
        // explicit opt-out.
        return preferences.getBoolean(KEY_OPTIN, false);
    }

    public boolean hasOptInSetting() {
        return preferences.contains(KEY_OPTIN);
    }

    public void setOptedIn(boolean optedIn) {
        preferences.edit().putBoolean(KEY_OPTIN, optedIn).apply();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public interface Listener {
        void onOptInChanged(boolean optedIn);
    }
}
