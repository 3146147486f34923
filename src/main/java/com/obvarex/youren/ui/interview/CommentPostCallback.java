/*
 * Finishes a successful comment or reply post. It confirms with a toast, marks the comment count
 * as selected, raises the detail's count by one and leaves reply mode. It then hides the keyboard
 * and reloads the comment list through the fragment's list callback.
 */
package com.obvarex.youren.ui.interview;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.ui.LayoutFragment;
import com.obvarex.youren.util.ToastUtil;

final class CommentPostCallback extends ProgressApiCallback {

    final InterviewDetailFragment fragment;

    CommentPostCallback(InterviewDetailFragment fragment, LayoutFragment host) {
        super(host);
        this.fragment=fragment;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo)
    {
        super.onOK(responseInfo);

        ToastUtil.showToast(fragment.getActivity(), "评论发送成功..");
        fragment.commentCountText.setSelected(true);
        fragment.detail.setCommentCount(fragment.detail.getCommentCount() + 1);
        fragment.resetCommentInput(false);

        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.commentList.getWindowToken(), 0);
        // The reload ends in showComments, which overwrites the count text with the size of the
        // returned list.
        fragment.loadComments(fragment.commentCallback);
    }
}
