/*
 * Sets a page's alpha from its offset: 1 at the centre, falling linearly to 0 at one page either
 * side, and 0.6 for pages farther out.
 */
package com.melrevo.newsj.library.Transformers;

import android.view.View;

import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.nineoldandroids.view.ViewHelper;

public class FadeTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {

        if (position < -1) { // [-Infinity,-1)
            ViewHelper.setAlpha(view, 0.6f);
        } else if (position <= 1) { // [-1,1]
            if (position <= 0){
                // E.g. position -0.25 gives alpha 0.75, and position 0.25 on the right gives the
                // same through 1 - position.
                ViewHelper.setAlpha(view, position + 1);
            } else if (position <= 1) {
                ViewHelper.setAlpha(view, 1 - position);
            }
        } else if (position > 1) { // (1,+Infinity]
            ViewHelper.setAlpha(view, 0.6f);
        } else if (position == 0) {
            ViewHelper.setAlpha(view, 1);
        }
    }

}
