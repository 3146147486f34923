package com.obvarex.youren.ui.contacts;

import android.widget.RadioGroup;

import com.obvarex.youren.AppConfig;
import com.obvarex.youren.R;

class TagCheckedListener implements  RadioGroup.OnCheckedChangeListener {
    final ContactsParentFragment parent;

    TagCheckedListener(ContactsParentFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Mirrors TagPageChangeListener in the other direction. Checking an already checked tag
        // does not fire this listener again.
        parent.setCheckedId(checkedId);
        switch (checkedId) {
            case R.id.youren_contact_tag_head_friend:
                parent.mViewPager.setCurrentItem(0);
                break;
            case R.id.youren_contact_tag_head_attention:
                parent.mViewPager.setCurrentItem(1);
                break;
            case R.id.youren_contact_tag_head_fans:
                parent.mViewPager.setCurrentItem(2);
                break;
            case R.id.youren_contact_tag_head_request:
                parent.mViewPager.setCurrentItem(3);
                // The badge is hidden before the count is cleared, so it keeps the old number
                // while hidden. The next refreshRequestBadge(false) writes the new value.
                parent.refreshRequestBadge(true);
                AppConfig.newRequestCount = 0;
                break;
            case R.id.youren_contact_tag_head_notice:
                parent.mViewPager.setCurrentItem(4);
                break;
        }
    }
}
