package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerView, which is not available here
 * (it plays through the YouTube app). An empty view whose initialize succeeds at once with a
 * player that plays nothing but records the video ids it is given and its state listener.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final List<String> loadedVideoIds = new ArrayList<>();
    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new Player(), false);
    }

    /**
     * Stand-in only: the ids passed to the player's loadVideo, in order.
     */
    public List<String> getLoadedVideoIds() {
        return loadedVideoIds;
    }

    /**
     * Stand-in only: the listener last set on the player, or null.
     */
    public YouTubePlayer.PlayerStateChangeListener getPlayerStateChangeListener() {
        return playerStateChangeListener;
    }

    private class Player implements YouTubePlayer {

        @Override
        public void loadVideo(String videoId) {
            loadedVideoIds.add(videoId);
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            playerStateChangeListener = listener;
        }
    }
}
