package com.melrevo.newsj;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrevo.activities.Constant;

/**
 * Shows the image whose URL the detail pages put in Constant.Zoom before they start this screen.
 */
public class ZoomImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoomimage);
        ImageView image = (ImageView) findViewById(R.id.zoom_image);
        Glide.with(this).load(Constant.Zoom).into(image);
        zoomable(image);
    }

    /**
     * Two fingers scale the view about the point between them, from its laid-out size up to four
     * times that. While two fingers are down or the view is scaled up, the parent (ZoomViewpager's
     * pager) does not take the touches, so a zoomed image does not page away.
     */
    static void zoomable(final View view) {
        final ScaleGestureDetector detector = new ScaleGestureDetector(view.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector gesture) {
                        float scale = Math.max(1f, Math.min(view.getScaleX() * gesture.getScaleFactor(), 4f));
                        view.setPivotX(gesture.getFocusX());
                        view.setPivotY(gesture.getFocusY());
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        return true;
                    }
                });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1 || v.getScaleX() > 1f);
                return detector.onTouchEvent(event);
            }
        });
    }
}
