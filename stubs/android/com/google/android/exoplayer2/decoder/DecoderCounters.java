// Stand-in for ExoPlayer 2 (r2.5 API; com.google.android.exoplayer2), which no registry here serves.
// A parameter type only: nothing is decoded.
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {

    private DecoderCounters() {
    }
}
