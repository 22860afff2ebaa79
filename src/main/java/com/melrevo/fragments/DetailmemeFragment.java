/*
 * Shows one entry of the shared Constant.toptenmemes list, picked by the "position" argument, as a
 * detail page. The page has the title, the date, the stored HTML body in a WebView, a header image
 * or an image slider, a bookmark toggle, sharing with a shortened link, an optional video in
 * ExoPlayer, and a horizontal strip of related posts. onCreateView reads the entry's map, wires
 * the listeners and starts RelatedTask. RelatedTask posts getrelatednews to the UI thread, whose
 * response handler parses posts into maps and binds them through a Relatednewsadapter in onFinish.
 * State is shared with other screens through static fields of Constant and of this class;
 * onDestroyView clears the player and control-view statics only while they still belong to this
 * instance. The activity field must be set by onAttach and position by initViews before
 * onCreateView reads either.
 */
package com.melrevo.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melrevo.activities.Constant;
import com.melrevo.internetconnection.ConnectionDetector;
import com.melrevo.localrepository.LoginDataBaseAdapter;
import com.melrevo.newsj.Detailcontent;
import com.melrevo.newsj.R;
import com.melrevo.newsj.ZoomImage;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.melrevo.player.Videofullplayer;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailmemeFragment extends Fragment {
    /**
     * Host activity, stored by onAttach(Activity) and used for intents, Picasso, the player and
     * runOnUiThread; the listeners here use it without a null check.
     */
    Activity activity;
    TextView available;
    /**
     * Index into Constant.toptenmemes; initViews replaces the 0 with the "position" argument
     * before any lookup, and RelatedTask passes it on to getrelatednews.
     */
    int position = 0;
    TextView headertitle;
    ImageView newsimage;
    WebView description_txt;
    TextView datetext;
    ImageView next_news_img;
    ImageView prev_news_img;
    TextView next_news_txt;
    TextView prev_news_txt;
    TextView next_news_time;
    TextView prev_news_time;
    ImageView share_btn;
    /**
     * Static so other classes can reach this page's pause control; onDestroyView clears it only if
     * it still points at this fragment's view, so a page created later keeps its own value.
     */
    public static ImageView exopause;
    TextView next_txt;
    TextView prev_txt;
    ImageView forward;
    ImageView backward;
    ImageView backward_min;
    ImageView forward_min;
    ImageView play_btn;
    ProgressBar bottom_progress;
    private static LinearLayoutManager linearLayoutManager;
    View bottomSheet;
    ProgressBar progressBar;
    TextView web_title;
    CoordinatorLayout coordinatorLayout;
    private static GridLayoutManager relatedLayoutManager;
    FrameLayout youtubeframe;
    RelativeLayout vid_rel;
    public static ImageView exoresume;
    ScrollView whole_scroll;
    TextView related_txt;
    /**
     * Points at the player of the page that last ran loadexoplayer; the fullscreen listener reads
     * its position, and onDestroyView nulls it only when it is still this page's player.
     */
    public static SimpleExoPlayer newsj_player;
    /**
     * One ExoPlayer per created view: built in onCreateView, reused by each loadexoplayer call,
     * released in onDestroyView.
     */
    private SimpleExoPlayer player;
    /**
     * "1" when the last related-news reply held a "posts" array, "0" otherwise; static, so all
     * pages write the same value.
     */
    private static String status = "0";
    SwipeRefreshLayout mSwipeRefreshLayout;
    NestedScrollView scroll;
    ProgressBar prg_bar;
    int pagecount = 0;
    ImageView bookmark;
    ImageView unbookmark;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    RelativeLayout cat_rel;
    TextView cat_text;
    private RelativeLayout player_cntin;
    /**
     * Adapter of the related strip, static and rebuilt on each finished request; onDestroyView
     * sets it to null.
     */
    private static RecyclerView.Adapter mAdapter;
    SliderLayout slider;
    RecyclerView related_list;
    /**
     * Last parsed "posts" array; static, and reset to an empty array at the start of each
     * successful reply.
     */
    private static JSONArray newsj = null;
    /**
     * Bookmark store, static and reassigned by each new view; the listeners call open() again
     * before each read or write.
     */
    static LoginDataBaseAdapter db;
    RelativeLayout img_cntin;
    RelativeLayout image_rel;
    ImageView forwardslider;
    ImageView backwardslider;
    private SimpleExoPlayerView simpleExoPlayerView;
    ImageView frwrd_inimg;
    ImageView bckwrd_inimg;
    RelativeLayout next_prev_rel;
    RelativeLayout next_rel;
    RelativeLayout prev_rel;
    int load_exoplayer = 1;
    private FrameLayout fullscreen_btn;
    private ImageView fullscreen_img;
    private ViewGroup.LayoutParams originalContainerLayoutParams;
    String TAG = "detail";

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; the
     * page index travels in the arguments instead.
     */
    public DetailmemeFragment() {

    }

    /**
     * Returns a fragment without arguments; the caller must attach a Bundle with "position" before
     * the view is built, because initViews reads getArguments() without a null check.
     */
    public static DetailmemeFragment newInstance() {
        return new DetailmemeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.descriptionfragment, container, false);
        // Must come first: it sets position, which the Constant.toptenmemes lookups below use.
        initViews(view);
        db = new LoginDataBaseAdapter(getActivity());
        db.open();
        headertitle = (TextView) view.findViewById(R.id.header_title);
        datetext = (TextView) view.findViewById(R.id.datetext);
        newsimage = (ImageView) view.findViewById(R.id.header_image);
        bookmark = (ImageView) view.findViewById(R.id.bookmark);
        unbookmark = (ImageView) view.findViewById(R.id.unbookmark);
        // Only a starting state; the bookmark check further down sets the final visibility of both
        // icons.
        bookmark.setVisibility(View.VISIBLE);
        description_txt = (WebView) view.findViewById(R.id.description);
        share_btn = (ImageView) view.findViewById(R.id.share_btn);
        play_btn = (ImageView) view.findViewById(R.id.vid_play);
        scroll = (NestedScrollView) view.findViewById(R.id.scroll);
        related_txt = (TextView) view.findViewById(R.id.related);
        related_list = (RecyclerView) view.findViewById(R.id.relate_list);
        prg_bar = (ProgressBar) view.findViewById(R.id.progressbar);
        image_rel = (RelativeLayout) view.findViewById(R.id.image_rel);
        forwardslider = (ImageView) view.findViewById(R.id.frwd_slider);
        backwardslider = (ImageView) view.findViewById(R.id.revers_slider);
        frwrd_inimg = (ImageView) view.findViewById(R.id.frwrd_inimg);
        bckwrd_inimg = (ImageView) view.findViewById(R.id.bckwrd_inimg);
        slider = (SliderLayout) view.findViewById(R.id.slider);
        whole_scroll = (ScrollView) view.findViewById(R.id.whole_scroll);
        cat_rel = (RelativeLayout) view.findViewById(R.id.rel_cat);
        cat_text = (TextView) view.findViewById(R.id.cat_title);
        img_cntin = (RelativeLayout) view.findViewById(R.id.img_cntin);
        vid_rel = (RelativeLayout) view.findViewById(R.id.vid_cntin);
        youtubeframe = (FrameLayout) view.findViewById(R.id.youtube_fragment);
        next_rel = (RelativeLayout) view.findViewById(R.id.next_rel);
        prev_rel = (RelativeLayout) view.findViewById(R.id.prev_rel);
        next_prev_rel = (RelativeLayout) view.findViewById(R.id.next_prev_rel);

        next_news_txt = (TextView) view.findViewById(R.id.nextnews_text);
        prev_news_txt = (TextView) view.findViewById(R.id.prevnews_text);

        next_news_time = (TextView) view.findViewById(R.id.date);
        prev_news_time = (TextView) view.findViewById(R.id.prevdate);

        next_news_img = (ImageView) view.findViewById(R.id.nextnews_img);
        prev_news_img = (ImageView) view.findViewById(R.id.prevnews_img);

        next_txt = (TextView) view.findViewById(R.id.next_txt);
        prev_txt = (TextView) view.findViewById(R.id.prev_txt);

        next_txt.setText("");
        prev_txt.setText("");

        web_title = (TextView) view.findViewById(R.id.title_web);


        //Video play
        String video = Constant.toptenmemes.get(position).get("newsvideo");
        // An entry without "newsvideo" leaves video null, so length() throws and the empty catch
        // skips the image and play-button listeners set inside this block.
        try {
            // An empty video string hides the play button; any other value shows it.
            if (video.length() == 0) {
                play_btn.setVisibility(View.GONE);
            } else {
                play_btn.setVisibility(View.VISIBLE);
            }

            // Stores the entry's "large" URL in Constant.Zoom, then opens ZoomImage; a later
            // setOnClickListener on image_rel in this method replaces this listener.
            image_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {


                        Constant.Zoom = Constant.toptenmemes.get(position).get("large");
                        Intent intent = new Intent(activity, ZoomImage.class);
                        activity.startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });

            // A final copy, so the anonymous listener can capture the URL.
            final String finalVideo = video;

            play_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked again on each tap and kept in the shared Constant
                    // fields; an offline tap only shows a toast.
                    Constant.cd = new ConnectionDetector(activity);
                    Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
                    if (Constant.isInternetPresent) {
                        try {
                            // The image containers are hidden and the video container shown before
                            // loading, so the player view takes their place.
                            img_cntin.setVisibility(View.GONE);
                            image_rel.setVisibility(View.GONE);
                            vid_rel.setVisibility(View.VISIBLE);
                            loadexoplayer(finalVideo);
                        } catch (Exception e) {

                        }
                    } else {
                        Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } catch (Exception e) {
        }
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.gmail_coordinator);
        String sheetEntryId = Constant.toptenmemes.get(position).get("newsentryid");

        bottomSheet = view.findViewById(R.id.news_bottom_sheet);

        // Adds FLAG_KEEP_SCREEN_ON to the host window; nothing in this class clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        available = (TextView) view.findViewById(R.id.available);
        forward = (ImageView) view.findViewById(R.id.exo_next);
        backward = (ImageView) view.findViewById(R.id.exo_prev);
        bottom_progress = (ProgressBar) view.findViewById(R.id.bottom_progress);
        forward_min = (ImageView) view.findViewById(R.id.exo_ffwd);
        backward_min = (ImageView) view.findViewById(R.id.exo_rew);
        fullscreen_btn = (FrameLayout) view.findViewById(R.id.exo_fullscreen_button);
        fullscreen_img = (ImageView) view.findViewById(R.id.exo_fullscreen_icon);
        exopause = (ImageView) view.findViewById(R.id.exo_pause);
        exoresume = (ImageView) view.findViewById(R.id.exo_play);
        player_cntin = (RelativeLayout) view.findViewById(R.id.player_cntin);
        simpleExoPlayerView = (SimpleExoPlayerView) view.findViewById(R.id.player_view);
        // The playlist next and previous controls are hidden, though their listeners are still
        // wired below.
        forward.setVisibility(View.GONE);
        backward.setVisibility(View.GONE);
        // Seeks 10000 ms back from the current position, e.g. 25000 becomes 15000.
        backward_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.seekTo(player.getCurrentPosition() - 10000);

            }
        });

        // Seeks 10000 ms ahead, e.g. 25000 becomes 35000.
        forward_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                player.seekTo(player.getCurrentPosition() + 10000);
            }
        });
        final String finalVideo1 = video;
        // Pauses, then advances the shared Constant.forward_increment and wraps it at the playlist
        // size: with three playlist videos, 2 becomes 3 and is reset to 0. Both branches reload
        // this entry's own URL; only Constant.video_position follows the counter.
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

                    loadexoplayer(finalVideo1);
                } else {
                    Constant.video_position = Constant.forward_increment;

                    loadexoplayer(finalVideo1);


                    Log.e("forward", String.valueOf(Constant.forward_increment));
                }

            }
        });

        // Steps the shared counter back by one, e.g. 2 to 1, and never below 0; at 0 the tap does
        // nothing.
        backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.forward_increment != 0) {
                    Constant.forward_increment--;
                    Constant.video_position = Constant.forward_increment;


                    loadexoplayer(finalVideo1);


                    Log.e("forward", String.valueOf(Constant.forward_increment));
                }

            }
        });
        // Builds the player with adaptive track selection fed by a bandwidth meter and the default
        // buffering rules; it is created once here and only re-prepared later.
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();
        player = ExoPlayerFactory.newSimpleInstance(activity, trackSelector, loadControl);
        // The view built here is replaced on the next line by the one from the layout, which is
        // the view loadexoplayer attaches the player to.
        simpleExoPlayerView = new SimpleExoPlayerView(activity);
        simpleExoPlayerView = (SimpleExoPlayerView) view.findViewById(R.id.player_view);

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
                // The spinner shows only while buffering; any other state hides it.
                if (playbackState == ExoPlayer.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                // At the end of a video the image containers return and the shared counter
                // advances with the same wrap as the forward button: with two videos, 1 becomes 2
                // and resets to 0.
                if (playbackState == ExoPlayer.STATE_ENDED) {
                    image_rel.setVisibility(View.VISIBLE);
                    img_cntin.setVisibility(View.VISIBLE);
                    vid_rel.setVisibility(View.GONE);
                    Constant.forward_increment++;
                    if (Constant.playlist_videos.size() == Constant.forward_increment) {

                        Constant.forward_increment = 0;
                        Constant.video_position = 0;
                    }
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
                // Stops the player and keeps play-when-ready on; playback resumes only after
                // loadexoplayer prepares a source again.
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


        // Toggles the requested orientation from the current one and swaps the icon to match; once
        // loadexoplayer runs, it replaces this listener with one that opens Videofullplayer.
        fullscreen_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int orientation = activity.getResources().getConfiguration().orientation;

                if (orientation == Configuration.ORIENTATION_PORTRAIT) {

                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_skrink);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_expand);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }
        });

        view.findViewById(R.id.nonVideoLayout);
        RelativeLayout video_layout = Detailcontent.video_layout;

        View loadingView = inflater.inflate(R.layout.view_loading_video, null);


        // Each of these views takes the page position as its id, replacing its layout id, so
        // lookups by those layout ids no longer find them.
        datetext.setId(position);
        headertitle.setId(position);
        newsimage.setId(position);
        description_txt.setId(position);
        share_btn.setId(position);
        bookmark.setId(position);
        unbookmark.setId(position);
        image_rel.setId(position);
        youtubeframe.setId(position);
        play_btn.setId(position);
        // Keys missing from the entry's map give null here.
        final String title = Constant.toptenmemes.get(position).get("newstitle");
        final String entryid = Constant.toptenmemes.get(position).get("newsentryid");
        String description = Constant.toptenmemes.get(position).get("newsdesc");
        String newstime = Constant.toptenmemes.get(position).get("newstime");
        final String date = Constant.toptenmemes.get(position).get("date");
        String tags = Constant.toptenmemes.get(position).get("newstags");
        final String mediumimageurl_img = Constant.toptenmemes.get(position).get("medium");
        final String largeimageurl_img = Constant.toptenmemes.get(position).get("large");
        final String videourl = Constant.toptenmemes.get(position).get("video");
        final String catname = Constant.toptenmemes.get(position).get("catname");
        final String categoryname = Constant.toptenmemes.get(position).get("catnames");
        final String newsdesctext = Constant.toptenmemes.get(position).get("newsdesctext");
        final String description_dec = Constant.toptenmemes.get(position).get("newsdesc");
        final String largeimageurl = Constant.toptenmemes.get(position).get("large");
        final String small = Constant.toptenmemes.get(position).get("small");
        final String mediumimageurl = Constant.toptenmemes.get(position).get("medium");
        db.open();
        // A count of 0 means the entry is not saved: the unbookmark icon shows, and tapping it
        // saves. Otherwise the bookmark icon shows, and tapping it deletes.
        if (db.getbookmarkexist(entryid) == 0) {
            unbookmark.setVisibility(View.VISIBLE);
            bookmark.setVisibility(View.GONE);
        } else {
            bookmark.setVisibility(View.VISIBLE);
            unbookmark.setVisibility(View.GONE);
        }
        // Saving: the icons swap at once, before the insert runs.
        unbookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbookmark.setVisibility(View.GONE);
                bookmark.setVisibility(View.VISIBLE);
                Log.e("dectext", newsdesctext);
                db.open();

                // The argument order must match insertbookmark. The entry id is passed twice.
                db.insertbookmark(title, entryid, catname, date, description_dec, newsdesctext, small, mediumimageurl, largeimageurl, videourl, entryid);

            }
        });
        // Removing: the icons swap and the saved row for this entry id is deleted.
        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bookmark.setVisibility(View.GONE);
                unbookmark.setVisibility(View.VISIBLE);
                db.open();
                db.delete_bookmark(entryid);

            }
        });
        String cmnt_count = Constant.toptenmemes.get(position).get("cmnt_count");
        // Stored description is "<title html>splitit<content>"
        if (description.contains("splitit")) {
            // Splits the stored text at the marker: with "<b>T</b>splitit<p>x</p>", sep[0] is
            // "<b>T</b>" and the body becomes "<p>x</p>". Only the body is loaded; the visible
            // title comes from "newstitle".
            String[] sep = description.split("splitit");

            String temp_title_txt = sep[0];
            description = sep[1];
        }

        web_title.setText(title);

        // The share values are static and come from the pager's current page, not from position;
        // the share button sends this page's own title and id.
        Constant.sharetitle = Constant.toptenmemes.get(Toptenmemefragment.slider_pager.getCurrentItem()).get("newstitle");
        // Both reads need Toptenmemefragment.slider_pager to exist and its current item to be a
        // valid index into Constant.toptenmemes.
        Constant.sharenewsid = Constant.toptenmemes.get(Toptenmemefragment.slider_pager.getCurrentItem()).get("newsentryid");
        // For video entries the embedded frame is hidden by rewriting its inline style, e.g.
        // <iframe style="display:block;" src=...> becomes <iframe style="display:none;" src=...>.
        // Only that exact attribute text matches, so other iframes stay visible.
        if (Constant.toptenmemes.get(position).get("newsvideo").length() == 0) {
            play_btn.setVisibility(View.GONE);
        } else {
            if (description.contains("<iframe style=\"display:block;\"")) {
                description = description.replace("<iframe style=\"display:block;\"", "<iframe style=\"display:none;\"");
            }
            play_btn.setVisibility(View.VISIBLE);
        }

        // catname holds category ids with a leading comma, e.g. ",5,9"; substring(1) gives "5,9"
        // and its first id is "5". The category row shows only when the entry has ids.
        if (catname.length() != 0) {
            cat_rel.setVisibility(View.VISIBLE);

            String temp_catid = catname.substring(1, catname.length());
            if (temp_catid.contains(",")) {
                String[] separated = temp_catid.split(",");
                String temp_text = separated[0];

            }


        }

        // The strip is emptied and hidden until the request finishes; relatedloaded is set first
        // so onPageFinished does not reset the strip.
        related_list.removeAllViews();
        final String entry = Constant.toptenmemes.get(position).get("newsentryid");
        related_list.setVisibility(View.GONE);
        Constant.relatedloaded = true;
        // Passes the entry id and the boxed position; doInBackground turns the position back into
        // an int through its text.
        new RelatedTask().execute(entry, position);
        headertitle.setText(title);

        // Consuming long clicks and turning off long-click and haptics keeps the WebView from
        // starting text selection.
        description_txt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        description_txt.setLongClickable(false);
        description_txt.setHapticFeedbackEnabled(false);


        // JavaScript runs in the stored HTML, and overview mode zooms out so the page fits the
        // view's width.
        description_txt.getSettings().setJavaScriptEnabled(true);
        description_txt.getSettings().setLoadWithOverviewMode(true);

        // Routes link taps and page events through MyWebViewClient, which also drives the spinner.
        description_txt.setWebViewClient(new MyWebViewClient());

        // The HTML is loaded as stored.
        description_txt.loadDataWithBaseURL("", description, "text/html", "UTF-8", "");
        // Turns "yyyy-MM-dd HH:mm:ss" text into a short month name, day, year and 12-hour time
        // with AM or PM, in the device's default locale; if parsing fails, the raw text is shown.
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat myFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
        String reformattedStr = null;
        try {
            reformattedStr = myFormat.format(fromUser.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            datetext.setText(date);
        }
        // Stores the entry's "large" URL in Constant.Zoom and opens ZoomImage.
        newsimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.Zoom = Constant.toptenmemes.get(position).get("large");
                Intent intent = new Intent(activity, ZoomImage.class);
                activity.startActivity(intent);
            }
        });


        // Shortening is network I/O, so it runs on a new thread, and the text and chooser are
        // finished on the UI thread. The link is Constant.dynamicurl + Constant.newsjshare + entry
        // id, or that long link itself when shortening fails.
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");


                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Headline Hub");


                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String shortUrl = getshorturl(Constant.dynamicurl + Constant.newsjshare + entryid);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Headline Hub Tamil: \r\n" + title + "...Read More\r\n" + shortUrl + "\r\n      \r\n Download Headline Hub APP " + Constant.appurl + "");
                                activity.startActivity(Intent.createChooser(sharingIntent, "Share using"));
                            }
                        });
                    }
                }).start();
            }
        });
        // Falls back to the raw date when formatting did not succeed.
        if (reformattedStr != null) {
            datetext.setText(reformattedStr);
        } else {
            datetext.setText(date);
        }

        // "more_img" holds a JSON array as text. "[]" means no extra images, and "null" or any
        // error gives a single image. Anything else becomes slider pages.
        String moreimages = Constant.toptenmemes.get(position).get("more_img");
        String mediumimageurl_slide = Constant.toptenmemes.get(position).get("medium");
        String largeimageurl_slide = Constant.toptenmemes.get(position).get("large");
        try {

            // No extra images: the single header image shows, the slider hides, and
            // Constant.moreimagelist is reset to hold just this one URL.
            if (moreimages.equals("[]")) {
                Constant.moreimagelist.clear();
                newsimage.setVisibility(View.VISIBLE);
                slider.setVisibility(View.GONE);
                HashMap<String, String> map = new HashMap<String, String>();
                // Tablets record "large" and phones record "medium"; in both branches Picasso
                // loads "large" into the view.
                if (isTablet(activity)) {
                    if (largeimageurl != null) {
                        if (largeimageurl.length() != 0) {


                            Picasso.with(activity).load(largeimageurl).into(newsimage);
                            map.put("image", largeimageurl);
                            Constant.moreimagelist.add(map);
                        }
                    }
                } else {
                    if (mediumimageurl != null) {
                        if (mediumimageurl.length() != 0) {


                            Picasso.with(activity).load(largeimageurl).into(newsimage);
                            map.put("image", mediumimageurl);
                            Constant.moreimagelist.add(map);
                        }
                    }
                }
            } else {
                // Slider path: the header image hides and Constant.moreimagelist is rebuilt before
                // slides are added.
                newsimage.setVisibility(View.GONE);
                try {
                    // The text "null" gives a single slide from "large" on both tablets and
                    // phones, with the inner arrows hidden.
                    if (moreimages.equals("null")) {
                        frwrd_inimg.setVisibility(View.GONE);
                        bckwrd_inimg.setVisibility(View.GONE);
                        String mediumimage = Constant.toptenmemes.get(position).get("large");
                        String largeimage = Constant.toptenmemes.get(position).get("large");
                        Constant.moreimagelist.clear();
                        HashMap<String, String> map = new HashMap<String, String>();
                        if (isTablet(activity)) {
                            map.put("image", largeimage);
                            Constant.moreimagelist.add(map);
                        } else {
                            map.put("image", mediumimage);
                            Constant.moreimagelist.add(map);
                        }
                    } else {
                        try {
                            // Each item gives its "medium_large" URL on tablets and phones alike.
                            // A missing key throws JSONException, caught below, which leaves the
                            // items read so far in the list.
                            JSONArray more_array = new JSONArray(moreimages);
                            if (more_array.length() != 0) {
                                forwardslider.setVisibility(View.VISIBLE);
                                backwardslider.setVisibility(View.VISIBLE);
                                frwrd_inimg.setVisibility(View.VISIBLE);
                                bckwrd_inimg.setVisibility(View.VISIBLE);
                                Constant.moreimagelist.clear();
                                for (int i = 0; i < more_array.length(); i++) {
                                    JSONObject img_obj = more_array.getJSONObject(i);
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    if (isTablet(activity)) {

                                        String image_url = img_obj.getString("medium_large");

                                        map.put("image", image_url);
                                        Constant.moreimagelist.add(map);
                                    } else {

                                        String image_url = img_obj.getString("medium_large");
                                        map.put("image", image_url);
                                        Constant.moreimagelist.add(map);
                                    }


                                }
                            } else {

                                // An empty array gives one slide from "large", as for "null".
                                frwrd_inimg.setVisibility(View.GONE);
                                bckwrd_inimg.setVisibility(View.GONE);
                                String mediumimage = Constant.toptenmemes.get(position).get("large");
                                String largeimage = Constant.toptenmemes.get(position).get("large");
                                Constant.moreimagelist.clear();

                                HashMap<String, String> map = new HashMap<String, String>();
                                if (isTablet(activity)) {
                                    map.put("image", largeimage);
                                    Constant.moreimagelist.add(map);
                                } else {
                                    map.put("image", mediumimage);
                                    Constant.moreimagelist.add(map);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                    // Every URL goes under the same key "", so url_maps ends with one entry
                    // holding the last URL. The loop's i == size pass is skipped by the check
                    // inside.
                    HashMap<String, String> url_maps = new HashMap<String, String>();
                    for (int i = 0; i <= Constant.moreimagelist.size(); i++) {
                        if (Constant.moreimagelist.size() != i) {
                            url_maps.put("", Constant.moreimagelist.get(i).get("image"));
                        }
                    }

                    HashMap<String, String> url_maps1 = new HashMap<String, String>();
                    for (int i = 0; i <= Constant.moreimagelist.size(); i++) {
                        if (Constant.moreimagelist.size() != i) {
                            // name is the key set printed as text, the same for each slide, and it
                            // is stored in each slide's bundle under "extra".
                            String name = String.valueOf(url_maps.keySet());
                            DefaultSliderView defaultSliderView = new DefaultSliderView(activity);
                            defaultSliderView.image(Constant.moreimagelist.get(i).get("image"))
                                    .setScaleType(BaseSliderView.ScaleType.Fit);
                            defaultSliderView.bundle(new Bundle());
                            defaultSliderView.getBundle()
                                    .putString("extra", name);

                            // Each image becomes a fit-scaled slide, and the slider is shown once
                            // the first slide is added.
                            slider.addSlider(defaultSliderView);
                            slider.setVisibility(View.VISIBLE);
                        }
                    }


                    // Stack transition, no page indicator, and 3000 ms between automatic page
                    // changes.
                    slider.setPresetTransformer(SliderLayout.Transformer.Stack);
                    slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
                    slider.setCustomAnimation(new DescriptionAnimation());
                    slider.setDuration(3000);
                } catch (Exception e) {
                    frwrd_inimg.setVisibility(View.GONE);
                    bckwrd_inimg.setVisibility(View.GONE);
                    String mediumimage = Constant.toptenmemes.get(position).get("medium");
                    String largeimage = Constant.toptenmemes.get(position).get("large");
                    Constant.moreimagelist.clear();
                    newsimage.setVisibility(View.VISIBLE);
                    HashMap<String, String> map = new HashMap<String, String>();
                    if (isTablet(activity)) {
                        if (largeimageurl != null) {
                            if (largeimageurl.length() != 0) {


                                Picasso.with(activity).load(largeimage).into(newsimage);
                                map.put("image", largeimage);
                                Constant.moreimagelist.add(map);
                            }
                        }
                    } else {
                        if (mediumimageurl != null) {
                            if (mediumimageurl.length() != 0) {


                                Picasso.with(activity).load(mediumimage).into(newsimage);

                                map.put("image", mediumimage);
                                Constant.moreimagelist.add(map);

                            }
                        }
                    }
                }

            }

        } catch (Exception e) {

        }

        // Replaces the zoom listener set near the top, so taps on image_rel do nothing; newsimage
        // keeps its own zoom listener.
        image_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The arrow buttons step the slider one page with animation.
        forwardslider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slider.moveNextPosition(true);
            }
        });

        backwardslider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slider.movePrevPosition(true);
            }
        });

        return view;
    }

    // Shortens the link through TinyURL; falls back to the original link on any failure
    public static String getshorturl(String urls) {
        // Blocks on network I/O, so it must run off the main thread; the share listener calls it
        // from its own thread. The long link is appended to the query as given.
        String T_URL = "http://tinyurl.com/api-create.php?url=";
        String longUrl = urls;
        String tinyUrl = "";

        String url = T_URL + longUrl;
        BufferedReader in = null;
        try {


        //trying to send GET request
            URL oracle = new URL(url);
            in = new BufferedReader(
                    new InputStreamReader(oracle.openStream()));
            String str;
            // Every response line is joined without separators.
            while ((str = in.readLine()) != null) {
                tinyUrl += str;
            }
            in.close();
        }
        catch(Exception e){
            Log.e("tinnyexception",String.valueOf(e));
            // Any failure, including one partway through reading, replaces what was read with the
            // long link.
            tinyUrl=longUrl;
        } finally {
            // Closing again after the in-try close has no effect on a closed reader; this close
            // covers the failure paths.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    Log.e("tinnyexception",String.valueOf(e));
                }
            }
        }
        return tinyUrl;
    }

    /**
     * Reuses this page's one player. It stops the current source, publishes the player as
     * newsj_player, attaches it to the view, then prepares a progressive source from the URL and
     * starts playback. Each call also swaps the fullscreen button to open Videofullplayer.
     */
    public void loadexoplayer(final String url) {

        player.stop();
        player.setPlayWhenReady(true);

        Log.e("some", String.valueOf(Constant.forward_increment));
        simpleExoPlayerView.requestFocus();

        newsj_player = player;
        simpleExoPlayerView.setPlayer(player);

        Uri mp4VideoUri = Uri.parse(url);

        DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();

        // Data comes from a default data source with a user agent built by Util.getUserAgent and a
        // fresh bandwidth meter.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "exoplayer2example"), bandwidthMeterA);

        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        // ExtractorMediaSource handles single progressive files; the two nulls mean no event
        // handler and no listener.
        MediaSource videoSource = new ExtractorMediaSource(mp4VideoUri, dataSourceFactory, extractorsFactory, null, null);


        // Play-when-ready is on both before and after prepare, so playback starts once the new
        // source is ready.
        player.prepare(videoSource);

        player.setPlayWhenReady(true);

        fullscreen_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the URL and the current position in milliseconds, read at tap time, as
                // text extras "video" and "duration".
                Intent inten = new Intent(activity, Videofullplayer.class);
                inten.putExtra("video", url);
                inten.putExtra("duration", String.valueOf(newsj_player.getCurrentPosition()));
                activity.startActivity(inten);
            }
        });

    }

    /**
     * Fetches related posts for newsid. The shared lists are cleared before the request and each
     * reply refills them, so pages requesting at the same time overwrite each other's shared
     * results. The handler's own posts list keeps this page's results apart.
     */
    private void getrelatednews(String newsid, final int position) {

        String baseurl = Constant.dynamicurl + Constant.relatednews + newsid;
        Constant.relatednewslist.clear();
        Constant.relateddetaillist.clear();
        AsyncHttpClient client = new AsyncHttpClient();
        // Called on the UI thread by RelatedTask, so the handler's callbacks also arrive on the UI
        // thread and may touch views.
        client.get(baseurl, new AsyncHttpResponseHandler() {
            // This page's posts: the pages' responses and their onFinish calls may interleave.
            private final java.util.ArrayList<HashMap<String, String>> posts = new java.util.ArrayList<>();

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // Decodes with the platform default charset.
                String response = new String(responseBody);
                try {
                    // Reset first so a reply without "posts" does not leave an older page's array
                    // in newsj.
                    newsj = new JSONArray("[]");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (response != null) {
                    try {
                        JSONObject valueobject = new JSONObject(response);
                        // A reply with a "posts" array sets status to "1" and clears the shared
                        // lists again just before filling them.
                        if (valueobject.has("posts")) {
                            newsj = valueobject.getJSONArray("posts");
                            Constant.relatednewslist.clear();
                            Constant.relateddetaillist.clear();
                            status = "1";

                        } else {
                            status = "0";

                        }
                        if (status.equals("1")) {
                            // An empty array adds nothing, so onFinish takes the "no related"
                            // branch.
                            if (newsj.length() != 0) {
                                jsonList(newsj);

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Turns each post object into a string map with the keys the detail screens read.
            // Fields missing from a post become "", and image URLs become null.
            private void jsonList(JSONArray newsj) throws JSONException {
                String video = null;
                String medium = null;
                String large = null;
                for (int i = 0; i < newsj.length(); i++) {
                    JSONObject val = newsj.getJSONObject(i);
                    // Reset per post, so a post without images or permalink does not inherit the
                    // previous post's URLs.
                    video = null; medium = null; large = null;
                    HashMap<String, String> map = new HashMap<String, String>();

                    String newsid = "";
                    String newstitle = "";
                    String newsdesc = "";
                    String newsdesctext = "";
                    String date = "";
                    String newstime = "";
                    String newstags = "";
                    String eng_name = "";
                    String newsvideo = "";

                    if (val.has("video")) {
                        newsvideo = val.getString("video");
                    }
                    map.put("newsvideo", newsvideo);
                    // "engname" is the post title.
                    if (val.has("title")) {
                        eng_name = val.getString("title");
                    }
                    map.put("engname", eng_name);
                    if (val.has("post_id")) {
                        newsid = val.getString("post_id");
                    }
                    if (val.has("title")) {
                        newstitle = val.getString("title");
                    }
                    if (val.has("content")) {
                        newsdesc = val.getString("content");
                    }
                    if (val.has("excerpt")) {
                        newsdesctext = val.getString("excerpt");
                    }
                    if (val.has("date")) {
                        date = val.getString("date");
                    }
                    // "newstime" repeats "date".
                    if (val.has("date")) {
                        newstime = val.getString("date");
                    }
                    if (val.has("tags")) {
                        newstags = val.getString("tags");
                    }


                    JSONObject category_object = null;
                    String categoryname = "", catid = "";
                    if (val.has("categories")) {

                        // The first category supplies categorytitle and categoryid; all categories
                        // feed the comma lists.
                        JSONArray category_array = val.getJSONArray("categories");
                        if (category_array.length() != 0) {
                            category_object = category_array.getJSONObject(0);
                        }

                        for (int iv = 0; iv < category_array.length(); iv++) {
                            JSONObject dbcat_object = category_array.getJSONObject(iv);
                            if (dbcat_object.has("name")) {
                                String dbcat = dbcat_object.getString("name");
                                // Names and ids build up with a leading comma, so categories A and
                                // B give ",A,B". A category without "cat_id" is skipped for the
                                // ids, so ids 5, (none), 9 give ",5,9"; a category without "name"
                                // is skipped.
                                categoryname += "," + dbcat;
                            }
                            if (dbcat_object.has("cat_id")) {
                                String dbcat_id = dbcat_object.getString("cat_id");
                                catid += "," + dbcat_id;
                            }
                        }
                    }

                    String categoryid = "";
                    String categorytitle = "";

                    if (category_object != null) {

                        if (category_object.has("name")) {
                            categorytitle = category_object.getString("name");
                        }

                        if (category_object.has("cat_id")) {
                            categoryid = category_object.getString("cat_id");
                        }
                    }

                    String cmnt_count = "";

                    String htmltitle = "";

                    // The comment count is kept as text, "" when missing.
                    if (val.has("comment_count")) {

                        cmnt_count = val.getString("comment_count");

                    }
                    map.put("cmnt_count", cmnt_count);
                    if (val.has("title_html")) {
                        htmltitle = val.getString("title_html");
                    }
                    // Joins the HTML title and body with the marker that onCreateView splits on.
                    // "<b>T</b>" and "<p>x</p>" give "<b>T</b>splitit<p>x</p>"; without
                    // "title_html" the text starts with "splitit".
                    newsdesc = htmltitle + "splitit" + newsdesc;


                    // The "video" key carries the post's "permalink".
                    if (val.has("permalink")) {
                        video = val.getString("permalink");
                    }


                    // "pos" is the index within this reply, used by the adapter as
                    // Constant.selected_page. An "ad" of "0" marks a regular post, the only kind
                    // the adapter binds.
                    map.put("pos", String.valueOf(i));
                    map.put("ad", "0");
                    map.put("video", video);
                    map.put("catname", catid);
                    map.put("catnames", categoryname);
                    map.put("date", date);
                    map.put("newsentryid", newsid);
                    map.put("newstitle", newstitle);
                    map.put("newsdesc", newsdesc);
                    map.put("newsdesctext", newsdesctext);
                    map.put("newstime", newstime);
                    map.put("newstags", newstags);


                    JSONObject image_object = null;
                    if (val.has("images")) {
                        JSONArray image_array = val.getJSONArray("images");
                        if (image_array.length() != 0) {
                            image_object = image_array.getJSONObject(0);

                        }
                    }

                    if (image_object != null) {

                        if (image_object.has("medium")) {
                            String image_url = image_object.getJSONArray("medium").getString(0);
                        }

                        if (image_object.has("medium_large")) {
                            // Both "medium" and "large" take the first "medium_large" URL, and
                            // "small" below reuses medium.
                            medium = image_object.getJSONArray("medium_large").getString(0);
                        }
                        if (image_object.has("medium_large")) {
                            large = image_object.getJSONArray("medium_large").getString(0);
                        }
                    }


                    map.put("small", medium);
                    map.put("medium", medium);
                    map.put("large", large);
                    // A post without "more_images" stores "[]", which onCreateView treats as
                    // having no extra images.
                    JSONArray moreimage_array = new JSONArray("[]");
                    if (val.has("more_images")) {
                        moreimage_array = val.getJSONArray("more_images");
                    }
                    map.put("more_img", String.valueOf(moreimage_array));


                    // The same map goes into both shared lists and this page's posts.
                    Constant.relateddetaillist.add(map);
                    Constant.relatednewslist.add(map);
                    posts.add(map);


                }

            }

            @Override
            public void onFinish() {
                // onFinish runs after either onSuccess or onFailure. It decides from this page's
                // posts, so a reply without "posts" ends in the "no related" branch.
                super.onFinish();
                try {
                    if (posts.size() != 0) {

                        related_list.removeAllViews();
                        related_list.setHasFixedSize(true);
                        relatedLayoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false);
                        related_list.setLayoutManager(relatedLayoutManager);
                        // The heading and the list are shown only when at least one post was
                        // parsed.
                        related_txt.setVisibility(View.VISIBLE);


                        related_list.setVisibility(View.VISIBLE);
                        related_list.setLayoutManager(relatedLayoutManager);
                        mAdapter = new Relatednewsadapter(posts);
                        // A new adapter is built over this page's posts on every finished
                        // request. The grid has one row and scrolls horizontally.
                        related_list.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();

                        related_list.refreshDrawableState();
                        // The spinner is hidden here and again after the branch; the later check
                        // covers both branches.
                        if (prg_bar.getVisibility() == View.VISIBLE) {
                            prg_bar.setVisibility(View.GONE);
                        }
                    } else {
                        // With no posts the heading is hidden; its text is set but stays unseen
                        // until something makes it visible.
                        related_txt.setVisibility(View.GONE);
                        related_txt.setText("No Related ArticlesFragment");
                    }




                    if (prg_bar.getVisibility() == View.VISIBLE) {
                        prg_bar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // Only sets the text and hides the spinner; onFinish, which runs afterwards, hides
                // the heading because no posts were added.
                related_txt.setText("No Related ArticlesFragment");
                if (prg_bar.getVisibility() == View.VISIBLE) {
                    prg_bar.setVisibility(View.GONE);
                }

            }
        });
    }

    private void initViews(View view) {

        // getInt returns 0 when "position" is missing; a null getArguments() throws instead.
        position = getArguments().getInt("position");
        Log.e("select", String.valueOf(getArguments().getInt("position")));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    public void onDestroyView() {
        // Statics are cleared only while they still point at this instance's objects, so a newer
        // page that took them over keeps them. The view is still reachable through getView() at
        // this point. The adapter and layout-manager statics are cleared either way.
        super.onDestroyView();
        View root = getView();
        if (root != null && exopause == root.findViewById(R.id.exo_pause)) {
            exopause = null;
        }
        if (root != null && exoresume == root.findViewById(R.id.exo_play)) {
            exoresume = null;
        }
        if (newsj_player == player) {
            newsj_player = null;
        }
        relatedLayoutManager = null;
        mAdapter = null;
        // The player is released, but the field keeps the reference.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private static boolean isTablet(Activity activity) {
        // The mask keeps only the size bits of screenLayout; the result is true for LARGE and
        // XLARGE, so a phone reporting SIZE_NORMAL gives false.
        boolean xlarge = ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    @Override
    public void onAttach(Activity mactivity) {
        super.onAttach(mactivity);
        // The support Fragment's onAttach(Context) calls this overload, so activity is set before
        // onCreateView.
        activity = mactivity;
    }

    /**
     * Binds the posts getrelatednews read for this page, so the neighbouring pages' requests,
     * which refill the shared Constant.relatednewslist, leave this strip as it is.
     */
    private class Relatednewsadapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The posts list of one getrelatednews reply; the constructor keeps the reference.
         */
        private final java.util.ArrayList<HashMap<String, String>> relatednewslist;
        private final static int VIEW_ACTION = 0;
        private final static int VIEW_TITLE = 1;
        private RecyclerView.Adapter mAdapter;
        private int lastPosition;
        private RecyclerView.LayoutManager mLayoutManager;
        private int valtab = 0;


        public Relatednewsadapter(java.util.ArrayList<HashMap<String, String>> relatednewslist) {
            this.relatednewslist = relatednewslist;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            RecyclerView.ViewHolder viewHolderrr;
            // getItemViewType returns only VIEW_TITLE, and both branches inflate the same row
            // layout.
            if (i == VIEW_ACTION) {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.relatednews_item, viewGroup, false);
                viewHolderrr = new ViewHolderr(v);
            } else {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.relatednews_item, viewGroup, false);
                viewHolderrr = new ViewHolderr(v);
            }
            return viewHolderrr;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
            Constant.cd = new ConnectionDetector(activity);
            Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
            if (Constant.isInternetPresent) {


            }
            // Only VIEW_TITLE rows are bound.
            switch (viewHolder.getItemViewType()) {

                case VIEW_TITLE: {
                    final ViewHolderr viewHolders = (ViewHolderr) viewHolder;
                    String ad_flag = relatednewslist.get(i).get("ad");
                    // Only regular posts ("ad" of "0") are bound; other rows keep what the
                    // recycled view showed.
                    if (ad_flag.equals("0")) {
                        final String newsEntryId = relatednewslist.get(i).get("newsentryid");
                        final String title = relatednewslist.get(i).get("newstitle");
                        String newsDesc = relatednewslist.get(i).get("newsdesc");
                        final String date = relatednewslist.get(i).get("date");
                        final String image = relatednewslist.get(i).get("medium");
                        final String catname = relatednewslist.get(i).get("catname");
                        final String catnames = relatednewslist.get(i).get("catnames");
                        String engName = relatednewslist.get(i).get("engname");
                        final String videoUrl = relatednewslist.get(i).get("video");
                        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // Day number and short month name joined by a hyphen. On a parse failure
                        // reformattedStr stays null, and setText(null) shows empty text.
                        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
                        String reformattedStr = null;
                        try {
                            reformattedStr = myFormat.format(fromUser.parse(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        viewHolders.cat_rel.setVisibility(View.VISIBLE);
                        // The category label is set only when the item has category ids, and
                        // cleared otherwise.
                        if (catname.length() != 0) {

                            String temp_catid = catname.substring(1, catname.length());
                            if (temp_catid.contains(",")) {
                                String[] separated = temp_catid.split(",");
                                String temp_text = separated[0];

                            }
                            // catnames ",News,Sports" gives "News,Sports" and the label "News"; a
                            // single name shows as it is, and empty catnames gives "".
                            String temp_catname = catnames.length() != 0 ? catnames.substring(1, catnames.length()) : "";
                            if (temp_catname.contains(",")) {
                                String[] separated_cat = temp_catname.split(",");

                                String category_nametxt = separated_cat[0];
                                viewHolders.cat_text.setText(category_nametxt);
                            } else {
                                viewHolders.cat_text.setText(temp_catname);
                            }
                        } else {
                            viewHolders.cat_text.setText("");
                        }
                        viewHolders.news_text.setText(title);
                        viewHolders.date_text.setText(reformattedStr);

                        try {
                            // Null or empty image URLs are skipped, so the recycled image stays as
                            // it was.
                            if (image != null) {
                                if (image.length() != 0) {


                                    Picasso.with(activity).load(image).into(viewHolders.news_image);
                                }
                            }
                        } catch (Exception e) {
                        }
                        viewHolders.news_rel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens Detailcontent at this post. Constant.selected_page takes
                                // the post's "pos", and Constant.detailnewslist takes a copy of
                                // this adapter's list, so later changes to the list do not reach
                                // it.
                                if (relatednewslist.size() != 0) {
                                    Constant.selected_page = Integer.parseInt(relatednewslist.get(i).get("pos"));
                                    Constant.detailnewslist = new java.util.ArrayList<>(relatednewslist);
                                    Intent inten = new Intent(activity, Detailcontent.class);
                                    activity.startActivity(inten);
                                }
                            }
                        });


                    }
                }
            }
        }

        /**
         * Same size check as the outer isTablet.
         */
        public boolean isTablet(Activity activity) {
            boolean xlarge = ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
            boolean large = ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
            return (xlarge || large);
        }

        @Override
        public int getItemViewType(int position) {
            // Each row is the title type.
            return VIEW_TITLE;

        }

        @Override
        public int getItemCount() {


            // One row per parsed post.
            return relatednewslist.size();


        }

        /**
         * Finds the row views once per inflated row, so onBindViewHolder only sets values.
         */
        class ViewHolderr extends RecyclerView.ViewHolder {
            public RelativeLayout news_rel;
            public TextView news_text;
            public ImageView news_image;
            public TextView date_text;
            public RelativeLayout cat_rel;
            public TextView cat_text;
            public ImageView vid_btn;
            public RelativeLayout ad_rel;

            public ViewHolderr(View itemView) {
                super(itemView);
                news_rel = (RelativeLayout) itemView.findViewById(R.id.rel_news);
                news_text = (TextView) itemView.findViewById(R.id.othernews_text);
                news_image = (ImageView) itemView.findViewById(R.id.othernews_img);
                date_text = (TextView) itemView.findViewById(R.id.date);
                cat_text = (TextView) itemView.findViewById(R.id.cat_title);
                cat_rel = (RelativeLayout) itemView.findViewById(R.id.rel_cat);
                vid_btn = (ImageView) itemView.findViewById(R.id.vid_btn);
                // The video button is hidden on each related row.
                vid_btn.setVisibility(View.GONE);
                ad_rel = (RelativeLayout) itemView.findViewById(R.id.ad_rel);


            }

        }
    }

    /**
     * Raw AsyncTask: params[0] is the entry id and params[1] the position, both read back through
     * their text.
     */
    public class RelatedTask extends AsyncTask {
        Intent intent;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the spinner shows before the check starts.
            prg_bar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Object doInBackground(final Object[] params) {
            // Checks connectivity off the UI thread, then posts getrelatednews back to it so the
            // HTTP client's callbacks arrive there; offline, no request is made.
            Constant.cd = new ConnectionDetector(activity);
            Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
            if (Constant.isInternetPresent) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getrelatednews(String.valueOf(params[0]), Integer.parseInt(String.valueOf(params[1])));
                    }
                });

            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Runs once doInBackground returns, which can be before the reply arrives, so the list
            // shows and the spinner hides early; onFinish fills the list later. Offline, this
            // still shows the empty list.
            Constant.relatedloaded = true;
            related_list.setVisibility(View.VISIBLE);
            if (prg_bar.getVisibility() == View.VISIBLE) {
                prg_bar.setVisibility(View.GONE);
            }
        }

    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Shows the spinner for each link tap; returning true tells the WebView that the tap
            // was handled here.
            prg_bar.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(url);
            // Links on the allowed host load inside the WebView. Any other URL goes to another app
            // through ACTION_VIEW, and startActivity throws ActivityNotFoundException when no app
            // can take it.
            if (isInlinePage(uri)) {
                view.loadUrl(url);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(i);
            }
            return true;
        }

        private boolean isInlinePage(Uri uri) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // URLs without a scheme or host, such as mailto links, fail at once.
            if (scheme == null || host == null) {
                return false;
            }
            // Lower-casing with Locale.ROOT keeps the device locale's case rules out of the
            // comparison.
            scheme = scheme.toLowerCase(Locale.ROOT);
            if (!scheme.equals("http") && !scheme.equals("https")) {
                return false;
            }
            host = host.toLowerCase(Locale.ROOT);
            // A host passes when it equals the listed host or ends with a dot followed by it, so a
            // subdomain passes but a host that only ends with the same letters does not.
            return host.equals("inline-pages.example") || host.endsWith(".inline-pages.example");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The spinner also shows when the WebView starts a page itself, including the initial
            // loadDataWithBaseURL.
            prg_bar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }


        @Override
        public void onPageFinished(WebView view, String url) {

            try {
                // The spinner hides one second after the page finishes, on the UI thread, where
                // this callback runs.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        //If the loading spinner is visible, remove it
                        if (prg_bar.getVisibility() == View.VISIBLE) {
                            prg_bar.setVisibility(View.GONE);
                        }

                    }
                }, 1000);
            } catch (Exception e) {

            }
            try {
                // relatedloaded is set true in onCreateView before the HTML loads, so this reset
                // runs only if other code has set it false.
                if (!Constant.relatedloaded) {

                    related_list.removeAllViews();
                    String entry = Constant.toptenmemes.get(position).get("newsentryid");
                    related_list.setVisibility(View.GONE);

                }
            } catch (Exception e) {
            }
            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Hides the spinner on a load error before passing the error on.
            if (prg_bar.getVisibility() == View.VISIBLE) {
                prg_bar.setVisibility(View.GONE);
            }

            super.onReceivedError(view, errorCode, description, failingUrl);

        }
    }
}
