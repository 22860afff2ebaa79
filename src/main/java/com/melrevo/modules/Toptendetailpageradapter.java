/*
 * Builds the pages of a ViewPager from the maps in Constant.toptennewslist. Each page shows a
 * header image, a title, the stored HTML description in a WebView, and a video area backed by its
 * own ExoPlayer, which is kept in the page view's tag under R.id.player_view and released in
 * destroyItem. A play tap checks connectivity, points the shared view and player fields at the
 * tapped page, hides the image containers and calls loadexoplayer to prepare that page's video
 * URL. The seek, next, previous and fullscreen controls act on those shared fields, and the next,
 * previous and playback-ended paths move a playlist index kept in Constant.forward_increment and
 * Constant.video_position. RelatedTask and getrelatednews fetch related posts over HTTP, parse
 * them into maps in Constant.relatednewslist and Constant.relateddetaillist, and bind them to a
 * horizontal list through the nested Relatednewsadapter, whose row tap opens Detailcontent.
 */
package com.melrevo.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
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
import com.melrevo.newsj.R;
import com.melrevo.newsj.Detailcontent;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.ParseException;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages over Constant.toptennewslist. Each instantiateItem inflates detailtopten and reassigns the
 * view and player fields, so those fields refer to the page instantiated last, not necessarily
 * the page on screen, until a play tap points them at the tapped page.
 */
