// Stand-in for ExoPlayer 2 (r2.5 API; com.google.android.exoplayer2), which no registry here serves.
// Measures the bandwidth of loads; the stand-in measures nothing.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
