package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayer, which is not available here (it
 * plays through the YouTube app). Only the members the app uses; see YouTubePlayerView for the
 * player that records what it is given.
 */
public interface YouTubePlayer {

    void loadVideo(String videoId);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum ErrorReason {
        NOT_PLAYABLE,
        NETWORK_ERROR,
        INTERNAL_ERROR,
        UNKNOWN
    }
}
