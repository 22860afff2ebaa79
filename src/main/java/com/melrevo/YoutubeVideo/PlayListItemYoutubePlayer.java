/*
 * Plays the videos of a playlist held in the shared list Constant.PlayList_Item, with the player
 * fragment on top and a one-column list of the playlist's rows below it. onCreate starts with the
 * first entry, so the list must already hold at least one item. Tapping a row loads that video and
 * updates the description and the share text. Binding the last row fetches the next page from the
 * YouTube Data API on a background thread and appends it to the shared list on the UI thread.
 * Constant.Homepagetoken, Constant.stoppagenation and the pageLoading flag decide whether another
 * page is requested.
 */
package com.melrevo.YoutubeVideo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.melrevo.activities.Constant;
import com.melrevo.activities.WebClient;
import com.melrevo.newsj.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Constant fields hold the playlist, page token and share text as static state, so this
 * activity reads and rewrites values that outlive it.
 */
public class PlayListItemYoutubePlayer extends AppCompatActivity {

    /**
     * Stays null until the player's asynchronous initialization succeeds; every use checks for
     * null first.
     */
    private YouTubePlayer youTubePlayer;
    private YouTubePlayerSupportFragment youTubePlayerFragment;
    private ArrayList<String> youtubeVideoArrayList;
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;