public class Toptendetailpageradapter extends PagerAdapter {
    private static LinearLayoutManager linearLayoutManager;
    private static final String TAG = "MainActivity";
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Static, so every instance shares the activity passed to the latest constructor call. The
     * static nested Relatednewsadapter reads it for connectivity checks, Picasso loads and
     * starting Detailcontent.
     */
    private static Activity activity;
    private Integer[] images = {R.drawable.newsj_logo,
            R.drawable.newsj_logo, R.drawable.newsj_logo};
    TextView available;
    ImageView play_btn, imageView;
    /**
     * Public static handle that loadexoplayer sets to the player it is about to prepare, so it
     * names the player most recently started from any page.
     */
    public static SimpleExoPlayer newsj_player;
    ImageView backward_min,forward_min,backward, forward;
    ProgressBar progressBar;
    RelativeLayout cat_rel,image_rel,vid_rel,img_cntin;
    int load_exoplayer = 1;
    /**
     * These static related-news views are reassigned on every page instantiation, so RelatedTask
     * and the HTTP callbacks update the views of the page inflated last.
     */
    public static TextView related_txt;
    public static RecyclerView related_list;
    public static RecyclerView.Adapter mAdapter;
    public static GridLayoutManager relatedLayoutManager;
    /**
     * Holds the posts array of the latest related response. onSuccess resets it to an empty array
     * first, and onFinish reads its length to choose between binding the list and hiding the
     * heading.
     */
    private static JSONArray newsj = null;
    /**
     * Set to "1" when the response object has a posts key and to "0" otherwise; only "1" lets
     * jsonList run.
     */
    private static String status = "0";
    private static ProgressBar prg_bar;
    private FrameLayout fullscreen_btn;
    private ImageView fullscreen_img;
    private ViewGroup.LayoutParams originalContainerLayoutParams;
    private ImageView exopause, exoresume;
    /**
     * The player that the seek, forward and error handlers use at click time. Each instantiateItem
     * assigns a new instance, and a play tap restores the tapped page's instance from its tag.
     */
    private SimpleExoPlayer player;
    ProgressBar bottom_progress;
    private SimpleExoPlayerView simpleExoPlayerView;
    private RelativeLayout player_cntin;
    /**
     * Keeps the context for inflation and resource lookups and writes the activity into the static
     * field. The inflater passed here is replaced by the one fetched in instantiateItem.
     */
    public Toptendetailpageradapter(Context context, Activity activity, LayoutInflater layoutInflater) {
        this.context = context;
        this.activity = activity;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public int getCount() {
        // The page count follows the size of Constant.toptennewslist, and instantiateItem indexes
        // the same list by position, so the two must stay in step while the pager is showing.
        return  Constant.toptennewslist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh inflater is fetched from the context's system service on each call, replacing
        // the field's earlier value.
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the page is added to the pager explicitly with addView
        // near the end of this method.
        final View view = layoutInflater.inflate(R.layout.detailtopten, container, false);
        imageView = (ImageView) view.findViewById(R.id.header_image);
        TextView title_txt = (TextView) view.findViewById(R.id.title_web);
        WebView news_text = (WebView) view.findViewById(R.id.description);
        RelativeLayout layout=(RelativeLayout)view.findViewById(R.id.rel_news);
        // These assignments write static fields, so the spinner, related list and heading used by
        // RelatedTask belong to the newest page.
        prg_bar=(ProgressBar) view.findViewById(R.id.prg_bar);
        related_list=(RecyclerView) view.findViewById(R.id.relate_list);
        related_txt=(TextView)view.findViewById(R.id.related);
        play_btn=(ImageView)view.findViewById(R.id.vid_play);
        image_rel=(RelativeLayout)view.findViewById(R.id.image_rel);
        img_cntin=(RelativeLayout)view.findViewById(R.id.img_cntin);
        vid_rel=(RelativeLayout)view.findViewById(R.id.vid_cntin);
        imageView.setVisibility(View.VISIBLE);

        // The medium key holds the header image URL, which Glide loads asynchronously into this
        // page's image view.
        String image = Constant.toptennewslist.get(position).get("medium");
        Glide.with(context)
                .load(image)
                .into(imageView);

        String description = Constant.toptennewslist.get(position).get("newsdesc");
        final String title = Constant.toptennewslist.get(position).get("newstitle");
        String newsId = Constant.toptennewslist.get(position).get("newsentryid");
        // The video URL for this entry. An empty string hides the play button. If the key is
        // missing the value is null, length() throws, and the surrounding catch swallows it, so
        // the click listener below is never attached.
        final String video=Constant.toptennewslist.get(position).get("newsvideo");
        try {
            if (video.length()==0) {
                play_btn.setVisibility(View.GONE);
            } else {
                play_btn.setVisibility(View.VISIBLE);
            }
            play_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked again on each tap and stored in the shared Constant
                    // fields. Without a connection, only a toast appears.
                    Constant.cd = new ConnectionDetector(activity);
                    Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
                    if (Constant.isInternetPresent){
                        try {
                            // Click callbacks already run on the UI thread, so runOnUiThread
                            // executes this block immediately.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The shared view fields are re-pointed at this page's views
                                    // and player is taken from this page's tag. As a result,
                                    // loadexoplayer prepares this page's player in this page's
                                    // player view, not the objects created for whichever page was
                                    // instantiated last.
                                    img_cntin = (RelativeLayout) view.findViewById(R.id.img_cntin);
                                    image_rel = (RelativeLayout) view.findViewById(R.id.image_rel);
                                    imageView = (ImageView) view.findViewById(R.id.header_image);
                                    vid_rel = (RelativeLayout) view.findViewById(R.id.vid_cntin);
                                    progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
                                    simpleExoPlayerView = (SimpleExoPlayerView) view.findViewById(R.id.player_view);
                                    fullscreen_btn = (FrameLayout) view.findViewById(R.id.exo_fullscreen_button);
                                    player = (SimpleExoPlayer) view.getTag(R.id.player_view);
                                    // Hiding the image containers and showing vid_rel swaps the
                                    // header image for the player area before loading starts.
                                    img_cntin.setVisibility(View.GONE);
                                    image_rel.setVisibility(View.GONE);
                                    imageView.setVisibility(View.GONE);
                                    vid_rel.setVisibility(View.VISIBLE);
                                    loadexoplayer(video);
                                }
                            });
                        }
                        catch (Exception ea){}
                    }
                    else {
                        Toast.makeText(activity , "No Internet Connection" , Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        catch (Exception ed){}


        context.getResources().getDrawable(R.drawable.newsimage);
        title_txt.setText(title);

        // The listener consumes every long press by returning true, and long-click and haptic
        // feedback are also turned off, so pressing the description does not reach the WebView's
        // default long-press handling.
        news_text.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }

        });
        news_text.setLongClickable(false);
        news_text.setHapticFeedbackEnabled(false);
        // JavaScript runs in the stored HTML, and overview mode loads the content zoomed out to
        // fit the view's width.
        news_text.getSettings().setJavaScriptEnabled(true);
        news_text.getSettings().setLoadWithOverviewMode(true);
        // Keeps the screen on while this window is visible. The flag is added for every page and
        // nothing in this adapter clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The exo_* ids are the player view's controller widgets. Next and previous are hidden
        // just below, which leaves rewind, fast forward, pause, play and fullscreen visible.
        progressBar=(ProgressBar) view.findViewById(R.id.progress_bar);
        available=(TextView)view.findViewById(R.id.available);
        forward=(ImageView)view.findViewById(R.id.exo_next) ;
        backward=(ImageView)view.findViewById(R.id.exo_prev) ;
        bottom_progress=(ProgressBar)view.findViewById(R.id.bottom_progress);
        forward_min=(ImageView)view.findViewById(R.id.exo_ffwd) ;
        backward_min=(ImageView)view.findViewById(R.id.exo_rew) ;
        fullscreen_btn=(FrameLayout)view.findViewById(R.id.exo_fullscreen_button) ;
        fullscreen_img=(ImageView)view.findViewById(R.id.exo_fullscreen_icon) ;
        exopause=(ImageView)view.findViewById(R.id.exo_pause);
        exoresume=(ImageView)view.findViewById(R.id.exo_play);
        player_cntin=(RelativeLayout)view.findViewById(R.id.player_cntin);
        simpleExoPlayerView=(SimpleExoPlayerView)view.findViewById(R.id.player_view);
        forward.setVisibility(View.GONE);
        backward.setVisibility(View.GONE);
        backward_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 10000 ms moves 10 seconds, acting on the player the fields currently refer to.
                player.seekTo(player.getCurrentPosition() - 10000);
            }
        });
        forward_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 10 second step forward, for example from 42000 ms to 52000 ms.
                player.seekTo(player.getCurrentPosition() + 10000);
            }
        });
        // This button is set GONE above, so the handler runs only if the button is shown again. It
        // pauses playback and advances the shared index, wrapping when the index reaches
        // Constant.playlist_videos size: with 3 videos, index 2 becomes 3, equals the size and
        // resets to 0. Both branches then call loadexoplayer with this page's URL, and
        // video_position records the new index.
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.continue_stop=1;
                player.setPlayWhenReady(false);
                Constant. forward_increment++;
                Log.e("getdataforward" , String.valueOf(Constant.forward_increment));
                if(Constant.playlist_videos.size()== Constant. forward_increment){
                    Constant. forward_increment=0;
                    Constant.video_position=0;
                    loadexoplayer(video);
                }
                else{
                    Constant.video_position= Constant. forward_increment;
                    loadexoplayer(video);
                    Log.e("forward" , String.valueOf(Constant.forward_increment));
                }
            }
        });
        // At index 0 nothing happens. Otherwise the index steps back by one and is copied to
        // video_position, for example 2 becomes 1, before loadexoplayer reloads this page's URL.
        backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant. forward_increment ==0){
                }
                else{
                    Constant. forward_increment--;
                    Constant.video_position= Constant. forward_increment;
                    loadexoplayer(video);
                    Log.e("forward" , String.valueOf(Constant.forward_increment));
                }

            }
        });
