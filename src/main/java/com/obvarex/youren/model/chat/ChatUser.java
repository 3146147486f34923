/*
 * Read-only view of one chat list row; with no setters or constructor here, nickname, last message
 * and unread count stay null or 0 unless filled from outside.
 */
package com.obvarex.youren.model.chat;

/**
 * 聊天用户列表的一项：昵称、最后一条消息、未读数；viewId 为 -1 表示没有
 */
public class ChatUser {
    private int viewId = -1;
    private String nickName;
    private String lastMessage;
    private int unreadMessageCount;

    public int getViewId() {
        return viewId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }
}
