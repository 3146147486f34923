package com.obvarex.youren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 设置了手势监听时，touch事件先交给GestureDetector（双击点赞），再由WebView自己处理滚动和链接
 */
public class WebviewWithGesture extends WebView {

    GestureDetector gestureDetector;

    /**
     * Each call replaces the previous detector.
     */
    public void setGestureListener(Context context, GestureDetector.OnGestureListener listener) {
        gestureDetector = new GestureDetector(context, listener);
    }

    public WebviewWithGesture(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
