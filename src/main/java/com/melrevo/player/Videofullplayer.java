/*
 * Plays one video with ExoPlayer, starting at a position passed in the launching intent. onCreate
 * reads the extras, binds the controller views, builds a single player with its listener, and then
 * calls loadexoplayer. loadexoplayer stops the player, prepares a progressive media source for the
 * URL and seeks to the start position. The skip buttons seek ten seconds. Next and previous step
 * the playlist index shared through Constant, and the end-of-playback handler also advances that
 * index before it closes the activity. The player is released when the activity is destroyed.
 */
package com.melrevo.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.melrevo.activities.Constant;
import com.melrevo.newsj.R;

public class Videofullplayer extends Activity {

    int load_exoplayer = 1;
    private SimpleExoPlayerView simpleExoPlayerView;
    private SimpleExoPlayer player;
    private String TAG = "player";
    private RelativeLayout player_cntin;
    private ViewGroup.LayoutParams originalContainerLayoutParams;
    String video = "";
    String posstr = "";
    ProgressBar progressBar;
    TextView available;
    private ImageView exopause, exoresume;
    ImageView forward, backward, forward_min, backward_min;
    private FrameLayout fullscreen_btn;
    private ImageView fullscreen_img;
    ProgressBar bottom_progress;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videofullplayer);

        // The launching intent must carry extras. "video" holds the media URL, and "duration"
        // holds the start position in milliseconds. loadexoplayer parses that position with
        // Long.parseLong, so a missing or non-numeric value throws NumberFormatException there.
        Bundle inten = getIntent().getExtras();
        video = inten.getString("video");
        posstr = inten.getString("duration");

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Stops the screen from dimming or turning off while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressBar = findViewById(R.id.progress_bar);
        available = findViewById(R.id.available);
        forward = findViewById(R.id.exo_next);
        backward = findViewById(R.id.exo_prev);
        bottom_progress = findViewById(R.id.bottom_progress);
        forward_min = findViewById(R.id.exo_ffwd);
        backward_min = findViewById(R.id.exo_rew);
        fullscreen_btn = findViewById(R.id.exo_fullscreen_button);
        fullscreen_img = findViewById(R.id.exo_fullscreen_icon);
        exopause = findViewById(R.id.exo_pause);
        exoresume = findViewById(R.id.exo_play);
        player_cntin = findViewById(R.id.player_cntin);
        this.player_cntin = player_cntin;
        originalContainerLayoutParams = player_cntin.getLayoutParams();
        simpleExoPlayerView = findViewById(R.id.player_view);

        // Next and previous start hidden; the ten-second skip buttons keep whatever visibility the
        // layout gives them.
        forward.setVisibility(View.GONE);
        backward.setVisibility(View.GONE);

        // Skips back ten seconds (10 * 1000 ms), so at 25,000 ms it seeks to 15,000. player is
        // assigned later in onCreate, but clicks can only arrive after onCreate returns, so it is
        // set by then.
        backward_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.seekTo(player.getCurrentPosition() - 10 * 1000);
            }
        });
        forward_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.seekTo(player.getCurrentPosition() + 10 * 1000);
            }
        });

        // Pauses, then advances the shared playlist index and wraps at the end. With three videos
        // and index 2, the increment gives 3, which equals the size, so index and video_position
        // both reset to 0; otherwise video_position takes the new index. The player is then
        // reloaded with the URL from the intent.
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.continue_stop = 1;
                player.setPlayWhenReady(false);
                Constant.forward_increment++;
                Log.e("getdataforward", String.valueOf(Constant.forward_increment));
                if (Constant.playlist_videos.size() == Constant.forward_increment) {
                    Constant.forward_increment = 0;
                    Constant.video_position = 0;
                    loadexoplayer(video);
                } else {
                    Constant.video_position = Constant.forward_increment;
                    loadexoplayer(video);
                    Log.e("forward", String.valueOf(Constant.forward_increment));
                }
            }
        });

        // Steps the shared index back by one and reloads. At index 0 the click does nothing, so
        // there is no wrap to the last video.
        backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.forward_increment != 0) {
                    Constant.forward_increment--;
                    Constant.video_position = Constant.forward_increment;
                    loadexoplayer(video);
                    Log.e("forward", String.valueOf(Constant.forward_increment));
                }
            }
        });

        // Builds the one player this activity uses, with adaptive track selection driven by a
        // bandwidth meter and default buffering. Every loadexoplayer call reuses this instance
        // rather than creating a new one.
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
        simpleExoPlayerView = new SimpleExoPlayerView(this);
        simpleExoPlayerView = findViewById(R.id.player_view);

        // The listener drives the buffering spinner and ends the activity when playback completes;
        // the other callbacks only log.
        player.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {
                Log.v(TAG, "Listener-onTimelineChanged...");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.e(TAG, "Listener-onTracksChanged...");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.e(TAG, "Listener-onLoadingChanged...isLoading:" + isLoading);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.e(TAG, "Listener-onPlayerStateChanged..." + playbackState);

                // The spinner shows only while buffering; the idle, ready and ended states hide
                // it.
                if (playbackState == ExoPlayer.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                // On completion the shared index moves to the next video and wraps to 0 past the
                // last one. For example, with five videos index 4 becomes 5 and resets to 0. The
                // activity then closes.
                if (playbackState == ExoPlayer.STATE_ENDED) {
                    Constant.forward_increment++;
                    if (Constant.playlist_videos.size() == Constant.forward_increment) {
                        Constant.forward_increment = 0;
                        Constant.video_position = 0;
                    }
                    Videofullplayer.this.finish();
                }
                if (playbackState == ExoPlayer.STATE_READY) {
                    progressBar.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.e(TAG, "Listener-onRepeatModeChanged...");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.e(TAG, "Listener-onPlayerError...");
                player.stop();
                player.setPlayWhenReady(true);

            }

            @Override
            public void onPositionDiscontinuity() {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.e(TAG, "Listener-onPlaybackParametersChanged...");

            }
        });
        // The first load runs here, before the fullscreen listener below is set.
        loadexoplayer(video);

        // This listener replaces the orientation toggle that loadexoplayer has just installed.
        // After onCreate the button therefore releases the player and closes the activity, until a
        // later loadexoplayer call from next or previous installs the toggle again.
        fullscreen_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                player.release();
                Videofullplayer.this.finish();

            }
        });

    }

    /**
     * Releases the player and finishes after the default back handling. Any exception from either
     * call is ignored.
     */
    public void onBackPressed() {
        super.onBackPressed();

        try {
            player.release();
            finish();
        }
        catch(Exception ignored) {}
    }

    /**
     * Releases the player's decoders and buffers when the activity goes away, whichever button or
     * event closed it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    /**
     * Resets the shared player and plays the given URL from the intent's start position. Stopping
     * first drops the previous source, so each call starts fresh. DefaultDataSourceFactory reads
     * HTTP or local URIs and sends an ExoPlayer user agent, and ExtractorMediaSource handles
     * single-file formats such as MP4.
     */
    public void loadexoplayer(String video) {
        player.stop();
        player.setPlayWhenReady(true);
        Log.e("some", String.valueOf(Constant.forward_increment));

        simpleExoPlayerView.requestFocus();
        simpleExoPlayerView.setPlayer(player);
        Uri mp4VideoUri = null;

        mp4VideoUri = Uri.parse(video);
        DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                this, Util.getUserAgent(this, "exoplayer2example"), bandwidthMeterA);

        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The two null arguments register no event handler or listener on the source, so no
        // separate load-error callback is set here.
        MediaSource videoSource = new ExtractorMediaSource(mp4VideoUri, dataSourceFactory, extractorsFactory, null, null);
        player.prepare(videoSource);
        player.setPlayWhenReady(true);
        // The seek follows prepare so that it applies to the new source. seekTo takes
        // milliseconds, so "90000" starts playback at 1:30.
        player.seekTo(Long.parseLong(posstr));

        // Each call installs a toggle: portrait requests landscape, and any other orientation
        // requests portrait.
        fullscreen_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int orientation = getResources().getConfiguration().orientation;

                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

    }
}
