// Stand-in for YouTubePlayerView of the YouTube Android Player API (see YouTubePlayer). It decodes and fetches
// nothing: initialize reports success with a player whose cued or loaded video id the view shows as text, and
// which calls its fullscreen listener when it goes fullscreen.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    private Player player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        initialize(this, listener);
    }

    /** Like the real service, answers later on the main thread. */
    void initialize(final YouTubePlayer.Provider provider, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (player == null) {
                    player = new Player();
                }
                listener.onInitializationSuccess(provider, player, false);
            }
        });
    }

    /** With FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE, turning to landscape goes fullscreen and back. */
    void onOrientationChanged(boolean landscape) {
        if (player != null && (player.flags & YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE) != 0) {
            player.setFullscreen(landscape);
        }
    }

    private class Player implements YouTubePlayer {
        int flags;
        boolean fullscreen;
        OnFullscreenListener fullscreenListener;

        @Override
        public void cueVideo(String videoId) {
            setText("Cued: " + videoId);
        }

        @Override
        public void loadVideo(String videoId) {
            setText("Playing: " + videoId);
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            // The stand-in shows no player controls, so every style looks the same.
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
            this.flags = flags;
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
            // No controls are shown, so there is no button to show or hide.
        }

        void setFullscreen(boolean fullscreen) {
            if (this.fullscreen == fullscreen) {
                return;
            }
            this.fullscreen = fullscreen;
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }
    }
}
