// Stand-in for ExoPlayer 2 (r2.5 API; com.google.android.exoplayer2), which no registry here serves.
// The default buffering policy; the stand-in buffers nothing.
package com.google.android.exoplayer2;

public final class DefaultLoadControl implements LoadControl {
}
