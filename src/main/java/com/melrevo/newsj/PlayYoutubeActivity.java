/*
 * Plays one fixed YouTube video with a banner ad and a back button. onCreate shows a spinner,
 * loads the banner, and initializes the player view with YT_API_KEY. On success the video is cued,
 * then loaded, and the spinner is hidden. On failure a short toast appears and the spinner stays
 * visible. onDestroy destroys the banner before the activity itself is destroyed.
 */
package com.melrevo.newsj;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class PlayYoutubeActivity extends YouTubeBaseActivity {

    public static final String YT_API_KEY = "YOUR_YOUTUBE_API_KEY";
    ProgressBar progressBar;
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play_youtube);

        progressBar = findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
        final YouTubePlayerView youTubePlayerView = findViewById(R.id.player);
        adView=findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        youTubePlayerView.initialize(YT_API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                // cueVideo only prepares the video. The following loadVideo loads and starts
                // playing it, so playback begins without a tap.
                youTubePlayer.cueVideo("zs_esikfvhc");
                youTubePlayer.loadVideo("zs_esikfvhc");
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                Toast.makeText(PlayYoutubeActivity.this, "Youtube Failed!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // AdView.destroy releases the banner. It is called before super.onDestroy, while the view
        // still belongs to a live activity.
        adView.destroy();
        super.onDestroy();
    }
}
