/*
 * Plays a channel's current live stream in a YouTube player fragment. onCreate starts a live
 * search with the current Constant.developer_key, loads a banner ad and fetches a list of API
 * keys. Once the keys arrive, one is picked at random into Constant.developer_key and a second
 * live search runs with it. Each search that returns items stores a videoId in Constant.Stream_url
 * and then initializes the player, which cues and loads that video. Network work runs on plain
 * threads, and every view change goes back through runOnUiThread.
 */
package com.melrevo.newsj;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.melrevo.activities.Constant;
import com.melrevo.activities.WebClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class Live extends AppCompatActivity{

    private YouTubePlayer youTubePlayer;
    private YouTubePlayerSupportFragment youTubePlayerFragment;
    ProgressBar progressBar;
    AdView adView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every step sits in one try block that swallows exceptions, so a failure in an early step
        // silently skips the ad, the key fetch and the back button.
        try {
            setContentView(R.layout.live);

            progressBar = (ProgressBar) findViewById(R.id.progress);
            // This first search asks for at most one live video, newest first, using whatever key
            // Constant.developer_key holds before the key list arrives.
            String URL = "https://www.googleapis.com/youtube/v3/search?key="
                    + Constant.developer_key +"&channelId="+Constant.Channel_id+"&part=id&order=date&maxResults=1&type=video&eventType=live";
            LiveVideo(URL);

            adView  = (AdView)findViewById(R.id.adView);
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            //URl for the Developerkey
            String keyListUrl = "http://api.newschannel.example/v2/youtube_key";
            // The key fetch runs alongside the first search, and on success it starts a second
            // search, so the player may be initialized twice.
            keygenarate(keyListUrl);

            final View back_btn = findViewById(R.id.back_btn);
            back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
        }
    }

    /* Initializing YouTube player*/
    private void initializeYoutubePlayer() {
        // initialise youtubeplayer fragment
        youTubePlayerFragment = (YouTubePlayerSupportFragment) getSupportFragmentManager()
                .findFragmentById(R.id.youtube_player_fragment);
        // Without the fragment in the layout nothing is initialized and youTubePlayer stays null.
        if (youTubePlayerFragment != null) {
            // The key is read at this moment, so it is whichever value Constant.developer_key
            // holds when a search finishes, possibly the randomly picked one.
            youTubePlayerFragment.initialize(Constant.developer_key,
                    new YouTubePlayer.OnInitializedListener() {

                        @Override
                        public void onInitializationSuccess(
                                YouTubePlayer.Provider provider, YouTubePlayer player,

                                boolean wasRestored) {

                            // A restored player keeps its current video and settings, so they are
                            // only applied on a fresh start; the player is kept either way.
                            youTubePlayer = player;
                            if (!wasRestored) {
                                youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                                // loadVideo after cueVideo starts playing the same id at once.
                                youTubePlayer.cueVideo(Constant.Stream_url);
                                youTubePlayer.loadVideo(Constant.Stream_url);
                                youTubePlayer.setFullscreenControlFlags( 0x00000005);
                                youTubePlayer
                                        .setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {

                                            @Override
                                            public void onFullscreen(
                                                    boolean b) {
                                                Log.d(null, "Now fullScreen"
                                                );
                                            }
                                        }

                                );
                            }
                        }

                        // A failed init leaves youTubePlayer null, so later orientation changes do
                        // nothing.
                        @Override
                        public void onInitializationFailure(
                                YouTubePlayer.Provider arg0,
                                YouTubeInitializationResult arg1) {
                        }
                    });

        }
    }

    // Show the fullscreen button only in portrait orientation
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Null until the player has initialized successfully.
            if (youTubePlayer !=null) {
                youTubePlayer.setShowFullscreenButton(false);
            }

        }else

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (youTubePlayer != null) {
                youTubePlayer.setShowFullscreenButton(true);
            }

        }

    }

    /**
     * The spinner shown here is hidden when the search returns at least one item or fails. With no
     * connection, only a toast is shown and the spinner stays.
     */
    private void LiveVideo(final String URL) {
        progressBar.setVisibility(View.VISIBLE);
        ConnectivityManager ConnectionManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() == true) {
            Thread background = new Thread(new Runnable() {
                public void run() {
                    try {
                        WebClient webClient;
                        webClient = new WebClient();
                        try {
                            String getRes = webClient.doGetReq(URL);
                            Log.d("Home_page_Array :",getRes);
                            if (getRes != null) {
                                final JSONObject jsonobject = new JSONObject(getRes);
                                Log.e("getresponse",getRes);
                                // A response without an items array throws, and the outer catch
                                // hides the spinner.
                                final JSONArray json_array_item = jsonobject.getJSONArray("items");

                                if (json_array_item.length() > 0) {

                                    // Each item with an id.videoId overwrites Stream_url, so the
                                    // last one wins; the first search asks for one item, but the
                                    // second sets no maxResults and may return several.
                                    for (int i = 0; i < json_array_item.length(); i++) {

                                        JSONObject jsonObject = json_array_item.getJSONObject(i);

                                        if (jsonObject.has("id")) {

                                            JSONObject id = jsonObject.getJSONObject("id");

                                            if (id.has("videoId")) {
                                                Constant.Stream_url = id.getString("videoId");
                                            }
                                        }
                                    }

                                    // Player init waits until the loop has written Stream_url, and
                                    // it runs on the UI thread along with hiding the spinner.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            initializeYoutubePlayer();
                                        }
                                    });

                                }
                            }
                        } catch (final IOException e) {
                            e.printStackTrace();
                            hideProgress();
                        }
                    } catch (final Exception ex) {
                        ex.printStackTrace();
                        hideProgress();

                    }
                }
            });
            background.start();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Background threads call this so that the spinner is changed only on the UI thread.
     */
    private void hideProgress() {
        runOnUiThread(new Runnable() {
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed(){

        // When Constant.push_stop is 1, back finishes this screen and opens MainActivity;
        // otherwise it only finishes.
        if(Constant.push_stop==1)
        {
            finish();
            Intent in = new Intent(Live.this, MainActivity.class);
            startActivity(in);
        }
        else
        {
            finish();
        }
    }



     private void keygenarate(final String URL)
    {
        // Shares the spinner with LiveVideo, and nothing in this method hides it, so after a
        // failed key fetch it stays until a search hides it.
        progressBar.setVisibility(View.VISIBLE);
        ConnectivityManager ConnectionManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() == true) {
            Thread background = new Thread(new Runnable() {
                public void run() {
                    try {
                        WebClient webClient;
                        webClient = new WebClient();
                        try {
                            String getRes = webClient.doGetReq(URL);
                            Log.d("Home_page_Array :",getRes);
                            if (getRes != null) {
                                final JSONObject jsonobject = new JSONObject(getRes);
                                Log.e("getresponse",getRes);
                                final JSONArray json_array_item = jsonobject.getJSONArray("details");

                                if (json_array_item.length() > 0) {

                                    for (int i = 0; i < json_array_item.length(); i++) {

                                        JSONObject jsonObject = json_array_item.getJSONObject(i);

                                        // Each entry must have apikey; a missing one throws, which
                                        // skips the random pick and the second search.
                                        String key =jsonObject.getString("apikey");

                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("key",key);
                                        // Keys are appended to the shared list without clearing
                                        // it, so opening this screen twice with keys A and B gives
                                        // four entries, two of each, and the pick draws from all
                                        // four.
                                        Constant.genaratekey.add(map);
                                    }

                                    runOnUiThread(new Runnable() {
                                        public void run() {



                                            Random rand = new Random();

                                            if(Constant.genaratekey.size()>0)
                                            {
                                                // nextInt(size) returns 0 to size-1; with four keys
                                                // the index is 0, 1, 2 or 3.
                                                int num = rand.nextInt(Constant.genaratekey.size());
                                                Constant.developer_key =   Constant.genaratekey.get(num).get("key");
                                            }

                                            // The second search uses the newly picked key, asks
                                            // for snippet as well as id, and sets neither order
                                            // nor maxResults.
                                            String URL = "https://www.googleapis.com/youtube/v3/search?key="
                                                    + Constant.developer_key +"&channelId="+Constant.Channel_id+"&part=snippet,id&eventType=live&type=video";
                                            LiveVideo(URL);

                                        }
                                    });

                                }
                            }
                        } catch (final IOException e) {
                            // Failures here are only printed; the first search still runs with the
                            // old key.
                            e.printStackTrace();
                        }
                    } catch (final Exception ex) {
                        ex.printStackTrace();

                    }
                }
            });
            background.start();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy; the null check covers an onCreate that
        // failed before adView was found.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
