/*
 * Scales each page about its centre to one minus its distance from the centre, so the current page
 * is full size, and makes pages more than one page away transparent.
 */
package com.melrevo.newsj.library.Transformers;

import android.view.View;

import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.nineoldandroids.view.ViewHelper;

public class ZoomInTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {

        // Right of centre, the absolute value keeps the scale non-negative. E.g. position 2 gives
        // scale 1, a case the alpha step hides.
        final float scale = position < 0 ? position + 1f : Math.abs(1f - position);
        ViewHelper.setScaleX(view, scale);
        ViewHelper.setScaleY(view, scale);
        ViewHelper.setPivotX(view, view.getWidth() * 0.5f);
        ViewHelper.setPivotY(view, view.getHeight() * 0.5f);
        ViewHelper.setAlpha(view,
                position < -1f || position > 1f ? 0f : 1f - (scale - 1f));
    }
}
