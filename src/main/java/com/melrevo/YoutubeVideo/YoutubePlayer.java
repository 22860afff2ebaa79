/*
 * Plays a YouTube video named by the launching intent's "id" and "title" extras in an embedded
 * player fragment, and lists the shared Constant.Home rows below it; tapping a row switches the
 * player, the caption and the share text to that row's video. onCreate sets up the player, the
 * RecyclerView with its adapter, a banner ad and a share button that builds a chooser from
 * Constant.sharetitle and Constant.sharenewsid. Binding the last row calls Pagenation, which
 * fetches the next page of channel search results on a worker thread using Constant.Homepagetoken
 * and appends the rows to Constant.Home on the UI thread. The pageLoading flag and
 * Constant.stoppagenation allow only one page request at a time and stop paging once a response
 * lacks nextPageToken. Rotating hides the list in landscape and shows it again in portrait.
 */
package com.melrevo.YoutubeVideo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.melrevo.activities.Constant;
import com.melrevo.activities.WebClient;
import com.melrevo.newsj.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that pairs one player with a scrolling list; it holds no row data itself, since the
 * adapter, row taps and paging all read and write the static Constant.Home list.
 */
public class YoutubePlayer extends AppCompatActivity {

    private ArrayList<String> youtubeVideoArrayList;

