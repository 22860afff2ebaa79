// Stand-in for ExoPlayer 2 (r2.5 API; com.google.android.exoplayer2), which no registry here serves.
// The error the player reports; in the stand-in only a media source's failure to load.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }
}
