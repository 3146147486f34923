// Stand-in for the Easemob chat SDK's EMConversation (com.easemob.chat.EMConversation), written from its callers in this app.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages exchanged with one user, kept in memory in the order they came.
 */
public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    /** A copy of the messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized void addMessage(EMMessage message) {
        messages.add(message);
    }

    /** The received messages not yet marked read. */
    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }
}
