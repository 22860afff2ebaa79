/*
 * Shows the news items held in the shared list Constant.Bookmark as a one-column card list, with a
 * banner ad and an analytics event on open. NewsAdapter keeps no data of its own; every count and
 * bind reads Constant.Bookmark by index, so that list and the adapter must change together. A row
 * can be deleted, which removes it from the local database and from the list, or opened, which
 * copies the list to Constant.detailnewslist and starts Detailcontent at the tapped index.
 * loadNextPage fetches one page of posts over HTTP, flattens each post into a string map with the
 * same keys the adapter reads, appends it to Constant.Bookmark, and rebuilds the adapter when the
 * request finishes.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.melrevo.activities.Constant;
import com.melrevo.localrepository.LoginDataBaseAdapter;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Favorite extends Activity {

    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Holds the last "posts" array parsed, or an empty array after a byte failure; being static,
     * it outlives this activity instance, and onFinish reads its length.
     */
    private static JSONArray newsj = null;
    private static String status = "0";
    private LoginDataBaseAdapter db;
    /**
     * Starts at 0; it is both the page number sent in the request URL and the position scrolled to
     * after a reload.
     */
    int pagecount=0;
    Activity mActivity;
    private FirebaseAnalytics mfirebase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite);
        // The database stays open after onCreate; the delete dialog calls open again before
        // delete_bookmark.
        db = new LoginDataBaseAdapter(getApplicationContext());
        db.open();
        db.getBookmark();

        // The ad loaded here is destroyed in onDestroy.
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mfirebase = FirebaseAnalytics.getInstance(getApplicationContext());

        // Logged once per onCreate, with item id "3" and every name field set to "Home".
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"Home");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Home");
        bundle.putString("value", "Home");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Home");
        mfirebase.logEvent("Home", bundle);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // A grid with a span count of 1 lays the cards out as a plain vertical list.
        layoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter reads Constant.Bookmark at layout time, so rows show whatever the list holds
        // then.
        adapter = new NewsAdapter();
        recyclerView.setAdapter(adapter);

        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    /**
     * The URL is built as Constant.dynamicurl + Constant.newsapi + pagecount + "&category=" +
     * Constant.tabselect; with pagecount 0 and tabselect "sports", it ends in "0&category=sports".
     */
    private void loadNextPage() {
        progressBar.setVisibility(View.VISIBLE);

        String url = Constant.dynamicurl + Constant.newsapi + pagecount + "&category="+ Constant.tabselect;
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("response",responseString);
                try {
                    if (response != null) {

                        // The body must be a JSON object with a "posts" array, or getJSONArray
                        // throws and no posts are added.
                        JSONObject valueobject=new JSONObject(responseString);
                        // image and permalink values carry over between posts that lack them
                        String large = null;
                        String medium = null;
                        String url = null;
                        newsj = valueobject.getJSONArray("posts");
                        for (int i = 0; i < newsj.length(); i++) {
                            JSONObject val = newsj.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            // Each field defaults to the empty string, so these keys never hold
                            // null. The image keys and "video" can hold null until some post
                            // supplies them.
                            String newsid = "";
                            String newstitle = "";
                            String newsdesc = "";
                            String newsdesctext = "";
                            String newsdate = "";
                            String newstime = "";
                            String newstags = "";
                            String newsvideo = "";
                            String eng_name="";
                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }
                            map.put("newsvideo", newsvideo);

                            // The title is stored twice, under "engname" and "newstitle".
                            if (val.has("title")) {
                                eng_name = val.getString("title");
                            }
                            map.put("engname", eng_name);

                            if (val.has("post_id")) {
                                newsid = val.getString("post_id");
                            }
                            if (val.has("title")) {
                                newstitle = val.getString("title");

                            }
                            if (val.has("content")) {
                                newsdesc = val.getString("content");
                            }
                            if (val.has("excerpt")) {
                                newsdesctext = val.getString("excerpt");
                            }
                            // The same "date" value fills both "date" and "newstime".
                            if (val.has("date")) {
                                newsdate = val.getString("date");
                            }
                            if (val.has("date")) {
                                newstime = val.getString("date");
                            }
                            if (val.has("tags")) {
                                newstags = val.getString("tags");
                            }
                            JSONObject category_object = null;
                            String dbcategoryname = "";
                            String dbcategory = "";
                            if (val.has("categories")) {
                                JSONArray category_array = val.getJSONArray("categories");

                                // Only the first category is taken as category_object; an empty
                                // array leaves it null.
                                if (category_array.length()!= 0) {
                                    category_object = category_array.getJSONObject(0);
                                }
                                // Names and ids are each joined with a leading comma, so
                                // categories "A" and "B" give ",A,B". An entry lacking "name"
                                // is skipped in the names, and one lacking "cat_id" in the ids.
                                for (int iv=0; iv < category_array.length(); iv++){
                                JSONObject dbcat_object=category_array.getJSONObject(iv);
                                if (dbcat_object.has("name")){
                                    dbcategoryname=dbcategoryname+","+dbcat_object.getString("name");
                                }
                                    if (dbcat_object.has("cat_id")){
                                        dbcategory=dbcategory+","+dbcat_object.getString("cat_id");
                                    }
                            }}
                            if (category_object != null) {


                                if (category_object.has("name")) {
                                    category_object.getString("name");
                                }
                                if (category_object.has("cat_id")) {
                                    category_object.getString("cat_id");
                                }
                            }
                            String cmnt_count = "";
                            if (val.has("comment_count")) {
                                cmnt_count = val.getString("comment_count");
                            }
                            map.put("cmnt_count", cmnt_count);

                            if (val.has("title_html")) {
                                val.getString("title_html");

                            }

                            if (val.has("permalink")) {
                                url = val.getString("permalink");
                            }
                            // "pos" is the index within this response, not within
                            // Constant.Bookmark. "ad" is always "0" for these entries.
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");


                            // "video" holds the permalink, while the adapter's video button reads
                            // "newsvideo".
                            map.put("video", url);
                            // "catname" gets the joined ids and "catnames" the joined names.
                            map.put("catname", dbcategory);
                            map.put("catnames", dbcategoryname);
                            map.put("date", newsdate);
                            map.put("newsentryid", newsid);
                            map.put("newstitle", newstitle);
                            map.put("newsdesc", newsdesc);
                            map.put("newsdesctext", newsdesctext);
                            map.put("newstime", newstime);
                            map.put("newstags", newstags);


                            JSONObject image_object = null;
                            // Only the first element of "images" is read.
                            if (val.has("images")) {
                                JSONArray image_array = val.getJSONArray("images");


                                if (image_array.length() != 0) {
                                    image_object = image_array.getJSONObject(0);

                                }
                            }
                            if (image_object != null) {


                                if (image_object.has("medium")) {
                                    image_object.getJSONArray("medium").optString(0);

                                }
                                // Both medium and large come from the first element of
                                // "medium_large". If that array is empty, getString(0) throws,
                                // ending the loop with the earlier posts already appended.
                                if (image_object.has("medium_large")) {
                                    medium = image_object.getJSONArray("medium_large").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    large=image_object.getJSONArray("medium_large").getString(0);
                                }
                            }

                            // "small" and "medium" both receive the medium URL.
                            map.put("small",medium);
                            map.put("medium",medium);
                            map.put("large",large);


                            // A post without "more_images" stores the text "[]" under "more_img";
                            // otherwise the array's JSON text is stored.
                            JSONArray moreimage_array = new JSONArray("[]");
                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");
                                }

                            map.put("more_img", String.valueOf(moreimage_array));

                            // Posts are appended after whatever Constant.Bookmark already holds;
                            // nothing here clears it.
                            Constant.Bookmark.add(map);
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error stops parsing at the failing post, and the posts before it stay
                    // in the list.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                if (newsj.length() != 0) {
                    try {
                        Log.d("request", "finish");
                        progressBar.setVisibility(View.GONE);
                        if (Constant.Bookmark.size()> 0) {
                            progressBar.setVisibility(View.GONE);
                            // A fresh layout manager and adapter make the RecyclerView rebind
                            // every row from the updated list. The view then scrolls to the
                            // pagecount position.
                            layoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);
                            recyclerView.scrollToPosition(pagecount);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);

                try { // to avoid crash
                    // Setting newsj to an empty array keeps it non-null for onFinish, whose length
                    // check then takes the branch that only hides the progress bar.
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

    private void initViews(View view) {

    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the banner loaded in onCreate.
        super.onDestroy();
        ((AdView) findViewById(R.id.adView)).destroy();

    }


    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

        public NewsAdapter() {

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fav_item, viewGroup, false);
            return new ViewHolder(v, i);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder1, final int i) {
            // Each value is looked up again by position i in the shared list at bind time; "large"
            // may be null, and is passed to Glide as given.
            String image = Constant.Bookmark.get(i).get("large");
            String title = Constant.Bookmark.get(i).get("newstitle");
            String description = Constant.Bookmark.get(i).get("newsdesctext");
            final String date = Constant.Bookmark.get(i).get("date");
            final String video = Constant.Bookmark.get(i).get("newsvideo");

            final String newsentryid = Constant.Bookmark.get(i).get("newsentryid");

            // The preference is re-read on every bind. Its default of true means black backgrounds
            // with white text until "night" is stored as false. Each bind also recolors the whole
            // RecyclerView.
            Constant.preferences = getSharedPreferences("nightmode", MODE_PRIVATE);
            if (Constant.preferences != null) {
                boolean night = Constant.preferences.getBoolean("night", true);
                if (night) {
                    recyclerView.setBackgroundColor(Color.parseColor("#000000"));
                    viewHolder1.cardView.setBackgroundColor(Color.parseColor("#000000"));
                    viewHolder1.date.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder1.description.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder1.title.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    viewHolder1.cardView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    viewHolder1.date.setTextColor(Color.parseColor("#000000"));
                    viewHolder1.description.setTextColor(Color.parseColor("#000000"));
                    viewHolder1.title.setTextColor(Color.parseColor("#000000"));
                }
            }

            Glide.with(getApplicationContext()).load(image).into(viewHolder1.newsimage);


            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Dates are expected as "yyyy-MM-dd HH:mm:ss" and shown as two-digit day and short
            // month name. When parsing fails, reformattedStr stays null.
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
            String reformattedStr = null;
            try {
                reformattedStr = myFormat.format(fromUser.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // The video button appears only when "newsvideo" is a non-empty string.
            if (video.length() != 0) {
                viewHolder1.vid_btn.setVisibility(View.VISIBLE);
            } else {
                viewHolder1.vid_btn.setVisibility(View.GONE);
            }
            try {

                // The relative text from Constant.parseDate is preferred. The dd-MMM form is used
                // when it returns null or throws.
                CharSequence ago = Constant.parseDate(date);
                if (ago != null) {
                    viewHolder1.date.setText(ago);
                } else {
                    viewHolder1.date.setText(reformattedStr);
                }
            } catch (Exception e) {
                viewHolder1.date.setText(reformattedStr);
            }



            viewHolder1.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(Favorite.this);
                    builder.setTitle("Delete");
                    builder.setMessage("Do you want to delete?");
                    builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The id is read again at click time from position i, captured when
                            // this row was bound.
                            String newsentryid = Constant.Bookmark.get(i).get("newsentryid");
                            db.open();
                            // The row is deleted from the database first, then from the in-memory
                            // list.
                            db.delete_bookmark(newsentryid);
                            Constant.Bookmark.remove(i);
                            // Positions after i shift down by one. notifyDataSetChanged rebinds
                            // every row, so each click listener captures its row's new index.
                            notifyItemRemoved(i);
                            notifyItemRangeChanged(i, Constant.Bookmark.size());
                            adapter.notifyDataSetChanged();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    // AlertDialog only creates its buttons once shown, so they are recolored after
                    // show().
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                    nbutton.setTextColor(Color.parseColor("#087D08"));
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(Color.parseColor("#087D08"));
                }

            });



            viewHolder1.description.setText(description);
            viewHolder1.title.setText(title);

            viewHolder1.news_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent inten;
                    if (Constant.Bookmark.size() != 0) {
                        // The clone is a new ArrayList holding the same HashMap objects, so later
                        // removals from Bookmark do not change detailnewslist.
                        Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.Bookmark.clone();
                        Constant.selected_page = i;

                        inten = new Intent(getApplicationContext(), Detailcontent.class);
                        startActivity(inten);
                    } else {
                        // With an empty list, only selected_page is set and detailnewslist keeps
                        // its earlier contents.
                        Constant.selected_page = i;
                        inten = new Intent(getApplicationContext(), Detailcontent.class);
                        startActivity(inten);
                    }
                }

            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the shared list and is logged on every call.
            Log.e("welcome", String.valueOf(Constant.Bookmark.size()));
            return Constant.Bookmark.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView newsimage,delete,vid_btn;
            TextView title, description, date;
            RelativeLayout news_rel;
            CardView cardView;
            AdView adView;
            private ViewHolder(View itemView, int viewType) {

                super(itemView);
                newsimage = itemView.findViewById(R.id.othernews_img);
                title = itemView.findViewById(R.id.title_text);
                description = itemView.findViewById(R.id.othernews_text);
                news_rel = itemView.findViewById(R.id.rel_news);
                date = itemView.findViewById(R.id.date);
                delete = itemView.findViewById(R.id.delete);
                vid_btn=itemView.findViewById(R.id.vid_btn);
                adView=itemView.findViewById(R.id.adView);
                cardView=itemView.findViewById(R.id.card_view_fav_item);
            }


        }
    }
}
