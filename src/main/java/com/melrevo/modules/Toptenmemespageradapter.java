/*
 * Shows the Constant.toptenmemes entries as ViewPager pages, each with an image loaded through
 * Glide and its description text, and opens ToptenActivity when a page is tapped. instantiateItem
 * reads the "medium" and "newsdesctext" keys of the map at its position. A tap records that
 * position in Constant.toptenselected before starting the activity. getrelatednews fetches related
 * posts over HTTP, turns each post into a map with those same keys and more, fills
 * Constant.relateddetaillist and Constant.relatednewslist, and starts ToptenActivity when the
 * request ends. The adapter shares state with other code only through static fields of Constant.
 */
package com.melrevo.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melrevo.activities.Constant;
import com.melrevo.internetconnection.ConnectionDetector;
import com.melrevo.newsj.R;
import com.melrevo.newsj.ToptenActivity;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Toptenmemespageradapter extends android.support.v4.view.PagerAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	private Integer[] images = {R.drawable.newsj_logo, R.drawable.newsj_logo, R.drawable.newsj_logo};private Activity activity;
	/**
	 * Two contexts are kept. context inflates layouts, loads images and reads resources, while
	 * activity builds the intents and starts ToptenActivity.
	 */
	public Toptenmemespageradapter(Context applicationContext,Activity ac) {
		this.context = applicationContext;
		this.activity=ac;}

	@Override
	public int getCount() {
		// The page count follows the current size of Constant.toptenmemes. instantiateItem indexes
		// that same list by position, so each position below this count has an entry to read.
		return Constant.toptenmemes.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated view itself as the page key, so an identity check
		// is enough to match a view to its page.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.memeitem, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.news_image);
		TextView news_text = (TextView) view.findViewById(R.id.othernews_text);

		RelativeLayout news_rel = (RelativeLayout) view.findViewById(R.id.rel_news);
		String image = Constant.toptenmemes.get(position).get("medium");
		Glide.with(context)
				.load(image)
				.into(imageView);
		String description = Constant.toptenmemes.get(position).get("newsdesctext");	context.getResources().getDrawable( R.drawable.newsimage );

		// One Margin span, built from 6 and a leftMargin of 440, covers the whole description,
		// from index 0 to its length.
		int leftMargin = 440;
		SpannableString ss = new SpannableString(description);
		ss.setSpan(new Margin(6, leftMargin), 0, ss.length(),0);
		news_text.setText(ss);

		((ViewPager) container).addView(view, 0);
		// The listener captures the final position, so each page opens the entry it was built for.
		// Connectivity is checked and stored in Constant.cd and Constant.isInternetPresent before
		// the activity starts.
		news_rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.cd = new ConnectionDetector(activity);
				Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
				Constant.toptenselected = position;
				Intent inten = new Intent(activity, ToptenActivity.class);
				activity.startActivity(inten);
			}
		});
		return view;
	}

	/**
	 * object is the view returned by instantiateItem, so it can be cast and removed directly.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}


	/**
	 * newsj and status are static, so every adapter instance shares them. status becomes "1" only
	 * when the latest parsed response had a "posts" key.
	 */
	private static JSONArray newsj = null;
	private static String status = "0";
	/**
	 * The URL joins Constant.dynamicurl, Constant.relatednews and newsid with no separator. Both
	 * shared lists are emptied before the request is sent, so they stay empty if the request
	 * fails.
	 */
	private void getrelatednews(String newsid, final int position) {
		String baseurl=Constant.dynamicurl+ Constant.relatednews+newsid;
		Constant.relatednewslist.clear();
		Constant.relateddetaillist.clear();
		AsyncHttpClient client = new AsyncHttpClient();

		client.get(baseurl, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				String response = new String(responseBody);
				try {
					// newsj is reset to an empty array on each success, so posts from an earlier
					// response are not reused.
					newsj = new JSONArray("[]");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (response != null) {
					try {
						// A body that is not a JSON object throws JSONException here. The
						// exception is printed, and both lists stay empty.
						JSONObject valueobject = new JSONObject(response);
						if (valueobject.has("posts")) {
							newsj = valueobject.getJSONArray("posts");
							// The lists are cleared again just before filling, so they hold only
							// this response's posts.
							Constant.relatednewslist.clear();
							Constant.relateddetaillist.clear();
							status = "1";
						} else {
							status = "0";
						}
						if (status.equals("1")) {
							// A "posts" array with no items leaves both lists empty.
							if (newsj.length() != 0) {
								jsonList(newsj);
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
			// Builds one map per post, in array order, and appends the same map object to both
			// shared lists. A JSONException on any post stops the loop, and only the posts before
			// it stay in the lists.
			private void jsonList(JSONArray valuejson) throws JSONException {
				JSONObject val;
				String newsdate="" ,newstime="" ,newstitle="";
				String newsvideo="";
				String video=null, newsdesc="",medium=null,newsdesctext="",
						large=null;
				String newstags="",newsid="";
				String eng_name="";
				String cmnt="",htmltitle="";
				// video, medium and large are declared outside the loop and reset to null for
				// each item.
				for (int i = 0; i < valuejson.length(); i++) {
					val = valuejson.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					// An absent key becomes an empty string, so most map values are never null.
					// The exceptions are "video", "small", "medium" and "large", which may hold
					// null.
					if(val.has("video")){
						newsvideo=val.getString("video");
					}
					else {
						newsvideo="";
					}
					map.put("newsvideo",newsvideo);
					if(val.has("title")){
						eng_name=val.getString("title");
					}
					else {
						eng_name="";
					}
					map.put("engname",eng_name);
					if (val.has("post_id")) {
						newsid = val.getString("post_id");
					} else {
						newsid = "";
					}
					if (val.has("title")) {
						newstitle = val.getString("title");
					} else {
						newstitle = "";
					}
					if (val.has("content")) {
						newsdesc = val.getString("content");
					} else {
						newsdesc = "";
					}
					if (val.has("excerpt")) {
						newsdesctext = val.getString("excerpt");
					} else {
						newsdesctext = "";
					}
					if (val.has("date")) {
						newsdate = val.getString("date");
					} else {
						newsdate = "";
					}
					// "date" feeds both the "date" and the "newstime" keys, so both hold the same
					// text.
					if (val.has("date")) {
						newstime = val.getString("date");
					} else {
						newstime = "";
					}
					if (val.has("tags")) {
						newstags = val.getString("tags");
					} else {
						newstags = "";
					}
					JSONObject category_object = null;
					String dbcategoryname = "";
					String dbcategory = "";
					if (val.has("categories")) {
						JSONArray category_array = val.getJSONArray("categories");
						if (category_array.length() != 0) {
							category_object = category_array.getJSONObject(0);
						}
						for (int iv = 0; iv < category_array.length(); iv++) {
							JSONObject dbcat_object = category_array.getJSONObject(iv);
							if (dbcat_object.has("name")) {
								// Each name and id gets a leading comma, e.g. names "A" and "B"
								// give ",A,B". A category without a name or a cat_id is skipped in
								// that string.
								dbcategoryname = dbcategoryname + "," + dbcat_object.getString("name");
							}
							if (dbcat_object.has("cat_id")) {
								dbcategory = dbcategory + "," + dbcat_object.getString("cat_id");
							}
						}
					}
					if (category_object != null) {
						if (category_object.has("name")) {
							category_object.getString("name");
						}
						if (category_object.has("cat_id")) {
							category_object.getString("cat_id");
						}
					}
					// comment_count is read with getString, so a numeric count is stored as its
					// text, and a post without one gets "".
					if(val.has("comment_count")){
						cmnt=val.getString("comment_count");
					}
					else {
						cmnt="";
					}
					map.put("cmnt_count",cmnt);
					if(val.has("title_html")){
						htmltitle=val.getString("title_html");
					}
					else {
						htmltitle="";
					}
					// For example, title_html "<b>Hi</b>" and content "Body" give
					// "<b>Hi</b>splititBody". With neither key present, the value is just
					// "splitit".
					newsdesc=htmltitle+"splitit"+newsdesc;
					if (val.has("permalink")) {
						// "video" holds the post's permalink, while "newsvideo" holds the post's
						// own "video" field.
						video = val.getString("permalink");
					} else {
						video = null;
					}
					// "pos" is the post's index in the array as text, such as "0" for the first
					// post. "ad" is always "0".
					map.put("pos",String.valueOf(i));
					map.put("ad", "0");
					map.put("video", video);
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
					medium = null;
					large = null;
					if (val.has("images")) {
						JSONArray image_array = val.getJSONArray("images");
						if (image_array.length() != 0) {
							image_object = image_array.getJSONObject(0);
						}
					}
					// Only the first entry of "images" is read. "small", "medium" and "large" all
					// take the first element of its "medium_large" array. All three stay null when
					// that key or the images array is missing.
					if (image_object != null) {if (image_object.has("medium")) {
						image_object.getJSONArray("medium").optString(0);
					}
						if (image_object.has("medium_large")) {
							medium = image_object.getJSONArray("medium_large").getString(0);
						}
						if (image_object.has("medium_large")) {
							large = image_object.getJSONArray("medium_large").getString(0);
						}

					}
					map.put("small", medium);
					map.put("medium", medium);
					map.put("large", large);
					// "more_img" holds the JSON text of the array, which is "[]" when the post has
					// no "more_images".
					JSONArray moreimage_array = new JSONArray("[]");
					if (val.has("more_images")) {
						moreimage_array = val.getJSONArray("more_images");
					}
					map.put("more_img", String.valueOf(moreimage_array));
					Constant.relateddetaillist.add(map);
					Constant.relatednewslist.add(map);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				try {
					Constant.toptenselected = position;
					Intent inten = new Intent(activity, ToptenActivity.class);
					activity.startActivity(inten);
				} catch (Exception e) {
				}
			}
		});
	}

}
