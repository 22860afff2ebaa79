/*
 * Builds layout params of the concrete type that matches a view's current parent, so that a width
 * and height can be applied to a view that sits in a FrameLayout, RelativeLayout or LinearLayout.
 */
package com.melrevo.player;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class Utill {

    /**
     * The view must already be attached. A null parent, or a parent of any other ViewGroup type,
     * reaches the else branch and throws. Because the checks use instanceof, a subclass of one of
     * the three layouts counts as that layout.
     */
    public static ViewGroup.LayoutParams getLayoutParamsBasedOnParent(View view, int width, int height)
            throws IllegalArgumentException {
        final ViewGroup.LayoutParams params;
        ViewParent parent = view.getParent();

        if (parent instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(width, height);
        } else if (parent instanceof RelativeLayout) {
            params = new RelativeLayout.LayoutParams(width, height);
        } else if (parent instanceof LinearLayout) {
            params = new LinearLayout.LayoutParams(width, height);
        } else {
            throw new IllegalArgumentException("The PARENT of a FrameLayout container used " +
                    "by the GoogleMediaFramework must be a LinearLayout, FrameLayout, or RelativeLayout. " +
                    "Please ensure that the container is inside one of these three supported view groups.");
        }

        return params;
    }
}
