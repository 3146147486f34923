package com.obvarex.youren.ui.contacts;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.obvarex.youren.AppConfig;
import com.obvarex.youren.R;

/**
 * Keeps the tag row in step with the pager and clears a page's unread count once that page is
 * shown.
 */
class TagPageChangeListener implements  ViewPager.OnPageChangeListener {
    final ContactsParentFragment parent;

    TagPageChangeListener(ContactsParentFragment parent){
        this.parent = parent;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        parent.setSelectedTag(position);
        // Checking the tag fires TagCheckedListener, which selects this same page again. ViewPager
        // ignores a request for the current item, so the two listeners do not loop.
        switch (position) {
            case 0:
                parent.mTagGroup.check(R.id.youren_contact_tag_head_friend);
                AppConfig.newFriendCount = 0;
                parent.mFriendCountView.setVisibility(View.INVISIBLE);

                break;
            // The following page has no unread count to clear.
            case 1:
                parent.mTagGroup
                        .check(R.id.youren_contact_tag_head_attention);
                break;
            case 2:
                parent.mTagGroup.check(R.id.youren_contact_tag_head_fans);
                AppConfig.newFansCount = 0;
                parent.mFansCountView.setVisibility(View.INVISIBLE);

                break;
            case 3:
                parent.mTagGroup.check(R.id.youren_contact_tag_head_request);

                // viewpager在切换到“申请”这个tag时才把所有的申请标志设置为已阅读
                AppConfig.newRequestCount = 0;
                parent.mRequestCountView.setVisibility(View.INVISIBLE);
                break;
            case 4:
                parent.mTagGroup.check(R.id.youren_contact_tag_head_notice);
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
