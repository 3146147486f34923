/*
 * Binds a list of ChatUser entries to list rows, inflating one chat_user_list_item row per user.
 * The list is held by reference, so the adapter reflects whatever the caller later puts in it.
 * getView inflates a row only when no recycled view is offered, and caches its child views in a
 * ViewHolder stored as the view tag. It then fills the nick, the last message and an unread badge
 * from the user at that position.
 */
package com.obvarex.youren.chat.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvarex.youren.R;
import com.obvarex.youren.model.chat.ChatUser;

import java.util.ArrayList;

/**
 * 用户列表adapter
 */
public class ChatUserAdapter extends BaseAdapter {

    /**
     * Same list instance the caller passed in, never copied; null makes getCount report 0.
     */
    private ArrayList<ChatUser> users;
    private Activity activity;

    public ChatUserAdapter(ArrayList<ChatUser> users, Activity activity) {
        this.users = users;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        int id = users.get(position).getViewId();
        // A view id of -1 means none was set, so the row position stands in: viewId 7 gives 7,
        // while -1 at position 3 gives 3.
        return id!= -1 ? id : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.chat_user_list_item, null);
            TextView userNick = (TextView) convertView.findViewById(R.id.chat_user_list_item_nick);
            TextView userMsg = (TextView) convertView.findViewById(R.id.chat_user_list_item_msg);
            ImageView userImage = (ImageView) convertView.findViewById(R.id.chat_user_list_item_iv);
            TextView userRight = (TextView) convertView.findViewById(R.id.chat_user_list_item_right);
            TextView userUnread = (TextView) convertView.findViewById(R.id.chat_user_list_item_count);
            viewHolder = new ViewHolder(userNick, userMsg, userRight, userUnread, userImage);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows carry the ViewHolder set on first inflation, so the findViewById
            // lookups are not repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChatUser user = users.get(position);
        viewHolder.nickText.setText(user.getNickName());
        viewHolder.msgText.setText(user.getLastMessage());
        int count = user.getUnreadMessageCount();
        // Both branches set visibility because a recycled row may still show an earlier user's
        // badge; a count of 5 shows "5", and a count of 0 hides the badge.
        if (count == 0) {
            viewHolder.countText.setVisibility(View.GONE);
        } else {
            viewHolder.countText.setText(String.valueOf(count));
            viewHolder.countText.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView nickText;
        TextView msgText;
        TextView rightText;
        TextView countText;
        ImageView iconView;

        private ViewHolder(TextView nickText, TextView msgText, TextView rightText, TextView countText, ImageView iconView) {
            this.nickText = nickText;
            this.msgText = msgText;
            this.rightText = rightText;
            this.countText = countText;
            this.iconView = iconView;
        }
    }
}
