// Stand-in for ExoPlayer 2 (r2.5 API; com.google.android.exoplayer2), which no registry here serves.
// Parses media containers. The real factory makes the extractors that read the samples; the stand-in's reads
// only the duration.
package com.google.android.exoplayer2.extractor;

import java.io.IOException;
import java.io.InputStream;

public interface ExtractorsFactory {

    /** Stand-in only: the duration in milliseconds that the container gives, or C.TIME_UNSET. */
    long readDuration(InputStream input) throws IOException;
}