// 1. Create a default TrackSelector
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Adaptive selection chooses track quality from the bandwidth meter's estimate, and the
        // selector built from it is handed to the new player.
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
// 2. Create a default LoadControl
        LoadControl loadControl = new DefaultLoadControl();

// 3. Create the player
        player =
                ExoPlayerFactory.newSimpleInstance(activity, trackSelector, loadControl);
        // Tagging the page with its own player lets the play tap find that player again and lets
        // destroyItem release it, even after later pages have overwritten the player field.
        view.setTag(R.id.player_view, player);
        simpleExoPlayerView = new SimpleExoPlayerView(activity);
        simpleExoPlayerView = (SimpleExoPlayerView)view.findViewById(R.id.player_view);
        // The listener belongs to this page's player, but it reads the progressBar, image and
        // vid_rel fields when each event fires, so it updates whichever page those fields point to
        // at that moment.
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
                Log.e(TAG, "Listener-onPlayerStateChanged..."+playbackState);
                // The spinner is visible only while buffering. Every other state hides it, and the
                // STATE_READY branch further down hides it again.
                if(playbackState==ExoPlayer.STATE_BUFFERING){
                  progressBar.setVisibility(View.VISIBLE);
                }
                else{
                    progressBar.setVisibility(View.INVISIBLE);
                } if(playbackState==ExoPlayer.STATE_ENDED){
                    // When playback ends, the image containers return and vid_rel is hidden. The
                    // shared index then advances with the same wraparound at playlist_videos size
                    // used by the forward handler, but no next video is loaded here.
                    activity. runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            image_rel.setVisibility(View.VISIBLE);
                            img_cntin.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.VISIBLE);
                        }
                    });
                    vid_rel.setVisibility(View.GONE);
                    Constant.forward_increment++;
                    if(Constant.playlist_videos.size()==Constant.forward_increment){
                        Constant.forward_increment=0;
                        Constant.video_position = 0;
                    }
                }if(playbackState==ExoPlayer.STATE_READY){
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
                // stop() returns the player to idle, and setting play-when-ready without a new
                // prepare leaves it idle until loadexoplayer runs again.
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

        // The toggle reads the live configuration orientation and swaps the icon held in the
        // fullscreen_img field at click time. loadexoplayer later replaces this listener on the
        // same button field.
        fullscreen_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int orientation =activity.getResources().getConfiguration().orientation;

                // From portrait it switches
                // to landscape with the shrink icon; otherwise it goes back to portrait with the
                // expand icon.
                if(orientation == Configuration.ORIENTATION_PORTRAIT) {
                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_skrink);
                    activity. setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                else {
                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_expand);

                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        Log.d("relatedlistcount", String.valueOf(Constant.relatednewslist.size()));
        // The HTML is loaded as stored.
        news_text.loadDataWithBaseURL("", description, "text/html", "UTF-8", "");
        // The container is cast to ViewPager, so adding this adapter to any other container type
        // throws ClassCastException.
        ViewPager vp = (ViewPager) container;
        vp.addView(view, 0);
        // A page-change listener is set on every instantiation, each one replacing the previous,
        // and none of its callbacks takes any action.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position == Constant.toptennewslist.size()) {

                }

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The returned view is the object that isViewFromObject compares and that destroyItem
        // later receives.
        return view;
    }
    /**
     * Prepares the current player field with url and attaches it to the current
     * simpleExoPlayerView. It relies on player, simpleExoPlayerView and fullscreen_btn already
     * pointing at the intended page, which the play tap arranges; the forward, back and ended
     * paths call it with whatever those fields hold at the time.
     */
    public void loadexoplayer(String url){
        // Stopping first discards any source already prepared on this player, so the new source
        // fully replaces it.
        player.stop();
        player.setPlayWhenReady(true);
        Log.e("some" , String.valueOf(Constant.forward_increment));
        simpleExoPlayerView.requestFocus();
        // newsj_player is published before prepare, so it names the player that is now starting.
        newsj_player = player;

        simpleExoPlayerView.setPlayer(player);
        // ExtractorMediaSource with the default extractors plays progressive media files such as
        // MP4. The two null arguments mean no event handler or listener receives load events.
        Uri mp4VideoUri = Uri.parse(url);
        //Measures bandwidth during playback. Can be null if not required.
        DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
//Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity,
                Util.getUserAgent(activity, "exoplayer2example"), bandwidthMeterA);
