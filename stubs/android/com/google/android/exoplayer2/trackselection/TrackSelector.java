// Stand-in for ExoPlayer 2 (r2.5 API; com.google.android.exoplayer2), which no registry here serves.
// Chooses the tracks the renderers play; the stand-in renders nothing.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
