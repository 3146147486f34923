/*
 * Created for each bound row by CommentAdapter. It captures that row's CommentItem, so a click
 * passes the item's nickname and id to onReply, and the next send becomes a reply to it.
 */
package com.obvarex.youren.ui.comment;

import android.view.View;

import com.obvarex.youren.model.comment.CommentItem;

/**
 * 点评论行的"回复"：把这条评论的作者和id交给页面
 */
class ReplyClickListener implements View.OnClickListener {
    final CommentAdapter.ReplyListener listener;
    final CommentItem item;

    ReplyClickListener(CommentAdapter.ReplyListener listener, CommentItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        listener.onReply(item.getNickname(), item.getId());
    }
}