    private YouTubePlayerSupportFragment youTubePlayerFragment;
    /**
     * Null until onInitializationSuccess runs, so row taps and rotation handling check it before
     * use.
     */
    private YouTubePlayer youTubePlayer;
    private RecyclerView recyclerView;
    /**
     * Reads Constant.Home on every call; Pagenation notifies it after appending a page.
     */
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    private RelativeLayout header_cntin,player_cntin;
    ImageView share ;
    ProgressDialog progress;
TextView discription_text;
public static int lastItemCount=0;
AdView adView;
    /**
     * Set to true when the last row is bound and a page request starts, and cleared on the UI
     * thread once that request's result or failure is handled; it is read and written only on the
     * UI thread.
     */
    private boolean pageLoading;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtubeplayer);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        System.gc();
        // permitAll removes StrictMode thread checks, so disk or network work done on the main
        // thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        System.gc();

        // Order matters: setUpRecyclerView must find recyclerView before populateRecyclerView sets
        // its layout manager and adapter.
        initializeYoutubePlayer();
        setUpRecyclerView();
        populateRecyclerView();

        adView = (AdView) findViewById(R.id.adview);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        share = (ImageView) findViewById(R.id.share);
        discription_text = (TextView) findViewById(R.id.discription_text);
        // A new screen starts with paging enabled even if an earlier screen reached the last page.
        Constant.stoppagenation =0;
        discription_text.setText(getIntent().getStringExtra("title"));
        Constant.sharetitle=getIntent().getStringExtra("title");
        // The watch link is stored with a leading space; row taps overwrite it in the same form,
        // so the share button sends the link of the video last chosen.
        Constant.sharenewsid=" "+"https://www.youtube.com/watch?v="+getIntent().getStringExtra("id");
        Log.d("YoutubeUrl",Constant.sharenewsid);


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "News J Tamil");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "News J Tamil: \r\n" + Constant.sharetitle +"..."+"Watch Video"+ "\r\n" + Constant.sharenewsid + "\r\n      " +  "\r\n Download News J Tamil App from " + Constant.appurl);

                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });

        player_cntin=(RelativeLayout) findViewById(R.id.certain);
        originalContainerLayoutParams=  player_cntin.getLayoutParams();

    }

        private ViewGroup.LayoutParams originalContainerLayoutParams;
    /**
     * Finds the player fragment and starts asynchronous initialization with
     * Constant.developer_key; the player instance arrives later through the listener. If the
     * fragment is absent, youTubePlayer stays null and row taps do nothing.
     */
    private void initializeYoutubePlayer() {
        youTubePlayerFragment = (YouTubePlayerSupportFragment) getSupportFragmentManager()
                .findFragmentById(R.id.youtube_player_fragment);
        if (youTubePlayerFragment != null) {
            youTubePlayerFragment.initialize(Constant.developer_key, new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer,
                                                    boolean wasRestored) {

                    // The player is kept either way, so rows and fullscreen reach a restored
                    // one too. Only a fresh init loads the intent's video.
                    YoutubePlayer.this.youTubePlayer = youTubePlayer;
                    if (!wasRestored) {
                        YoutubePlayer.this.youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                        // cueVideo prepares the video without playing it, and loadVideo then loads
                        // it and starts playback, so the intent's video plays on its own.
                        YoutubePlayer.this.youTubePlayer.cueVideo(getIntent().getStringExtra("id"));
                        YoutubePlayer.this.youTubePlayer.loadVideo(getIntent().getStringExtra("id"));
                        YoutubePlayer.this.youTubePlayer.setFullscreenControlFlags(5);

                        YoutubePlayer.this.youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                            @Override
                            public void onFullscreen(boolean b) {

                                Log.d(null, "Now fullScreen");
                            }
                        });
                    }

                }

                // On failure nothing is stored, so youTubePlayer stays null and the tap and
                // rotation handlers skip the player.
                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                    YouTubeInitializationResult youTubeInitializationResult) {

                }
            });
        }
    }


    private void setUpRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Tells RecyclerView that adapter changes do not alter its own size, so inserts do not
        // force a relayout of its parent.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Attaches a one-column vertical grid, which lays rows out like a plain list, creates the
     * adapter over Constant.Home and wires row taps to the player.
     */
    private void populateRecyclerView() {
        layoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewsAdapter();
        recyclerView.setAdapter(adapter);

        // lastItemCount is static and only written by getItemCount, so here it can still hold the count
        // recorded by an earlier adapter. When it equals Constant.position the list opens at the
        // top; otherwise it opens one row past Constant.position, e.g. position 4 scrolls to row
        // 5.
        if (lastItemCount==Constant.position){
        recyclerView.getLayoutManager().scrollToPosition(0);}
        else{
        recyclerView.getLayoutManager().scrollToPosition(Constant.position+1);}


        // The position passed to onItemClick indexes Constant.Home directly, so every displayed
        // row must map one-to-one to a list entry.
        recyclerView.addOnItemTouchListener(new RecyclerViewOnClickListener(this, new RecyclerViewOnClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps made before the player is initialized are ignored.
                if (youTubePlayerFragment != null && youTubePlayer != null) {
                    youTubePlayer.cueVideo(Constant.Home.get(position).get("id"));
                    youTubePlayer.loadVideo(Constant.Home.get(position).get("id"));
                    Constant.sharetitle=Constant.Home.get(position).get("title");
                    Constant.sharenewsid=" "+"https://www.youtube.com/watch?v="+Constant.Home.get(position).get("id");
                    discription_text.setText(Constant.Home.get(position).get("title"));

                }
            }
        }));
    }


    /**
     * Shows a "please wait." dialog, empties Constant.Home, and on a worker thread requests the
     * channel's 50 newest search results, turning each item into a map with title, id, image and
     * ad "0". For items 6, 12, 18 and so on, it also adds a placeholder row with ad "1" and empty
     * id, title and image.
     */
    private void getjson_homepage_only_general() {
        progress = new ProgressDialog(this);
        progress.setMessage("please wait.");
        progress.show();


        // Emptied on the calling thread before the worker starts, so the list holds no earlier
        // rows while the request runs.
        Constant.Home.clear();

        Thread fetchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Create a general purpose client object.
                try {
                    WebClient client = new WebClient();
                    try {
                        // Search is limited to Constant.Channel_id, sorted by date, and returns
                        // the snippet and id parts of up to 50 items.
                        String getRes = client.doGetReq("https://www.googleapis.com/youtube/v3/search?key="+Constant.developer_key+"&channelId="+Constant.Channel_id+"&part=snippet,id&order=date&maxResults=50");
                        Log.d("Home_page_Array :", getRes);
                        if (getRes != null) {
                            JSONObject jsonobject = new JSONObject(getRes);
                            Log.e("getresponse",getRes);
                            JSONArray json_array_item = jsonobject.getJSONArray("items");
                            String videoId="";
                            // A response whose items array is empty adds no rows.
                            if (json_array_item.length() > 0) {

                                for (int i = 0; i < json_array_item.length(); i++) {

                                    JSONObject jsonObject = json_array_item.getJSONObject(i);
                                    String title="",image="";
                                    JSONObject object_id=null,snippet_object=null,thumbnails_object=null,object_medium=null;
                                    videoId="";


                                    if (jsonObject.has("id")){
                                        object_id=jsonObject.getJSONObject("id");}
                                    // videoId starts empty for each item, so an item without videoId
                                    // gets no id.
                                    if (object_id.has("videoId")){
                                        videoId=object_id.getString("videoId");}
                                    if (jsonObject.has("snippet")){
                                        snippet_object=jsonObject.getJSONObject("snippet");}
                                    if (snippet_object.has("title")){
                                        title=snippet_object.getString("title");}
                                    if (snippet_object.has("thumbnails")){
                                        thumbnails_object=snippet_object.getJSONObject("thumbnails");}
                                    if (thumbnails_object.has("medium")){
                                        object_medium=thumbnails_object.getJSONObject("medium");}
                                    if (object_medium.has("url")){
                                        image=object_medium.getString("url");

                                    }
                                    Log.e("welcome",title);

                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("title", title);
                                    map.put("id", videoId);
                                    map.put("image", image);
                                    map.put("ad", "0");

                                    Constant.Home.add(map);

                                    if (i==0){
                                        Constant.Home.add(map);
                                    }
                                    else if (i%6==0){
                                        HashMap<String, String> map1 = new HashMap<String, String>();
                                        map1.put("id","");
                                        map1.put("title","");
                                        map1.put("image", "");
                                        map1.put("ad", "1");
                                        Constant.Home.add(map1);
                                        Constant.Home.add(map);}
                                    else {
                                        Constant.Home.add(map);      }
                                }

                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (progress.isShowing()) {
                                            progress.dismiss();
                                            progress = null;

                                        }
                                    }
                                });

                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        fetchThread.start();
    }

    @Override
    public void onBackPressed() {
        finish();
        finish();

    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (youTubePlayer != null) {

                youTubePlayer.setShowFullscreenButton(false);
                recyclerView.setVisibility(View.GONE);

            }
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (youTubePlayer != null) {
                youTubePlayer.setShowFullscreenButton(true);
                recyclerView.setVisibility(View.VISIBLE);

            }
        }

    }



    /**
     * Keeps no copy of the data: each count and bind reads Constant.Home, so any change to that
     * list must be followed by a notify on the UI thread.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
        public NewsAdapter() {

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Every row uses the home_item layout, whatever its ad flag.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_item, viewGroup, false);
             // The view type is passed on. getItemViewType is not overridden, so it is always
             // 0.
             return new ViewHolder(v,i);

        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder1, final int i) {
             // Glide loads the row's image URL, showing the waterfall drawable until it arrives.
             // Using the application context means the load is not tied to this activity's
             // lifecycle.
             Glide.with(getApplicationContext())
                    .load(Constant.Home.get(i).get("image"))
                    .placeholder(R.drawable.waterfall)
                    .into(viewHolder1.imageView);
            // The spinner is tinted with navicolor on every bind, since it shows only while a page
            // loads.
            viewHolder1.progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.navicolor), PorterDuff.Mode.SRC_IN);

             // The last item triggers loading of the next page
             if (Constant.Home.size()-1==i) {
                 // A bind of the last row starts a new page request when none is in flight and
                 // stoppagenation is not 1. Pagenation sets it to 1 once a response has no
                 // nextPageToken, and onCreate resets it to 0.
                 if (Constant.stoppagenation !=1 && !pageLoading) {
                     pageLoading = true;
                     viewHolder1.progressBar.setVisibility(View.VISIBLE);
                     Pagenation(viewHolder1.progressBar);
                 }
             }
                 // The title is set on every bind, because recycled holders keep the text of the
                 // row they showed before.
                 viewHolder1.textView.setText(Constant.Home.get(i).get("title"));
                 long date2 = 0;
                 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                 sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                 // What follows the seconds (".SSS", "Z") is left unread, so timestamps with and
                 // without milliseconds both parse. Any other form throws ParseException and
                 // leaves date2 at 0.
                 try {
                     date2 = sdf.parse(Constant.Home.get(i).get("date")).getTime();
                 } catch (ParseException e) {
                     e.printStackTrace();
                 }
                 long now = System.currentTimeMillis();
                 // Turns the parsed time into a phrase relative to now, counted in minutes or
                 // coarser; a video published two hours ago shows as "2 hours ago".
                 CharSequence ago =
                         DateUtils.getRelativeTimeSpanString(date2, now, DateUtils.MINUTE_IN_MILLIS);
                 viewHolder1.date_text.setText(ago);

        }

        @Override
        public int getItemCount() {
            // Records the size in the static lastItemCount that populateRecyclerView compares with
            // Constant.position.
            lastItemCount=Constant.Home.size();
            return Constant.Home.size();
        }

        /**
         * Looks up each child view once, when the holder is built, so binds do not search the row
         * again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView imageView;
            TextView textView,date_text;
            AdView mAdView;
            LinearLayout linearLayout,adContainer;
            ProgressBar progressBar;


            private ViewHolder(View itemView, int viewType) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.image);
                textView = (TextView) itemView.findViewById(R.id.text_view);
                date_text = (TextView) itemView.findViewById(R.id.date_text);
                mAdView = (AdView) itemView.findViewById(R.id.adView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
                adContainer = (LinearLayout) itemView.findViewById(R.id.banner_container);

                    }
        }

    }



    /**
     * Fetches the next page of up to 20 channel search results on a worker thread, builds a map
     * for each item off the UI thread, then hides the spinner, clears pageLoading and appends the
     * rows to Constant.Home on the UI thread. Every outcome that reaches a result or an exception
     * clears pageLoading, so a later bind of the last row can request again.
     */
    private void Pagenation(final ProgressBar progressBar){
         Thread fetchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Create a general purpose client object.

                try {
                    WebClient client = new WebClient();
                    try {
                        // The pageToken comes from Constant.Homepagetoken, which each response
                        // carrying nextPageToken advances, so successive calls walk through the
                        // channel page by page.
                        String getRes = client.doGetReq("https://www.googleapis.com/youtube/v3/search?key="+Constant.developer_key+"&channelId="+Constant.Channel_id+"&part=snippet,id&order=date&maxResults=20"+"&pageToken="+Constant.Homepagetoken);
                        Log.d("Home_page_Array :",  getRes);
                        if (getRes!=null) {

                            JSONObject jsonobject = new JSONObject(getRes);

                            // The token is saved as soon as the response is parsed, before its
                            // items are read, so the next request asks for the following page.
                            if (jsonobject.has("nextPageToken")) {
                                Constant.Homepagetoken = jsonobject.getString("nextPageToken");
                                Log.e("pagenation",Constant.Homepagetoken);
                            }else{
                                Constant.stoppagenation =1;
                            }


                            JSONArray json_array_item=jsonobject.getJSONArray("items");

                            String id="" ,date="",image="";
                            // Declared final so the UI-thread runnable can capture it; the rows
                            // are appended to Constant.Home in one step there.
                            final ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

                            if(json_array_item.length()>0) {


                                for (int i = 0; i < json_array_item.length(); i++) {

                                    JSONObject jsonObject = json_array_item.getJSONObject(i);
                                    JSONObject object_id=null,snippet_object=null,thumbnails_object=null,medium_object=null;
                                    String title="";


                                    if (jsonObject.has("id")){
                                        object_id=jsonObject.getJSONObject("id");}
                                    // date and image are declared outside the loop, so an item
                                    // without publishedAt or a medium thumbnail url keeps the
                                    // previous item's value. Only title and id are reset for each
                                    // item.
                                    id="";
                                    if (object_id.has("videoId")){
                                        id=object_id.getString("videoId");}
                                    if (jsonObject.has("snippet")){
                                        snippet_object=jsonObject.getJSONObject("snippet");}
                                    if (snippet_object.has("publishedAt")){
                                        date=snippet_object.getString("publishedAt");}
                                    if (snippet_object.has("title")){
                                        title=snippet_object.getString("title");}
                                    if (snippet_object.has("thumbnails")){
                                        thumbnails_object=snippet_object.getJSONObject("thumbnails");}
                                    if (thumbnails_object.has("medium")){
                                        medium_object=thumbnails_object.getJSONObject("medium");}
                                    if (medium_object.has("url")){
                                        image=medium_object.getString("url");

                                    }

                                    // Each row gets id, title, image, ad "0" and date; the date
                                    // key holds publishedAt, which onBindViewHolder parses for the
                                    // relative time.
                                    HashMap<String, String> map=new HashMap<String, String>();
                                    map.put("id",id);
                                    map.put("title",title);
                                    map.put("image",image);
                                    map.put("ad", "0");
                                    map.put("date", date);

                                     Log.e("welcome",image);
                                     items.add(map);

                                }

                                // The list is appended, and the adapter and progress bar are
                                // touched, only on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        pageLoading = false;
                                        Constant.Home.addAll(items);
                                         // With 50 rows plus a 20-item page, the size becomes 70
                                         // and notifyItemInserted gets 69; notifyDataSetChanged
                                         // then rebinds every row.
                                         adapter.notifyItemInserted(Constant.Home.size()-1);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }else{
                                // An empty page only hides the spinner and clears pageLoading.
                                // stoppagenation changes only when nextPageToken is missing, so an
                                // empty page that still carries a token lets the next bind of the
                                // last row request again.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                          if(progressBar != null) {
                                            progressBar.setVisibility(View.GONE);
                                        }
                                        pageLoading = false;
                                    }
                                });
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // I/O errors and, below, any other exception both go through pagingFailed,
                        // which hides the spinner and clears pageLoading so paging can be retried.
                        pagingFailed(progressBar);

                    }


                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    pagingFailed(progressBar);
                }

            }});
        fetchThread.start();

    }

    /**
     * Runs on the UI thread because it touches a view and the pageLoading flag that
     * onBindViewHolder reads.
     */
    private void pagingFailed(final ProgressBar progressBar) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                pageLoading = false;
            }
        });
    }

    /**
     * Asks the public tinyurl.com create endpoint to shorten the given URL and returns the
     * response lines joined with no separator between them. Any exception returns the input
     * unchanged. The call blocks the calling thread on network I/O.
     */
    public static String getshorturl(String urls){
        String T_URL = "http://tinyurl.com/api-create.php?url=";

        String longUrl = urls;
        String tinyUrl ="";
        String urlString = T_URL + longUrl;
        BufferedReader in = null;
        try {
            URL url = new URL(urlString);
            in = new BufferedReader(new InputStreamReader(url.openStream()));
            String str;
            while ((str = in.readLine()) != null) {
                tinyUrl += str;
            }
            in.close();
        } catch (Exception e) {
            Log.e("tinnyexception",String.valueOf(e));
            return longUrl;
        } finally {
            // The finally block closes the reader if the read loop threw before its own close;
            // errors from that close are ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return tinyUrl;

    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity is torn down; adView is always assigned in
        // onCreate before this can run.
        adView.destroy();
        super.onDestroy();
    }
}
