/*
 * Plays a list of videos from the shared Constant.playlist_videos list in one ExoPlayer instance,
 * and shows the same list as a two-column grid under the player. The current index is kept in
 * Constant.forward_increment and Constant.video_position. The next and previous buttons, a tap on
 * a grid card and the player's end-of-media event each change that index, rebuild the grid adapter
 * so the highlight moves, set the title text and load the chosen entry into the player. Binding
 * the last grid row fetches the next page of video posts, adds them to the shared list and
 * refreshes the grid. Rotation switches between a full-screen player and the normal layout.
 */
package com.melrevo.player;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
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
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.melrevo.activities.Constant;
import com.melrevo.newsj.R;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements VideoRendererEventListener so that both load methods can register this fragment with
 * player.setVideoDebugListener(this); of those callbacks, only onVideoSizeChanged does anything,
 * and it only logs.
 */
public class GalleryVideo extends Fragment implements VideoRendererEventListener {
    private static final String TAG = "MainActivity";
    /**
     * Static handles to the player view's pause and play buttons; onPause and onResume click them
     * to pause and resume through the buttons' own listeners, so they point at the views of the
     * last fragment that inflated its layout.
     */
    public static ImageView exopause,exoresume;
    private SimpleExoPlayer player;
    private SimpleExoPlayerView simpleExoPlayerView;
    private RelativeLayout player_cntin, playlist_cntin;
    RelativeLayout description_cntin;
    private FrameLayout fullscreen_btn;
    private ImageView fullscreen_img;
    Activity mActivity;
    TextView available,discription_text;
    ImageView share;
    ProgressDialog progress;
    ImageView forward,backward,backward_min,forward_min;
    int lastWindowIndex = 0;
    /**
     * When this is 1, the next onBindViewHolder sets forward_increment to the bound position,
     * clears it back to 0 so it acts only once, and reloads the player at video_position.
     */
    int load_exoplayer = 0;
    /**
     * Offset for the next page request; onBindViewHolder sets it to the current playlist size just
     * before pagenation builds the URL.
     */
    int pagecount = 0;
    /**
     * Set true when a page request starts and false in onFinish, so binding the last row again
     * while a request is running starts no second request.
     */
    boolean isPageLoading = false;
    /**
     * Posts array from the most recent page response; onFinish refreshes the grid only when it is
     * non-null and non-empty, and the failure handler sets it to an empty array so that nothing is
     * refreshed.
     */
    private static JSONArray newsj = null;
    ProgressBar progressBar, bottom_progress;

    /**
     * Layout params of the player container as inflated, captured before any rotation so portrait
     * mode can put them back after landscape replaced them.
     */
    private ViewGroup.LayoutParams originalContainerLayoutParams;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.video_view,container,false);


        recyclerView = (RecyclerView) view.findViewById(R.id.vedio_recyclerview);

        discription_text = (TextView) view.findViewById(R.id.discription_text);

        playlist_cntin = (RelativeLayout) view.findViewById(R.id.playlist_cntin);
        description_cntin = (RelativeLayout) view.findViewById(R.id.description_cntin);

        AdView adView = (AdView) view.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
