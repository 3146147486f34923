/*
 * Scroll view that records the window insets it receives and tells an optional listener about
 * them. On top of its normal content, it paints an inset drawable into the four edge strips those
 * insets cover. fitSystemWindows stores the insets and schedules a redraw, and draw reads them
 * back. The strips are drawn only when both the insets and the drawable are non-null.
 */
package com.obvarex.youren.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class InsetsScrollView extends ScrollView{
    /**
	 * Simple interface to alert requester to insets changes.
	 */
	public static interface OnInsetsChangedListener {
		void onInsetsChanged(Rect insets);
	}
	
    private Drawable insetBackground;
    /**
     * Holds the most recent insets; null until fitSystemWindows first runs.
     */
    private Rect lastInsets;
    /**
     * Reused for every strip, so draw allocates no Rect per frame.
     */
    private Rect insetBounds = new Rect();

    private OnInsetsChangedListener insetsListener;

    public InsetsScrollView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public InsetsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public InsetsScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr){
        // Drawing stays on: the scroll view draws its own scrollbars and over-scroll glow.
        this.setWillNotDraw(false);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Copied, so later changes the caller makes to the passed Rect do not alter what draw
        // uses.
        lastInsets = new Rect(insets);

        setWillNotDraw(false);
        ViewCompat.postInvalidateOnAnimation(this);

        if (insetsListener != null) {
            insetsListener.onInsetsChanged(insets);
        }

        // Returning true marks the insets as consumed by this view.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        final int w = getWidth();
        final int h = getHeight();
        if (lastInsets != null && insetBackground != null) {
            int sc = canvas.save();
            // Shifting by the scroll offset keeps the strips fixed to the visible edges instead of
            // scrolling away with the content.
            canvas.translate(getScrollX(), getScrollY());

            // Top
            insetBounds.set(0, 0, w, lastInsets.top);
            insetBackground.setBounds(insetBounds);
            insetBackground.draw(canvas);

            // Bottom
            insetBounds.set(0, h - lastInsets.bottom, w, h);
            insetBackground.setBounds(insetBounds);
            insetBackground.draw(canvas);

            // Left
            insetBounds.set(0, lastInsets.top, lastInsets.left, h - lastInsets.bottom);
            insetBackground.setBounds(insetBounds);
            insetBackground.draw(canvas);

            // Right
            insetBounds.set(w - lastInsets.right, lastInsets.top, w, h - lastInsets.bottom);
            insetBackground.setBounds(insetBounds);
            insetBackground.draw(canvas);

            canvas.restoreToCount(sc);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (insetBackground != null) {
            // Registering the view as callback lets a changing or animated drawable request
            // redraws; the callback is removed again on detach.
            insetBackground.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (insetBackground != null) {
            insetBackground.setCallback(null);
        }
    }

	public void setOnInsetsCallback(OnInsetsChangedListener insetsChangedListener) {
		this.insetsListener = insetsChangedListener;
	}

}
