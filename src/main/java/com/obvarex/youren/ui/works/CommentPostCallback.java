/*
 * Handles a successful comment post by working directly on the fragment's package-visible fields:
 * it reuses the fragment's shared comments callback for the reload, and it updates the count view,
 * the input and the keyboard.
 */
package com.obvarex.youren.ui.works;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.ui.LayoutFragment;
import com.obvarex.youren.util.ToastUtil;

class CommentPostCallback extends ProgressApiCallback {
    final WorksDetailFragment owner;

    CommentPostCallback(WorksDetailFragment worksDetailFragment, LayoutFragment layoutFragment) {
        super(layoutFragment);
        owner =worksDetailFragment;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);

        // Reloads the comments, raises the local count by one without fetching the detail again,
        // then clears the input and reply mode and hides the keyboard.
        owner.loadComments(owner.commentsCallback);
        // Only the local copy changes, so the count stays correct until the next full detail load.
        owner.worksDetail.setCommentCount(owner.worksDetail.getCommentCount() + 1);
        owner.commentCountText.setSelected(true);
        // The text shows the new total: a count of 4 becomes "5".
        owner.commentCountText.setText(String.valueOf(owner.worksDetail.getCommentCount()));
        owner.resetCommentInput(false);
        InputMethodManager inputMethodManager = (InputMethodManager) owner.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The comment list's window token identifies the window whose keyboard is hidden, with no
        // extra flags.
        inputMethodManager.hideSoftInputFromWindow(owner.commentList.getWindowToken(), 0);

        ToastUtil.showToast(owner.mActivity, "评论发送成功..");
    }
}
