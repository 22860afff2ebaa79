/*
 * Lists a YouTube channel's videos newest first in a one-column RecyclerView, fetching 20 search
 * results per request on background threads. The rows live in the shared list Constant.Home; the
 * next page token is kept in Constant.Homepagetoken, and Constant.stoppagenation marks the end of
 * the list. loadFirstPage runs the first time the fragment becomes visible. After that, binding
 * the last row starts Pagenation for the following page, with isPageLoading guarding against
 * overlapping fetches. Both fetches add each parsed row on the UI thread and then refresh the
 * adapter; after a failure, hideProgress hides the spinner and clears the guard.
 */
package com.melrevo.YoutubeVideo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melrevo.activities.Constant;
import com.melrevo.activities.WebClient;
import com.melrevo.newsj.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class Home extends Fragment
{

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter,adapter1,adapter2;
    RecyclerView.LayoutManager layoutManager,layoutManager1,layoutManager2;

    ProgressDialog progress;
    ProgressBar progressBar;

    AdView adView;

    /**
     * This flag is never cleared, so later visibility changes and a recreated view do not fetch
     * again; the adapter shows the rows already in Constant.Home instead.
     */
    private boolean isFragmentLoaded = false;
    /**
     * Set while a Pagenation fetch is in flight so the last row starts only one at a time.
     */
    private boolean isPageLoading = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.home, container, false);
        recyclerView=(RecyclerView)view.findViewById(R.id.recycler_view);
        // Adds keep-screen-on to the host activity's window; nothing in this class removes it.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Re-enables paging for this view. Constant.Homepagetoken is left as it is, so the next
        // Pagenation continues from the last stored token.
        Constant.stoppagenation=0;
        // Clears a guard that a fetch started from an earlier view may have left set.
        isPageLoading = false;
        adView=(AdView)view.findViewById(R.id.adview);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        progressBar=(ProgressBar)view.findViewById(R.id.progress);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(
                R.color.navicolor), android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.VISIBLE);


        // A span count of 1 makes the grid a plain vertical list.
        layoutManager=new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reads Constant.Home directly, so any rows already stored appear as soon as
        // it is attached.
        adapter=new video();
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView, which is why loadFirstPage() null-checks progressBar.
        if (isVisibleToUser && !isFragmentLoaded) {
            loadFirstPage();
            isFragmentLoaded = true;
        }
    }
    /**
     * Fetches the page after Constant.Homepagetoken on a new thread and appends its rows to
     * Constant.Home. progress_bar is the spinner inside the last row that started the fetch. The
     * caller sets isPageLoading first; the success, empty and exception paths clear it on the UI
     * thread.
     */
    private void Pagenation(final ProgressBar progress_bar) {
        Thread tt = new Thread() {
            @Override
            public void run() {
                try {


                    WebClient webClient = new WebClient();
                    try {

                        // The same query as loadFirstPage() plus pageToken, so the order and page size
                        // match the first page.
                        String getRes = webClient
                                .doGetReq("https://www.googleapis.com/youtube/v3/search?key=YOUR_YOUTUBE_API_KEY&channelId="+ Constant.Channel_id+"&part=snippet,id&order=date&maxResults=20&pageToken="+ Constant.Homepagetoken);
                        Log.d("Home_page_Array :", getRes);
                        if (getRes != null) {

                            JSONObject jsonobject = new JSONObject(getRes);

                            // A response without nextPageToken is the last page: stoppagenation=1
                            // stops onBindViewHolder from starting further fetches, and the old
                            // token stays stored.
                            if (jsonobject.has("nextPageToken")) {
                                Constant.Homepagetoken = jsonobject.getString("nextPageToken");
                                Log.e("pagenation",Constant.Homepagetoken);
                            }
                            else {
                                Constant.stoppagenation=1;
                            }

                            // If "items" is missing, a JSONException is thrown, and the outer
                            // catch ends the fetch through hideProgress.
                            JSONArray json_array_item = jsonobject.getJSONArray("items");
                            // Declared outside the loop, so an item missing publishedAt or a
                            // medium thumbnail keeps the previous item's value. Only title and
                            // the video id start empty for each item.
                            String videoId ="",image ="",date = "";
                            if (json_array_item.length() > 0) {
                                for (int i = 0; i < json_array_item.length(); i++) {
                                    JSONObject jsonObject = json_array_item.getJSONObject(i);


                                    JSONObject object_id = null, snippet_object = null, thumbnails_object = null, medium_object = null;
                                    String title = "";
                                    videoId = "";

                                    // Every item is expected to have id, snippet,
                                    // snippet.thumbnails and thumbnails.medium. When one is
                                    // absent, the has() call on the null object throws, and the
                                    // outer catch ends the page through hideProgress; rows already
                                    // posted are kept.
                                    if (jsonObject.has("id")) {
                                        object_id = jsonObject.getJSONObject("id");
                                    }
                                    if (object_id.has("videoId")) {
                                        videoId = object_id.getString("videoId");

                                    }
                                    if (jsonObject.has("snippet")) {
                                        snippet_object= jsonObject.getJSONObject("snippet");
                                    }
                                    if (snippet_object.has("publishedAt")) {
                                        date = snippet_object.getString("publishedAt");
                                    }
                                    if (snippet_object.has("title")) {
                                        title = snippet_object.getString("title");
                                    }
                                    if (snippet_object.has("thumbnails")) {
                                        thumbnails_object= snippet_object.getJSONObject("thumbnails");
                                    }
                                    if (thumbnails_object.has("medium")) {
                                        medium_object= thumbnails_object.getJSONObject("medium");
                                    }
                                    if (medium_object.has("url")) {
                                        image = medium_object.getString("url");
                                    }


                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("id", videoId);
                                    map.put("title", title);
                                    map.put("image", image);
                                    // Every row fetched here is marked as a non-ad row with "0".
                                    map.put("ad", "0");
                                    map.put("date", date);
                                    Log.e("welcome",image);
                                    // All changes this class makes to Constant.Home happen on the
                                    // UI thread, so the list stays in step with the adapter that
                                    // reads it there.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Constant.Home.add(map);
                                        }
                                    });

                                }


                                // Posted after every row's add from this same thread, so this
                                // refresh runs once the whole page is in the list.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress_bar.setVisibility(View.GONE);
                                        isPageLoading = false;
                                        adapter.notifyItemInserted(Constant.Home.size() - 1);
                                        // Rebinds every row, including the new last one. With 40
                                        // rows, binding position 39 starts the next page if a
                                        // token remains.
                                        adapter.notifyDataSetChanged();

                                    }
                                });
                            } else {
                                // An empty items array adds nothing; it only hides the spinner and
                                // releases the guard.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isPageLoading = false;
                                        if (progress_bar != null) {
                                            progress_bar.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        hideProgress(progress_bar);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    hideProgress(progress_bar);

                }

            }
        };
        tt.start();

    }
    /**
     * Loads the first page with no pageToken. It stores the token for Pagenation and sets
     * stoppagenation when there is no further page.
     */
    private void loadFirstPage()
    {
        if (progressBar != null) {
        progressBar.setVisibility(View.VISIBLE);
    }
        // Runs on the calling thread before the fetch starts, so rows from earlier loads are gone
        // before the new page's rows arrive.
        Constant.Home.clear();
        Thread tt = new Thread() {
            @Override
            public void run() {
                try {

                    WebClient webClient = new WebClient();
                    try {

                        String getRes = webClient
                                .doGetReq("https://www.googleapis.com/youtube/v3/search?key=YOUR_YOUTUBE_API_KEY&channelId="+ Constant.Channel_id+"&part=snippet,id&order=date&maxResults=20");
                        Log.d("Home_page_Array :", getRes);
                        if (getRes != null) {


                            JSONObject jsonobject = new JSONObject(getRes);
                            Log.e("getresponse", getRes);
                            if (jsonobject.has("nextPageToken")) {
                                Constant.Homepagetoken = jsonobject.getString("nextPageToken");
                                Log.e("pagenation",Constant.Homepagetoken);
                            }
                            else {
                                Constant.stoppagenation=1;
                            }
                            JSONArray json_array_item = jsonobject.getJSONArray("items");
                            // As in Pagenation, image and date carry over from the previous item
                            // when an item lacks them.
                            String videoId="",image="",date="";
                            if (json_array_item.length()>0){
                                for (int i = 0; i < json_array_item.length(); i++) {
                                    JSONObject jsonObject = json_array_item.getJSONObject(i);


                                    JSONObject object_id = null,snippet_object = null,thumbnails_object = null,medium_object = null;
                                    String title = "";
                                    videoId = "";

                                    if (jsonObject.has("id")) {
                                        object_id = jsonObject.getJSONObject("id");
                                    }
                                    if (object_id.has("videoId")) {
                                        videoId = object_id.getString("videoId");

                                    }
                                    if (jsonObject.has("snippet")) {
                                        snippet_object= jsonObject.getJSONObject("snippet");
                                    }
                                    if (snippet_object.has("publishedAt")) {
                                        date = snippet_object.getString("publishedAt");
                                    }
                                    if (snippet_object.has("title")) {
                                        title = snippet_object.getString("title");
                                    }
                                    if (snippet_object.has("thumbnails")) {
                                        thumbnails_object= snippet_object.getJSONObject("thumbnails");
                                    }
                                    if (thumbnails_object.has("medium")) {
                                        medium_object= thumbnails_object.getJSONObject("medium");
                                    }
                                    if (medium_object.has("url")) {
                                        image = medium_object.getString("url");
                                    }

                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("id", videoId);
                                    map.put("title", title);
                                    map.put("image", image);
                                    map.put("ad", "0");
                                    map.put("date", date);
                                    Log.e("welcome",image);
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Constant.Home.add(map);
                                        }
                                    });

                                }
                                // Queued after all the row adds, so the refresh sees the full
                                // first page. The null checks cover a view that was never created
                                // or has been torn down.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run()
                                    {
                                        if (progressBar != null) {
                                            progressBar.setVisibility(View.GONE);
                                        }
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }

                                    }
                                });


                            }

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Passing null makes hideProgress target this fragment's own progressBar.
                        hideProgress(null);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    hideProgress(null);

                }


            }
        };
        tt.start();


    }


    /**
     * Hides the given bar, or this fragment's bar when null, after a failed fetch and refreshes
     * the list with any rows that were already added.
     */
    private void hideProgress(final ProgressBar bar) {
        // A fetch that fails after the fragment has left its activity has no UI thread to post to,
        // so nothing is updated.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isPageLoading = false;
                // Pagenation passes the last row's spinner; loadFirstPage passes null, so the
                // fragment-level bar is hidden.
                ProgressBar target = bar != null ? bar : progressBar;
                if (target != null) {
                    target.setVisibility(View.GONE);
                }
                if (adapter != null) {
                    // Refreshing here shows any rows a failed page added before it stopped.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public static void getDayFromDateString(String stringDate,String dateTimeFormat){

    }

    /**
     * Binds each Constant.Home row to a thumbnail, a title and a relative publish time, and also
     * acts as the paging trigger when the last row is bound.
     */
    class video extends RecyclerView.Adapter<video.ViewHolder>
    {

        public video() {

        }
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_item,viewGroup,false);
            return new ViewHolder(v,i);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder1, final int i) {
            viewHolder1.progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(
                    R.color.navicolor), android.graphics.PorterDuff.Mode.SRC_IN);
            // Reaching the last item loads the next page
            if((Constant.Home.size() - 1) == i && Constant.stoppagenation != 1 && !isPageLoading)
            {
                    viewHolder1.progressBar.setVisibility(View.VISIBLE);
                    // The guard is set before the thread starts. With 20 rows, binding position 19
                    // starts the fetch, and rebinding 19 before it finishes sees the guard set and
                    // starts nothing.
                    isPageLoading = true;
                    Pagenation(viewHolder1.progressBar);
            }

            // Shows the waterfall placeholder until the thumbnail loads.
            Glide.with(getActivity()).load(Constant.Home.get(i).get("image")).placeholder(R.drawable.waterfall).into(viewHolder1.imageView);
            viewHolder1.textView.setText(Constant.Home.get(i).get("title"));

            // Read as GMT up to the seconds, as VideoFragment does, so times with and without
            // milliseconds both parse. A value that fails leaves time at 0, the epoch.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            long time = 0;
            try {
                // Read as GMT up to the seconds; any characters after the seconds field are
                // ignored by parse.
                time = sdf.parse(Constant.Home.get(i).get("date")).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long now = System.currentTimeMillis();
            // With minute resolution, a time 90 minutes ago shows as "1 hour ago", and anything
            // under a minute shows as "0 minutes ago".
            CharSequence ago =
                    DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS);

            viewHolder1.date_text.setText(ago);

            // The image and the title have the same listener. Each stores the row index in
            // Constant.position and opens YoutubePlayer with that row's id and title.
            viewHolder1.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Constant.position = i;
                    Intent intent = new Intent(getActivity(), YoutubePlayer.class);
                    intent.putExtra("id", Constant.Home.get(i).get("id"));
                    intent.putExtra("title", Constant.Home.get(i).get("title"));
                    startActivity(intent);
                }
            });

            viewHolder1.textView .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Constant.position = i;
                    Intent intent = new Intent(getActivity(), YoutubePlayer.class);
                    intent.putExtra("id", Constant.Home.get(i).get("id"));
                    intent.putExtra("title", Constant.Home.get(i).get("title"));
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the shared list as it is now, so rows added by either fetch show after the
            // next refresh.
            return Constant.Home.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder
        {

            ImageView imageView;
            TextView textView,date_text;
            ProgressBar progressBar;
            AdView mAdView;
            LinearLayout adContainer;
            private ViewHolder(View itemView, int viewType) {
                super(itemView);
                imageView=(ImageView)itemView.findViewById(R.id.image);
                textView=(TextView)itemView.findViewById(R.id.text_view);
                mAdView = (AdView) itemView.findViewById(R.id.adView);
                adContainer = (LinearLayout) itemView.findViewById(R.id.banner_container);
                date_text=(TextView)itemView.findViewById(R.id.date_text);
                // This per-row spinner is the one that Pagenation shows and later hides.
                progressBar=(ProgressBar)itemView.findViewById(R.id.progress);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the fragment-level banner ad along with the view.
        adView.destroy();
    }
}
