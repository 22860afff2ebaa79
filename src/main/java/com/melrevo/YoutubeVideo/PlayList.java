/*
 * Shows a YouTube channel's playlists in a one-column RecyclerView with a banner ad, and opens a
 * player screen for the playlist the user taps. The first page of up to 20 playlists is fetched
 * once, the first time the fragment is visible with a view; binding the last row fetches the next
 * page with the stored page token until a response has no nextPageToken. A tap stores the playlist
 * id, fetches that playlist's first 20 videos into Constant.PlayList_Item and then starts
 * PlayListItemYoutubePlayer. Requests and JSON parsing run on new threads, and the adapter reads
 * the shared static Constant.PlayList directly, so each change to that list after the first clear
 * is made on the UI thread and followed by an adapter notify. The fields itemsLoading, pageLoading
 * and Constant.stoppagenation keep overlapping or surplus requests from starting.
 */
package com.melrevo.YoutubeVideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melrevo.activities.Constant;
import com.melrevo.activities.WebClient;
import com.melrevo.newsj.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayList extends Fragment {

    /**
     * Banner created in onCreateView and destroyed in onDestroyView, so each inflated view's ad
     * lives only as long as that view.
     */
    AdView adView;

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter,adapter1,adapter2;

    RecyclerView.LayoutManager layoutManager,layoutManager1,layoutManager2;
    /**
     * Fragment-wide spinner for the first playlist load and for item loads; page loads instead
     * show the spinner inside the last row.
     */
    ProgressBar progressBar;

    /**
     * Ensures the first loadPlayLists() fetch runs only on the first time the fragment becomes visible.
     */
    private boolean isFragmentLoaded = false;

    /**
     * True from the moment an item request thread is started until its result or failure is
     * handled on the UI thread; while true, further taps on playlists are ignored.
     */
    private boolean itemsLoading = false;
    /**
     * Volatile because onBindViewHolder reads it on the UI thread while the worker thread in
     * pagenation() clears it directly in its catch blocks.
     */
    private volatile boolean pageLoading = false;
    /**
     * Token sent as pageToken by pagenation(); written only when a playlists response carries
     * nextPageToken, and when one doesn't, stoppagenation is set so no further page is asked for.
     */
    private String playlistPageToken;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources()
                        .getColor(R.color.navicolor),
                android.graphics.PorterDuff.Mode.SRC_IN);
        // Re-enables paging for each new view; a previous view may have left it at 1 after
        // reaching the last page.
        Constant.stoppagenation=0;

        // A grid with a span count of 1 lays out as a plain vertical list.
        layoutManager = new GridLayoutManager(getActivity(),1,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter has no list of its own: it reads Constant.PlayList on every bind and count.
        adapter = new video();
        recyclerView.setAdapter(adapter);

        adView =(AdView) view.findViewById(R.id.adview);
        adView.setVisibility(View.VISIBLE);
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        return view;
    }

    /**
     * Fetches the first page (at most 20) of the videos in the playlist whose id is in
     * Constant.PlayList_id, and opens the player activity once they are all in
     * Constant.PlayList_Item.
     */
    private void loadPlayListItems() {

        if (itemsLoading) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Cleared on the UI thread before the request so the player never sees videos from an
        // earlier playlist mixed in; the worker thread then appends to it.
        Constant.PlayList_Item.clear();

        ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();

        // getActiveNetworkInfo() returns null when there is no active network, so both checks are
        // needed before a request is started.
        if (networkInfo != null && networkInfo.isConnected() == true) {
            // Set only after the connectivity check, so a tap with no network shows the toast and
            // leaves the next tap free to try again.
            itemsLoading = true;

            new Thread(new Runnable() {
                public void run() {
                    try {
                        WebClient webClient = new WebClient();
                        try {
                            // One call brings at most 20 items, and only this first page is
                            // loaded. Its nextPageToken still overwrites Constant.Homepagetoken;
                            // pagenation() keeps its own token for the channel's playlists.
                            String getRes = webClient.doGetReq("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId="+Constant.PlayList_id+"&maxResults=20&key=" + Constant.developer_key);
                            Log.d("Home_page_Array :",getRes);
                            if (getRes != null) {
                                JSONObject jsonobject = new JSONObject(getRes);
                                Log.e("getresponse", getRes);
                                // The token is kept in Constant.Homepagetoken.
                                if (jsonobject.has("nextPageToken")) {
                                    Constant.Homepagetoken = jsonobject.getString("nextPageToken");
                                    Log.e("pagenation",Constant.Homepagetoken);
                                }
                                // getJSONArray throws when "items" is absent, which the outer
                                // catch turns into the "Could not load videos" toast.
                                JSONArray json_array_item = jsonobject.getJSONArray("items");
                                // Declared outside the loop: an item lacking one of these fields
                                // keeps the value from the item before it.
                                String vedio_id="";
                                String player_video="";
                                String title="";
                                String date="";
                                JSONObject jsonObject,snippet_object=null;

                                if (json_array_item.length() > 0) {
                                    for (int i = 0; i < json_array_item.length(); i++) {

                                       jsonObject = json_array_item.getJSONObject(i);
                                       if(jsonObject.has("id"))
                                       {
                                           vedio_id=jsonObject.getString("id");
                                       }

                                       if (jsonObject.has("snippet")) {
                                            snippet_object = jsonObject.getJSONObject("snippet");
                                       }
                                       if(snippet_object.has("title"))
                                       {
                                            title=snippet_object.getString("title");
                                       }
                                       if(snippet_object.has("publishedAt"))
                                       {
                                            date=snippet_object.getString("publishedAt");
                                       }
                                       JSONObject thumbnails_object=null;
                                       if(snippet_object.has("thumbnails"))
                                       {
                                            thumbnails_object=snippet_object.getJSONObject("thumbnails");
                                       }
                                       JSONObject object_medium=null;
                                       if(thumbnails_object!=null && thumbnails_object.has("medium")) {
                                            object_medium = thumbnails_object.getJSONObject("medium");
                                       }
                                       String image="";
                                       if(object_medium!=null && object_medium.has("url")){
                                            image=object_medium.getString("url");
                                       }
                                        Log.e("welcome",title);

                                        JSONObject resourceId = null;
                                        if (snippet_object.has("resourceId")) {
                                            resourceId = snippet_object.getJSONObject("resourceId");
                                        }
                                        if (resourceId.has("videoId")) {
                                            player_video = resourceId.getString("videoId");
                                        }

                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("title", title);
                                        // Under "id" goes the video id from snippet.resourceId,
                                        // the one a player needs; "vedio_id" holds the playlist
                                        // item's own id, a different value.
                                        map.put("id", player_video);
                                        map.put("image",image);
                                        map.put("vedio_id", vedio_id);
                                        map.put("date",date);

                                        Log.e("player_video",player_video);
                                        Constant.PlayList_Item.add(map);

                                    }

                                    // Only once the whole page has been parsed are the spinner
                                    // hidden, the loading flag cleared and the player started, so
                                    // the activity opens with the full list in place.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            itemsLoading = false;
                                            progressBar.setVisibility(View.GONE);
                                            Intent intent = new Intent(getActivity(),PlayListItemYoutubePlayer.class);
                                            startActivity(intent);

                                        }
                                    });

                                } else {
                                    // A playlist with zero items still resets itemsLoading and
                                    // hides the spinner through itemsLoadFailed, just with a
                                    // different message.
                                    itemsLoadFailed("No videos found");
                                }
                            }
                        } catch (IOException e) {
                            // Request failures are printed and reported to the user.
                            e.printStackTrace();
                            itemsLoadFailed("Could not load videos");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        itemsLoadFailed("Could not load videos");
                    }
                }
            }).start();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Ends a failed item load: posts to the UI thread to clear itemsLoading, hide the spinner and
     * show the message, so the next tap can retry.
     */
    private void itemsLoadFailed(final String message) {
        final android.support.v4.app.FragmentActivity activity = getActivity();
        // The worker thread may finish after the fragment has left its activity; with no activity
        // there is no UI thread to post to, so nothing is done.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                itemsLoading = false;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the first page of up to 20 playlists for Constant.Channel_id and replaces the
     * contents of Constant.PlayList with them.
     */
    private  void loadPlayLists()
    {
        ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected() == true) {

            // Called from setUserVisibleHint, which may run in the small window around view
            // creation, so the spinner is only touched if it exists.
            if(progressBar!=null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // Clearing here, before the fetch, empties the shared list the adapter reads; the old
            // rows stay on screen until the notify that follows the new data.
            Constant.PlayList.clear();

            new Thread(new Runnable() {
                public void run() {
                    try {
                        WebClient webClient = new WebClient();
                        try {
                            String getRes = webClient.doGetReq("https://www.googleapis.com/youtube/v3/playlists?part=snippet&channelId="+Constant.Channel_id+"&maxResults=20&key=" + Constant.developer_key);
                            Log.d("Home_page_Array :",getRes);
                            if (getRes != null) {
                                JSONObject jsonobject = new JSONObject(getRes);
                                Log.e("getresponse", getRes);
                                // A missing token marks the only page, as in pagenation().
                                if (jsonobject.has("nextPageToken")) {
                                    // Both are written: Homepagetoken is shared with
                                    // loadPlayListItems(), which overwrites it, while
                                    // playlistPageToken is read only by pagenation() and so stays
                                    // the channel's playlist token.
                                    Constant.Homepagetoken = jsonobject.getString("nextPageToken");
                                    playlistPageToken = Constant.Homepagetoken;
                                    Log.e("pagenation",Constant.Homepagetoken);
                                } else {
                                    Constant.stoppagenation=1;
                                }
                                // Rows are gathered in a local list and only added to
                                // Constant.PlayList on the UI thread, so the adapter never sees
                                // the list grow between notifies.
                                final ArrayList<HashMap<String, String>> page = new ArrayList<>();
                                JSONArray json_array_item = jsonobject.getJSONArray("items");

                                if (json_array_item.length() > 0) {
                                    for (int i = 0; i < json_array_item.length(); i++) {
                                        JSONObject jsonObject = json_array_item.getJSONObject(i);
                                        String id="";
                                        String date="";
                                        String title="";
                                        String image="";
                                        if(jsonObject.has("id"))
                                        {
                                            id=jsonObject.getString("id");
                                        }

                                        JSONObject snippet_object=null;
                                        if(jsonObject.has("snippet"))
                                        {
                                            snippet_object=jsonObject.getJSONObject("snippet");
                                        }
                                        if(snippet_object.has("publishedAt"))
                                        {
                                            date=snippet_object.getString("publishedAt");
                                        }
                                        if(snippet_object.has("title"))
                                        {
                                            title=snippet_object.getString("title");
                                        }
                                        JSONObject thumbnails_object=null;
                                        if(snippet_object.has("thumbnails"))
                                        {
                                            thumbnails_object=snippet_object.getJSONObject("thumbnails");
                                        }
                                        JSONObject medium_object=null;
                                        if(thumbnails_object!=null && thumbnails_object.has("medium")){
                                        medium_object=thumbnails_object.getJSONObject("medium");}
                                        if (medium_object!=null && medium_object.has("url")){
                                            image=medium_object.getString("url");
                                        }

                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("id", id);
                                        map.put("title",title);
                                        map.put("image",image);
                                        // Every playlist row gets "ad" set to "0"; nothing in this
                                        // class reads it.
                                        map.put("ad","0");
                                        map.put("date",date);
                                        page.add(map);

                                    }

                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(progressBar!=null) {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                            // On the UI thread the add and notifyDataSetChanged
                                            // happen together, keeping getItemCount consistent
                                            // with what the RecyclerView was told.
                                            Constant.PlayList.addAll(page);
                                            adapter.notifyDataSetChanged();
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
            }).start();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Each visibility change passes through here; only the first visible one with a view present
     * starts loadPlayLists().
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible transition fetches; later ones reuse whatever Constant.PlayList
        // holds. A pager may call this before the view exists (a tapped tab); onActivityCreated
        // asks again then.
        if (isVisibleToUser && !isFragmentLoaded && getView() != null) {


            loadPlayLists();

            isFragmentLoaded = true;

        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replays the current hint now that the view exists; outside a pager the hint keeps the
        // Fragment default of true, so the first load starts here.
        setUserVisibleHint(getUserVisibleHint());
    }

    /**
     * Appends the next page of up to 20 playlists; the parameter is the spinner in the row that
     * triggered the load, and it shadows the field of the same name.
     */
    private void pagenation(final ProgressBar progressBar) {
        ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected() == true) {

            if(progressBar!=null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // Set on the UI thread before the thread starts, so a second bind of the last row
            // during this request does not start a duplicate one.
            pageLoading = true;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        WebClient webClient = new WebClient();
                        try {
                            // The page token is the one last stored by loadPlayLists() or
                            // pagenation().
                            String getRes = webClient.doGetReq("https://www.googleapis.com/youtube/v3/playlists?part=snippet&channelId="+Constant.Channel_id+"&maxResults=20&key=" + Constant.developer_key + "&pageToken=" + playlistPageToken);
                            Log.d("Home_page_Array :",getRes);
                            if (getRes != null) {
                                JSONObject jsonobject = new JSONObject(getRes);
                                Log.e("getresponse", getRes);
                                // When this response has no next token, stoppagenation becomes 1
                                // but this page's rows are still appended below; only the request
                                // after it is suppressed.
                                if (jsonobject.has("nextPageToken")) {
                                    Constant.Homepagetoken = jsonobject.getString("nextPageToken");
                                    playlistPageToken = Constant.Homepagetoken;
                                    Log.e("pagenation",Constant.Homepagetoken);

                                }else{
                                    Constant.stoppagenation=1;
                                }
                                JSONArray json_array_item = jsonobject.getJSONArray("items");
                                // Built off the UI thread and handed over whole, as in
                                // loadPlayLists().
                                final ArrayList<HashMap<String, String>> page = new ArrayList<>();

                                if (json_array_item.length() > 0) {
                                    for (int i = 0; i < json_array_item.length(); i++) {
                                        JSONObject jsonObject = json_array_item.getJSONObject(i);
                                        String id="";
                                        String date="";
                                        String title="";
                                        String image="";

                                        if(jsonObject.has("id"))
                                        {
                                            id=jsonObject.getString("id");
                                        }
                                        JSONObject snippet_object = null;
                                        if(jsonObject.has("snippet"))
                                        {
                                            snippet_object=jsonObject.getJSONObject("snippet");
                                        }
                                        if(snippet_object.has("publishedAt"))
                                        {
                                            date=snippet_object.getString("publishedAt");
                                        }
                                        if(snippet_object.has("title"))
                                        {
                                            title=snippet_object.getString("title");
                                        }
                                        JSONObject thumbnails_object=null;
                                        if(snippet_object.has("thumbnails"))
                                        {
                                            thumbnails_object=snippet_object.getJSONObject("thumbnails");
                                        }
                                        JSONObject medium_object=null;
                                        if(thumbnails_object.has("medium")){
                                            medium_object=thumbnails_object.getJSONObject("medium");}
                                        if (medium_object.has("url")){
                                            image=medium_object.getString("url");
                                        }

                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("id", id);
                                        map.put("title",title);
                                        map.put("image",image);
                                        map.put("ad","0");
                                        map.put("date",date);
                                        page.add(map);
                                    }

                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(progressBar!=null) {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                            // Insertion starts at the old size: with 20 rows shown
                                            // and 20 arriving, start is 20 and positions 20 to 39
                                            // are announced; binding row 39 then asks for the
                                            // following page.
                                            int start = Constant.PlayList.size();
                                            Constant.PlayList.addAll(page);
                                            adapter.notifyItemRangeInserted(start, page.size());
                                            // Cleared only after the rows are added, so the bind
                                            // of the new last row triggered by this notify can
                                            // start the next page.
                                            pageLoading = false;
                                        }
                                    });

                                }else{
                                    // A page with no items adds nothing; the flag is still cleared
                                    // on the UI thread so a later bind of the last row can retry.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(progressBar!=null) {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                            pageLoading = false;
                                        }
                                    });
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Cleared on the worker thread rather than posted; the volatile field
                            // makes the new value visible to the UI thread's next check.
                            pageLoading = false;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        pageLoading = false;
                    }
                }
            };
            new Thread(runnable).start();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Adapter over the shared Constant.PlayList: each row shows a thumbnail, title and relative
     * publish time, tapping it loads that playlist's videos, and binding the last row pulls in
     * another page.
     */
    class video extends RecyclerView.Adapter<video.ViewHolder>
    {

        public video() {
        }

        @NonNull
        @Override
        public video.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.playlist_item,viewGroup,false);
            // No getItemViewType override, so the type passed on is 0 for every row; ViewHolder
            // takes it without using it.
            return new ViewHolder(v,i);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int i) {

            // Glide shows the waterfall drawable until the thumbnail arrives; a row with no medium
            // thumbnail URL was stored with an empty image string.
            Glide.with(getActivity())
                    .load(Constant.PlayList.get(i).get("image"))
                    .placeholder(R.drawable.waterfall)
                    .into(holder.imageView);
            holder.textView.setText(Constant.PlayList.get(i).get("title"));
            // Tints the row's spinner with the same color as the fragment spinner in onCreateView,
            // since this one may be shown for page loads.
            holder.progressBar.getIndeterminateDrawable().setColorFilter(getResources()
                            .getColor(R.color.navicolor),
                    android.graphics.PorterDuff.Mode.SRC_IN);
            // Load the next page once the last item is bound
            if((Constant.PlayList.size()-1) == i && Constant.stoppagenation!=1 && !pageLoading){
                // A bind of the last row while paging is allowed and no page is loading starts a
                // new request on a new thread. The spinner shown is this row's own.
                holder.progressBar.setVisibility(View.VISIBLE);
                pagenation(holder.progressBar);}

            // The trailing 'Z' (and any ".SSS" before it) is left unread. That is why the zone is
            // set to GMT below; otherwise the time would be read as device-local.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            // Stays 0 when the date doesn't match the pattern, an empty string included, so such a
            // row's span is measured from the epoch rather than a real publish time.
            long time = 0;
            try {
                time = sdf.parse(Constant.PlayList.get(i).get("date")).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Read on every bind, so a recycled or re-bound row shows an age measured from the
            // time of that bind.
            long now = System.currentTimeMillis();

            // Minute resolution gives the finest unit shown: a playlist published three hours and
            // ten minutes before now reads as three hours ago, while one published seconds ago
            // reads in whole minutes.
            CharSequence ago =
                    DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS);
            holder.date_text.setText(ago);
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The id must be stored before the call, because
                    // loadPlayListItems() reads Constant.PlayList_id when it builds
                    // the request. Position i is the one captured at bind time.
                    Constant.PlayList_id=Constant.PlayList.get(i).get("id");
                    Log.e("playlist",Constant.PlayList_id);
                    // If an item fetch is already running, this call returns at once and the tap
                    // has no effect, though the id above has already been changed.
                    loadPlayListItems();

                }
            });

        }

        /**
         * Counts the shared static list directly, so every change to Constant.PlayList must be
         * followed by a notify on the UI thread, as loadPlayLists() and pagenation() do.
         */
        @Override
        public int getItemCount() {
            return Constant.PlayList.size();
        }

        /**
         * Caches the row's views once at creation so each bind only sets content on them.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            ImageView imageView;
            TextView textView;
            RelativeLayout relativeLayout;
            ProgressBar progressBar;
            TextView date_text;
            LinearLayout adContainer;
            AdView mAdView;

            /**
             * Each lookup returns null if playlist_item has no view with that id; the bind code
             * uses the image, text, relative layout, spinner and date views.
             */
            private ViewHolder(View itemView,int ViewType)
            {
                super(itemView);

                imageView=(ImageView) itemView.findViewById(R.id.image);
                textView=(TextView) itemView.findViewById(R.id.text_view);
                relativeLayout=(RelativeLayout)itemView.findViewById(R.id.relative);
                date_text=(TextView) itemView.findViewById(R.id.date_text);
                mAdView =(AdView) itemView.findViewById(R.id.adView);
               progressBar=(ProgressBar) itemView.findViewById(R.id.progress);
               adContainer=(LinearLayout)itemView.findViewById(R.id.banner_container);

            }
        }
    }

    /**
     * Releases the banner loaded in onCreateView; the next onCreateView inflates and loads a new
     * one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adView.destroy();
    }
}
