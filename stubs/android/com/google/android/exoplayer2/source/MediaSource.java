// Stand-in for ExoPlayer 2 (r2.5 API; com.google.android.exoplayer2), which no registry here serves.
// What the player plays. The real interface hands the player periods to render; the stand-in's gives the
// media's address and loads it.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.io.IOException;

public interface MediaSource {

    /** Stand-in only: the media's address. */
    Uri getUri();

    /**
     * Stand-in only: opens the media and reads its duration in milliseconds (C.TIME_UNSET when it can't be told).
     * The player calls it off the main thread.
     */
    long prepareSource() throws IOException;
}
