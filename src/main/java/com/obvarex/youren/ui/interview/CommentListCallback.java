/*
 * Handles the response to a comment-list request. After the base progress handling, a body that
 * looks like a JSON array is parsed by the fragment. If that yields at least one item, the items
 * are shown in the fragment's list.
 */
package com.obvarex.youren.ui.interview;

import java.util.List;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.model.comment.CommentItem;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.ui.LayoutFragment;

final class CommentListCallback extends ProgressApiCallback {


    final InterviewDetailFragment fragment;

    CommentListCallback(InterviewDetailFragment fragment, LayoutFragment host) {
        super(host);
        this.fragment=fragment;
    }



    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        if (responseInfo.result.startsWith("[")) {
            List<CommentItem> models = fragment.parseComments(responseInfo.result);
            // An empty or unparsable list leaves the comments and count already on screen
            // unchanged.
            if (models != null && models.size() > 0) {
                fragment.showComments(models);
            }
        }
    }
}
