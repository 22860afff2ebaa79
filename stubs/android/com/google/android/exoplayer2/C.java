// Stand-in for ExoPlayer 2 (r2.5 API; com.google.android.exoplayer2), which no registry here serves.
// Constants as the real library names them.
package com.google.android.exoplayer2;

public final class C {

    /** A time or duration that is not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
