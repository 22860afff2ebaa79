/*
 * Fetches the image URLs of one gallery folder, named by the launching intent, and pages through
 * them with one zoomable ImageView per page. The request's success callback fills the shared
 * images list. Only when the request finishes, whether it succeeded or failed, does the pager get
 * its adapter. That adapter reads the same list for its page count and for each page's URL.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.melrevo.activities.Constant;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages through the images of the micro-page gallery folder whose id Gallery passes as the extra
 * "id", each zoomable as in ZoomImage. The folder is read like Gallery reads the folders:
 * dynamicurl + "v1/micropage/gallery/" + id answers {status, details:[{image}]}.
 */
public class ZoomViewpager extends Activity {

    /**
     * Filled only by onSuccess and read by the adapter, in the order of the details array. It is
     * never cleared, so it holds the URLs of this one response.
     */
    private final ArrayList<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoomviewpager);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // If the "id" extra is missing, getStringExtra gives null and string concatenation appends
        // the text "null" to the path.
        String url = Constant.dynamicurl + "v1/micropage/gallery/" + getIntent().getStringExtra("id");
        new AsyncHttpClient().get(url, null, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // A body that is not JSON, or that has no details array, throws here before
                    // anything is added. An entry without an image string stops the loop but keeps
                    // the URLs added before it. For example, if the third of five entries lacks
                    // one, two pages show.
                    JSONArray details = new JSONObject(responseString).getJSONArray("details");
                    for (int i = 0; i < details.length(); i++) {
                        images.add(details.getJSONObject(i).getString("image"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            // Runs after success or failure; with no image there is only the message.
            @Override
            public void onFinish() {
                super.onFinish();
                // With no URLs the message is shown and the adapter below still gets set, with a
                // count of zero, so the pager stays blank.
                if (images.size() == 0) {
                    Toast.makeText(getApplicationContext(), "Details is Empty", Toast.LENGTH_SHORT).show();
                }
                // Setting the adapter only here, after the list is complete, means getCount is
                // first asked once every parsed URL is in.
                viewPager.setAdapter(new Images());
            }
        });
    }

    private class Images extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a view belongs to a
            // key only when they are the same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(ZoomViewpager.this);
            // Position indexes the list directly; with three URLs, position 2 loads the third.
            Glide.with(ZoomViewpager.this).load(images.get(position)).into(image);
            ZoomImage.zoomable(image);
            // The view joins the container before it is returned as the key, and destroyItem
            // removes that same view when the pager drops the page.
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
