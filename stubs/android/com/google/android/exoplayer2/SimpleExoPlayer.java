// Stand-in for ExoPlayer 2 (r2.5 API; com.google.android.exoplayer2), which no registry here serves.
// A player that decodes nothing: prepare loads the media source off the main thread (its data is opened and its
// duration read), then the player is ready; while ready and playing, the position runs with the clock up to the
// duration, where playback ends. It keeps the source, play/pause state, position and duration, seeks, and tells
// its listeners of each change on the main thread, as the real player does.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private boolean loading;
    private int playbackState = STATE_IDLE;
    private long durationMs = C.TIME_UNSET;
    // The position at positionTime (SystemClock.elapsedRealtime).
    private long positionMs;
    private long positionTime;
    // Counts prepares and stops, so that a load finishing late is dropped.
    private int loadCount;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            setPosition(durationMs);
            setState(STATE_ENDED);
        }
    };

    SimpleExoPlayer() {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void prepare(final MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        final int load = ++loadCount;
        durationMs = C.TIME_UNSET;
        setPosition(0);
        setState(STATE_BUFFERING);
        setLoading(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final long duration = mediaSource.prepareSource();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (load == loadCount) {
                                durationMs = duration;
                                setLoading(false);
                                setState(STATE_READY);
                            }
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (load == loadCount) {
                                setLoading(false);
                                setState(STATE_IDLE);
                                for (EventListener listener : listeners) {
                                    listener.onPlayerError(ExoPlaybackException.createForSource(e));
                                }
                            }
                        }
                    });
                }
            }
        }, "ExoPlayer:Loader").start();
    }

    /** Stand-in only: the source last prepared, or null. */
    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        setPosition(getCurrentPosition());
        this.playWhenReady = playWhenReady;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        scheduleEnd();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        setPosition(Math.max(0, durationMs == C.TIME_UNSET ? positionMs : Math.min(positionMs, durationMs)));
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity();
        }
        if ((playbackState == STATE_READY || playbackState == STATE_ENDED) && durationMs != C.TIME_UNSET) {
            setState(this.positionMs >= durationMs ? STATE_ENDED : STATE_READY);
        }
        scheduleEnd();
    }

    public long getCurrentPosition() {
        if (playbackState != STATE_READY || !playWhenReady) {
            return positionMs;
        }
        long position = positionMs + SystemClock.elapsedRealtime() - positionTime;
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    public long getDuration() {
        return durationMs;
    }

    public void stop() {
        loadCount++;
        setLoading(false);
        setState(STATE_IDLE);
    }

    public void release() {
        loadCount++;
        handler.removeCallbacks(end);
        listeners.clear();
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        // Nothing is decoded, so there are no video renderer events to report.
    }

    private void setPosition(long positionMs) {
        this.positionMs = positionMs;
        positionTime = SystemClock.elapsedRealtime();
    }

    private void setLoading(boolean loading) {
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(loading);
        }
    }

    private void setState(int playbackState) {
        if (this.playbackState == playbackState) {
            return;
        }
        setPosition(getCurrentPosition());
        this.playbackState = playbackState;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        scheduleEnd();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (playbackState == STATE_READY && playWhenReady && durationMs != C.TIME_UNSET) {
            handler.postDelayed(end, Math.max(0, durationMs - getCurrentPosition()));
        }
    }
}
