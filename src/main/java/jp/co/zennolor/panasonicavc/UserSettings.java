/*
 * Stores whether push notifications are allowed as a boolean under "pushAllowed", written in the
 * background through apply().
 */
package jp.co.zennolor.panasonicavc;

import android.content.SharedPreferences;

public class UserSettings {
    private final SharedPreferences preferences;

    public UserSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void setPushAllowed(boolean allowed) {
        preferences.edit().putBoolean("pushAllowed", allowed).apply();
    }
}