//Produces Extractor instances for parsing the media data.
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
//This is the MediaSource representing the media to be played.
        MediaSource videoSource = new ExtractorMediaSource(mp4VideoUri, dataSourceFactory,
                extractorsFactory, null, null);
//Prepare the player with the source.
        player.prepare(videoSource);
        // Play-when-ready is set again after prepare, so playback begins as soon as the player
        // reaches the ready state.
        player.setPlayWhenReady(true);
        // This replaces the fullscreen listener set in instantiateItem. From now on, the button
        // flips orientation the same way but leaves the icon unchanged.
        fullscreen_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int orientation =activity.getResources().getConfiguration().orientation;

                if(orientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
    }
    /**
     * Removes the view added in instantiateItem and releases its player.
     */
    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object o) {
        ViewPager vp = (ViewPager) container;
        View view = (View) o;
        vp.removeView(view);
        ((SimpleExoPlayer) view.getTag(R.id.player_view)).release();

    }
    /**
     * Shows the static spinner, then on the worker thread checks connectivity and, when connected,
     * posts getrelatednews to the UI thread with params[0] as the news id and params[1] parsed as
     * an int. onPostExecute does not wait for the HTTP reply, because the request is itself
     * asynchronous; onFinish fills the list later.
     */
    public class RelatedTask extends AsyncTask {
        Intent intent;
        protected void onPreExecute() {
            super.onPreExecute();
            prg_bar.setVisibility(View.VISIBLE);
        }
        @Override
        protected Object doInBackground(Object[] params) {
            Constant.cd = new ConnectionDetector(activity);
            Constant.isInternetPresent = Constant.cd.isConnectingToInternet();

            if (Constant.isInternetPresent) {

                // getrelatednews touches views from its callbacks, so it is started on the UI
                // thread rather than on this worker thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // params[1] must be text that parses as an int, or NumberFormatException
                        // is thrown on the UI thread. params[0] passes through String.valueOf, so
                        // a null becomes the text "null".
                        getrelatednews(String.valueOf(params[0]), Integer.parseInt(String.valueOf(params[1])));
                    }
                });
            }
            return null;
        }
        /**
         * Marks relatedloaded and shows related_list whether or not a request was made, because
         * doInBackground returns null in every case.
         */
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            Constant.relatedloaded=true;
            related_list.setVisibility(View.VISIBLE);
            if (prg_bar.getVisibility() == View.VISIBLE) {
                prg_bar.setVisibility(View.GONE);
            }
        }
    }
    /**
     * The URL is Constant.dynamicurl, then Constant.relatednews, then the id. Both shared lists
     * are cleared before the request. On success, the posts array is parsed into maps, and
     * onFinish, which runs after success or failure, binds a new Relatednewsadapter when newsj is
     * non-empty.
     */
    private void getrelatednews(String newsid, final int position) {
        String baseurl=Constant.dynamicurl+Constant.relatednews+newsid;
        // Clearing here empties the lists right away, so an adapter already bound to them shows
        // zero rows until the response is parsed.
        Constant.relatednewslist.clear();
        Constant.relateddetaillist.clear();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(baseurl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The body bytes are decoded with the platform default charset.
                String response=new String(bytes);
                try {
                    // Resetting newsj to an empty array means a response without posts leaves
                    // onFinish seeing length 0 rather than the previous result.
                    newsj = new JSONArray("[]");
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    try {
                        JSONObject valueobject = new JSONObject(response);
                        // A body without a posts key sets status to "0" and parses nothing. A JSON
                        // syntax error is printed and also parses nothing. In both cases newsj
                        // stays empty.
                        if (valueobject.has("posts")) {
                            newsj = valueobject.getJSONArray("posts");
                            Constant.relatednewslist.clear();
                            Constant.relateddetaillist.clear();
                            status = "1";
                        } else {
                            status = "0";

                        }
                        if (status.equals("1")) {
                            if (newsj.length() != 0)
                                jsonList(newsj);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Turns each post into a string map keyed the way the item adapter reads it. The same
            // map object is added to relateddetaillist and relatednewslist, so a change made
            // through one list shows in the other.
            private void jsonList(JSONArray valuejson) throws JSONException {
                for (int i = 0; i < valuejson.length(); i++) {
                    // image and link values start empty for each entry
                    String image = null;
                    String large = null;
                    String video = null;
                    JSONObject val = valuejson.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Keys missing from the post leave these values as empty strings, while image,
                    // large and video above stay null.
                    String newsid = "", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "", newstime = "", newstags = "", newsvideo = "", engname = "";
                    if (val.has("video"))
                        newsvideo = val.getString("video");
                    map.put("newsvideo", newsvideo);
                    if (val.has("title"))
                        engname = val.getString("title");
                    map.put("engname", engname);
                    if (val.has("post_id"))
                        newsid = val.getString("post_id");
                    if (val.has("title"))
                        newstitle = val.getString("title");
                    if (val.has("content"))
                        newsdesc = val.getString("content");
                    if (val.has("excerpt")) {
                        newsdesctext = val.getString("excerpt");
                    }
                    // newsdate and newstime both take the same date value. The item adapter
                    // reformats date, expecting the yyyy-MM-dd HH:mm:ss pattern.
                    if (val.has("date"))
                        newsdate = val.getString("date");
                    if (val.has("date"))
                        newstime = val.getString("date");
                    if (val.has("tags")) {
                        newstags = val.getString("tags");
                    }
                    JSONArray category_array;
                    JSONObject category_object = null;
                    String  dbcategory = "";
                    String dbcategoryname="";

                    if (val.has("categories")) {
                        category_array = val.getJSONArray("categories");
                        if (category_array.length() != 0) {
                            category_object = category_array.getJSONObject(0);
                        }
                        // Categories are joined with a leading comma, so names A and B give
                        // ",A,B". A category without a name is skipped, so [A, no name, C] gives
                        // ",A,C". A category without a cat_id is skipped too, so ids 5, (none),
                        // 9 give ",5,9". The
                        // adapter strips the first character with substring(1).
                        for (int iv = 0; iv < category_array.length(); iv++) {
                            JSONObject dbcat_object = category_array.getJSONObject(iv);
                            if (dbcat_object.has("name")) {
                                dbcategoryname = dbcategoryname + "," + dbcat_object.getString("name");
                            }
                            if (dbcat_object.has("cat_id")) {
                                dbcategory = dbcategory + "," + dbcat_object.getString("cat_id");
                            }

                        }

                    }
                    if (category_object != null) {
                        if (category_object.has("name")) {
                            category_object.getString("name");
                        }
                        if (category_object.has("cat_id")) {
                            category_object.getString("cat_id");
                        }

                    }
                    String cmnt = "";


                    if (val.has("comment_count")) {
                        cmnt = val.getString("comment_count");
                    }
                    map.put("cmnt_count", cmnt);
                    String htmltitle = "";
                    if (val.has("title_html")) {
                        htmltitle = val.getString("title_html");
                    }
                    // The HTML title is joined to the content with the literal marker splitit, so
                    // title <b>A</b> and content <p>B</p> give <b>A</b>splitit<p>B</p>. Without
                    // title_html, the value starts with splitit.
                    newsdesc = htmltitle + "splitit" + newsdesc;
                    // The permalink is stored under the video key, while the post's video value
                    // goes under newsvideo.
                    if (val.has("permalink")) {
                        video = val.getString("permalink");
                    }
                    // pos is the index within this response. A row tap copies it into
                    // Constant.selected_page to select the same entry in the copied detail list.
                    map.put("pos", String.valueOf(i));
                    // ad is "0" for every parsed post, which is the value onBindViewHolder
                    // requires before it fills a row.
                    map.put("ad", "0");
                    map.put("video", video);
                    map.put("catname", dbcategory);
                    map.put("catnames", dbcategoryname);
                    map.put("date", newsdate);
                    map.put("newsentryid", newsid);
                    map.put("newstitle", newstitle);
                    map.put("newsdesc", newsdesc);
                    map.put("newsdesctext", newsdesctext);
                    map.put("newstime", newstime);
                    map.put("newstags", newstags);
                    JSONArray image_array;
                    JSONObject image_object = null;
                    if (val.has("images")) {
                        image_array = val.getJSONArray("images");
                        if (image_array.length() != 0) {
                            image_object = image_array.getJSONObject(0);
                        }

                    }
                    // Only the first images entry is read. The first URL of medium_large goes to
                    // small, medium and large; without it they stay null, and the item adapter
                    // checks for null before loading an image.
                    if (image_object != null) {
                        if (image_object.has("medium")) {
                            image_object.getJSONArray("medium").optString(0);
                        }
                        if (image_object.has("medium_large")) {
                            image = image_object.getJSONArray("medium_large").getString(0);
                        }
                        if (image_object.has("medium_large")) {
                            large = image_object.getJSONArray("medium_large").getString(0);
                        }
                    }
                    map.put("small", image);
                    map.put("medium", image);
                    map.put("large", large);
                    // more_images is stored as JSON text, and without the key the stored text is
                    // [].
                    JSONArray moreimage_array = new JSONArray("[]");
                    if (val.has("more_images")) {
                        moreimage_array = val.getJSONArray("more_images");
                    }
                    map.put("more_img", String.valueOf(moreimage_array));
                    Constant.relateddetaillist.add(map);
                    Constant.relatednewslist.add(map);
                }


            }


            // Runs after onSuccess or onFailure. With posts, it shows the heading and list and
            // binds a new adapter; without posts, it hides the heading. Any exception, such as
            // newsj still being null when no response has succeeded yet, is caught and ignored,
            // leaving the views as they were.
            @Override
            public void onFinish() {

                super.onFinish();

                 try {
                     if (newsj.length() != 0) {
                          related_list.removeAllViews();
                        related_list.setHasFixedSize(true);

                            // A span count of 1 with HORIZONTAL orientation lays the related items
                            // out in a single row that scrolls sideways.
                            relatedLayoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false);
                        related_list.setLayoutManager(relatedLayoutManager);


                          related_txt.setVisibility(View.VISIBLE);
                          related_list.setVisibility(View.VISIBLE);
                     related_list.setLayoutManager(relatedLayoutManager);
                            // The new adapter reads Constant.relatednewslist directly, so its row
                            // count is the list's size whenever it is measured.
                            mAdapter = new Relatednewsadapter();
                            related_list.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                            related_list.refreshDrawableState();
                            related_list.getRecycledViewPool().clear();
                                                        mAdapter.notifyDataSetChanged();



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
                catch (Exception e){}

            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
              // On failure, only the heading text and spinner change here. onFinish still runs
              // afterwards and decides visibility from newsj.
              related_txt.setText("No Related ArticlesFragment");
               if (prg_bar.getVisibility() == View.VISIBLE) {
                    prg_bar.setVisibility(View.GONE);
                 }
            }
        });
    }

    /**
     * A static adapter with no data of its own: it reads Constant.relatednewslist for rows and the
     * outer static activity for connectivity, Picasso and navigation. getItemViewType returns 1
     * for every position, so every row is bound by the case 1 branch.
     */
    public static class Relatednewsadapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private RecyclerView.LayoutManager mLayoutManager;
        private int lastPosition;
        private RecyclerView.Adapter mAdapter;
        private int valtab=0;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
            RecyclerView.ViewHolder viewHolder;
            View v;
            switch (i) {

                case 0:
                    v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.relatednews_item, viewGroup, false);
                    viewHolder = new ViewHolderr(v);
                    break;
                case 1:
                    v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.relatednews_item, viewGroup, false);
                    viewHolder = new ViewHolderr(v);
                    break;
                default:
                    v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.relatednews_item, viewGroup, false);
                    viewHolder = new ViewHolderr(v);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
            Constant.cd = new ConnectionDetector(activity);
            Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
            if (Constant.isInternetPresent) {


            }
            // Within case 1, a map whose ad value is not "0" gets no binding at all. A missing ad
            // key would make equals throw a NullPointerException, but every map built by jsonList
            // sets it.
            switch (viewHolder.getItemViewType()) {

                case 1:
                    ViewHolderr viewHolders = (ViewHolderr) viewHolder;
                    final String ad_flag3=Constant.relatednewslist.get(i).get("ad");
                    if (ad_flag3.equals("0")){
                    final String newsId = Constant.relatednewslist.get(i).get("newsentryid");
                    final String  title = Constant.relatednewslist.get(i).get("newstitle");
                    final String description = Constant.relatednewslist.get(i).get("newsdesc");
                    String date = Constant.relatednewslist.get(i).get("date");
                    final String  image = Constant.relatednewslist.get(i).get("medium");
                    final String catname = Constant.relatednewslist.get(i).get("catname");
                    final String catnames = Constant.relatednewslist.get(i).get("catnames");
                    final String engName = Constant.relatednewslist.get(i).get("engname");
                    final String videoLink = Constant.relatednewslist.get(i).get("video");

                    // Month abbreviations in dd-MMM follow the default locale. A date that fails
                    // to parse leaves reformattedStr null, and the date text then shows empty.
                    SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");


                    String reformattedStr = null;
                    try {
                        reformattedStr = myFormat.format(fromUser.parse(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }
                    viewHolders.cat_rel.setVisibility(View.VISIBLE);

                    // The category text is set only when the post has categories, else cleared. The leading
                    // comma is dropped and the first name shown, so ",Sports,World" displays "Sports".
                    if (catname.length() != 0) {

                        String temp_catid = catname.substring(1, catname.length());
                        if (temp_catid.contains(",")) {
                            String[] separated = temp_catid.split(",");
                            String cat = separated[0];

                        }
                        // catnames can be empty when the categories had ids but no names, which
                        // gives an empty label.
                        String temp_catname = catnames.length() != 0 ? catnames.substring(1, catnames.length()) : "";
                        if (temp_catname.contains(",")) {
                            String[] separated = temp_catname.split(",");
                            String cat = separated[0];
                            viewHolders.cat_text.setText(cat);

                        } else {
                            viewHolders.cat_text.setText(temp_catname);

                        }
                    } else {
                        viewHolders.cat_text.setText("");
                    }
                    viewHolders.news_text.setText(title);
                    viewHolders.date_text.setText(reformattedStr);
                    try {

                        // Picasso loads only non-empty URLs; a null or empty image leaves the
                        // row's image view unchanged.
                        if (image!=null && image.length()!=0) {
                            Picasso.with(activity).load(image).into(viewHolders.news_image);
                        }
                    }
                    catch (Exception e){}
                    // A tap sets selected_page from the row's pos, copies relateddetaillist into a
                    // new Constant.detailnewslist list that holds the same map objects, then
                    // starts Detailcontent and finishes the current activity.
                    viewHolders.news_rel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If a new fetch has cleared the shared list since binding, the tap
                            // shows a toast instead of navigating.
                            if (Constant.relatednewslist.size()!=0) {
                                Constant.selected_page = Integer.parseInt(Constant.relatednewslist.get(i).get("pos"));
                                Constant.detailnewslist = new java.util.ArrayList<>(Constant.relateddetaillist);
                                Intent inten = new Intent(activity, Detailcontent.class);

                                activity. startActivity(inten);
                                activity. finish();
                            }
                            else {


                                Toast.makeText(activity, "No Value", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    }
                    break;
                default:
                    break;
            }
        }
        /**
         * Counts the large and xlarge screen size classes as tablets; small and normal screens
         * return false.
         */
        public boolean isTablet(Activity activity) {
            int size = activity.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK;
            return size == Configuration.SCREENLAYOUT_SIZE_XLARGE
                    || size == Configuration.SCREENLAYOUT_SIZE_LARGE;
        }
        @Override
        public int getItemViewType(int position) {

           return 1;
        }

        @Override
        public int getItemCount() {
            return Constant.relatednewslist.size();
        }
        class ViewHolderr extends RecyclerView.ViewHolder {
            public TextView news_text, date_text, cat_text;
            public ImageView news_image, vid_btn;
            public RelativeLayout news_rel, cat_rel, ad_rel;

            /**
             * Looks up each row's views once. The video button is hidden for every row at
             * creation, and cat_rel is made visible later, at bind time.
             */
            public ViewHolderr(View v) {
                super(v);
                news_rel = (RelativeLayout) v.findViewById(R.id.rel_news);
                news_text = (TextView) v.findViewById(R.id.othernews_text);
                news_image = (ImageView) v.findViewById(R.id.othernews_img);
                date_text = (TextView) v.findViewById(R.id.date);
                cat_text = (TextView) v.findViewById(R.id.cat_title);
                cat_rel = (RelativeLayout) v.findViewById(R.id.rel_cat);
                vid_btn = (ImageView) v.findViewById(R.id.vid_btn);
                vid_btn.setVisibility(View.GONE);
                ad_rel = (RelativeLayout) v.findViewById(R.id.ad_rel);
            }
        }
    }

}
