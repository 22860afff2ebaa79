/*
 * Shows one category's video list in a one-column RecyclerView. The first time the page becomes
 * visible, a background thread fetches the list with WebClient and parses each post into a string
 * map. It then posts the rows to the main thread, where they are appended to the shared
 * Constant.homelatestVideos that the inner adapter reads by position. Tapping a card copies that
 * list into Constant.playlist_videos, records the tapped position and opens Videonews. Creating
 * the view also logs an analytics event and lifts StrictMode thread checks.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melrevo.activities.Constant;
import com.melrevo.activities.WebClient;
import com.melrevo.player.Videonews;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class video extends Fragment {

    int pagecount=0;

    /**
     * Set when the first visible call starts the fetch, and never cleared here, so each instance
     * fetches at most once. Later visibility changes only rebuild the adapter.
     */
    boolean isDataLoaded = false;

    ProgressBar progressBar;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;

    public static  DynamicFragment newInstance() {
        return new DynamicFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)  {
        super.onCreate( savedInstanceState);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.micro_recyclerview, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);


        // Logs a "Home" analytics event each time this view is created.
        mfirebase = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Home");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Home");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "Home");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Home");
        mfirebase.logEvent("Home", bundle);

        // Lifts all StrictMode thread-policy checks for the calling main thread. The policy is per
        // thread, so it stays in force after this fragment goes.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        progressBar = (ProgressBar)view.findViewById(R.id.progress);

        progressBar = (ProgressBar)view.findViewById(R.id.progress);
        // Tints the indeterminate spinner's drawable with the parsed colour; SRC_IN keeps the
        // drawable's shape and replaces its colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#087D08"), PorterDuff.Mode.SRC_IN);

        return view;

    }

    private static JSONArray newsj=null;

    private static String status = "0";


    Activity mActivity;

    /**
     * The pager can call this before onCreateView, hence the null check on recyclerView. The first
     * visible call starts the fetch. Every later call, shown or hidden, installs a fresh
     * one-column adapter over whatever the shared list holds, and does nothing if the view isn't
     * built yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && !isDataLoaded){
            getFeaturedvideo();
            isDataLoaded = true;
        }else {
            if (recyclerView != null) {
                layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new Insidenewsadapter_playlistItem();
                recyclerView.setAdapter(adapter);
            }
        }
    }



    private void getFeaturedvideo() {

        // Cleared before the fetch, so an unparsable or empty response leaves the shared list empty.
        Constant.homelatestVideos.clear();
        // The blocking GET runs on a new thread. Results reach the views only through
        // runOnUiThread, in getjsonLatestVideos and hideProgress.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WebClient webClient=new WebClient();
                    try {

                        // The category comes from Constant.Micro_page_select and the offset is
                        // fixed at 0, so only the first batch of results is requested.
                        String baseurl = Constant.dynamicurl+"v1/micropage/videolist?category="+Constant.Micro_page_select+"&offset=0";

                        String getRes=webClient.doGetReq(baseurl);
                        Log.e("Home_youtube :",getRes);

                        getjsonLatestVideos(getRes);

                    } catch (IOException e) {
                        // A network failure only hides the spinner; the shared list stays cleared.
                        e.printStackTrace();
                        hideProgress();
                    }

                } catch (Exception ex) {
                    // Also catches runtime failures from parsing, which itself catches only
                    // JSONException. E.g. a NullPointerException from getActivity() once the
                    // fragment is detached ends here, and hideProgress then returns without
                    // posting.
                    ex.printStackTrace();
                    hideProgress();

                }

            }
        });

        t.start();

    }

    /**
     * Callable from the worker thread: the hide is posted to the main thread, and nothing happens
     * when the fragment has no activity.
     */
    private void hideProgress() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        });
    }

    private FirebaseAnalytics mfirebase;
    /**
     * Runs on the worker thread. A null response does nothing and leaves the spinner up. A missing
     * status or posts key, or a malformed post, throws JSONException and only hides the spinner.
     */
    private void getjsonLatestVideos(String response) {

        if (response != null) {
            try {
                JSONObject  jsonobject = new JSONObject(response);
                int status=jsonobject.getInt("status");

                // A status other than 1 only hides the spinner and shows a toast, on the main
                // thread (a toast made on this worker thread throws). The posts array is still
                // read below.
                if(status!=1 && getActivity() !=null)
                {
                    final Activity activity = getActivity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(progressBar != null)
                                progressBar.setVisibility(View.GONE);
                            Toast.makeText(activity,"Details is Empty",Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                JSONArray jsonarray = jsonobject.getJSONArray("posts");
                if (jsonarray.length() != 0 ) { }


                // An empty posts array posts nothing, so the list stays empty and the spinner
                // stays up unless the status branch hid it.
                if(jsonarray.length() > 0) {
                    // Rows are collected off the main thread and appended in one step on it, so
                    // the adapter never sees a half-built list.
                    final ArrayList<HashMap<String, String>> rows = new ArrayList<>();


                    // A post missing title, content, date, images, post_id, medium or video
                    // throws. That ends the loop and skips the UI update, and no row is added.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject val = jsonarray.getJSONObject(i);
                        HashMap<String, String> map_main = new HashMap<>();

                        String title = val.getString("title");
                        String description = val.getString("content");
                        String date = val.getString("date");
                        JSONArray thumbnails = val.getJSONArray("images");
                        String id = val.getString("post_id");
                        // Only the first image's first "medium" URL is kept; an empty images or
                        // medium array throws JSONException.
                        JSONObject img_obj = thumbnails.getJSONObject(0);
                        JSONArray image_url_array = img_obj.getJSONArray("medium");
                        String image_url = image_url_array.getString(0);
                        String video_url = val.getString("video");



                        // Set to the first category, whose name becomes the row's catname. catname
                        // stays "" when categories is absent or empty, or when the first entry has
                        // no name.
                        JSONObject category_object=null;

                        String main_dbcat_name="";
                        String dbcategory= "";
                        String main_cat_name="";
                        if (val.has("categories")) {
                            JSONArray category_array = val.getJSONArray("categories");
                            if (category_array.length()!=0) {
                                category_object = category_array.getJSONObject(0);
                            }
                            if(category_object!=null){
                                if (category_object.has("name")) {
                                    main_cat_name = category_object.getString("name");
                                } else {
                                    main_cat_name = "";
                                }
                                if (category_object.has("cat_id")) {
                                    category_object.getString("cat_id");
                                }
                            }
                            // Builds comma-prefixed lists, e.g. names A and B give ",A,B". An
                            // entry without "name" or "cat_id" is skipped in that list.
                            for (int iv = 0; iv < category_array.length(); iv++) {
                                JSONObject dbcat_object = category_array.getJSONObject(iv);
                                if (dbcat_object.has("name")) {
                                    main_dbcat_name = main_dbcat_name + "," + dbcat_object.getString("name");
                                }

                                if (dbcat_object.has("cat_id")) {
                                    dbcategory = dbcategory + "," + dbcat_object.getString("cat_id");
                                }
                            }
                        }
                        // The adapter reads title, description, image_url, date and catname;
                        // newsentryid and videourl ride along into the playlist copy made on tap.
                        map_main.put("newsentryid",id);
                        map_main.put("title",title);
                        map_main.put("description",description);
                        map_main.put("image_url",image_url);
                        map_main.put("videourl",video_url);
                        map_main.put("date",date);
                        map_main.put("catname",main_cat_name);

                        rows.add(map_main);

                        Log.e("homelatest",String.valueOf(rows.size()));


                    }
                    // Posts the append to the main thread, where the adapter reads the list.
                    getActivity().runOnUiThread(new Runnable(){
                        @Override
                        public void run() {

                            // Hides the static Micropage.progressBar, not this fragment's own
                            // field; that one is hidden when rows bind.
                            Micropage.progressBar.setVisibility(View.GONE);
                            // Appends rather than replaces; repeated fetches don't duplicate rows
                            // only because getFeaturedvideo clears the list first.
                            Constant.homelatestVideos.addAll(rows);

                            // A fresh adapter is installed only when the list has rows; otherwise
                            // the old adapter, if any, stays.
                            if(Constant.homelatestVideos.size()>0) {
                                layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                                recyclerView.setLayoutManager(layoutManager);
                                adapter = new Insidenewsadapter_playlistItem();
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    });

                }

            }
            catch (JSONException e) {
                // Also reached when a post fails part-way through the loop. Rows parsed before it
                // are dropped, since the list only grows in the posted step.
                e.printStackTrace();
                hideProgress();
            }

        }
    }


    /**
     * Holds no copy of its data: the count and rows come from Constant.homelatestVideos at call
     * time. After the shared list changes, the code installs a new adapter rather than notifying
     * this one.
     */
    public class Insidenewsadapter_playlistItem extends RecyclerView.Adapter<Insidenewsadapter_playlistItem.ViewHolderr> {

        @Override
        public ViewHolderr onCreateViewHolder(ViewGroup viewGroup, int position) {
            View v=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.micro_video_item, viewGroup, false);
            return new ViewHolderr(v);


        }

        @Override
        public void onBindViewHolder(final ViewHolderr viewHolder, final int i) {

            // This fragment's spinner is hidden once any row binds, the only place it is hidden
            // after a successful load.
            progressBar.setVisibility(View.GONE);

            String title= Constant.homelatestVideos.get(i).get("title");
            // The post's content, which is HTML, shown as plain text.
            String description= Html.fromHtml(Constant.homelatestVideos.get(i).get("description")).toString();
            String image= Constant.homelatestVideos.get(i).get("image_url");
            String date= Constant.homelatestVideos.get(i).get("date");
            String cat_title = Constant.homelatestVideos.get(i).get("catname");

            progressBar.setVisibility(View.GONE);

            viewHolder.cardview.setVisibility(View.VISIBLE);

            viewHolder.title.setText(title.trim());
            viewHolder.des.setText(description.trim());


            // Picasso rejects an empty path, so an empty URL skips the load.
            if (image.length() > 0 ) {
                Picasso.with(getActivity()).load(image)
                        .fit().centerCrop()
                        .into(viewHolder.img);
            }

            // Reformats "yyyy-MM-dd HH:mm:ss" into day plus short month name as a fallback label;
            // an unparsable date leaves reformattedStr null.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
            String reformattedStr=null;
            try {
                reformattedStr = myFormat.format(fromUser.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Prefers Constant.parseDate's text. A null result or any exception falls back to the
            // reformatted date, which shows an empty label when it is null.
            try {
                CharSequence ago =Constant.parseDate(date);
                if (ago != null) {
                    viewHolder.date_txt.setText(ago);
                } else {
                    viewHolder.date_txt.setText(reformattedStr);
                }
            } catch (Exception w) {
                viewHolder.date_txt.setText(reformattedStr);
            }

            viewHolder.cat_txt.setText(cat_title);

            viewHolder.cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both fields get the holder's current adapter position, which can differ from
                    // the bound i if rows moved since binding.
                    Constant.forward_increment=viewHolder.getAdapterPosition();
                    Constant.selected_videopos=viewHolder.getAdapterPosition();
                    // The player gets a clone of the shared list, not the list itself.
                    Constant.playlist_videos=(ArrayList<HashMap<String,String>>) Constant.homelatestVideos.clone();

                    Intent inten = new Intent(getActivity(),Videonews.class);
                    // "pos" carries the position captured at bind time.
                    inten.putExtra("pos",i);
                    startActivity(inten);

                }
            });

        }
        @Override
        public int getItemCount() {
            return Constant.homelatestVideos.size();

        }
        /**
         * Finds the card and its five views once per inflated item; onBindViewHolder writes only
         * to these.
         */
        class ViewHolderr extends RecyclerView.ViewHolder {
            public ImageView img;
            public TextView title;
            public TextView des;
            public TextView date_txt,cat_txt;
            public ImageView item2_img;
            public TextView item2_title,item2_des;
            CardView cardview;


            public ViewHolderr(View itemView) {
                super(itemView);

                cardview = (CardView) itemView.findViewById(R.id.img_card);

                img = (ImageView) itemView.findViewById(R.id.img);
                title = (TextView) itemView.findViewById(R.id.title_txt);
                des = (TextView) itemView.findViewById(R.id.des_txt);
                date_txt = (TextView) itemView.findViewById(R.id.date_txt);
                cat_txt = (TextView) itemView.findViewById(R.id.cat_title);

            }
        }
    }



}
