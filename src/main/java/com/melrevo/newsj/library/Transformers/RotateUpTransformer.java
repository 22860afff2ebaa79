/*
 * Rotates each page about the middle of its top edge by -15 degrees per page of offset, keeps its
 * horizontal translation at zero, and returns true from isPagingEnabled for the base transformer.
 */
package com.melrevo.newsj.library.Transformers;

import android.view.View;

import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.nineoldandroids.view.ViewHelper;

public class RotateUpTransformer extends BaseTransformer {

    private static final float ROT_MOD = -15f;

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        // E.g. position 1 gives -15 degrees, and position -0.5 gives 7.5.
        final float rotation = ROT_MOD * position;

        ViewHelper.setPivotX(view, width * 0.5f);
        ViewHelper.setPivotY(view, 0f);
        ViewHelper.setTranslationX(view, 0f);
        ViewHelper.setRotation(view, rotation);
    }
}