// Start loading the ad in the background.
        adView.loadAd(adRequest);
        // Permits every operation under StrictMode for the calling thread, so disk or network work
        // run on the UI thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Keeps the screen on while the hosting activity's window is shown; this needs mActivity,
        // which onAttach sets before onCreateView runs.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        available = (TextView) view.findViewById(R.id.available);

        forward = (ImageView) view.findViewById(R.id.exo_next);
        backward = (ImageView) view.findViewById(R.id.exo_prev);

        bottom_progress = (ProgressBar) view.findViewById(R.id.bottom_progress);

        forward_min = (ImageView) view.findViewById(R.id.exo_ffwd);
        backward_min = (ImageView) view.findViewById(R.id.exo_rew);

        share = (ImageView) view.findViewById(R.id.share);
        // The title comes from the shared Constant field, so it shows whichever video was made
        // current last, here or elsewhere.
        discription_text.setText(Constant.curentvideo_title);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Daily Feed");
                // Title and post id are read at tap time, before the worker thread starts; within
                // this class they are set only by a tap on a grid card.
                final String sharetitle = Constant.sharetitle;
                final String sharenewsid = Constant.sharenewsid;
                // The share text embeds a shortened link. getshorturl's network reply is awaited
                // on a worker thread, and the chooser opens on the UI thread after it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The long link is built from Constant.dynamicurl, Constant.newsjshare and
                        // the post id; if getshorturl throws inside, it returns this long link
                        // unchanged.
                        final String shortUrl = getshorturl(Constant.dynamicurl + Constant.newsjshare + sharenewsid);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Daily Feed : \r\n" + sharetitle + "...Read More\r\n" + shortUrl + "\r\n      \r\n Download Daily Feed APP " + Constant.appurl);
                                mActivity.startActivity(Intent.createChooser(sharingIntent, "Share using"));
                            }
                        });
                    }
                }).start();
            }
        });
        // Advances to the next entry and wraps to the first. With 5 videos and forward_increment
        // 4, the increment gives 5, which equals the size, so both indices become 0; from 2 it
        // gives 3 and video_position becomes 3.
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constant.continue_stop = 1;
                // Pauses the current video right away; loadexoplayer turns playWhenReady back on
                // once the new source is prepared.
                player.setPlayWhenReady(false);
                Constant.forward_increment++;
                Log.e("getdataforward", String.valueOf(Constant.forward_increment));
                if (Constant.playlist_videos.size() == Constant.forward_increment) {
                    Constant.forward_increment = 0;
                    Constant.video_position = 0;
                    // A fresh adapter makes every visible row bind again, so the outline moves to
                    // the new video_position; the scroll then brings that row into view.
                    adapter = new videoAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.getLayoutManager().scrollToPosition(Constant.video_position);
                    Constant.curentvideo_title = Constant.playlist_videos.get(Constant.video_position).get("title");
                    discription_text.setText(Constant.curentvideo_title);
                    loadexoplayer(Constant.forward_increment);
                } else {
                    Constant.video_position = Constant.forward_increment;
                    adapter = new videoAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.getLayoutManager().scrollToPosition(Constant.video_position);
                    Constant.curentvideo_title = Constant.playlist_videos.get(Constant.video_position).get("title");
                    discription_text.setText(Constant.curentvideo_title);
                    loadexoplayer(Constant.forward_increment);
                    Log.e("forward", String.valueOf(Constant.forward_increment));
                }
            }
        });
        // Goes back one entry but does not wrap: at index 0 the tap does nothing, while from index
        // 3 both indices become 2 and entry 2 is loaded.
        backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.forward_increment != 0) {
                    Constant.forward_increment--;
                    Constant.video_position = Constant.forward_increment;
                    adapter = new videoAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.getLayoutManager().scrollToPosition(Constant.video_position);
                    Constant.curentvideo_title = Constant.playlist_videos.get(Constant.video_position).get("title");
                    discription_text.setText(Constant.curentvideo_title);
                    loadexoplayer(Constant.forward_increment);
                    Log.e("forward", String.valueOf(Constant.forward_increment));
                }
            }
        });

        fullscreen_btn = (FrameLayout) view.findViewById(R.id.exo_fullscreen_button);
        fullscreen_img = (ImageView) view.findViewById(R.id.exo_fullscreen_icon);
        exopause = (ImageView)  view.findViewById(R.id.exo_pause);
        exoresume = (ImageView) view.findViewById(R.id.exo_play);
        player_cntin = (RelativeLayout) view.findViewById(R.id.player_cntin);
        // Captured here, before any orientation change, for onConfigurationChanged to restore in
        // portrait.
        originalContainerLayoutParams = player_cntin.getLayoutParams();

        recyclerView = (RecyclerView) view.findViewById(R.id.vedio_recyclerview);

// Adaptive track selection driven by a bandwidth meter.
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        // Default buffering policy; the player built from it is created once per view and reused
        // by every later load until onDestroy releases it.
        LoadControl loadControl = new DefaultLoadControl();
// Create the player
        player =
                ExoPlayerFactory.newSimpleInstance(mActivity, trackSelector, loadControl);
