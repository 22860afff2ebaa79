/*
 * Shows a micropage's image folders as a two-column grid. The first time the fragment becomes
 * visible, it requests the folder list and refills the shared Constant.Gallery list with id, name
 * and image maps. It then attaches a fresh Micro adapter that reads that list directly, and
 * tapping a cell opens ZoomViewpager with that item's id. The AsyncHttpClient callbacks update
 * isDataLoaded so a failed load can be retried, and onFinish rebuilds the grid once the list holds
 * entries.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.melrevo.activities.Constant;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gallery  extends Fragment {

    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Static, so the last parsed details array is shared by every Gallery instance; the raw-bytes
     * failure callback resets it to an empty array.
     */
    private static JSONArray newsj = null;
    /**
     * Position the grid scrolls to after a load; it starts at 0 and this class never changes it,
     * so each rebuilt grid opens at the top.
     */
    int pagecount = 0;
    Activity mActivity;
    private static String status = "0";
    boolean isDataLoaded;
    private FirebaseAnalytics mfirebase;

    public static DynamicFragment newInstance() {
        return new DynamicFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.micro_recyclerview, container, false);
        // Every view creation logs the same fixed "Home" analytics event with item id "3",
        // whatever tab this fragment sits in.
        mfirebase = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();

        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Home");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Home");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "Home");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Home");


        mfirebase.logEvent("Home", bundle);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        // permitAll lifts every StrictMode thread check for the calling thread, here the main
        // thread, and the policy stays set after this fragment is gone.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        // SRC_IN keeps the spinner drawable's shape and replaces its colour with the parsed one.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#087D08"), PorterDuff.Mode.SRC_IN);
        return view;
    }
    /**
     * The first visible call starts the request. Later calls, or an early call made before the
     * view exists, rebuild the adapter from whatever Constant.Gallery holds, but only once
     * recyclerView is set. isDataLoaded is set when the request starts and cleared again when the
     * load fails, so a failed load is retried on later visibility.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isDataLoaded) {
            gallery();
            isDataLoaded = true;
        } else if(recyclerView!=null)
        {
            layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new Micro();
            recyclerView.setAdapter(adapter);
        }
    }


    private void gallery() {
        // This shared Micropage progress bar is hidden again in onFinish.
        Micropage.progressBar.setVisibility(View.VISIBLE);
        // The endpoint is built from the shared base URL and the current Constant.Micro_page_id,
        // so that id must be set before the fragment first becomes visible.
        String url = Constant.dynamicurl+"v1/micropage/folders/"+Constant.Micro_page_id;
        // Clearing before the request means the grid has nothing new to show until a parse refills
        // the list, and onFinish skips the rebuild while it stays empty.
        Constant.Gallery.clear();

        final String[] response = {null};

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Clearing the flag lets the next setUserVisibleHint(true) start a new request.
                isDataLoaded = false;
                if (Gallery.this.getActivity() != null) {
                    Toast.makeText(Gallery.this.getActivity(), "Unable to load gallery", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("response", responseString);
                try {

                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);


                        // A status other than 1 only shows a toast; parsing still goes on, so a
                        // missing details array then lands in the JSONException handler below.
                        if(valueobject.getInt("status")!=1)
                        {
                            if(Gallery.this.getActivity()!=null) {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                Toast.makeText(Gallery.this.getActivity(), "Details is Empty", Toast.LENGTH_SHORT).show();

                            }

                        }

                        newsj = valueobject.getJSONArray("details");
                        // looping through All Data
                        if(newsj.length()!=0)
                        {
                            // The list was already cleared before the request; it is cleared again
                            // only when the new array has entries.
                            Constant.Gallery.clear();
                        }

                        // Every entry must carry id, name and image, and getString throws on a
                        // missing key: with three entries where the second lacks image, the list
                        // keeps only the first, the catch runs, and onFinish still shows that one
                        // cell.
                        for(int i = 0; i < newsj.length(); i++){
                            JSONObject val = newsj.getJSONObject(i);
                            HashMap<String,String> map1 = new HashMap<>();
                            // Storing each json item in variable
                            String id =val.getString("id");
                            String name =val.getString("name");
                            String image =val.getString("image");

                            // creating new HashMap
                            map1.put("id", id);
                            map1.put("name", name);
                            map1.put("image", image);
                            // adding HashList to ArrayList
                            Constant.Gallery.add(map1);


                        }
                    }
                } catch (JSONException e) {
                    // A parse failure keeps whatever entries were added before it, clears
                    // isDataLoaded so the load is retried, and shows a toast.
                    e.printStackTrace();
                    isDataLoaded = false;
                    if (Gallery.this.getActivity() != null) {
                        Toast.makeText(Gallery.this.getActivity(), "Unable to load gallery", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Runs after either success or failure. With an empty list nothing is rebuilt.
            @Override
            public void onFinish() {
                super.onFinish();

                Micropage.progressBar.setVisibility(View.GONE);
                if (Constant.Gallery.size() > 0) {

                    // A new layout manager and adapter are attached each time rather than
                    // notifying the old adapter, so the grid reflects the whole current list.
                    layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new Micro();
                    recyclerView.setAdapter(adapter);
                    recyclerView.scrollToPosition(pagecount);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                // The super call passes the raw body on as text to the String-based onFailure
                // above, which clears isDataLoaded and shows the toast; this override then empties
                // newsj and hides the fragment's own spinner.
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {

                    newsj = new JSONArray("[]");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

            }
        });

    }

    //Micropage Images showing adapter
    class Micro extends RecyclerView.Adapter<Micro.ViewHolder> {

        /**
         * Holds no data of its own: item count and content come straight from Constant.Gallery, so
         * changes to that list show only once a new Micro is attached, as onFinish and
         * setUserVisibleHint do.
         */
        public Micro() {

        }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_item, viewGroup, false);
            return new ViewHolder(v,i);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder1, final int i) {
            // Every bind hides the fragment's spinner, so it disappears as soon as the first cell
            // is drawn.
            progressBar.setVisibility(View.GONE);
            // Glide is bound to the host activity and loads the image URL stored for this
            // position.
            Glide
                    .with(getActivity())
                    .load(Constant.Gallery.get(i).get("image"))
                    .into((viewHolder1.imageView));

            // The listener captures the position at bind time but looks the id up in
            // Constant.Gallery on click, so it opens whatever entry sits at that index at that
            // moment.
            viewHolder1.imageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(getActivity(), ZoomViewpager.class);
                    intent.putExtra("id",Constant.Gallery.get(i).get("id"));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return Constant.Gallery.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            private ViewHolder(View itemView, final int viewType) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.image);


            }
        }
    }



}
