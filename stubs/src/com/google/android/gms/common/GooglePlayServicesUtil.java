package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for Google Play services' GooglePlayServicesUtil, which is not available here. The
 * stand-ins of Play services always work, so Play services are reported available.
 */
public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * Missing (1), update required (2), disabled (3) and invalid (9) can be fixed by the user.
     */
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .create();
    }
}
