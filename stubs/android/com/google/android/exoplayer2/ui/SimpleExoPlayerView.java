// Stand-in for ExoPlayer 2 (r2.5 API; com.google.android.exoplayer2), which no registry here serves.
// The player's view: a black surface that shows no picture, under the playback controls that, like the real
// library, it inflates from the app's layout exo_playback_control_view. It finds that layout and the control ids
// by name, so it needs no R. Play and pause start and stop the player, and only the one that applies shows;
// fast forward and rewind seek by the library's usual steps.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public final class SimpleExoPlayerView extends FrameLayout {

    private static final int FAST_FORWARD_MS = 15000;
    private static final int REWIND_MS = 5000;

    private SimpleExoPlayer player;
    private final View playButton;
    private final View pauseButton;

    private final ExoPlayer.EventListener controlListener = new ExoPlayer.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updatePlayPauseButton();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }

        @Override
        public void onPositionDiscontinuity() {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }
    };

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // Unlike the real view, which ships its own exo_playback_control_view, this one looks the
        // layout and ids up in the app's package, so the app must define them.
        LayoutInflater.from(context).inflate(resource("exo_playback_control_view", "layout"), this);
        playButton = control("exo_play", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.setPlayWhenReady(true);
                }
            }
        });
        pauseButton = control("exo_pause", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
            }
        });
        control("exo_ffwd", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    // Unlike the real controls, this seek is not clamped: they cap a fast forward
                    // at a known duration and keep a rewind at or above zero.
                    player.seekTo(player.getCurrentPosition() + FAST_FORWARD_MS);
                }
            }
        });
        control("exo_rew", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.seekTo(player.getCurrentPosition() - REWIND_MS);
                }
            }
        });
        updatePlayPauseButton();
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (this.player != null) {
            this.player.removeListener(controlListener);
        }
        // The real view also gives the player its video surface; this one gives none.
        this.player = player;
        if (player != null) {
            player.addListener(controlListener);
        }
        updatePlayPauseButton();
    }

    private int resource(String name, String type) {
        return getResources().getIdentifier(name, type, getContext().getPackageName());
    }

    private View control(String id, OnClickListener listener) {
        View view = findViewById(resource(id, "id"));
        view.setOnClickListener(listener);
        return view;
    }

    private void updatePlayPauseButton() {
        boolean playing = player != null && player.getPlayWhenReady();
        playButton.setVisibility(playing ? GONE : VISIBLE);
        pauseButton.setVisibility(playing ? VISIBLE : GONE);
    }
}
