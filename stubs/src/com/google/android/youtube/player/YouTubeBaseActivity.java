package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity, which is not available here.
 * The real one hosts YouTubePlayerViews; the stand-in view needs nothing from it.
 */
public class YouTubeBaseActivity extends Activity {
}
