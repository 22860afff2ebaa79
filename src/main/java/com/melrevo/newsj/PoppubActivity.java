/*
 * Shows the image and title of the newest pop-up entry. The image and the title share one
 * listener, which opens PopdetailsNews with the entry's "id" as "noticount" and then closes the
 * pop-up, so going back does not return to it. Constant.Popup must hold at least one entry.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrevo.activities.Constant;

import java.util.HashMap;

/**
 * The promo pop-up that MainActivity opens from the menu's "popup": the last entry of
 * Constant.Popup. A tap opens that news in PopdetailsNews; the close button dismisses it.
 */
public class PoppubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poppub);
        // Takes the last index: with three entries this is index 2; an empty list throws here.
        final HashMap<String, String> popup = Constant.Popup.get(Constant.Popup.size() - 1);

        ImageView image = (ImageView) findViewById(R.id.popup_image);
        TextView title = (TextView) findViewById(R.id.popup_title);
        Glide.with(this).load(popup.get("image")).into(image);
        title.setText(popup.get("title"));

        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PoppubActivity.this, PopdetailsNews.class);
                intent.putExtra("noticount", popup.get("id"));
                startActivity(intent);
                // Finishing after the start removes the pop-up from the back stack.
                finish();
            }
        };
        image.setOnClickListener(open);
        title.setOnClickListener(open);

        findViewById(R.id.popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
