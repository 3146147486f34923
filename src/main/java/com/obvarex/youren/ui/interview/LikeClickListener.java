/*
 * Handles the like button. While the detail is still likeable it sends a like request and routes
 * success through LikeCallback; otherwise it only shows the already-liked message.
 */
package com.obvarex.youren.ui.interview;

import android.view.View;

import com.obvarex.youren.R;
import com.obvarex.youren.netapi.LikeApi;
import com.obvarex.youren.util.ToastUtil;

final class LikeClickListener implements View.OnClickListener {
    final InterviewDetailFragment fragment;

    LikeClickListener(InterviewDetailFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        // Relies on detail being set, which holds because bindDetail is where this listener is
        // attached.
        if (fragment.detail.isLikeable()) {
            LikeApi api = new LikeApi();
            api.like(String.valueOf(fragment.detail.getId()), "1", new LikeCallback(this));
        } else {
            ToastUtil.showFragmentToastRes(fragment, R.string.have_liked);
        }

    }
}
