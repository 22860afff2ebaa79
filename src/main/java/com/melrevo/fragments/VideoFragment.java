/*
 * Shows a channel's videos from the YouTube Data API search endpoint as a paged, single-column
 * list. When the tab is visible, has its view and has a network connection, Home clears the shared
 * Constant.Home list and fetches the first 20 results, newest first, on a background thread. Each
 * item becomes a map with id, title, image, ad and date keys; then, on the UI thread, a new
 * adapter is attached and the raw response is cached in the "tablayout" preferences. Binding the
 * last row starts Pagenation, which fetches the page named by Constant.Homepagetoken and appends
 * its rows. Constant.stoppagenation and isPaging decide whether another page may be requested, and
 * Localdatabase can rebuild the list from the cached response.
 */
package com.melrevo.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.melrevo.activities.WebClient;
import com.melrevo.YoutubeVideo.YoutubePlayer;
import com.melrevo.activities.Constant;
import com.melrevo.newsj.MainActivity;
import com.melrevo.newsj.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoFragment extends Fragment {
    /**
     * Set just before Home runs, so the first page is fetched once per view; onCreateView clears
     * it so a recreated view fetches again.
     */
    private boolean isFragmentLoaded = false;
    /**
     * Written on the paging thread in Pagenation's finally block and read on the UI thread in
     * onBindViewHolder, hence volatile; while true, no second page request starts.
     */
    private volatile boolean isPaging = false;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Created anew in the UI callbacks of Home and Localdatabase; Pagenation's UI callback
     * notifies whichever adapter is current.
     */
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager1;
    RecyclerView.Adapter adapter1;
    RecyclerView.LayoutManager layoutManager2;
    RecyclerView.Adapter adapter2;
    ProgressDialog progress;
    /**
     * Full-screen spinner: shown in onCreateView and by Home, hidden when the first page arrives
     * or a fetch fails or returns no items.
     */
    ProgressBar progressBar;
    AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        // The flag is set on the host activity's window, so it applies to the whole activity and
        // not just this fragment's view.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Lets paging run again for a fresh view; a list that reached its last page earlier left
        // this at 1.
        Constant.stoppagenation = 0;
        isFragmentLoaded = false;
        // The banner gets a default request here and is destroyed in onDestroyView.
        adView = (AdView)view.findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        progressBar = view.findViewById(R.id.progress);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.navicolor), PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.VISIBLE);

        // Night mode is read from the "nightmode" store; Home later repoints this shared field, so
        // the choice is read here, once per view.
        Constant.preferences = getActivity().getSharedPreferences("nightmode", Context.MODE_PRIVATE);
        if (Constant.preferences != null) {
            // The default of true means a device with no saved choice gets the black background.
            if (Constant.preferences.getBoolean("night", true)) {
                recyclerView.setBackgroundColor(Color.parseColor("#000000"));
            } else {
                recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
        return view;
    }

    public static void getDayFromDateString(final String stringDate, final String dateTimeFormat) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first page is fetched only when the tab becomes visible, the fragment has its view,
        // and a network is connected. Without a connection nothing is requested, and the spinner
        // shown in onCreateView stays visible. A pager may call this before the view exists
        // (a tapped tab); onActivityCreated asks again then.
        if (isVisibleToUser && !isFragmentLoaded && getView() != null) {
            ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() == true) {
                // Set before Home starts so a repeated visible hint during the in-flight fetch
                // does not request the first page again.
                isFragmentLoaded = true;
                Home();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point getView() is non-null, so a tab that was already visible before its view
        // existed now passes the check and loads.
        setUserVisibleHint(getUserVisibleHint());
    }

    /**
     * Fetches the next page on a new thread and appends it to Constant.Home. The bar passed in is
     * the last row's own spinner, shown by onBindViewHolder and hidden here when the page lands,
     * is empty or fails. isPaging is cleared in finally whatever the outcome, so a later bind of
     * the last row can start another request.
     */
    private void Pagenation(final ProgressBar progressBar) {
        Thread t1 = new Thread(new Runnable() {
            public void run() {
                try {
                    WebClient webClient = new WebClient();
                    try {
                        // Same query as Home's, plus the page token saved by the previous
                        // response; with maxResults=20, a list of 20 rows grows to up to 40 after
                        // one page.
                        String Url="https://www.googleapis.com/youtube/v3/search?key=" + Constant.developer_key + "&channelId=" + Constant.Channel_id + "&part=snippet,id&order=date&maxResults=20&pageToken=" + Constant.Homepagetoken;
                        String getRes = webClient.doGetReq(Url);
                        Log.d("Home_page_Array :", getRes);

                        if (getRes != null) {
                            JSONObject jsonobject = new JSONObject(getRes);
                            if(jsonobject.has("nextPageToken"))
                            {
                                // The stored token is replaced before the rows are appended, so
                                // the next trigger asks for the page after this one.
                                Constant.Homepagetoken=jsonobject.getString("nextPageToken");
                                Log.e("pagenation",Constant.Homepagetoken);
                            }
                            else {
                                // With no token left, this marks the end of the channel's results,
                                // and onBindViewHolder stops starting fetches.
                                Constant.stoppagenation=1;
                            }
                            // Rows are gathered in a local list and handed to Constant.Home only
                            // on the UI thread, so the list the adapter reads is not changed from
                            // this background thread.
                            final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
                            JSONArray json_array_item=jsonobject.getJSONArray("items");
                            JSONObject json_object_item;
                            String url="",video_id="",publishedAt="";
                            if (json_array_item.length() > 0) {
                                for (int i = 0; i < json_array_item.length(); i++) {
                                    json_object_item=json_array_item.getJSONObject(i);
                                    JSONObject object_id=null,snippet_object=null,thumbnails_object=null,medium_object=null;
                                    String title="";
                                    if(json_object_item.has("id"))
                                    {
                                        object_id=json_object_item.getJSONObject("id");
                                    }
                                    video_id="";
                                    // The result lists url and publishedAt are declared outside
                                    // the loop, so an item that lacks one of these keys keeps the
                                    // previous item's value. Only title and video_id reset to
                                    // empty for each item. An item with no "id" object leaves object_id
                                    // null, so this check throws. The outer catch then drops the
                                    // rest of the page, and no adapter notification runs.
                                    if(object_id.has("videoId"))
                                    {
                                        video_id=object_id.getString("videoId");
                                    }
                                    if(json_object_item.has("snippet"))
                                    {
                                        snippet_object=json_object_item.getJSONObject("snippet");
                                    }
                                    if(snippet_object.has("publishedAt"))
                                    {
                                        publishedAt=snippet_object.getString("publishedAt");
                                    }
                                    if(snippet_object.has("title"))
                                    {
                                        title=snippet_object.getString("title");
                                    }
                                    if(snippet_object.has("thumbnails"))
                                    {
                                        thumbnails_object=snippet_object.getJSONObject("thumbnails");
                                    }
                                    if(thumbnails_object.has("medium"))
                                    {
                                        medium_object=thumbnails_object.getJSONObject("medium");
                                    }
                                    if(medium_object.has("url"))
                                    {
                                        url=medium_object.getString("url");
                                    }
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("id",video_id);
                                    map.put("title",title);
                                    map.put("image",url);
                                    map.put("ad","0");
                                    // The raw publishedAt string is stored; onBindViewHolder turns
                                    // it into relative text at each bind.
                                    map.put("date",publishedAt);
                                    Log.e("welcome",url);
                                    rows.add(map);
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        Constant.Home.addAll(rows);
                                        progressBar.setVisibility(View.GONE);
                                        // The final notifyDataSetChanged rebinds every row, which
                                        // also covers all appended rows, not just the last index
                                        // notified above.
                                        adapter.notifyItemInserted(Constant.Home.size() - 1);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                // An empty page only hides the row spinner; if the response still
                                // carried a token, stoppagenation stays 0 and the next bind of the
                                // last row asks again.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressBar != null) {
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Network errors and, below, every other exception, such as malformed
                        // JSON, end with both spinners hidden and no rows added.
                        hideProgress(progressBar);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    hideProgress(progressBar);
                } finally {
                    isPaging = false;
                }
            }

        });
        t1.start();
    }

    /**
     * Loads the first page and replaces the list. Unlike Pagenation, it adds parsed rows straight
     * into Constant.Home on the background thread, then builds the adapter on the UI thread, so
     * the adapter only appears once all rows are in place.
     */
    private void Home() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Cleared on the calling UI thread before the fetch starts, so old rows are gone even if
        // the request then fails.
        Constant.Home.clear();
        Thread t1 = new Thread(new Runnable() {
            public void run() {
                try {
                    WebClient webClient = new WebClient();
                    try {
                        // No pageToken, so this is always the newest page of the channel's
                        // results.
                        String Url="https://www.googleapis.com/youtube/v3/search?key=" + Constant.developer_key + "&channelId=" + Constant.Channel_id + "&part=snippet,id&order=date&maxResults=20";
                        String getRes = webClient.doGetReq(Url);
                        Log.d("Home_page_Array :", getRes);

                        if (getRes != null) {
                            // The response text is kept so the UI callback can cache it after the
                            // list is shown.
                            store_response = getRes;
                            JSONObject jsonobject = new JSONObject(getRes);
                            Log.e("getresponse", getRes);
                            if(jsonobject.has("nextPageToken"))
                            {
                                Constant.Homepagetoken=jsonobject.getString("nextPageToken");
                                Log.e("pagenation",Constant.Homepagetoken);
                            }
                            else
                            {
                                // A channel whose results fit in one page disables paging from the
                                // start.
                                Constant.stoppagenation=1;
                            }
                            JSONArray json_array_item=jsonobject.getJSONArray("items");
                            JSONObject json_object_item;
                            String url="",video_id="",publishedAt="";
                            if (json_array_item.length() > 0) {
                                for (int i = 0; i < json_array_item.length(); i++) {
                                    json_object_item=json_array_item.getJSONObject(i);
                                    JSONObject object_id=null,snippet_object=null,thumbnails_object=null,medium_object=null;
                                    String title="";
                                    if(json_object_item.has("id"))
                                    {
                                        object_id=json_object_item.getJSONObject("id");
                                    }
                                    video_id="";
                                    if(object_id.has("videoId"))
                                    {
                                        video_id=object_id.getString("videoId");
                                    }
                                    if(json_object_item.has("snippet"))
                                    {
                                        snippet_object=json_object_item.getJSONObject("snippet");
                                    }
                                    if(snippet_object.has("publishedAt"))
                                    {
                                        publishedAt=snippet_object.getString("publishedAt");
                                    }
                                    if(snippet_object.has("title"))
                                    {
                                        title=snippet_object.getString("title");
                                    }
                                    if(snippet_object.has("thumbnails"))
                                    {
                                        thumbnails_object=snippet_object.getJSONObject("thumbnails");
                                    }
                                    if(thumbnails_object.has("medium"))
                                    {
                                        medium_object=thumbnails_object.getJSONObject("medium");
                                    }
                                    if(medium_object.has("url"))
                                    {
                                        url=medium_object.getString("url");
                                    }
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("id",video_id);
                                    map.put("title",title);
                                    map.put("image",url);
                                    map.put("ad","0");
                                    map.put("date",publishedAt);
                                    Log.e("welcome",url);
                                    Constant.Home.add(map);
                                }
                                // Everything below, including the cache write, runs only when the
                                // fragment's spinner is non-null.
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (progressBar != null) {
                                            progressBar.setVisibility(View.GONE);
                                            if(MainActivity.progressBar!=null)
                                            {
                                                MainActivity.progressBar.setVisibility(View.GONE);
                                            }
                                            // A grid with span count 1 lays the rows out as a
                                            // single vertical column.
                                            layoutManager = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false);
                                            recyclerView.setLayoutManager(layoutManager);
                                            // The adapter keeps no copy; it reads Constant.Home at
                                            // each bind and count.
                                            adapter = new video();
                                            recyclerView.setAdapter(adapter);
                                            if (Constant.preferences != null) {
                                                // This reassigns the shared
                                                // Constant.preferences from the "nightmode"
                                                // prefs to "tablayout". Code that reads it later
                                                // sees the cached-video store, not the night-mode
                                                // flag.
                                                Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                                                Constant.preferences_editor = Constant.preferences.edit();
                                                // Only the first page is cached; pages appended
                                                // later by Pagenation are not part of this string.
                                                Constant.preferences_editor.putString("video", store_response);
                                                // commit writes synchronously on the UI thread
                                                // before this callback returns.
                                                Constant.preferences_editor.commit();
                                            }
                                        }
                                    }
                                });
                            } else {
                                // Constant.Home stays empty and no adapter is attached when the
                                // first page has no items.
                                hideProgress(progressBar);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        hideProgress(progressBar);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    hideProgress(progressBar);
                }
            }

        });
        t1.start();

    }

    /**
     * Hides the given bar and MainActivity's bar on the UI thread after a failed or empty fetch.
     */
    private void hideProgress(final ProgressBar bar) {
        // Returns when the fragment is no longer attached, since posting to the UI thread needs
        // the activity.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (MainActivity.progressBar != null) {
                    MainActivity.progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Holds the body of the last first-page response; Home writes it before posting the UI
     * callback that caches it.
     */
    String store_response="";
    /**
     * Rebuilds the list from the response cached under "video" in the "tablayout" preferences,
     * with the same parsing as Home. It appends to Constant.Home without clearing it, and leaves
     * stoppagenation unchanged when the cache has no token. A cached value that isn't a JSON
     * object makes the constructor throw; the catch prints it and the list stays as it was.
     */
    private void Localdatabase() {
        System.gc();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        Thread t1 = new Thread(new Runnable() {
            public void run() {
                try {
                    progressBar.setVisibility(View.GONE);
                    // Repoints the shared preferences field to the cache store, as Home's callback
                    // does.
                    Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                    String cached_response= null;
                    if (Constant.preferences != null) {
                        cached_response=Constant.preferences.getString("video","");
                    }
                    JSONObject jsonobject = new JSONObject(cached_response);

                    if(jsonobject.has("nextPageToken"))
                    {
                        Constant.Homepagetoken=jsonobject.getString("nextPageToken");
                        Log.e("pagenation",Constant.Homepagetoken);
                    }
                    JSONArray json_array_item=jsonobject.getJSONArray("items");
                    JSONObject json_object_item;
                    String url="",video_id="",publishedAt="";
                    if (json_array_item.length() > 0) {
                        for (int i = 0; i < json_array_item.length(); i++) {
                            json_object_item=json_array_item.getJSONObject(i);
                            JSONObject object_id=null,snippet_object=null,thumbnails_object=null,medium_object=null;
                            String title="";
                            if(json_object_item.has("id"))
                            {
                                object_id=json_object_item.getJSONObject("id");
                            }
                            // Unlike Home and Pagenation, video_id is not reset per item here, so
                            // an item without videoId keeps the previous item's id as well.
                            if(object_id.has("videoId"))
                            {
                                video_id=object_id.getString("videoId");
                            }
                            if(json_object_item.has("snippet"))
                            {
                                snippet_object=json_object_item.getJSONObject("snippet");
                            }
                            if(snippet_object.has("publishedAt"))
                            {
                                publishedAt=snippet_object.getString("publishedAt");
                            }
                            if(snippet_object.has("title"))
                            {
                                title=snippet_object.getString("title");
                            }
                            if(snippet_object.has("thumbnails"))
                            {
                                thumbnails_object=snippet_object.getJSONObject("thumbnails");
                            }
                            if(thumbnails_object.has("medium"))
                            {
                                medium_object=thumbnails_object.getJSONObject("medium");
                            }
                            if(medium_object.has("url"))
                            {
                                url=medium_object.getString("url");
                            }
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id",video_id);
                            map.put("title",title);
                            map.put("image",url);
                            map.put("ad","0");
                            map.put("date",publishedAt);
                            Log.e("welcome",url);
                            Constant.Home.add(map);
                        }
                        // Same UI setup as Home's callback, without rewriting the cache it just
                        // read.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                    if(MainActivity.progressBar!=null)
                                    {
                                        MainActivity.progressBar.setVisibility(View.GONE);
                                    }
                                    layoutManager = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false);
                                    recyclerView.setLayoutManager(layoutManager);
                                    adapter = new video();
                                    recyclerView.setAdapter(adapter);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        t1.start();
    }

    /**
     * Adapter over the shared Constant.Home list: each row shows a thumbnail, title and relative
     * publish time. Binding the last row requests the next page, and tapping the image or title
     * opens YoutubePlayer for that video.
     */
    class video extends RecyclerView.Adapter<video.ViewHolder> {

        public video() {

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_item, viewGroup, false);
            // The view type is always 0, since the adapter does not override getItemViewType.
            return new ViewHolder(v, i);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder1, final int i) {
            viewHolder1.progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.navicolor), PorterDuff.Mode.SRC_IN);
            // Paging is tied to binding the last index: with 20 rows, binding position 19 starts
            // the fetch when no end is marked and no fetch is running.
            if (Constant.Home.size() - 1 == i) {
                if (Constant.stoppagenation != 1 && !isPaging) {
                    // Set on the UI thread before the thread starts, so rebinding the same row
                    // while the page loads does not launch a second request.
                    isPaging = true;
                    viewHolder1.progressBar.setVisibility(View.VISIBLE);
                    Pagenation(viewHolder1.progressBar);
                }
            }
            Glide.with(getActivity()).load(Constant.Home.get(i).get("image"))
                    .placeholder(R.drawable.waterfall)
                    .into(viewHolder1.imageView);
            viewHolder1.textView.setText(Constant.Home.get(i).get("title"));

            // Reads publishedAt as GMT; what follows the seconds (".SSS", "Z") is left unread, so
            // timestamps with and without milliseconds both parse.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            // A date that fails to parse leaves time at 0, so the text is measured from the epoch
            // instead of the publish time.
            long time = 0;
            try {
                time = sdf.parse(Constant.Home.get(i).get("date")).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long now = System.currentTimeMillis();
            // Minute resolution with whole-unit rounding down: a video published 90 minutes ago
            // shows as one hour ago.
            CharSequence ago =  DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS);

            viewHolder1.date_text.setText(ago);

            viewHolder1.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped index is stored in the shared Constant.position before the player
                    // opens; the player receives only the id and title as extras.
                    Constant.position = i;
                    Intent intent = new Intent(getActivity(), YoutubePlayer.class);
                    Log.d("YoutubeUrl", Constant.Home.get(i).get("title"));
                    intent.putExtra("id",  Constant.Home.get(i).get("id"));
                    intent.putExtra("title", Constant.Home.get(i).get("title"));
                    startActivity(intent);
                }
            });
            // The title opens the same player with the same extras as the thumbnail.
            viewHolder1.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Constant.position = i;
                    Intent intent = new Intent(getActivity(), YoutubePlayer.class);
                    intent.putExtra("id",  Constant.Home.get(i).get("id"));
                    intent.putExtra("title", Constant.Home.get(i).get("title"));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Read live from the shared list, so rows appended by Pagenation count as soon as the
            // UI thread adds them and notifies.
            return Constant.Home.size();
        }

        /**
         * Looks up the row's views once per inflated layout, so recycled rows reuse them across
         * binds.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView textView,date_text;
            AdView mAdView;
            LinearLayout adContainer;
            ProgressBar progressBar;

            private ViewHolder(View itemView, int viewType) {
                super(itemView);

                imageView = (ImageView) itemView.findViewById(R.id.image);
                textView = (TextView) itemView.findViewById(R.id.text_view);
                mAdView=(AdView)itemView.findViewById(R.id.adView);
                adContainer=(LinearLayout)itemView.findViewById(R.id.banner_container);
                date_text=(TextView)itemView.findViewById(R.id.date_text);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progress);

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the banner loaded in onCreateView when the view is torn down.
        adView.destroy();
    }
}
