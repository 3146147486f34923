/*
 * Extends ScrollView to report every scroll change and every overscroll to one registered
 * listener, and turns off scrolling that would bring a focused child or a requested rectangle on
 * screen.
 */
package com.obvarex.youren.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class GarfieldScrollView extends ScrollView {

    private static final String logTag = GarfieldScrollView.class.getSimpleName();

    public GarfieldScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GarfieldScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GarfieldScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) scrollListener.onScrolled(l, t, oldl, oldt);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // A delta of zero means focus changes and child rectangle requests never scroll the view.
        return 0;
    }


    //滑到底的时候的回调
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedY is true when the scroll hit the top or bottom bound, letting the listener
        // detect the end of the content.
        if (scrollListener != null) scrollListener.onScrollVertical(scrollY, clampedY);
    }

    private ScrollListener scrollListener;

    /**
     * Only one listener is held. A later call replaces it, and null turns reporting off.
     */
    public void setOnOverScrolled(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);

        void onScrollVertical(int scrollY, boolean clampedY);
    }


}
