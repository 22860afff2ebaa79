// Stand-in for ExoPlayer 2 (r2.5 API; com.google.android.exoplayer2), which no registry here serves.
// Reads the duration of an MP4 (ISO base media) file from its movie header box; other media have no known
// duration.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.C;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

    private static final int MOOV = 0x6D6F6F76;
    private static final int MVHD = 0x6D766864;

    @Override
    public long readDuration(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(input));
        try {
            while (true) {
                long size = in.readInt() & 0xFFFFFFFFL;
                int type = in.readInt();
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                }
                if (type == MVHD) {
                    boolean version1 = in.readInt() >>> 24 == 1;
                    skip(in, version1 ? 16 : 8);
                    long timescale = in.readInt() & 0xFFFFFFFFL;
                    long duration = version1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                    return timescale == 0 ? C.TIME_UNSET : duration * 1000 / timescale;
                }
                if (type != MOOV) {
                    // A box that runs to the end of the file (size 0) or makes no sense ends the search.
                    if (size < header) {
                        return C.TIME_UNSET;
                    }
                    skip(in, size - header);
                }
            }
        } catch (EOFException e) {
            return C.TIME_UNSET;
        }
    }

    private static void skip(DataInputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                in.readByte();
                skipped = 1;
            }
            count -= skipped;
        }
    }
}
