/*
 * Keeps the fragment's current position and check box in step with the pager: each page selection
 * records the position and sets the box to that picture's stored state.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.obvarex.youren.model.pic.PreviewPicData;

class PreviewPageListener implements ViewPager.OnPageChangeListener {
    final PreviewPicFragment fragment;

    PreviewPageListener(PreviewPicFragment previewPicFragment) {
        fragment = previewPicFragment;
    }

    /**
     * Scroll progress is ignored; only the settled page matters.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The pager position indexes the fragment's pictures list directly.
        PreviewPicData pic = fragment.pictures.get(position);

        boolean isChecked = pic.isChecked();
        Log.w("SlidingPicFragment", "onPageSelected," + "position==" + position + ",当前位置的选中状态-" + isChecked);
        // picture switched, number of pictures chosen remains the same
        fragment.currentPosition = position;
        // set the checkbox status according to the chosen status
        fragment.previewCheckBox.setChecked(isChecked);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The scroll state is only logged, and only when the pager is idle.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            Log.w("SlidingPicFragment", "onPageScrollStateChanged处于理想状态");
        }
    }
}
