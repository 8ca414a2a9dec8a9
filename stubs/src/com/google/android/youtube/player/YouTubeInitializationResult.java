package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult, which is not
 * available here. The stand-in player never fails to initialize, so these are never delivered by
 * it; the missing, outdated and disabled YouTube app are the errors the user can fix.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR,
    SERVICE_MISSING,
    SERVICE_VERSION_UPDATE_REQUIRED,
    SERVICE_DISABLED,
    NETWORK_ERROR;

    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING || this == SERVICE_VERSION_UPDATE_REQUIRED || this == SERVICE_DISABLED;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