    AdView adView;
    int total=0;
    ProgressDialog progress;
    TextView discription_text;
    ImageView share;
    /**
     * True while a page request is running. It is set on the UI thread before the worker starts
     * and cleared on the UI thread by every outcome, so binding the last row again cannot start a
     * second request.
     */
    private boolean pageLoading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.youtubeplayer);
        // Clears the static end-of-playlist flag, so pages can be requested again even if an
        // earlier run reached the end. The page token is not reset here and is used as it was last
        // stored.
        Constant.stoppagenation=0;
        // Keeps the screen on while the activity is in front, so the display does not turn off
        // during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // initialize the YoutubePlayer
        initializeYoutubePlayer();

        // set up the RecyclerView
        setUpRecyclerView();

        // populate the data into the RecyclerView and set it up
        populateRecyclerView();

        adView = (AdView) findViewById(R.id.adview);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        discription_text=(TextView)findViewById(R.id.discription_text);
        share=(ImageView) findViewById(R.id.share);
        // Shows and shares the first entry by default; get(0) throws if the shared list is empty.
        discription_text.setText(Constant.PlayList_Item.get(0).get("title"));
        Constant.sharetitle=Constant.PlayList_Item.get(0).get("title");
        // The share link is the watch URL built from the entry's "id" key, which is the video id
        // parsed from resourceId.
        String url=" https://www.youtube.com/watch?v="+Constant.PlayList_Item.get(0).get("id");
        Constant.sharenewsid =url;

        // The share text is built when the button is tapped, so it uses the title and link of the
        // row that was tapped last.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                String ShareBody = "Harbor Daily";

                sharingIntent.putExtra(
                        android.content.Intent.EXTRA_SUBJECT,
                        ShareBody);
                sharingIntent.putExtra(
                        android.content.Intent.EXTRA_TEXT,
                        "Harbor Daily: \r\n" +
                                Constant.sharetitle +
                                "...Watch Video\r\n"+
                                Constant.sharenewsid + "\r\n" +

                                "      \r\n Download Harbor Daily App from " +  Constant.appurl);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });

    }

    /**
     * Initialization is asynchronous: the listener runs later, and youTubePlayer stays null until
     * it succeeds. If the layout has no player fragment, nothing is initialized and row taps do
     * nothing.
     */
    private void initializeYoutubePlayer() {
        // get the YoutubePlayer
        youTubePlayerFragment = (YouTubePlayerSupportFragment) getSupportFragmentManager()
                .findFragmentById(R.id.youtube_player_fragment);
        if (youTubePlayerFragment != null) {
            youTubePlayerFragment.initialize(Constant.developer_key, new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                    YouTubePlayer player, boolean wasRestored) {
                    // The player is kept either way, so rows and fullscreen reach a restored
                    // one too. Only a fresh player is given the first video.
                    youTubePlayer = player;
                    if (!wasRestored) {
                        // do any work here to cue video, play video, etc.
                        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);

                        // Cues the first playlist entry and then loads it, which starts playback.
                        youTubePlayer.cueVideo(Constant.PlayList_Item.get(0).get("id"));
                        youTubePlayer.loadVideo(Constant.PlayList_Item.get(0).get("id"));
                        Log.e("id",Constant.PlayList_Item.get(0).get("id"));

                        youTubePlayer.setFullscreenControlFlags(5);
                        youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {

                            @Override
                            public void onFullscreen(boolean arg0) {

                                Log.d(null, "Now fullScreen");
                            }
                        });

                    }
                }

                // A failed initialization is ignored, so youTubePlayer stays null and later taps
                // and orientation changes skip the player.
                @Override
                public void onInitializationFailure(
                        YouTubePlayer.Provider provider,
                        YouTubeInitializationResult youTubeInitializationResult) {

                }
            });
        }
    }

    /**
     * Fixed size tells the RecyclerView that item changes do not alter its own bounds.
     */
    private void setUpRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
    }

    private void populateRecyclerView() {
        // A grid with one span lays the rows out as a single vertical column.
        layoutManager=new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);



        adapter = new NewsAdapter();
        recyclerView.setAdapter(adapter);




        // Taps are handled by a touch listener on the whole RecyclerView, not by the rows' own
        // views, and the position indexes into the shared list.
        recyclerView.addOnItemTouchListener(new RecyclerViewOnClickListener(
                this, new RecyclerViewOnClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, final int position) {                Log.e("play",Constant.PlayList_Item.get(position).get("id"));

                // A tap before the player is ready is ignored entirely; the title, the share text
                // and the description stay as they were.
                if (youTubePlayerFragment != null && youTubePlayer != null) {
                    youTubePlayer.cueVideo(Constant.PlayList_Item.get(position).get("id"));
                    youTubePlayer.loadVideo(Constant.PlayList_Item.get(position).get("id"));

                    Constant.sharetitle=Constant.PlayList_Item.get(position).get("title");
                    String url=" https://www.youtube.com/watch?v="+Constant.PlayList_Item.get(position).get("id");
                    Constant.sharenewsid=url;

                    discription_text.setText(Constant.PlayList_Item.get(position).get("title"));
                }
            }

        }));



    }




    /**
     * Reads every row straight from Constant.PlayList_Item, so changes to that list show only
     * after a notify call. The rows use the keys "image", "title", "id" and "date".
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {



        public  NewsAdapter()
        {

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)  {

            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.home_item,viewGroup,false);

            return new ViewHolder(v,viewType);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Glide shows the placeholder drawable until the thumbnail URL stored under "image"
            // has loaded.
            Glide.with(getApplicationContext()).load(Constant.PlayList_Item.get(position).get("image")).placeholder(R.drawable.waterfall)
                    .into(holder.imageView);
            Log.e("player_video",Constant.PlayList_Item.get(position).get("id"));

            holder.textView.setText(Constant.PlayList_Item.get(position).get("title"));

            holder.progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.navicolor), PorterDuff.Mode.SRC_IN);

            // Only the last row triggers paging. With 20 items, binding position 19 requests the
            // next page, and after 20 more arrive, position 39 does. The request is skipped when
            // the end was reached or a request is already running.
            if((Constant.PlayList_Item.size()-1)==position){
                //is last item
                if(Constant.stoppagenation==1 || pageLoading){

                }else {
                    holder.progressBar.setVisibility(View.VISIBLE);

                    Pagenation(holder.progressBar);
                }

            }


            // Read as GMT; what follows the seconds (".SSS", "Z") is left unread, so values with
            // and without milliseconds both parse.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            // If parsing fails, time stays 0 and the shown span is measured from the epoch.
            long time=0;
            try {
                Log.e("getdate", Constant.PlayList_Item.get(position).get("date"));
                // Checks the list size only; the row's own date string is passed to parse as it
                // is.
                if(Constant.PlayList_Item.size()>0) {
                    Date parsedDate = sdf.parse(Constant.PlayList_Item.get(position).get("date"));
                    time = parsedDate.getTime();
                }
            } catch(ParseException e) {
                e.printStackTrace();
            }
            long now = System.currentTimeMillis();
            // Gives a phrase such as "5 minutes ago", with a resolution of no less than a minute.
            CharSequence ago =
                    DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS);

            holder.date_text.setText(ago);

            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {





                }
            });
        }
        @Override
        public int getItemCount() {
            return Constant.PlayList_Item.size();
        }


        /**
         * Holds the views of one home_item row, found once when the holder is created.
         */
        class ViewHolder extends RecyclerView.ViewHolder{

            private ImageView imageView;
            TextView textView;
            TextView date_text;
            RelativeLayout relativeLayout;
            AdView mAdView;
            ProgressBar progressBar;
            LinearLayout adContainer;
            LinearLayout linearLayout;



            private ViewHolder(View itemView, int viewType) {
                super(itemView);

                imageView = (ImageView)itemView.findViewById(R.id.image);
                textView = (TextView)itemView.findViewById(R.id.text_view);
                date_text= (TextView)itemView.findViewById(R.id.date_text);
                relativeLayout=(RelativeLayout)itemView.findViewById(R.id.relative);
                mAdView = (AdView) itemView.findViewById(R.id.adView);
                progressBar=(ProgressBar)itemView.findViewById(R.id.progress);
                adContainer = (LinearLayout) itemView.findViewById(R.id.banner_container);



            }

        }

    }

    @Override
    public void onBackPressed() {
        finish();
        finish();
    }

    /**
     * Hides the player's fullscreen button in landscape and shows it again in portrait. A player
     * that is not ready yet is left alone.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if(youTubePlayer!=null){
                youTubePlayer.setShowFullscreenButton(false);
            }

        } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){

            if(youTubePlayer!=null){
                youTubePlayer.setShowFullscreenButton(true);
            }

        }
        ;

    }



    /**
     * Posts to the UI thread because it touches a view and is called from the worker thread.
     * Clearing pageLoading lets the next bind of the last row try again.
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
     * With no active connection, the method only shows a toast. The progress bar it just made
     * visible stays shown, and pageLoading stays false, so a later bind of the last row retries.
     */
    private void Pagenation(final ProgressBar progressBar)
    {

        progressBar.setVisibility(View.VISIBLE);
        ConnectivityManager ConnectionManager = (ConnectivityManager) PlayListItemYoutubePlayer.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {

            pageLoading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {

                        WebClient webClient = new WebClient();

                        String getRes = null;
                        try {

                            // Requests up to 20 playlist items after the stored page token.
                            // Constant.PlayList_id and Constant.developer_key fill the playlist
                            // and key parameters.
                            getRes =webClient.doGetReq("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId="+Constant.PlayList_id+"&maxResults=20&key=" + Constant.developer_key + "&pageToken="+Constant.Homepagetoken);

                            Log.d("Home_page_Array :",getRes);
                            if (getRes != null) {



                                JSONObject jsonobject = new JSONObject(getRes);

                                Log.e("getresponse",getRes);

                                int pagenation_positon = 0;
                                // The next page token is stored for the following request. When
                                // the response has none, stoppagenation is set to 1, and binding
                                // the last row no longer requests pages.
                                if(jsonobject.has("nextPageToken")){
                                    Constant.Homepagetoken=jsonobject.getString("nextPageToken");
                                    Log.e("pagenation",Constant.Homepagetoken);
                                    if(jsonobject.getString("nextPageToken")!=null){


                                    }

                                }else {
                                    Constant.stoppagenation=1;

                                }

                                if(jsonobject.has("prevPageToken")){

                                }

                                if (pagenation_positon != 0)
                                {
                                    JSONObject pageInfo = jsonobject.getJSONObject("pageInfo");
                                    if (pageInfo.has("totalResults")) {
                                        total = pageInfo.getInt("totalResults");

                                    }


                                }
                                // getJSONArray throws if "items" is absent; the outer catch then
                                // calls pagingFailed.
                                JSONArray json_array_item = jsonobject.getJSONArray("items");

               // title, date, video_id and snippet_object are declared outside the loop. An item
               // missing one of them therefore keeps the previous item's value, while videoId and
               // image start empty for each item.
               String videoId="";String date="";

               String title="",video_id="";
               // New rows are gathered in a local list on the worker thread and added to the
               // shared list only on the UI thread, where the adapter reads it.
               final ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
                                 JSONObject  snippet_object=null;
                                if(json_array_item.length()>0){
                                for (int i = 0; i < json_array_item.length(); i++) {

                                    JSONObject jsonObject = json_array_item.getJSONObject(i);
                                    videoId = "";


                                    if(jsonObject.has("id")){
                                        video_id = jsonObject.getString("id");
                                    }
                                    if(jsonObject.has("snippet")){
                                        snippet_object=  jsonObject.getJSONObject("snippet");
                                    }
                                    if(snippet_object.has("title")){
                                        title=  snippet_object.getString("title");
                                    }
                                    if(snippet_object.has("publishedAt")){
                                        date=  snippet_object.getString("publishedAt");
                                    }


                                    JSONObject thumbnails_object=null,medium_object=null;
                                    String image="";
                                    // Uses the "medium" thumbnail URL; if any level of thumbnails
                                    // → medium → url is missing, image stays empty.
                                    if(snippet_object.has("thumbnails")){
                                        thumbnails_object=  snippet_object.getJSONObject("thumbnails");
                                    }
                                    if(thumbnails_object!=null) {
                                        if (thumbnails_object.has("medium")) {
                                            medium_object = thumbnails_object.getJSONObject("medium");
                                        }
                                    }
                                    if(medium_object!=null) {
                                        if (medium_object.has("url")) {
                                            image = medium_object.getString("url");
                                        }
                                    }

                                    Log.e("welcome", title);

                                    JSONObject resourceId=null;
                                   if( snippet_object.has("resourceId")){
                                       resourceId=  snippet_object.getJSONObject("resourceId");
                                   }
                                    // The playable id comes from snippet.resourceId.videoId and is
                                    // stored as "id", which the player and the share link use. The
                                    // item's own id goes under "vedio_id".
                                    if(resourceId.has("videoId")){
                                        videoId=resourceId.getString("videoId");
                                    }




                                                    HashMap<String, String> hashMap = new HashMap<>();

                                                    hashMap.put("title", title);
                                                    hashMap.put("id", videoId);
                                                    hashMap.put("image", image);
                                                    hashMap.put("vedio_id", video_id);
                                                    hashMap.put("date", date);


                                                    Log.e("player_video",videoId);
                                                    items.add(hashMap);



                                }

                                    // Success path: hides the spinner, clears pageLoading, appends
                                    // the page and refreshes the list.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {


                                            progressBar.setVisibility(View.GONE);
                                            pageLoading = false;


                                            Constant.PlayList_Item.addAll(items);
                                            // Signals an insert at the new last index, then
                                            // redraws the whole list.
                                            adapter.notifyItemInserted(Constant.PlayList_Item.size() - 1);


                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                                else
                                {
                                    // An empty page adds nothing and only hides the spinner and
                                    // clears pageLoading. The stop flag still depends solely on
                                    // whether a next page token came back.
                                    PlayListItemYoutubePlayer.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {


                                            if (progressBar != null) {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                            pageLoading = false;


                                        }
                                    });
                                }








                            }

                        } catch (IOException e) {

                            e.printStackTrace();
                            // A network failure clears the loading state through pagingFailed so
                            // paging can be retried.
                            pagingFailed(progressBar);


                        }






                    } catch (Exception e) {
                        // JSON errors and any other exception from the worker end the same way, by
                        // hiding the spinner and clearing pageLoading.
                        e.printStackTrace();
                        pagingFailed(progressBar);
                    }

                }
            }).start();

        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();

        }






    }

    @Override
    protected void onDestroy() {
        // Destroys the banner ad before the activity itself is torn down.
        adView.destroy();
        super.onDestroy();
    }
}
