// Stand-in for YouTubeBaseActivity of the YouTube Android Player API (see YouTubePlayer): the activity that hosts
// a YouTubePlayerView; the stand-in view needs nothing from it.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
