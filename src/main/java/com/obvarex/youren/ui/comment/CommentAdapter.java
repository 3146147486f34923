/*
 * Binds the paged CommentItem rows using the view-holder pattern. Each row's reply button gets a
 * ReplyClickListener that reports that row's item to the ReplyListener, which CommentListFragment
 * implements. The items come from PagedListAdapter's getItem.
 */
package com.obvarex.youren.ui.comment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvarex.youren.R;
import com.obvarex.youren.model.comment.CommentItem;
import com.obvarex.youren.ui.PagedListAdapter;
import com.obvarex.youren.util.ImageLoaderHelper;

/**
 * 评论列表：头像、昵称、内容、时间；点"回复"交给 ReplyListener
 */
public class CommentAdapter extends PagedListAdapter<CommentItem> {

    final ReplyListener listener;

    public CommentAdapter(ReplyListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when nothing can be recycled; the holder cached in the tag spares
        // repeated findViewById calls on reused rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_comment_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_comment_nickname);
            holder.content = (TextView) convertView.findViewById(R.id.tv_comment_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_comment_time);
            holder.reply = (TextView) convertView.findViewById(R.id.tv_comment_reply);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommentItem item = getItem(position);
        // avatar_default is the placeholder image while the avatar loads.
        ImageLoaderHelper.displayImage(parent.getContext(), item.getAvatar(), holder.avatar, R.drawable.avatar_default);
        holder.nickname.setText(item.getNickname());
        String content = item.getContent();
        // A reply is shown with a prefix: a reply_nickname of "A" and content "ok" display as "回复
        // A：ok". Top-level comments show the plain content.
        if (!TextUtils.isEmpty(item.getReply_nickname())) {
            content = "回复 " + item.getReply_nickname() + "：" + content;
        }
        holder.content.setText(content);
        holder.time.setText(item.getCreateDate());
        // A new listener is set on every bind, so a recycled row replies to its current item and
        // not to the one it showed before.
        holder.reply.setOnClickListener(new ReplyClickListener(listener, item));
        return convertView;
    }

    static class ViewHolder {
        ImageView avatar;
        TextView nickname;
        TextView content;
        TextView time;
        TextView reply;
    }

    public interface ReplyListener {
        /**
         * commentId is the replied-to item's id; the fragment stores it as the target of the next
         * send.
         */
        void onReply(String nickName, int commentId);
    }
}
