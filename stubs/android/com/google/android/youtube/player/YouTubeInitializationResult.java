// Stand-in for YouTubeInitializationResult of the YouTube Android Player API (see YouTubePlayer). The stand-in
// always initializes, so no failure is ever reported.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}
