/*
 * Comment page fragment. BaseListFragment drives the paging through loadPage and parseList, and
 * the adapter's reply clicks come back through onReply, which sets replyToId and prepares the
 * input. SendClickListener reads replyToId, forumType and itemId to choose the request, and
 * PostCallback calls onCommentPosted to leave reply mode and reload. replyToId is the state shared
 * across these steps.
 */
package com.obvarex.youren.ui.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obvarex.youren.R;
import com.obvarex.youren.model.comment.CommentItem;
import com.obvarex.youren.netapi.CommentApi;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.ui.BaseListFragment;
import com.obvarex.youren.ui.PagedListAdapter;
import com.obvarex.youren.util.JsonUtils;

import java.util.List;

/**
 * 全部评论，分页加载；底部可以发表评论，点某条的"回复"后发的是对它的回复
 */
public class CommentListFragment extends BaseListFragment implements CommentAdapter.ReplyListener {

    String forumType;
    String itemId;
    /**
     * 被回复的评论id，为null时发的是主评论
     */
    String replyToId;
    EditText commentInput;

    /**
     * Uses the caller's bundle when given one, or a new one when args is null; the "title" key is
     * always overwritten.
     */
    static CommentListFragment newInstance(Bundle args) {
        CommentListFragment fragment = new CommentListFragment();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("title", "全部评论");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forumType = getArguments().getString("forum_type");
        itemId = getArguments().getString("id");
    }

    @Override
    protected void setupView(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        // The adapter is created before the base setup runs, with this fragment as its
        // ReplyListener.
        adapter = new CommentAdapter(this);
        super.setupView(inflater, rootView, savedInstanceState);
        commentInput = (EditText) findViewById(R.id.et_comment);
        findViewById(R.id.btn_send_comment).setOnClickListener(new SendClickListener(this));
    }

    @Override
    protected PagedListAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_comment_list;
    }

    @Override
    protected void loadPage(int offset, int size, ApiCallback callback) {
        showLoading();
        // offset and size come from the paging base: offset 20 with size 10 asks for items 20 to
        // 29.
        new CommentApi().loadComments(forumType, itemId, offset, size, callback);
    }

    @Override
    protected List<CommentItem> parseList(String json) {
        // Any body that is not a JSON array, such as an error object or a null body, gives null
        // instead of a Gson parse.
        if (json == null || !json.startsWith("[")) {
            return null;
        }
        return JsonUtils.fromJson(json, new CommentListType().getType());
    }

    @Override
    public void onReply(String nickName, int commentId) {
        // The id is stored as a string because postReply takes it that way; a non-null value
        // switches the next send to a reply.
        replyToId = String.valueOf(commentId);
        // Clears any draft so the reply starts empty; the hint shows whose comment is being
        // answered.
        commentInput.setText("");
        commentInput.setHint("正在回复:" + nickName);
        commentInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 发送成功后：清空输入，退出回复，收起键盘，重新加载
     */
    final void onCommentPosted() {
        // Clearing replyToId makes the next send a top-level comment again.
        replyToId = null;
        commentInput.setText("");
        commentInput.setHint("发表评论");
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
        // Reloads so the new comment appears in the list.
        reload();
    }
}
