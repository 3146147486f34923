package com.obvarex.youren.widget;

import android.view.View;

/**
 * 点标签切到对应的页面
 */
class SlidingTabClickListener implements View.OnClickListener {
    final SlidingTabLayout layout;
    final int position;

    SlidingTabClickListener(SlidingTabLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (layout.viewPager != null) {
            layout.viewPager.setCurrentItem(position);
        }
    }
}
