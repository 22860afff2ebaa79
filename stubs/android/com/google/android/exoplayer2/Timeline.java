// Stand-in for ExoPlayer 2 (r2.5 API; com.google.android.exoplayer2), which no registry here serves.
// A parameter type only: the stand-in reports no timeline.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
