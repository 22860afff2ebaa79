/*
 * Flips each page about its vertical centre line by 180 degrees per page of offset, and makes it
 * fully transparent once turned past 90 degrees either way.
 */
package com.melrevo.newsj.library.Transformers;

import android.view.View;

import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.nineoldandroids.view.ViewHelper;

public class FlipHorizontalTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {

        final float rotation = 180f * position;
        // E.g. position 0.6 gives 108 degrees, so alpha 0.
        ViewHelper.setAlpha(view, rotation > 90f || rotation < -90f ? 0 : 1);
        ViewHelper.setPivotY(view, view.getHeight() * .5f);
        ViewHelper.setPivotX(view, view.getWidth() * .5f);
        ViewHelper.setRotationY(view, rotation);
    }
}
