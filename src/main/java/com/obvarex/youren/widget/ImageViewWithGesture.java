/*
 * ImageView that sends touches to an optional GestureDetector instead of its own handling once
 * setGestureListener has been called.
 */
package com.obvarex.youren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

//设置了手势监听时，touch事件交给GestureDetector处理
public class ImageViewWithGesture extends ImageView {

    private static final String logTag = ImageViewWithGesture.class.getSimpleName();

    /**
     * Null until setGestureListener is called. Each call replaces the detector.
     */
    GestureDetector gestureDetector;

    public void setGestureListener(Context context, GestureDetector.OnGestureListener simpleOnGestureListener) {
        gestureDetector = new GestureDetector(context, simpleOnGestureListener);
    }

    public ImageViewWithGesture(Context context) {
        super(context);
    }

    public ImageViewWithGesture(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (gestureDetector == null) {
            // While a detector is set, its return value decides whether the touch is consumed, and
            // the standard ImageView touch handling, such as click listeners, is skipped.
            return super.onTouchEvent(event);
        } else return gestureDetector.onTouchEvent(event);
    }
}
