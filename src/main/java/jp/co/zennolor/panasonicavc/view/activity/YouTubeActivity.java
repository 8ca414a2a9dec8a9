/*
 * Plays one YouTube video whose id arrives in the launching intent's "youtube_id" extra. onCreate
 * sets the layout and starts initializing the player view with this activity as the listener. It
 * also hides the navigation and status bars. When the player reports success,
 * onInitializationSuccess loads the video, but only on a fresh start and not on a restore.
 * Initialization failures and retries are handled by the parent class, which reaches the same
 * player view through getProvider.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import jp.co.zennolor.panasonicavc.R;

public class YouTubeActivity extends YouTubeFailureRecoveryActivity implements YouTubePlayer.PlayerStateChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_you_tube);

        // The id is read here only to be logged; the same extra is read again once the player is
        // ready.
        String youTubeId_from_intent = getIntent().getStringExtra("youtube_id");
        Log.d("test","youtube_id_player::"+youTubeId_from_intent);


        // Initializing video player object.
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.view_player);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY",this);

        // IMMERSIVE_STICKY lets a swipe show the bars for a moment; they hide again without the
        // activity doing anything.
        getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_you_tube, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true marks the settings item as handled, and no further action is taken.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // On a restore the player keeps its earlier state, so neither the video nor the state
        // listener is set in that case.
        if (!wasRestored) {
            String youTubeId_from_intent = getIntent().getStringExtra("youtube_id");
            Log.d("test", "youtube_id_player::"+youTubeId_from_intent);

            youTubePlayer.loadVideo(youTubeId_from_intent);


            youTubePlayer.setPlayerStateChangeListener(this);
        }
    }

    /**
     * The player state callbacks below take no action.
     */
    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(String videoId) {

    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoEnded() {

    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {

    }

    /**
     * Returns the same view that onCreate initialized, so the parent's retry initializes that
     * player again.
     */
    @Override
    protected YouTubePlayer.Provider getProvider() {
        return (YouTubePlayerView) findViewById(R.id.view_player);
    }

}
