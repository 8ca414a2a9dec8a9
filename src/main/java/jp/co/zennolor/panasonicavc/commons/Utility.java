/*
 * Writes debug messages to the Android log under the fixed tag "test".
 */
package jp.co.zennolor.panasonicavc.commons;

import android.util.Log;

public class Utility {

    public static void logDebug(final String message) {
        final String tag = "test";

        Log.d(tag, message);
    }
}
