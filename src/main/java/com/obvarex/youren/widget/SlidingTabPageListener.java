package com.obvarex.youren.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 页面滑动时移动指示线，页面停下后标出选中的标签
 */
class SlidingTabPageListener implements ViewPager.OnPageChangeListener {
    final SlidingTabLayout layout;
    private int scrollState;

    SlidingTabPageListener(SlidingTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int tabStripChildCount = layout.tabStrip.getChildCount();
        if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
            return;
        }
        layout.tabStrip.updatePosition(position, positionOffset);
        View selectedTitle = layout.tabStrip.getChildAt(position);
        int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
        layout.scrollToTab(position, extraOffset);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onPageSelected(int position) {
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            layout.tabStrip.updatePosition(position, 0f);
            layout.scrollToTab(position, 0);
        }
        layout.selectTab(position);
    }
}
