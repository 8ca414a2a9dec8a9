/*
 * Base for activities hosting a YouTube player; it handles a failed player initialization. When
 * the failure is one the user can fix, an error dialog is shown under RECOVERY_DIALOG_REQUEST.
 * When that dialog returns, onActivityResult initializes the subclass's provider again, with this
 * activity as the listener. Subclasses supply the player through getProvider and still implement
 * onInitializationSuccess.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.content.Intent;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Failures the user cannot fix show nothing and leave the player uninitialized.
        if (result.isUserRecoverableError()) {
            // Show the recovery dialog; its result arrives in onActivityResult.
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The retry runs whatever the result code is, so closing the dialog by any means triggers
        // another initialization.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization after the recovery dialog
            getProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    protected abstract YouTubePlayer.Provider getProvider();
}
