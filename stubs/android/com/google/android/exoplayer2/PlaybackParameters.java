// Stand-in for ExoPlayer 2 (r2.5 API; com.google.android.exoplayer2), which no registry here serves.
// A parameter type only: playback speed never changes.
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    private PlaybackParameters() {
    }
}
