/*
 * Leaves pages at or left of centre in place, and shifts right-hand pages left by width times
 * offset so they stay under the current one.
 */
package com.melrevo.newsj.library.Transformers;

import android.view.View;

import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.nineoldandroids.view.ViewHelper;

public class StackTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {

        ViewHelper.setTranslationX(view, position < 0 ? 0f : -view.getWidth() * position);
    }

}
