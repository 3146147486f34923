package com.obvarex.youren.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.obvarex.youren.ui.pager.CountedPagerAdapter;

/**
 * A {@link RelativeLayout} implementation which handles the {@link ViewPager}
 * touch events and passes them to the {@link ViewPager} contained
 * in this layout, so that even when the view pager is smaller than
 * this layout, the whole layout can accept touch events.
 */
public class PagerContainer extends RelativeLayout{

    /** the main view pager used in this pager container */
    public ViewPager pager;

    /**
     * Read only once, when initPager builds the pager; later changes to this field do not reach
     * it.
     */
    public int totalPagerCount = 5;
    public int pageMargin = 30;

    /**
     * Pager size in pixels, applied only when the pager is created.
     */
    private int pagerWidth = 200;
    private int pagerHeight = 200;
	
	public PagerContainer(Context context){
		super(context);
	}
	/**
	 * Only this constructor creates the pager, which setPagerAdapter and onTouchEvent both
	 * require.
	 */
	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
        // ignore width and height attributes
        initPager(context);
	}
    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initPager(Context context) {
        // let the neighbouring pages draw outside the bounds of the pager
        this.setClipChildren(false);
        this.pager = new ViewPager(context);

        this.pager.setOffscreenPageLimit(this.totalPagerCount);
        this.pager.setPageMargin(this.pageMargin);

        // The pager has a fixed size and is centred vertically; with clipping off, neighbouring
        // pages stay visible around it.
        LayoutParams params = new LayoutParams(pagerWidth, pagerHeight);
        params.addRule(CENTER_VERTICAL, TRUE);
        pager.setClipChildren(false);
        pager.setLayoutParams(params);
        this.addView(this.pager);
    }

    public void setTotalPagerCount(int totalPagerCount){
        this.totalPagerCount = totalPagerCount;
    }

    public void setPageMargin(int dpMargin){
        this.pageMargin = dpMargin;
    }

    public void setPagerWidth(int width){
        this.pagerWidth = width;
    }

    public void setPagerHeight(int height){
        this.pagerHeight = height;
    }

    public void setPagerAdapter(CountedPagerAdapter adapter) {
        pager.setAdapter(adapter);
        // Updates the field only; the offscreen page limit set at creation stays as it was.
        this.totalPagerCount = adapter.getPageCount();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches anywhere in this layout go to the pager first; only events it does not consume
        // fall back to the layout.
        if(pager.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
