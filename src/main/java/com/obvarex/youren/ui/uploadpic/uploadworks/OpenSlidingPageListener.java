/*
 * Click handler on the choose screen that opens PreviewPicFragment over the activity content,
 * pushed on the back stack as "sliding".
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.view.View;

import com.obvarex.youren.util.ToastUtil;

class OpenSlidingPageListener implements View.OnClickListener {
    final ChooseWorksFragment owner;

    OpenSlidingPageListener(ChooseWorksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // With an empty selection it shows a toast and opens nothing.
        if (PublishWorksActivity.getSelectedImages().size() < 1) {
            ToastUtil.showFragmentToast(owner, "请先选择图片");
            return;
        }
        PreviewPicFragment slidingFragment = PreviewPicFragment.newInstance(null);
        owner.getFragmentManager().beginTransaction()
                .replace(android.R.id.content, slidingFragment)
                .addToBackStack("sliding").commit();
    }
}
