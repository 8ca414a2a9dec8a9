/*
 * Static checks for layout width and network state.
 */
package jp.co.zennolor.panasonicavc.commons;

import android.content.Context;
import android.net.ConnectivityManager;

public class Decision {
    /**
     * The bound is strict: a width of 599 gives true and 600 gives false.
     */
    public static boolean isCompactWidth(int width) {
        return width < 600;
    }

    public static boolean isNetworkConnected(Context context) {
        // A null active network info means no active network, and the method then returns false.
        ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return conMgr.getActiveNetworkInfo() != null
                ? conMgr.getActiveNetworkInfo().isConnected()
                : false;
    }
}