// Create a simple ExoPlayer view
        simpleExoPlayerView = new SimpleExoPlayerView(mActivity);
        // From here on the fragment uses the player view from the layout, not the instance created
        // on the line above.
        simpleExoPlayerView = (SimpleExoPlayerView) view.findViewById(R.id.player_view);
        // Drives the loading spinner and moves on to the next entry when a video ends.
        player.addListener(new ExoPlayer.EventListener() {
            /**
             * Called when the timeline and/or manifest has been refreshed or periodically updated.
             *
             * @param timeline The latest timeline. Never null, but may be empty.
             * @param manifest The latest manifest. May be null.
             */
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {
                Log.v(TAG, "Listener-onTimelineChanged...");
            }

            /**
             * Called when the available or selected tracks change.
             *
             * @param trackGroups     The available tracks. Never null, but may be of length zero.
             * @param trackSelections The track selections for each {@link Renderer}. Never null and
             *                        always of length {@code RENDERER_COUNT}, but may contain null elements.
             */
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.e(TAG, "Listener-onTracksChanged...");
            }

            /**
             * Called when the player starts or stops loading the source.
             *
             * @param isLoading Whether the source is currently being loaded.
             */
            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.e(TAG, "Listener-onLoadingChanged...isLoading:" + isLoading);
            }

            /**
             * Called when the value returned from either {@link ExoPlayer#getPlayWhenReady()} or
             * {@link ExoPlayer#getPlaybackState()} changes.
             *
             * @param playWhenReady Whether playback will proceed when ready.
             * @param playbackState One of the {@code STATE} constants.
             */
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.e(TAG, "Listener-onPlayerStateChanged..." + playbackState);
                // The spinner shows only while buffering; every other state, READY included, hides
                // it.
                if (playbackState == ExoPlayer.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }

                // When a video ends, the index goes one forward and wraps at the end: with 3
                // videos, ending entry 2 gives 3, which equals the size, so entry 0 is loaded.
                // continue_loadexoplayer also rebuilds the grid and sets the title text, but
                // leaves Constant.curentvideo_title unchanged.
                if (playbackState == ExoPlayer.STATE_ENDED) {
                    {
                        Constant.forward_increment++;
                        if (Constant.playlist_videos.size() == Constant.forward_increment) {
                            Constant.forward_increment = 0;
                            Constant.video_position = 0;
                            continue_loadexoplayer(Constant.forward_increment);
                        } else {
                            continue_loadexoplayer(Constant.forward_increment);
                        }
                    }
                }
                if (playbackState == ExoPlayer.STATE_READY) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            /**
             * Called when the value returned from {@link ExoPlayer#getRepeatMode()} changes.
             *
             * @param repeatMode The {@link ExoPlayer.RepeatMode} used for playback.
             */
            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.e(TAG, "Listener-onRepeatModeChanged...");
            }

            /**
             * Called when an error occurs. The playback state will transition to {@link ExoPlayer#STATE_IDLE}
             * immediately after this method is called. The player instance can still be used, and
             * {@link ExoPlayer#release()} must still be called on the player should it no longer be required.
             * <p>
             * This method being called does not indicate that playback has failed, or that it will fail. The
             * player may be able to recover, in which case the player will transition to a new playback state
             * (typically {@link ExoPlayer#STATE_BUFFERING}, but possibly also {@link ExoPlayer#STATE_READY} or
             * {@link ExoPlayer#STATE_ENDED}) shortly after this method is called. To signal that no recovery is
             * possible, {@link ExoPlayer#stop()} should be called when this method is called.
             *
             * @param error The error.
             */
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.e(TAG, "Listener-onPlayerError...");
                // stop() puts the player back to idle; the playWhenReady flag set next only takes
                // effect once a source is prepared again, which happens on the next load.
                player.stop();
                player.setPlayWhenReady(true);
            }

            /**
             * Called when a position discontinuity occurs without a change to the timeline. A position
             * discontinuity occurs when the current window or period index changes (as a result of playback
             * transitioning from one period in the timeline to the next), or when the playback position
             * jumps within the period currently being played (as a result of a seek being performed, or
             * when the source introduces a discontinuity internally).
             * <p>
             * When a position discontinuity occurs as a result of a change to the timeline this method is not
             * called. {@link #onTimelineChanged(Timeline, Object)} is called in this case.
             */
            @Override
            public void onPositionDiscontinuity() {

            }

            /**
             * Called when the current playback parameters change. The playback parameters may change due to
             * a call to {@link ExoPlayer#setPlaybackParameters(PlaybackParameters)}, or the player itself
             * may change them (for example, if audio playback switches to passthrough mode, where speed
             * adjustment is no longer possible).
             *
             * @param playbackParameters The playback parameters.
             */
            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.e(TAG, "Listener-onPlaybackParametersChanged...");
            }
        });


        // Switches the requested orientation; the layout change itself happens in
        // onConfigurationChanged. loadexoplayer, called a few lines below, puts its own listener
        // on this button, which replaces this one; that listener only switches orientation.
        fullscreen_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reads the orientation in effect now, so each tap flips it: portrait asks for
                // landscape and anything else asks for portrait.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    recyclerView.setVisibility(View.GONE);
                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_skrink);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_expand);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }
        });

        // Loads the current entry; it must run after the player, the player view and
        // fullscreen_btn exist, because loadexoplayer uses all three.
        loadexoplayer(Constant.forward_increment);


        bottom_progress.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Two-column grid; GridSpacingItemDecoration is not added to it here.
        layoutManager = new GridLayoutManager(mActivity, 2);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new videoAdapter();

        recyclerView.setAdapter(adapter);
        // Scrolls to the current index so that, on a return to this screen, the playing entry is
        // visible.
        recyclerView.scrollToPosition(Constant.forward_increment);

        backward_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seeks 10 000 ms back from the current position; at 3 000 ms the requested target
                // is -7 000.
                player.seekTo(player.getCurrentPosition() - 10000);
            }
        });



        forward_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seeks 10 000 ms forward from the current position; at 5 000 ms it asks for 15
                // 000.
                player.seekTo(player.getCurrentPosition() + 10000);
            }
        });
        return view;
    }






    /**
     * Keeps the activity reference that onCreateView, the listeners and the adapter use; the
     * fragment lifecycle calls this before onCreateView.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }
    /**
     * Runs when the hosting activity handles the orientation change itself instead of being
     * recreated. Landscape hides the grid, the playlist container and Videonews.navi_video and
     * makes the player fill the display; portrait shows them again and restores the captured
     * params.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // make full screen
            player_cntin.setLayoutParams(Utill.getLayoutParamsBasedOnParent(player_cntin, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


            Display mDisplay = mActivity.getWindowManager().getDefaultDisplay();

            // Display size in pixels as it is after the rotation, so the width is the longer side
            // in landscape.
            int width = mDisplay.getWidth();
            int height = mDisplay.getHeight();

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fullscreen_img.setImageResource(R.drawable.ic_fullscreen_skrink);
            player_cntin.setLayoutParams(params);
            recyclerView.setVisibility(View.GONE);
            playlist_cntin.setVisibility(View.GONE);
            Videonews.navi_video.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setVisibility(View.VISIBLE);
            fullscreen_img.setImageResource(R.drawable.ic_fullscreen_expand);
            // Puts back the params captured in onCreateView, so the container gets its inflated
            // size again.
            player_cntin.setLayoutParams(originalContainerLayoutParams);
            playlist_cntin.setVisibility(View.VISIBLE);
            Videonews.navi_video.setVisibility(View.VISIBLE);
        }

        // The layout work above runs before the superclass call.
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        Log.v(TAG, "onVideoSizeChanged [ width: " + width + " height: " + height + "]");
    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }

    /**
     * Resumes through the play button's listener when the fragment becomes visible again.
     */
    public void onResume(){
        super.onResume();

        Log.v(TAG, "onResume()...");
        if(exoresume!=null) {
            // Both calls invoke the play button's click listener, so it runs twice; performClick
            // also plays the click sound and sends an accessibility event.
            exoresume.callOnClick();
            exoresume.performClick();
        }
    }
    public void onPause(){
        super.onPause();

        Log.v(TAG, "onPause()...");
        // Pauses through the pause button's listener when the fragment leaves the foreground.
        exopause.callOnClick();

    }
    public void onDestroy(){
        super.onDestroy();

        Log.v(TAG, "onDestroy()...");
        // Frees the player's decoders and buffers; the player cannot be used after this.
        player.release();
    }
    /**
     * Loads playlist entry i into the shared player and starts it. Entry i must exist in
     * Constant.playlist_videos, because get(i) throws otherwise. It attaches the player to the
     * view and publishes it as Videonews.newsjplayer, but it changes neither the indices nor the
     * grid; callers do that.
     */
    public void loadexoplayer(int i){

        // Stopping first drops the previous media before the new source is prepared.
        player.stop();
        player.setPlayWhenReady(true);
        Log.e("some",String.valueOf(Constant.forward_increment));
        simpleExoPlayerView.requestFocus();
        simpleExoPlayerView.setPlayer(player);
        Videonews.newsjplayer = player;
        // Reads the "videourl" key that pagenation writes for each post.
        Uri mp4VideoUri =Uri.parse(Constant.playlist_videos.get(i).get("videourl"));
        //Measures bandwidth during playback. Can be null if not required.
        DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
//Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mActivity, Util.getUserAgent(mActivity, "exoplayer2example"), bandwidthMeterA);
//Produces Extractor instances for parsing the media data.
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
//This is the MediaSource representing the media to be played.
        MediaSource videoSource = new ExtractorMediaSource(mp4VideoUri, dataSourceFactory, extractorsFactory, null, null);
// Prepare the player with the source.
        player.prepare(videoSource);
        player.setPlayWhenReady(true);
        // Registering again on each load keeps this fragment as the video debug listener.
        player.setVideoDebugListener(this);



        // Replaces the fullscreen button's listener on each load with one that only switches the
        // requested orientation.
        fullscreen_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }
        });

    }
    /**
     * Used when a video ends: sets both indices to i, rebuilds the grid so the outline moves,
     * shows entry i's title and loads entry i. Unlike loadexoplayer, it does not attach the player
     * view or publish the player to Videonews.
     */
    public void continue_loadexoplayer(int i){

        Constant.video_position = i;
        Constant.forward_increment = i;
        adapter = new videoAdapter();
        recyclerView.setAdapter(adapter);
        // Scrolls so that the newly current row is in view after the adapter swap.
        recyclerView.getLayoutManager().scrollToPosition(Constant.video_position);
        String title = Constant.playlist_videos.get(i).get("title");
        discription_text.setText(title);
        Log.e("getdata",String.valueOf(i));
        player.stop();
        player.setPlayWhenReady(true);
        Uri mp4VideoUri =Uri.parse(Constant.playlist_videos.get(i).get("videourl"));

        DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
//Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mActivity, Util.getUserAgent(mActivity, "exoplayer2example"), bandwidthMeterA);
//Produces Extractor instances for parsing the media data.
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
//This is the MediaSource representing the media to be played.
        MediaSource videoSource = new ExtractorMediaSource(mp4VideoUri, dataSourceFactory, extractorsFactory, null, null);

        MediaSource source = new LoopingMediaSource(videoSource);

// Prepare the player with the source.
        player.prepare(videoSource);
        player.setPlayWhenReady(true);
        player.setVideoDebugListener(this);




        fullscreen_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }
        });


    }
    /**
     * Converts dp to whole pixels with the display density and rounds: 8 dp at density 2.0 gives
     * 16, and 5 dp at density 1.5 gives 7.5, which rounds to 8.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    public GalleryVideo() {
    }

    /**
     * Blocking HTTP GET to a link-shortening endpoint whose reply body is the short link; here it
     * is called only from the share worker thread. The long URL is appended to the query
     * unchanged. Any exception returns the long URL instead.
     */
    public static String getshorturl(String urls) {
        String T_URL = "http://tinyurl.com/api-create.php?url=";

        String longUrl = urls;
        String tinyUrl = "";
        BufferedReader in = null;
        try {
            URL url = new URL(T_URL + longUrl);
            in = new BufferedReader(new InputStreamReader(
                    url.openStream()));
            String str;

            // readLine strips line endings, so a reply of several lines is joined with no
            // separator.
            while ((str = in.readLine()) != null) {
                tinyUrl = tinyUrl + str;
            }
            in.close();
        } catch (Exception e) {
            // fall back to the long URL
            Log.e("tinnyexception", String.valueOf(e));
            tinyUrl = longUrl;
        } finally {
            // Also closes the reader on the exception path; an error while closing is only logged.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    Log.e("tinnyexception", String.valueOf(e));
                }
            }
        }

        return tinyUrl;
    }

    /**
     * Requests the next page of video posts, offset by pagecount, and adds each post to the shared
     * playlist as a map of strings. With 20 entries loaded, the URL ends in "20&category=video".
     * The handlers run on the thread that started the request, which is the UI thread because
     * onBindViewHolder calls this.
     */
    private void pagenation() {
        bottom_progress.setVisibility(View.VISIBLE);
        String url = Constant.dynamicurl + Constant.newsapi+pagecount+"&category=video";

        Log.d("request", "loading...");
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String res) {
                Log.d("response", String.valueOf(res));
                try {
                    if (res != null) {

                        JSONObject valueobject = new JSONObject(res);
                        // Stored before the status check so that onFinish sees this page's posts.
                        newsj = valueobject.getJSONArray("posts");
                        // A status of 0 hides the bottom spinner here; the posts are still parsed
                        // and added.
                        if (valueobject.getInt("status") == 0) {
                            bottom_progress.setVisibility(View.GONE);
                        }
                        for (int iv = 0; iv < newsj.length(); iv++) {

                            HashMap<String, String> map = new HashMap<>();
                            JSONObject val = newsj.getJSONObject(iv);
                            // reset for each item: an item without these fields gets null
                            String fr_image = null;
                            String medium_image = null;
                            String site_url = null;

                            String post_title = "";
                            String video_url = "";
                            String entry_id = "";
                            String title = "";
                            String title_txt = "";
                            String description = "";
                            String description_text = "";
                            String dbcategoryname = "";
                            String dbcategory = "";
                            String date = "";
                            String time = "";
                            String tags = "";
                            String cmment_count = "";
                            String cat_id = "";
                            String catname_id = "";
                            JSONObject category_object = null;
                            JSONObject image_object = null;
                            JSONArray image_array = null;
                            JSONArray category_array = null;
                            if (val.has("video")) {
                                video_url = val.getString("video");
                            }
                            // An entry without "video" gets an empty "videourl".
                            map.put("videourl",video_url);

                            if (val.has("title")) {
                                post_title = val.getString("title");
                            }
                            // "engname" and "title" both hold the post's "title" value.
                            map.put("engname", post_title);
                            if (val.has("post_id")) {
                                entry_id = val.getString("post_id");
                            }
                            if (val.has("title")) {
                                title = val.getString("title");
                            }
                            if (val.has("content")) {
                                description = val.getString("content");
                            }
                            if (val.has("excerpt")) {
                                description_text = val.getString("excerpt");
                            }
                            // "date" and "newstime" both take the post's "date" value unchanged.
                            if (val.has("date")) {
                                date = val.getString("date");
                            }
                            if (val.has("date")) {
                                time = val.getString("date");
                            }
                            if (val.has("tags")) {
                                tags = val.getString("tags");
                            }
                            // Both category strings start with a comma, so names "A" then "B" give
                            // ",A,B". An entry without "cat_id" is skipped in the id string, so ids
                            // 5, (none), 9 give ",5,9"; an entry without "name" is skipped, so
                            // names "A", (none), "B" give ",A,B".
                            if (val.has("categories")) {
                                category_array = val.getJSONArray("categories");
                                // The first category object is kept apart for catname_id below.
                                if (category_array.length() != 0)
                                    category_object = category_array.getJSONObject(0);

                                for (int catv = 0; catv < category_array.length(); catv++) {
                                    JSONObject dbcat_object = category_array.getJSONObject(catv);

                                    if (dbcat_object.has("name")) {
                                        dbcategoryname = dbcategoryname + ","
                                                + dbcat_object.getString("name");
                                    }
                                    if (dbcat_object.has("cat_id")) {
                                        // Overwritten on each entry that has an id, so it ends
                                        // with the last one: ids 5 then 9 give "9".
                                        cat_id = dbcat_object.getString("cat_id");
                                        dbcategory = dbcategory
                                                + ","
                                                + dbcat_object
                                                .getString("cat_id");
                                    }
                                }
                            }
                            // catname_id takes the first category's name, then its cat_id if it
                            // has one: name "A" with id "5" gives "5". It is not stored in the
                            // map.
                            if (category_object != null) {
                                if (category_object.has("name")) {
                                    catname_id = category_object
                                            .getString("name");
                                }
                                if (category_object.has("cat_id")) {
                                    catname_id = category_object
                                            .getString("cat_id");
                                }
                            }


                            if (val.has("comment_count")) {
                                cmment_count = val.getString("comment_count");
                            }
                            map.put("cmnt_count", cmment_count);

                            if (val.has("title_html")) {
                                title_txt = val.getString("title_html");
                            }

                            if (val.has("permalink")) {
                                site_url = val.getString("permalink");
                            }
                            // Index within this page only: the first post of every page gets "0",
                            // not its index in the whole playlist.
                            map.put("pos", String.valueOf(iv));
                            map.put("ad", "0");
                            // "video" holds the post's permalink, or null when the post has none.
                            map.put("video",site_url);
                            map.put("catname", dbcategory);
                            map.put("catnames", dbcategoryname);
                            map.put("date", date);
                            map.put("newsentryid",entry_id );
                            map.put("title",title);
                            map.put("newsdesc",description);
                            map.put("newsdesctext",description_text);
                            map.put("newstime",time);
                            map.put("newstags",tags);
                            map.put("cat_id",cat_id);


                            // Only the first entry of "images" is read.
                            if (val.has("images")) {
                                image_array = val.getJSONArray("images");
                                if (image_array.length() != 0)
                                    image_object = image_array.getJSONObject(0);
                            }

                            String title_image = "";

                            // title_image is filled from "medium" but not stored; "small",
                            // "image_url" and "large" all come from the first "medium_large" entry
                            // and stay null without it.
                            if (image_object != null) {
                                if (image_object.has("medium")) {
                                    title_image = image_object.getJSONArray("medium").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    medium_image = image_object.getJSONArray("medium_large").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    fr_image = image_object.getJSONArray("medium_large").getString(0);
                                }
                            }
                            // "small" and "image_url" hold the same value.
                            map.put("small", medium_image);
                            map.put("image_url", medium_image);
                            map.put("large", fr_image);
                            // Defaults to an empty array, and the map stores it as JSON text.
                            JSONArray moreimage_array = new JSONArray("[]");

                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");


                            }
                            map.put("more_img", String.valueOf(moreimage_array));

                            // Added to the shared list one post at a time; the grid is told of the
                            // change once, in onFinish.
                            Constant.playlist_videos.add(map);


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    bottom_progress.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFinish() {
                // Runs after either success or failure. Clearing isPageLoading lets a later bind
                // of the last row request again; after an empty page pagecount is unchanged, so
                // that request asks for the same offset.
                super.onFinish();
                isPageLoading = false;
                if (newsj != null && newsj.length() != 0) {
                    try {
                        Log.d("request", "finish");
                            if (Constant.playlist_videos.size() > 0) {
                                bottom_progress.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            }
                        }catch (Exception e){}
                } }
           @Override
           public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
               super.onFailure(statusCode, headers, responseBytes, throwable);

               try {

                   newsj = new JSONArray("[]");

               } catch (JSONException e) {
                   e.printStackTrace();
               }
               if (bottom_progress.getVisibility() == View.VISIBLE) {
                   bottom_progress.setVisibility(View.GONE);
               }
           }

               });
    }



    /**
     * Reads Constant.playlist_videos directly and keeps no data of its own; a new instance
     * replaces it whenever the current entry changes, so the outline is drawn again at
     * video_position.
     */
    class videoAdapter extends RecyclerView.Adapter<videoAdapter.ViewHolder> {
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView1;
            RelativeLayout outline;
            TextView title_txt;
            CardView cardView;
            public ViewHolder(View itemView) {
                super(itemView);
                imageView1 = (ImageView) itemView.findViewById(R.id.img);
                title_txt =(TextView) itemView.findViewById(R.id.des_txt);
                cardView = (CardView) itemView.findViewById(R.id.card_item1);
                outline = (RelativeLayout) itemView.findViewById(R.id.card_item2);
            }
        }

        public videoAdapter() {
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.video_item, viewGroup, false);

            return new videoAdapter.ViewHolder(v);
        }
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            // Binding the last row starts the next page unless one is loading: with 10 entries,
            // binding position 9 sets pagecount to 10.
            if (Constant.playlist_videos.size() - 1 == i && !isPageLoading) {
                pagecount = Constant.playlist_videos.size();
                isPageLoading = true;
                pagenation();
            }
            if (load_exoplayer == 1) {
                Constant.forward_increment = i;
                load_exoplayer = 0;
                loadexoplayer(Constant.video_position);
            }


            // Read on every bind; with no stored "night" value it defaults to true, so dark
            // colours are used. Each bind also sets the colours of the shared grid, the title text
            // and the description container.
            Constant.preferences = getActivity().getSharedPreferences("nightmode", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                if (Constant.preferences.getBoolean("night", true)) {
                    viewHolder.cardView.setBackgroundColor(Color.parseColor("#000000"));
                    recyclerView.setBackgroundColor(Color.parseColor("#000000"));
                    viewHolder.title_txt.setTextColor(Color.parseColor("#FFFFFF"));
                    discription_text.setTextColor(Color.parseColor("#FFFFFF"));
                    description_cntin.setBackgroundColor(Color.parseColor("#000000"));
                } else {
                    viewHolder.cardView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    viewHolder.title_txt.setTextColor(Color.parseColor("#000000"));
                    discription_text.setTextColor(Color.parseColor("#000000"));
                    description_cntin.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }


            // The row at video_position shows an outline. Dragging, or settling to idle, hides it,
            // so the highlight lasts only until the list is scrolled. Only that row listens, and
            // its listener replaces the one before, so binding adds none.
            if (i == Constant.video_position) {
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                System.out.println("The RecyclerView is not scrolling");
                                viewHolder.outline.setVisibility(View.GONE);
                                break;
                            case RecyclerView.SCROLL_STATE_DRAGGING:
                                System.out.println("Scrolling now");

                                viewHolder.outline.setVisibility(View.GONE);
                                break;
                            case RecyclerView.SCROLL_STATE_SETTLING:
                                System.out.println("Scroll Settling");
                                break;

                        }
                    }
                });
                if (Constant.video_position == 0) {
                    viewHolder.outline.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.outline.setVisibility(View.VISIBLE);
                }

            }
            // Title and thumbnail come from the shared list at this position; Glide caches both
            // source and resized images on disk.
            String title = Constant.playlist_videos.get(i).get("title");
            viewHolder.title_txt.setText(title);

            Glide.with(mActivity)
                    .load(Constant.playlist_videos.get(i).get("image_url"))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.imageView1);

            // A tap plays entry i, makes it current, rebuilds the grid, and sets the title and the
            // share title and post id; within this class, a card tap is the only place that
            // updates the share fields.
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadexoplayer(i);
                    Constant.forward_increment = i;
                    Constant.video_position = i;
                    adapter = new videoAdapter();
                    recyclerView.setAdapter(adapter);
                    Constant.curentvideo_title = Constant.playlist_videos.get(i).get("title");
                    String entryid = Constant.playlist_videos.get(i).get("newsentryid");
                    discription_text.setText(Constant.curentvideo_title);
                    Constant.sharetitle = Constant.curentvideo_title;
                    Constant.sharenewsid = entryid;
                    recyclerView.getLayoutManager().scrollToPosition(Constant.video_position);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so entries that pagenation adds show up after
            // notifyDataSetChanged.
            return Constant.playlist_videos.size();
        }
    }

    /**
     * Spaces grid items evenly, with integer maths. With 2 columns, spacing 10 and includeEdge:
     * column 0 gets left 10 and right 5, and column 1 gets left 5 and right 10, so every gap is
     * 10. Without the edges, column 0 gets left 0 and right 5, and column 1 gets left 5 and right
     * 0.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column comes from the adapter position modulo the span count: position 5 in 2
            // columns is column 1.
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // With edges, only the first row gets top space, and every row gets bottom space;
                // without edges, each row after the first gets top space instead.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // getView still returns the fragment's view during this callback, so the banner can be
        // looked up and destroyed.
        super.onDestroyView();
        ((AdView) getView().findViewById(R.id.adView)).destroy();
    }
}
