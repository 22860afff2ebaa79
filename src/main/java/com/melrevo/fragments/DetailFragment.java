/*
 * Shows one article from the shared Constant.toptennewslist, chosen by the "position" argument, as
 * a page with its title, formatted date, HTML body in a WebView, a header image or image slider,
 * an optional ExoPlayer video, bookmark and share controls, a comment list with a post form, and a
 * horizontal list of related articles. onCreateView does nearly all the work in order: it reads
 * the position, binds views, applies the night or day palette and wires every listener. It then
 * starts two network loads, sendComment for comments and RelatedTask for related posts, and their
 * response handlers fill the two RecyclerViews when they finish. Much state lives in static fields
 * of Constant and of this class, so pages of the same pager read and overwrite the same lists,
 * counters and adapters. activity must be set by onAttach before onCreateView runs, and the player
 * built in onCreateView is released in onDestroyView.
 */
package com.melrevo.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import android.widget.Button;
import android.widget.EditText;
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
import com.loopj.android.http.TextHttpResponseHandler;
import com.melrevo.activities.Constant;
import com.melrevo.internetconnection.ConnectionDetector;
import com.melrevo.localrepository.LoginDataBaseAdapter;
import com.melrevo.newsj.Detailcontent;
import com.melrevo.newsj.R;
import com.melrevo.activities.WebClient;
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
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailFragment extends Fragment {
    /**
     * Last "posts" array parsed by any page's related-news request; it is static, so every page
     * shares it, and each successful response first resets it to an empty array.
     */
    private static JSONArray newsj = null;
    /**
     * Player of whichever page most recently called loadexoplayer, published statically so its
     * playback position can be read outside this instance, including by the full-screen launcher.
     */
    public static SimpleExoPlayer newsj_player;
    private  SimpleExoPlayer player;
    /**
     * Set to "1" when the last related response contained a "posts" key and to "0" otherwise;
     * shared by all pages because it is static.
     */
    private static String status = "0";
    private  SimpleExoPlayerView simpleExoPlayerView;
    /**
     * These static adapters and layout managers are replaced each time any page's request
     * finishes, so they always refer to the most recently finished page.
     */
    private static RecyclerView.Adapter mAdapter;
    private static RecyclerView.Adapter comment_adapter;
    private static GridLayoutManager comment_gridview;
    private FrameLayout fullscreen_btn;
    private static LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    TextView web_title;
    RelativeLayout prev_rel,next_rel,next_prev_rel;
    RecyclerView.LayoutManager layoutManager;
    FrameLayout youtubeframe;
    int pagecount = 0;
    RecyclerView.Adapter adapter;
    /**
     * Static, so the pause and play views of the last page whose view was created overwrite those
     * of earlier pages.
     */
    public static ImageView exopause,exoresume;
    Activity activity;
    private ImageView fullscreen_img;
    TextView available, headertitle,comment_text,cat_text;
    ProgressBar prg_bar,progressBar,bottom_progress;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView datetext;
    ScrollView whole_scroll;
    WebView description_txt;
    NestedScrollView scroll;
    String TAG = "detail";
    EditText  name,comment;
    RecyclerView comment_recyclerView;
    Button post;
    TextView related_txt;
    RecyclerView related_list;
    RelativeLayout commenet_relative_decription,comment_recyclerview,comment_relative_title;
    ImageView  backward,forward,share_btn,backward_min,forward_min,frwrd_inimg,backwardslider,forwardslider,play_btn,bckwrd_inimg,newsimage;
    ImageView unbookmark,bookmark;
    /**
     * Shared by all pages; each onCreateView replaces it with a new adapter and opens it.
     */
    static LoginDataBaseAdapter db;
    private static GridLayoutManager relatedLayoutManager;
    RelativeLayout image_rel,img_cntin,vid_rel,cat_rel,dot_time;
    ProgressDialog progress;
    private ViewGroup.LayoutParams originalContainerLayoutParams;
    private RelativeLayout player_cntin;
    int load_exoplayer=1;
    TextView next_txt,prev_txt;
    RelativeLayout time_cntin;
    CoordinatorLayout coordinatorLayout;
    TextView next_news_txt,prev_news_txt,next_news_time,prev_news_time;
    ImageView prev_news_img,next_news_img;
    View bottomSheet;
    SliderLayout slider;
    /**
     * Returns a page without arguments; initViews reads getArguments().getInt("position"), so the
     * caller must call setArguments with that key before the view is created, or getArguments() is
     * null there.
     */
    public static DetailFragment newInstance() {
        return new DetailFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.descriptionfragment, container, false);
        // Must run first: it sets position, which every lookup into Constant.toptennewslist below
        // depends on.
        initViews(view);
        // Bookmark lookups and changes below go through this adapter; it is opened again before
        // each later use.
        db=new LoginDataBaseAdapter(getActivity());
        db.open();
        available=(TextView)view.findViewById(R.id.available);
        bookmark = (ImageView) view.findViewById(R.id.bookmark);
        unbookmark = (ImageView)view.findViewById(R.id.unbookmark);
        dot_time = (RelativeLayout)view.findViewById(R.id.time);

        // Default state only; the bookmark lookup further down chooses which of the two bookmark
        // icons is finally shown.
        bookmark.setVisibility(View.VISIBLE);
        youtubeframe = (FrameLayout)view.findViewById(R.id.youtube_fragment);
        headertitle = (TextView) view.findViewById(R.id.header_title);
        datetext = (TextView) view.findViewById(R.id.datetext);
        newsimage = (ImageView)view.findViewById(R.id.header_image);
        time_cntin = (RelativeLayout)view.findViewById(R.id.time_cntin);
        description_txt = (WebView)view.findViewById(R.id.description);
        share_btn = (ImageView) view.findViewById(R.id.share_btn);
        play_btn = (ImageView)view.findViewById(R.id.vid_play);
        nonVideoLayout = (RelativeLayout)view.findViewById(R.id.nonVideoLayout);
        scroll = (NestedScrollView)view.findViewById(R.id.scroll);
        name = (EditText)view.findViewById(R.id.name);
        comment = (EditText)view.findViewById(R.id.comment);
        related_txt = (TextView)view.findViewById(R.id.related);
        related_list = (RecyclerView)view.findViewById(R.id.relate_list);
        prg_bar = (ProgressBar)view.findViewById(R.id.progressbar);
        comment_text = (TextView)view.findViewById(R.id.comment_text);
        comment_recyclerView = (RecyclerView)view.findViewById(R.id.comment_list);
        comment_relative_title = (RelativeLayout)view.findViewById(R.id.comment_box_title_rel);
        commenet_relative_decription = (RelativeLayout)view.findViewById(R.id.comment_box_decription_rel);

        post = (Button)view.findViewById(R.id.post);
        image_rel = (RelativeLayout)view.findViewById(R.id.image_rel);
        forwardslider = (ImageView)view.findViewById(R.id.frwd_slider);
        backwardslider = (ImageView)view.findViewById(R.id.revers_slider);
        frwrd_inimg = (ImageView)view.findViewById(R.id.frwrd_inimg);
        bckwrd_inimg = (ImageView)view.findViewById(R.id.bckwrd_inimg);
        slider = (SliderLayout)view.findViewById(R.id.slider);

        whole_scroll = (ScrollView) view.findViewById(R.id.whole_scroll);
        cat_rel = (RelativeLayout) view.findViewById(R.id.rel_cat);
        cat_text = (TextView) view.findViewById(R.id.cat_title);

        // The success handler of the post form stores the last used name in the "editext"
        // preferences under "text"; reading it here prefills the name field, and a first visit
        // gets the default empty value.
        Constant.preferences=activity.getSharedPreferences("editext", Context.MODE_PRIVATE);
        String editext="";
        if(Constant.preferences!=null)
        {
             editext = Constant.preferences.getString("text","");
        }

        if(editext!=null)
        {
            name.setText(editext);
        }

        // Both fields must be non-empty; otherwise a toast names the empty one and no request is
        // sent. The request runs on a new thread because Android rejects network access on the
        // main thread.
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(name.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Name is Empty", Toast.LENGTH_SHORT).show();
                } else if(comment.getText().toString().equals(""))
                {
                    Toast.makeText(getActivity(), "Comment is Empty", Toast.LENGTH_SHORT).show();
                }
                else {

                    // The dialog stays up until the UI runnable below or postFailed dismisses it.
                    progress = new ProgressDialog(getActivity());
                    progress.setMessage("please wait.");
                    progress.show();

                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            try {
                                // The article id is read from the shared list at this page's
                                // position when the request runs, not when the page was built.
                                String id = Constant.toptennewslist.get(position).get("newsentryid");
                                WebClient webClient = new WebClient();
                                try {
                                    // Name and comment are URL-encoded as UTF-8 so spaces,
                                    // ampersands and non-ASCII text stay inside their query
                                    // values; for example "a&b" is sent as "a%26b" and is not read
                                    // as the start of another parameter.
                                    final String getRes = webClient
                                            .doGetReq(Constant.dynamicurl + "v1/comments/post?id=" + id + "&name=" + URLEncoder.encode(name.getText().toString(), "UTF-8") + "&comment=" + URLEncoder.encode(comment.getText().toString(), "UTF-8"));
                                    Log.d("Home_page_Array :", getRes);
                                    if (getRes != null) {
                                        JSONObject jsonobject = new JSONObject(getRes);
                                        Log.e("getresponse",getRes);
                                        // The reply must carry an integer "status"; a missing key
                                        // makes getInt throw JSONException, which ends in
                                        // postFailed.
                                        final int status = jsonobject.getInt("status");
                                        // Views may only be touched on the main thread, so the
                                        // result handling is posted back to it.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                if(progress!=null && progress.isShowing())
                                                {
                                                    progress.dismiss();
                                                }

                                                // The name is saved whatever the status, so the next
                                                // page opened prefills it even after a rejected
                                                // post.
                                                Constant.preferences=activity.getSharedPreferences("editext", Context.MODE_PRIVATE);
                                                Constant.preferences_editor=Constant.preferences.edit();
                                                Constant.preferences_editor.putString("text",name.getText().toString());
                                                Constant.preferences_editor.commit();
                                                // Status 1 counts as success and clears only the
                                                // comment, keeping the name; any other value shows
                                                // the retry toast and keeps both fields.
                                                if(status ==1) {
                                                    Toast.makeText(activity, "Comment post successfully", Toast.LENGTH_SHORT).show();
                                                    comment.setText("");
                                                }
                                               else
                                                {
                                                    Toast.makeText(activity, "Please Try again", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });

                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    postFailed();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                postFailed();
                            }
                        }
                    });
                    thread.start();

                }
            }
        });

        img_cntin = (RelativeLayout)view.findViewById(R.id.img_cntin);
        vid_rel = (RelativeLayout)view.findViewById(R.id.vid_cntin);
        coordinatorLayout = (CoordinatorLayout)view.findViewById(R.id.gmail_coordinator);
        final String newsEntryId = Constant.toptennewslist.get(position).get("newsentryid");

        next_rel = (RelativeLayout)view.findViewById(R.id.next_rel);
        prev_rel = (RelativeLayout)view.findViewById(R.id.prev_rel);
        next_prev_rel = (RelativeLayout)view.findViewById(R.id.next_prev_rel);
        next_news_txt = (TextView)view.findViewById(R.id.nextnews_text);
        prev_news_txt = (TextView)view.findViewById(R.id.prevnews_text);
        next_news_time = (TextView)view.findViewById(R.id.date);
        prev_news_time= (TextView)view.findViewById(R.id.prevdate);

        next_news_img = (ImageView)view.findViewById(R.id.nextnews_img);
        prev_news_img = (ImageView)view.findViewById(R.id.prevnews_img);
        next_txt = (TextView) view.findViewById(R.id.next_txt);
        prev_txt = (TextView) view.findViewById(R.id.prev_txt);
        next_txt.setText("");
        prev_txt.setText(""
        );
        web_title= (TextView) view.findViewById(R.id.title_web);

        // An empty "newsvideo" means the article has no video, so the play button is hidden; a
        // null value makes length() throw, and the catch below then skips the listeners set inside
        // this block.
        String video = Constant.toptennewslist.get(position).get("newsvideo");

        try {

            if(video.length()==0)
            {
                play_btn.setVisibility(View.GONE);
            }
            else
            {
                play_btn.setVisibility(View.VISIBLE);

            }

            // The large image URL travels to ZoomImage through the static Constant.Zoom because
            // the intent carries no extras. A later listener on image_rel replaces this one.
            image_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        Constant.Zoom = Constant.toptennewslist.get(position).get("large");
                        Intent intent = new Intent(activity, ZoomImage.class);

                        activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });

            // Copied into a final local so the anonymous listener can capture it.
            final String finalVideo2 = video;
            play_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked at tap time and the result is cached in the shared
                    // Constant fields.
                    Constant.cd = new ConnectionDetector(activity);
                    Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
                    if(Constant.isInternetPresent) {
                        try {
                            // The image containers are hidden and the video container shown before
                            // loading, so the player surface is visible when playback starts; the
                            // player's ended state restores them.
                            img_cntin.setVisibility(View.GONE);
                            image_rel.setVisibility(View.GONE);
                            vid_rel.setVisibility(View.VISIBLE);

                        loadexoplayer(finalVideo2);
                        } catch (Exception e) {

                        }
                    }
                    else
                    {
                        Toast.makeText(activity,"No Internet Connection",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch(Exception e)
        {

        }



        bottomSheet  = view.findViewById(R.id.news_bottom_sheet);

        // The "night" flag defaults to true, so a device that never stored the preference gets the
        // dark palette.
        Constant.preferences=activity.getSharedPreferences("nightmode", Context.MODE_PRIVATE);
        if(Constant.preferences!=null)
        {
            if(Constant.preferences.getBoolean("night", true))
            {
                coordinatorLayout.setBackgroundColor(Color.parseColor("#000000"));
                description_txt.setBackgroundColor(Color.parseColor("#000000"));

                nonVideoLayout.setBackgroundColor(Color.parseColor("#000000"));
                time_cntin.setBackgroundColor(Color.parseColor("#000000"));
                headertitle.setTextColor(Color.parseColor("#FFFFFF"));
                datetext.setTextColor(Color.parseColor("#FFFFFF"));
                web_title.setTextColor(Color.parseColor("#FFFFFF"));
               // (?s) lets the dot match line breaks and the lazy .*? stops at the first
               // "splitit", so everything up to and including the first marker is removed; for
               // example "teaser\nsplititBody" becomes "Body". Text without the marker is left
               // unchanged.
               String description1 = Constant.toptennewslist.get(position).get("newsdesc").replaceFirst("(?s)^.*?splitit", "");
                coordinatorLayout.setBackgroundColor(Color.parseColor("#000000"));
                slider.setBackgroundColor(Color.parseColor("#000000"));
                dot_time.setBackgroundColor(Color.parseColor("#000000"));

                commenet_relative_decription.setBackgroundResource(R.drawable.nightmode_background_comment);
                comment_relative_title.setBackgroundResource(R.drawable.nightmode_background_comment);
                name.setHintTextColor(Color.parseColor("#FFFFFF"));
                comment.setHintTextColor(Color.parseColor("#FFFFFF"));
                name.setTextColor(Color.parseColor("#FFFFFF"));
                comment.setTextColor(Color.parseColor("#FFFFFF"));
                comment_text.setTextColor(Color.parseColor("#aaaaaa"));
                // The body is wrapped in a minimal HTML page whose CSS sets text and background
                // colours, because WebView content does not follow the colours set on the
                // surrounding views.
                String  text1 = "<html><head><style type=\"text/css\">body{color: #FFFFFF; background-color: #000000;}</style></head><body>" + description1 + "</body></html>";
                // Loaded from a string with UTF-8 declared so non-ASCII characters in the body
                // render correctly.
                description_txt.loadDataWithBaseURL("", text1, "text/html", "UTF-8", "");
                description1.replace("<head><style>p {margin: 0px 10px 4px 2px;padding-bottom:1px;font-size: 0.9em;line-height: 1.5em;}.main margin-top:10px;}</style></head>", "<head><style>p {margin: 0px 10px 4px 2px;padding-bottom:1px;font-size: 0.9em;line-height: 1.5em;}.main margin-top:10px;}</p></style></head>");
            }
            else
            {
                // Day palette: the same views as the night branch with black text on white; both
                // branches should keep covering the same views so no view is left in the other
                // palette.
                coordinatorLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                headertitle.setTextColor(Color.parseColor("#000000"));
                datetext.setTextColor(Color.parseColor("#000000"));
                web_title.setTextColor(Color.parseColor("#000000"));
                time_cntin.setBackgroundColor(Color.parseColor("#FFFFFF"));
                description_txt.setBackgroundColor(Color.parseColor("#FFFFFF"));
               String description = Constant.toptennewslist.get(position).get("newsdesc").replaceFirst("(?s)^.*?splitit", "");

                nonVideoLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                slider.setBackgroundColor(Color.parseColor("#FFFFFF"));

                commenet_relative_decription.setBackgroundResource(R.drawable.comment_background);
                comment_relative_title.setBackgroundResource(R.drawable.comment_background);
                name.setHintTextColor(Color.parseColor("#aaaaaa"));
                comment.setHintTextColor(Color.parseColor("#aaaaaa"));
                name.setTextColor(Color.parseColor("#000000"));
                comment.setTextColor(Color.parseColor("#000000"));
                comment_text.setTextColor(Color.parseColor("#aaaaaa"));
                coordinatorLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                String  text = "<html><head><style type=\"text/css\">body{color: #000000; background-color: #FFFFFF;}</style></head><body>" + description + "</body></html>";
                description_txt.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
                dot_time.setBackgroundColor(Color.parseColor("#FFFFFF"));

            }

        }

        // The flag is set on the activity's window, so the screen stays on for the whole activity,
        // not just this page, and nothing here clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressBar =(ProgressBar)view.findViewById(R.id.progress_bar);

        forward = (ImageView) view.findViewById(R.id.exo_next);
        backward = (ImageView)view.findViewById(R.id.exo_prev);
        bottom_progress = (ProgressBar) view.findViewById(R.id.bottom_progress);
        forward_min = (ImageView) view.findViewById(R.id.exo_ffwd);
        backward_min = (ImageView)view.findViewById(R.id.exo_rew);
        fullscreen_btn = (FrameLayout)view.findViewById(R.id.exo_fullscreen_button);

        fullscreen_img = (ImageView) view.findViewById(R.id.exo_fullscreen_icon);
        exopause = (ImageView) view.findViewById(R.id.exo_pause);
        exoresume = (ImageView)view.findViewById(R.id.exo_play);
        player_cntin = (RelativeLayout)view.findViewById(R.id.player_cntin);

        // The player controls below are found by the ids the player view layout uses for its
        // buttons.
        simpleExoPlayerView = (SimpleExoPlayerView) view.findViewById(R.id.player_view);
        // Next and previous are hidden here, so their listeners only fire if something later makes
        // them visible.
        forward.setVisibility(View.GONE);
        backward.setVisibility(View.GONE);
        // Rewind and fast-forward seek 10000 ms (10 seconds) relative to the current position;
        // player is assigned further down in onCreateView, before any tap can arrive.
        backward_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.seekTo(player.getCurrentPosition() - 10000);
            }
        });
        forward_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.seekTo(player.getCurrentPosition() + 10000);
            }
        });


        final String finalVideo1 = video;
        // Pauses, marks Constant.continue_stop and advances the shared playlist index, wrapping at
        // the playlist size: with three entries, pressing at index 2 gives 3, which equals the
        // size, so both counters reset to 0. Both branches reload this article's finalVideo1; only
        // the shared indices differ.
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.continue_stop = 1;
                player.setPlayWhenReady(false);
                Constant.forward_increment++;
                Log.e("getdataforward", String.valueOf(Constant.forward_increment));
                if(Constant.playlist_videos.size()==Constant.forward_increment)
                {
                    Constant.forward_increment=0;
                    Constant.video_position=0;
                    loadexoplayer(finalVideo1);

                }
                else {
                        Constant.video_position = Constant.forward_increment;
                        loadexoplayer(finalVideo1);
                        Log.e("forward", String.valueOf(Constant.forward_increment));

                    }
                }

        });

        // At index 0 nothing happens; otherwise the index steps back by one, is copied to
        // Constant.video_position, and the article's video is reloaded.
        backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constant.forward_increment==0) {

                }
                else {
                    Constant.forward_increment--;
                    Constant.video_position = Constant.forward_increment;
                    loadexoplayer(finalVideo1);
                    Log.e("forward",String.valueOf( Constant.forward_increment));
                }
            }

        });

        // Adaptive track selection picks among tracks using the bandwidth meter's estimates; the
        // default load control sets the buffering limits.
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        LoadControl loadControl = new DefaultLoadControl();

        // One player per page, built even when the article has no video; onDestroyView releases
        // it.
        player = ExoPlayerFactory.newSimpleInstance(activity, trackSelector,loadControl);
        this.simpleExoPlayerView = new SimpleExoPlayerView(activity);
        simpleExoPlayerView = (SimpleExoPlayerView) view.findViewById(R.id.player_view);

        // Only the state callback changes the UI; the other callbacks just log, apart from
        // onPlayerError.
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
                Log.e(TAG, "Listener-onLoadingChanged...isLoading:"+isLoading);

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.e(TAG, "Listener-onPlayerStateChanged..." + playbackState);

                // The spinner is visible only while buffering; every other state hides it.
                if(playbackState == ExoPlayer.STATE_BUFFERING){
                  progressBar.setVisibility(View.VISIBLE);
                }else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                // When playback ends the image views return, the video container is hidden, and
                // the playlist index advances with the same wrap rule as the next button.
                if(playbackState == ExoPlayer.STATE_ENDED)
                {
                    image_rel.setVisibility(View.VISIBLE);

                     img_cntin.setVisibility(View.VISIBLE);
                     vid_rel.setVisibility(View.GONE);

                    Constant.forward_increment++;
                    if(Constant.playlist_videos.size()==Constant.forward_increment)
                    {
                        Constant.forward_increment=0;
                        Constant.video_position=0;
                    }

                }

                if(playbackState == ExoPlayer.STATE_READY)
                {
                    progressBar.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.e(TAG, "Listener-onRepeatModeChanged...");

            }

            // stop() drops the prepared media and playWhenReady stays true, so the next prepare
            // from loadexoplayer starts playing straight away.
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



        // Until a video is loaded this toggles orientation: from portrait it shows the shrink icon
        // and requests landscape, otherwise it shows the expand icon and requests portrait.
        // loadexoplayer replaces this listener with one that opens Videofullplayer.
        fullscreen_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int orientation = activity.getResources().getConfiguration().orientation;

                if (orientation == Configuration.ORIENTATION_PORTRAIT)
                {
                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_skrink);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                else
                {

                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_expand);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }

        });

        View view_progress = view.findViewById(R.id.nonVideoLayout);
        RelativeLayout video_layout = Detailcontent.video_layout;
        final View loading_progress = inflater.inflate(R.layout.view_loading_video, null);

        // From here these views carry the page position as their id instead of their layout id, so
        // findViewById with the layout ids no longer finds them in this page.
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

        // The article's fields are captured as finals so the listeners below keep this page's
        // values even if the shared list is refilled later.
        final String title = Constant.toptennewslist.get(position).get("newstitle");
        final String entryid = Constant.toptennewslist.get(position).get("newsentryid");
        final String description = Constant.toptennewslist.get(position).get("newsdesc");
        final String newstime = Constant.toptennewslist.get(position).get("newstime");
        final String date = Constant.toptennewslist.get(position).get("date");
        final String newstags = Constant.toptennewslist.get(position).get("newstags");
        String imageurl =Constant.toptennewslist.get(position).get("medium") ;
        final String mediumimageurl_img = Constant.toptennewslist.get(position).get("medium");
        String largeimageurl = Constant.toptennewslist.get(position).get("large");
        final String largeimageurl_img =Constant.toptennewslist.get(position).get("large") ;
        final String videourl = Constant.toptennewslist.get(position).get("newsvideo");
        final String catname = Constant.toptennewslist.get(position).get("catname");
        final String catnames = Constant.toptennewslist.get(position).get("catnames");
        final String newsdesctext = Constant.toptennewslist.get(position).get("newsdesctext");
        final String description_dec = Constant.toptennewslist.get(position).get("newsdesc");
        final String small = Constant.toptennewslist.get(position).get("small");
        final String commentCount = Constant.toptennewslist.get(position).get("cmnt_count");


        String [] description_view;
        String description_decoding;

        if(description.contains("splitit"))
        {
            description_view = description.split("splitit");
            description_decoding = description_view[0];
            description_decoding = description_view[1];

        }
        web_title.setText(title);
        // The share title and id come from the pager's current item, not from position; a
        // ViewPager builds neighbouring pages ahead of time, so these static values reflect the
        // page that was current when this page was built.
        Constant.sharetitle = Constant.toptennewslist.get(Toptenfragment.slider_pager.getCurrentItem()).get("newstitle");
        Constant.sharenewsid = Constant.toptennewslist.get(Toptenfragment.slider_pager.getCurrentItem()).get("newsentryid");


            if (Constant.toptennewslist.get(position).get("newsvideo").length() == 0) {
               play_btn.setVisibility(View.GONE);
            } else {
                if(description.contains("<iframe style=\"display:block;\""))
                {
                    description.replace("<iframe style=\"display:block;\"","<iframe style=\"display:none;\"");
                }
                play_btn.setVisibility(View.VISIBLE);

            }
        // catname holds each category id preceded by a comma (built in jsonList), so an empty
        // string means the article has no categories and the category row keeps its layout
        // visibility.
        if(catname.length()!=0)
        {
            cat_rel.setVisibility(View.VISIBLE);
            // category ids are stored with a leading comma
            String temp_catid = catname.substring(1,catname.length());
            if (temp_catid.contains(","))
            {
                String[] separated = temp_catid.split(",");
                String cat_id = separated[0];
            }
        }
        // Old related views are cleared and the list hidden until results arrive.
        related_list.removeAllViews();
        final String entry = Constant.toptennewslist.get(position).get("newsentryid");
        // sendComment reads this static id as soon as it runs, so it has to be assigned first.
        Constant.newsid_comment = Constant.toptennewslist.get(position).get("newsentryid");
        sendComment();
        related_list.setVisibility(View.GONE);

        // Set before the task starts so that onPageFinished in MyWebViewClient does not clear the
        // related list.
        Constant.relatedloaded = true;
        // The id and the position are passed as plain Objects; doInBackground converts them back
        // to a String and an int.
        new RelatedTask().execute(Constant.newsid_comment,position);
        db.open();
        // getbookmarkexist returns 0 when the entry is not saved; in that case the unbookmark view
        // is shown as the control that saves it, and bookmark is the view shown for a saved
        // article.
        if ((db.getbookmarkexist(entry)==0)) {
            unbookmark.setVisibility(View.VISIBLE);
           bookmark.setVisibility(View.GONE);
        } else {
           bookmark.setVisibility(View.VISIBLE);
            unbookmark.setVisibility(View.GONE);

        }

        newsimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.Zoom = Constant.toptennewslist.get(position).get("large");
                Intent intent = new Intent((activity), ZoomImage.class);

               activity.startActivity(intent);
            }
        });

        // Saves the article with all its captured fields and swaps to the saved icon.
        unbookmark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                unbookmark.setVisibility(View.GONE);
                bookmark.setVisibility(View.VISIBLE);
                db.open();
                db.insertbookmark(title,entryid,catname,date,description_dec,newsdesctext,small,mediumimageurl_img,largeimageurl_img,videourl,entryid);

            }
        });

        // Deletes the saved article by its entry id and swaps back to the unsaved icon.
        bookmark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                bookmark.setVisibility(View.GONE);
                unbookmark.setVisibility(View.VISIBLE);
                db.open();
                db.delete_bookmark(entry);
            }
        });
       share_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Shortening is a blocking network call, so it runs on a new thread and the
                // chooser is started back on the UI thread; when shortening fails getshorturl
                // returns the long URL, so sharing still works.
                new Thread(new Runnable() {
                    public void run() {
                        final String shorturl = getshorturl(
                                Constant.dynamicurl + Constant.newsjshare +entryid
                        );
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "News J");
                // The text is built from lines separated by CRLF: a heading line, the title
                // followed by "...Read More", the link, a spacer line, and a download line ending
                // with Constant.appurl.
                sharingIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "News J : "+"\r\n"
                                +  title+"...Read More" + "\r\n" + shorturl
                                +"\r\n"+"      "+"\r\n"
                                +" Download News J APP " + Constant.appurl );
                activity.startActivity(Intent.createChooser(
                        sharingIntent,
                        "Share using"));
                            }
                        });
                    }
                }).start();


            }

        });

        headertitle.setText(title);

        // The long press is consumed, and long-click and haptics are disabled, so the body shows
        // no text-selection or context menu.
        description_txt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        description_txt.setLongClickable(false);
        description_txt.setHapticFeedbackEnabled(false);
        // JavaScript is enabled so scripts inside the body can run; overview mode zooms out so the
        // page fits the view width.
        description_txt.getSettings().setJavaScriptEnabled(true);
        description_txt.getSettings().setLoadWithOverviewMode(true);
        // Link taps in the body are routed through MyWebViewClient, which decides whether a link
        // opens in place or in another app.
        description_txt.setWebViewClient(new MyWebViewClient());
        // The server date "yyyy-MM-dd HH:mm:ss" is shown as abbreviated month, day, year and
        // 12-hour time with AM or PM, in the default locale; if parsing fails the raw string is
        // shown.
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat myFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
        String reformattedStr = null;
        try {
            reformattedStr = myFormat.format(fromUser.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();

            datetext.setText(date);
        }
        if (reformattedStr != null) {
            datetext.setText(reformattedStr);
        } else {
            datetext.setText(date);
        }
        // more_img holds JSON text and is handled in three shapes: "[]" shows a single header
        // image, the literal text "null" shows one large image in the slider, and anything else is
        // parsed as an array of image objects.
        String moreimages = Constant.toptennewslist.get(position).get("more_img");
        String mediumimageurl = Constant.toptennewslist.get(position).get("medium");
        String largeimageurl_url = Constant.toptennewslist.get(position).get("large");
        try {
            // With no extra images the header ImageView is used and the slider hidden;
            // moreimagelist gets one entry (large on tablets, medium otherwise) while the
            // ImageView always loads the large URL, and nothing is added when the chosen URL is
            // null or empty.
            if (moreimages.equals("[]")) {

                Constant.moreimagelist.clear();
                newsimage.setVisibility(View.VISIBLE);
                slider.setVisibility(View.GONE);
                HashMap<String, String> map = new HashMap<>();
                if (isTablet(activity)) {
                    if (largeimageurl != null && largeimageurl.length() != 0) {
                        Picasso.with(activity).load(largeimageurl_url).into(newsimage);
                        map.put("image", largeimageurl);
                        Constant.moreimagelist.add(map);
                    }
                } else {
                    if (mediumimageurl != null && mediumimageurl.length() != 0) {
                        Picasso.with(activity).load(largeimageurl_url).into(newsimage);
                        map.put("image", mediumimageurl);
                        Constant.moreimagelist.add(map);
                    }
                }
            }

            else {

                // In every other shape the slider takes the place of the header image.
                newsimage.setVisibility(View.GONE);
                try {
                    // For the literal "null" both the tablet and phone entries use the large URL,
                    // so each device size gets the same single slide.
                    if (moreimages.equals("null")) {
                        frwrd_inimg.setVisibility(View.GONE);
                        bckwrd_inimg.setVisibility(View.GONE);

                        String mediumimage = Constant.toptennewslist.get(position).get("large");
                        String largeimage = Constant.toptennewslist.get(position).get("large");
                        Constant.moreimagelist.clear();
                        HashMap<String, String> map = new HashMap<>();
                        if (isTablet(activity)) {
                            map.put("image", largeimage);
                            Constant.moreimagelist.add(map);
                        } else {
                            map.put("image", mediumimage);
                            Constant.moreimagelist.add(map);
                        }


                    } else {

                        try {
                            // Each element's "medium_large" URL is used on tablets and phones
                            // alike; an element without that key throws JSONException, caught
                            // below, and the slider is then built from the entries added so far.
                            JSONArray more_array = new JSONArray(moreimages);
                            if (more_array.length() != 0) {

                                forwardslider.setVisibility(View.VISIBLE);
                                backwardslider.setVisibility(View.VISIBLE);
                                frwrd_inimg.setVisibility(View.VISIBLE);
                                bckwrd_inimg.setVisibility(View.VISIBLE);

                                Constant.moreimagelist.clear();
                                String image_url;
                                for (int i = 0; i < more_array.length(); i++) {
                                    JSONObject img_obj = more_array.getJSONObject(i);

                                    HashMap<String, String> map = new HashMap<>();
                                    if (isTablet(activity)) {

                                        image_url = img_obj.getString("medium_large");
                                        map.put("image", image_url);
                                        Constant.moreimagelist.add(map);
                                    } else {

                                        image_url = img_obj.getString("medium_large");
                                        map.put("image", image_url);
                                        Constant.moreimagelist.add(map);
                                    }
                                }
                            } else {
                                // A parsed but empty array falls back to a single large image, the
                                // same as the "null" case.
                                frwrd_inimg.setVisibility(View.GONE);
                                bckwrd_inimg.setVisibility(View.GONE);
                                String mediumimage = Constant.toptennewslist.get(position).get("large");
                                String largeimage = Constant.toptennewslist.get(position).get("large");
                                Constant.moreimagelist.clear();
                                HashMap<String, String> map = new HashMap<>();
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

                    HashMap<String, String> url_maps = new HashMap<String, String>();
                    // Both loops run up to size inclusive, and the final pass hits the empty
                    // branch, so they visit indices 0 to size-1.
                    for (int j = 0; j <= Constant.moreimagelist.size(); j++) {
                        if (j==Constant.moreimagelist.size())
                        {

                        } else {
                            // Every entry is stored under the same empty key, so url_maps ends up
                            // holding only the last image.
                            url_maps.put("", Constant.moreimagelist.get(j).get("image"));
                        }
                    }

                    String name="";
                    HashMap<String,String> file_maps = new HashMap<String, String>();
                    for (int i=0;i<=Constant.moreimagelist.size();i++)
                    {
                        if (i==Constant.moreimagelist.size())
                        {

                        }
                        else {
                            name = String.valueOf(url_maps.keySet());
                            // One slider view per collected image, scaled to fit, added in list
                            // order.
                            DefaultSliderView defaultSliderView = new DefaultSliderView(activity);
                            defaultSliderView
                                    .image(Constant.moreimagelist.get(i).get("image"))
                                    .setScaleType(BaseSliderView.ScaleType.Fit);
                            defaultSliderView.bundle(new Bundle());
                            defaultSliderView.getBundle()
                                    .putString("extra", name);
                            slider.addSlider(defaultSliderView);
                            slider.setVisibility(View.VISIBLE);
                        }
                    }
                    // Stack page transition, no page indicator, description animation, and 3000 ms
                    // (3 seconds) per slide.
                    slider.setPresetTransformer(SliderLayout.Transformer.Stack);
                    slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
                    slider.setCustomAnimation(new DescriptionAnimation());
                    slider.setDuration(3000);
                } catch (Exception e) {

                    frwrd_inimg.setVisibility(View.GONE);
                    bckwrd_inimg.setVisibility(View.GONE);

                    String mediumimage = Constant.toptennewslist.get(position).get("medium");
                    String largeimage = Constant.toptennewslist.get(position).get("large");
                    Constant.moreimagelist.clear();
                    newsimage.setVisibility(View.VISIBLE);
                    HashMap<String, String> map = new HashMap<>();
                    if (isTablet(activity)) {
                        if (largeimageurl != null && largeimageurl.length() != 0) {
                            Picasso.with(activity).load(largeimage).into(newsimage);
                            map.put("image", largeimage);
                            Constant.moreimagelist.add(map);
                        }
                    } else {
                        if (mediumimageurl != null && mediumimageurl.length() != 0) {
                            Picasso.with(activity).load(mediumimage).into(newsimage);
                            map.put("image", mediumimage);
                            Constant.moreimagelist.add(map);
                        }
                    }


                }

            }
        } catch(Exception e)
        {

        }
        // Replaces the zoom listener set on image_rel earlier, so a tap there now does nothing;
        // zooming remains available through newsimage.
        image_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The arrows move the slider one page with animation.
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

    /**
     * Called from the posting thread, so the dialog dismissal and the retry toast are posted to
     * the UI thread.
     */
    private void postFailed() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                Toast.makeText(activity, "Please Try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Blocking call that must not run on the main thread. It appends the long URL to the
     * shortening service query in T_URL and returns all response lines joined without separators;
     * on any exception it returns the long URL unchanged.
     */
    public static String getshorturl(String urls)
    {
        String T_URL = "http://tinyurl.com/api-create.php?url=";
        String tinyUrl = "";
        String longUrl = urls;
        URL url = null;
        BufferedReader in = null;

        try {

            String urlString = T_URL + longUrl;
            url = new URL(urlString);
            in = new BufferedReader(new InputStreamReader(url.openStream()));

            String str;
            while ((str = in.readLine()) != null) {
                tinyUrl = tinyUrl + str;

            }
            // On success the reader is closed and nulled here, so the finally block only closes it
            // when an exception skipped this step.
            in.close();
            url = null;
            in = null;

        } catch (Exception e) {

            Log.e("tinnyexception",String.valueOf(e));
            tinyUrl = longUrl;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("tinnyexception",String.valueOf(e));
                }
            }
        }
        return tinyUrl;
    }
    /**
     * Stops current playback, publishes this page's player in newsj_player, binds it to the view,
     * then prepares a progressive source for the URL and starts playing. It depends on player and
     * fullscreen_btn, so it may only run after onCreateView has created them.
     */
    public void loadexoplayer(final String video)
    {
        player.stop();
        player.setPlayWhenReady(true);

        Log.e("some", String.valueOf(Constant.forward_increment) );

        simpleExoPlayerView.requestFocus();
        newsj_player = player;
        simpleExoPlayerView.setPlayer(player);
        Uri mp4VideoUri = Uri.parse(video);
        DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
        // The data source sends a user agent built from the app and the given label, and shares a
        // bandwidth meter for transfer estimates.
        DefaultDataSourceFactory videoDataSourceFactory =
                new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "exoplayer2example"),  bandwidthMeterA);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        // With no event handler or listener passed, load errors are only seen through the player's
        // onPlayerError.
        MediaSource videoSource = new ExtractorMediaSource(mp4VideoUri, videoDataSourceFactory, extractorsFactory, null, null);
        player.prepare(videoSource);
        player.setPlayWhenReady(true);
        // Replaces the orientation toggle: from now on full screen passes the URL and the current
        // position in milliseconds, as a String under "duration", to Videofullplayer.
        fullscreen_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent inten = new Intent(activity,Videofullplayer.class);
                inten.putExtra("video",video);
                inten.putExtra("duration", String.valueOf(newsj_player.getCurrentPosition()));
                activity.startActivity(inten);
            }

        });
    }

    /**
     * Clears the shared related lists and requests related posts for newsid. The response
     * callbacks touch views directly, so this must be called on the main thread, which RelatedTask
     * does.
     */
    private void getrelatednews(String newsid, final int position) {

        final String baseurl = Constant.dynamicurl + Constant.relatednews + newsid;
        Constant.relatednewslist.clear();
        Constant.relateddetaillist.clear();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(baseurl, new AsyncHttpResponseHandler(){
            // This page's posts: the pages' responses and their onFinish calls may interleave.
            private final java.util.ArrayList<HashMap<String, String>> posts = new java.util.ArrayList<>();

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                // Decoded with the platform default charset, which is UTF-8 on Android.
                String response = new String(bytes);
                try {
                    // Reset first, so a response without "posts" leaves an empty array instead of
                    // an earlier page's posts.
                    newsj=new JSONArray("[]");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(response != null)
                {
                    try {

                        JSONObject valueobject = new JSONObject(response);

                        // A "posts" key gives status "1" even when the array is empty; jsonList
                        // then only runs for a non-empty array. The shared lists are cleared again
                        // because another page may have added to them since the request started.
                        if (valueobject.has("posts")) {
                            newsj = valueobject.getJSONArray("posts");
                            Constant.relatednewslist.clear();
                            Constant.relateddetaillist.clear();
                            status = "1";
                        } else {
                            status = "0";
                        }
                        if (status.equals("1")) {

                            if (!(newsj.length() == 0)) {

                                jsonList(newsj);
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            // Turns each post into a map with the same keys the article list uses, so the adapter
            // and Detailcontent can read it; missing fields default to empty strings.
            private void jsonList(JSONArray valuejson) throws JSONException {
                String video,htmltitle,thumb,catcode,cat_name = "";
                String medium = null, large = null, permalink = null;
                for (int i = 0; i < valuejson.length(); i++) {
                    JSONObject val = valuejson.getJSONObject(i);
                    medium = null; large = null; permalink = null;
                    HashMap<String, String> map = new HashMap<>();

                    String id,title,content,excerpt,tag, date,eng_name = "";

                    video="";
                    if (val.has("video")) {
                        video = val.getString("video");
                    }

                    eng_name="";
                    if (val.has("title")) {
                        eng_name = val.getString("title");
                    }
                    map.put("engname", eng_name);

                    id = "";
                    if (val.has("post_id")) {
                        id = val.getString("post_id");
                    }

                    title="";
                    if (val.has("title")) {
                        title = val.getString("title");
                    }

                    content = "";
                    if (val.has("content")) {
                        content = val.getString("content");
                    }

                    excerpt = "";
                    if (val.has("excerpt")) {
                        excerpt = val.getString("excerpt");
                    }

                    date = "";
                    if (val.has("date")) {
                        date = val.getString("date");
                    }

                    String time = "";
                    if (val.has("date")) {
                        time = val.getString("date");
                    }

                    tag = "";
                    if (val.has("tags")) {
                        tag = val.getString("tags");
                    }

                    JSONArray category_array;

                    JSONObject category_object = null;
                    String dbcategory = "";
                    String dbcategoryname = "";
                    if (val.has("categories")) {

                        category_array = val.getJSONArray("categories");
                        if(category_array.length()!=0) {
                            category_object = category_array.getJSONObject(0);
                        }

                        // Every category adds a leading comma: names "A" and "B" with ids "5" and
                        // "9" give ",A,B" and ",5,9", which is why readers drop the first
                        // character.
                        for(int iv=0;iv<category_array.length();iv++)
                        {
                            JSONObject dbcat_object = category_array.getJSONObject(iv);
                            if (dbcat_object.has("name")) {
                                dbcategoryname = dbcategoryname + "," + dbcat_object.getString("name");

                            }
                            if (dbcat_object.has("cat_id")) {

                                dbcategory = dbcategory + "," +  dbcat_object.getString("cat_id");
                            }
                        }

                        }


                    catcode = "";
                    cat_name = "";


                    if(category_object!=null)
                    {
                        if (category_object.has("name")) {

                            cat_name = category_object.getString("name");
                        }

                        if (category_object.has("cat_id")) {

                            catcode = category_object.getString("cat_id");
                        }
                    }

                    String cmnt = "";
                    if (val.has("comment_count")) {
                        cmnt = val.getString("comment_count");
                    }

                    map.put("cmnt_count", cmnt);
                    htmltitle= "";
                    if (val.has("title_html")) {
                        htmltitle = val.getString("title_html");
                    }

                    if (val.has("permalink")) {
                        permalink = val.getString("permalink");
                    }

                    // pos is the post's index within this response; a row click uses it as the
                    // selected page of a list copied from the same posts.
                    map.put("pos", String.valueOf(i));
                    map.put("ad", "0");

                    // "video" holds the permalink, while the post's own video URL is stored under
                    // "newsvideo".
                    map.put("video", permalink);
                    map.put("catname", dbcategory);
                    map.put("catnames", dbcategoryname);
                    map.put("date", date);
                    map.put("newsentryid",id);
                    map.put("newstitle", title);
                    map.put("newsdesc", content);
                    map.put("newsdesctext", excerpt);
                    map.put("newstime", time);
                    map.put("newsvideo",video );
                    map.put("newstags", tag);
                    JSONArray image_array;
                    JSONObject image_object = null;
                    if (val.has("images")) {
                        image_array = val.getJSONArray("images");
                        // Only the first image object is read, and the first "medium_large" entry
                        // fills small, medium and large; without it all three stay null.
                        if(image_array.length()!=0) {
                            image_object = image_array.getJSONObject(0);
                        }
                    }


                    thumb = "" ;
                    if(image_object!=null)
                    {
                        if (image_object.has("medium")) {
                            thumb =  image_object.getJSONArray("medium").getString(0);
                        }
                        if (image_object.has("medium_large")) {

                            medium = image_object.getJSONArray("medium_large").getString(0);
                        }
                        if (image_object.has("medium_large")) {
                            large = image_object.getJSONArray("medium_large").getString(0);
                        }
                    }
                    map.put("small", medium);
                    map.put("medium", medium);
                    map.put("large", large);

                    JSONArray moreimage_array = new JSONArray("[]");

                    if (val.has("more_images")) {
                        moreimage_array = val.getJSONArray("more_images");
                    }
                    // Stored as JSON text, "[]" when the post has no "more_images", matching the
                    // "[]" check in onCreateView.
                    map.put("more_img",String.valueOf(moreimage_array));
                    // Each map goes to both shared lists and to this request's posts; only posts
                    // feeds the adapter.
                    Constant.relateddetaillist.add(map);
                    Constant.relatednewslist.add(map);
                    posts.add(map);

                }
            }

            @Override
            public void onFinish() {
                // onFinish follows both success and failure; the list is shown only when this
                // request produced posts, otherwise the heading is hidden.
                super.onFinish();

                try {
                    if (!posts.isEmpty()) {
                    related_list.removeAllViews();
                    related_list.setHasFixedSize(true);
                    // A one-row horizontal grid, so related items scroll sideways.
                    relatedLayoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false);
                    related_list.setLayoutManager(relatedLayoutManager);
                    linearLayoutManager = new LinearLayoutManager(activity);
                    related_txt.setVisibility(View.VISIBLE);
                    related_list.setVisibility(View.VISIBLE);
                    related_list.setLayoutManager(relatedLayoutManager);
                    mAdapter = new Relatednewsadapter(posts);
                    related_list.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    related_list.refreshDrawableState();
                    if (prg_bar.getVisibility() == View.VISIBLE) {
                        prg_bar.setVisibility(View.GONE);
                    }
                    } else {
                        related_txt.setVisibility(View.GONE);
                        related_txt.setText("No Related ArticlesFragment");

                    }
                    if (prg_bar.getVisibility() == View.VISIBLE) {
                        prg_bar.setVisibility(View.GONE);
                    }
                }
                catch (Exception e){
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                // onFinish still runs after this and, with posts empty, hides the heading.
                related_txt.setText("No Related ArticlesFragment");
                if (prg_bar.getVisibility() == View.VISIBLE) {
                    prg_bar.setVisibility(View.GONE);
                }
            }

        });

    }

    private void initViews(View view) {
        // Throws if the page was created without arguments; a missing key gives 0, the first
        // article.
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
        super.onDestroyView();
        if (player != null) {
            // Frees the player's decoders and network resources when the page's view goes away.
            player.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Index into Constant.toptennewslist for this page, set by initViews; 0 until then.
     */
    int position = 0;

    RelativeLayout nonVideoLayout;

    /**
     * Masks the screen layout to its size bits; a large or xlarge screen counts as a tablet, and
     * normal and small screens do not.
     */
    private static boolean isTablet(Activity context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    @Override
    public void onAttach(Activity mactivity) {
        super.onAttach(mactivity);
        // Only this overload stores the host activity; onCreateView and every listener and
        // callback use this field.
        activity = mactivity;
    }

    /**
     * Clears the shared Constant.Comment and fetches comments for Constant.newsid_comment; the
     * handler keeps its own list for the adapter, and callbacks arrive on the thread that started
     * the request.
     */
    private void sendComment()
    {
        Constant.Comment.clear();
        String url=Constant.dynamicurl+"v1/comments/view/"+Constant.newsid_comment+"";
        Log.d("request","loading...");
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {
            // This page's comments: the pages' responses and their onFinish calls may interleave.
            private final java.util.ArrayList<HashMap<String, String>> comments = new java.util.ArrayList<>();
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {

                Log.d("response", String.valueOf(res));


                try
                {
                    // The reply needs "status" and a "comments" array, and each item needs
                    // cmt_username, cmt_comment and cmt_create_at; a missing key throws, keeping
                    // the comments parsed up to that point.
                    if (res != null) {
                        JSONObject valueobject = new JSONObject(res);
                        int status = valueobject.getInt("status");
                        JSONArray newsj = valueobject.getJSONArray("comments");

                        for (int i = 0; i < newsj.length(); i++) {
                            JSONObject jsonObject = newsj.getJSONObject(i);

                            String name = jsonObject.getString("cmt_username");
                            String comment = jsonObject.getString("cmt_comment");
                            String date = jsonObject.getString("cmt_create_at");
                            HashMap<String, String> map = new HashMap<>();

                            map.put("name", name);
                            map.put("comment", comment);
                            map.put("date", date);
                            Constant.Comment.add(map);
                            comments.add(map);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Runs after failure too, so an adapter over an empty list replaces any previous
                // one.
                super.onFinish();
                Log.d("request", "finish");

                try
                {
                    comment_gridview = new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false);
                    comment_recyclerView.setLayoutManager(comment_gridview);
                    comment_adapter = new Comment(comments);
                    comment_recyclerView.setAdapter(comment_adapter);
                } catch (Exception e)
                {

                }

            }
        });
    }

    /**
     * Adapter over this request's comment maps with name, comment and date keys; one holder per
     * row.
     */
    public class Comment extends RecyclerView.Adapter<Comment.ViewHolder>
    {
        private final java.util.ArrayList<HashMap<String, String>> comments;

        Comment(java.util.ArrayList<HashMap<String, String>> comments) {
            this.comments = comments;
        }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.detail_comment_item, viewGroup, false);
            return new ViewHolder(v, i);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView date,comment,name;

            private ViewHolder(View itemView, int viewType) {
                super(itemView);
                date = (TextView) itemView.findViewById(R.id.date);
                comment = (TextView) itemView.findViewById(R.id.comment);
                name = (TextView)itemView.findViewById(R.id.name);
            }
        }

        /**
         * Text colours follow the night preference on each bind. The date shows
         * Constant.parseDate's result when non-null, otherwise the "dd-MMM" form; if both fail the
         * text is set to null and the view shows nothing.
         */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder1, int i) {
            Constant.cd = new ConnectionDetector(activity);
            Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
            if (Constant.isInternetPresent) {

            }
            viewHolder1.comment.setText(comments.get(i).get("comment"));
            viewHolder1.name.setText(comments.get(i).get("name"));
            viewHolder1.date.setText(comments.get(i).get("date"));

            Constant.preferences=activity.getSharedPreferences("nightmode", Context.MODE_PRIVATE);
            if(Constant.preferences!=null)
            {
                if(Constant.preferences.getBoolean("night", true)) {
                    viewHolder1.comment.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder1.name.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder1.date.setTextColor(Color.parseColor("#FFFFFF"));
                }

                else
                {
                    viewHolder1.comment.setTextColor(Color.parseColor("#000000"));
                    viewHolder1.name.setTextColor(Color.parseColor("#000000"));
                    viewHolder1.date.setTextColor(Color.parseColor("#000000"));

                }
            }


            final String date = comments.get(i).get("date");
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
            String reformattedStr = null;
            try {
                reformattedStr = myFormat.format(fromUser.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                CharSequence ago = Constant.parseDate(date);
                if (ago != null) {

                    viewHolder1.date.setText(ago);
                } else {

                    viewHolder1.date.setText(reformattedStr);
                }
            } catch (Exception e) {
                viewHolder1.date.setText(reformattedStr);
            }
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }
    }

    /**
     * Raw AsyncTask whose params are the news id at index 0 and the page position at index 1.
     */
    public class RelatedTask extends AsyncTask {
        Intent intent;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            prg_bar.setVisibility(View.VISIBLE);
        }
        @Override
        protected Object doInBackground(final Object[] params) {

                // Connectivity is checked off the main thread; when offline nothing is requested
                // and the list stays empty.
                Constant.cd = new ConnectionDetector(activity);
                Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
                if (Constant.isInternetPresent) {
                    // The fetch is posted to the UI thread so the HTTP client is created there and
                    // its callbacks, which update views, also run there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getrelatednews(String.valueOf(params[0]),Integer.parseInt(String.valueOf(params[1])));

                        }
                    });
                }
            return null;
        }
        @Override
        protected void onPostExecute(Object o) {
            // Runs once doInBackground returns, usually before the HTTP response; the handler's
            // onFinish fills the list later.
            super.onPostExecute(o);
            Constant.relatedloaded = true;
            related_list.setVisibility(View.VISIBLE);
            if (prg_bar.getVisibility() == View.VISIBLE) {
                prg_bar.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Adapter over one related-news response; each row shows title, first category name, short
     * date and thumbnail, and tapping a row opens that post in Detailcontent.
     */
    private class Relatednewsadapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final java.util.ArrayList<HashMap<String, String>> relatednewslist;
        private int lastPosition;
        private RecyclerView.Adapter mAdapter;
        private RecyclerView.LayoutManager mLayoutManager;
        private int valtab = 0;

        class ViewHolderr extends RecyclerView.ViewHolder {

            public RelativeLayout news_rel;
            public TextView news_text;
            public ImageView news_image;
            public TextView date_text;
            public TextView cat_text;
            public RelativeLayout cat_rel;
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
                // The video badge is hidden on every related row.
                vid_btn.setVisibility(View.GONE);
                ad_rel = (RelativeLayout) itemView.findViewById(R.id.ad_rel);
            }

        }

        public Relatednewsadapter(java.util.ArrayList<HashMap<String, String>> relatednewslist) {
            this.relatednewslist = relatednewslist;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            ViewHolderr viewHolderrr;
            // Both branches inflate the same layout, so the view type does not change the row.
            if (i == 0) {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.relatednews_item, viewGroup, false);
                viewHolderrr = new ViewHolderr(v);
            } else {

                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.relatednews_item, viewGroup, false);
                viewHolderrr = new ViewHolderr(v);
            }
            return viewHolderrr;

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
            Constant.cd = new ConnectionDetector(activity);
            Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
            if (Constant.isInternetPresent) {

            }

            // getItemViewType always returns 1, so only case 1 binds, and only for rows whose "ad"
            // is "0", which jsonList always stores.
            switch (viewHolder.getItemViewType()) {
                case 0:
                    break;
                case 1:

                    final ViewHolderr viewHolders = (ViewHolderr) viewHolder;

                    final String ad_flag = relatednewslist.get(i).get("ad");
                    if (ad_flag.equals("0")) {

                        final String newsEntryId = relatednewslist.get(i).get("newsentryid");
                        final String title = relatednewslist.get(i).get("newstitle");
                        final String newsDesc = relatednewslist.get(i).get("newsdesc");
                        final String date = relatednewslist.get(i).get("date");
                        String image = relatednewslist.get(i).get("medium");
                        String catname = relatednewslist.get(i).get("catname");

                        String catnames = relatednewslist.get(i).get("catnames");
                        String engName = relatednewslist.get(i).get("engname");
                        String videoUrl = relatednewslist.get(i).get("video");
                        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
                        String reformattedStr = null;
                        String newsTime = relatednewslist.get(i).get("newstime");
                        String newsTags = relatednewslist.get(i).get("newstags");
                        String newsDescText = relatednewslist.get(i).get("newsdesctext");
                        String mediumUrl = relatednewslist.get(i).get("medium");
                        String largeUrl = relatednewslist.get(i).get("large");
                        String smallUrl = relatednewslist.get(i).get("small");
                        final String videoLink =  relatednewslist.get(i).get("video");
                        final String entryId =  relatednewslist.get(i).get("newsentryid");

                        try {
                            reformattedStr = myFormat.format(fromUser.parse(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        viewHolders.cat_rel.setVisibility(View.VISIBLE);
                        // The first category name is shown after dropping the leading comma:
                        // ",Sports,Local" gives "Sports". An empty catname clears the text, and an
                        // empty catnames gives an empty label.
                        if (catname.length() != 0) {
                            String temp_catid = catname.substring(1, catname.length());
                            if (temp_catid.contains(",")) {
                                String[] separated = temp_catid.split(",");
                            }

                            temp_catid = catnames.length() != 0 ? catnames.substring(1, catnames.length()) : "";
                            if (temp_catid.contains(",")) {
                                String[] separated = temp_catid.split(",");
                                viewHolders.cat_text.setText(separated[0]);

                            }  else {
                                viewHolders.cat_text.setText(temp_catid);
                            }
                        } else {
                            viewHolders.cat_text.setText("");
                        }
                        viewHolders.news_text.setText(title);
                        // Short "dd-MMM" form; when parsing failed reformattedStr is null and the
                        // date text is empty.
                        viewHolders.date_text.setText(reformattedStr);
                        try {
                            if (image != null && image.length() != 0) {
                                Picasso.with(activity).load(image).into(viewHolders.news_image);

                            }
                        } catch (Exception e) {

                        }

                        Constant.preferences=activity.getSharedPreferences("nightmode", Context.MODE_PRIVATE);
                        if(Constant.preferences!=null)
                        {
                            if(Constant.preferences.getBoolean("night", true))
                            {
                                viewHolders.news_rel.setBackgroundColor(Color.parseColor("#000000"));
                                viewHolders.news_text.setTextColor(Color.parseColor("#FFFFFF"));
                                viewHolders.date_text.setTextColor(Color.parseColor("#FFFFFF"));
                            }
                            else
                            {
                                viewHolders.news_rel.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                viewHolders.news_text.setTextColor(Color.parseColor("#000000"));
                                viewHolders.date_text.setTextColor(Color.parseColor("#000000"));

                            }
                        }
                        viewHolders.news_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {

                                    // Opens ZoomImage for this row's large image, passed through
                                    // the static Constant.Zoom.
                                    Constant.Zoom = relatednewslist.get(i).get("large");
                                    Intent intent = new Intent(activity, ZoomImage.class);

                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        });

                        viewHolders.news_rel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (relatednewslist.size() != 0) {

                                    // "pos" is always a numeric index from jsonList, so parseInt
                                    // succeeds.
                                    Constant.selected_page = Integer.parseInt(relatednewslist.get(i).get("pos"));
                                    // A new list holding the same maps, handed to Detailcontent
                                    // through the static field, with selected_page pointing at the
                                    // tapped post.
                                    Constant.detailnewslist = new java.util.ArrayList<>(relatednewslist);
                                    Intent inten = new Intent((activity), Detailcontent.class);

                                  activity.startActivity(inten);
                                }
                            }
                        });

                    }
            }
        }

        /**
         * Same screen-size test as the outer isTablet.
         */
        public boolean isTablet(Activity context) {
            boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
            boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
            return (xlarge || large);
        }

        @Override
        public int getItemCount() {
            return relatednewslist.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }
    }



    /**
     * Handles links and page events in the article body and drives the shared spinner prg_bar.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            prg_bar.setVisibility(View.VISIBLE);

            // Always returns true, so the WebView never follows a link by itself: matching hosts
            // are loaded in place, and other links go to an external app through ACTION_VIEW, with
            // the spinner hidden again when no app can handle them.
            if (isInlineHost(url)) {
                view.loadUrl(url);
            } else {

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    activity.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    prg_bar.setVisibility(View.GONE);
                }
            }

            return true;
        }

        /**
         * Requires an http or https scheme and a host; the host is lowercased with Locale.ROOT and
         * must equal the listed host or end with a dot followed by it. A subdomain of it matches,
         * while a host that merely ends with the same letters without the dot does not.
         */
        private boolean isInlineHost(String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme == null || host == null) {
                return false;
            }
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return false;
            }
            host = host.toLowerCase(java.util.Locale.ROOT);
            return host.equals("inline-pages.example") || host.endsWith(".inline-pages.example");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The spinner is shown whenever a page starts loading.
            prg_bar.setVisibility(View.VISIBLE);


        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                // The spinner is hidden 1000 ms (1 second) after the page finishes; the handler
                // posts to the main thread, where WebView callbacks run.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (prg_bar.getVisibility() == View.VISIBLE) {
                            prg_bar.setVisibility(View.GONE);
                        }

                    }
                }, 1000);

            } catch (Exception e) {

            }

            try {
                // Clears and hides the related list only when Constant.relatedloaded is false;
                // onCreateView sets it to true before starting RelatedTask.
                if (!Constant.relatedloaded) {
                    related_list.removeAllViews();
                    final String newsEntryId = Constant.toptennewslist.get(position).get("newsentryid");
                    related_list.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

            super.onPageFinished(view, url);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A load error hides the spinner so it does not stay on screen.
            if (prg_bar.getVisibility() == View.VISIBLE) {
                prg_bar.setVisibility(View.GONE);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }


}
