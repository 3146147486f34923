// Stand-in for the Easemob chat SDK's EMChatManager (com.easemob.chat.EMChatManager), written from its callers in this app.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain chat and sign-in service in memory: any account signs in, the listeners are kept, and
 * each conversation keeps the messages sent and received in it. There is no server: an incoming
 * message is handed in by {@link #receiveMessage(EMMessage)} (the hook tests use), which stores it
 * as unread and tells the registered event listeners. Callbacks run on the caller's thread.
 */
public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    private final Map<EMEventListener, EMNotifierEvent.Event[]> eventListeners =
            new LinkedHashMap<EMEventListener, EMNotifierEvent.Event[]>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private EMChatOptions chatOptions = new EMChatOptions();
    private String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Signs in any account with a user name; the callback is told at once. */
    public void login(String username, String password, EMCallBack callback) {
        // The password is never checked, and the callback runs on this thread before login
        // returns. The real SDK verifies the credentials with the server and calls back from its
        // own thread.
        if (username == null || username.length() == 0) {
            callback.onError(-1, "用户名为空");
            return;
        }
        synchronized (this) {
            if (!username.equals(currentUser)) {
                // Conversations exist only in memory and are dropped when the account changes or
                // on logout. The real SDK keeps each account's conversations in a local database.
                conversations.clear();
            }
            currentUser = username;
        }
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListenersCopy()) {
            listener.onConnected();
        }
    }

    public void logout(EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            conversations.clear();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /** The nickname shown to others is not kept; false when nobody is signed in. */
    public synchronized boolean updateCurrentUserNick(String nick) {
        return currentUser != null;
    }

    /** Nothing to do: there are no system notifications to clear. */
    public void activityResumed() {
    }

    /** Conversations live in memory only, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public synchronized void setChatOptions(EMChatOptions options) {
        chatOptions = options;
    }

    /**
     * @param events the events the listener wants; null or empty means all
     */
    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        eventListeners.put(listener, events);
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    public synchronized void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public synchronized void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** The conversation with a user, made empty on first use. */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /** Unread messages over all conversations. */
    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Stores the message in the conversation with its receiver; the callback is told at once. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        synchronized (this) {
            if (message.getFrom() == null) {
                message.setFrom(currentUser);
            }
        }
        // The message is stored and reported as sent without any server round trip, so onError and
        // onProgress are never called here, unlike a real network send, which can fail.
        getConversation(message.conversationId()).addMessage(message);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Delivers an incoming message, as the chat server would: it is stored unread in the
     * conversation with its sender and the event listeners registered for
     * EventNewMessage are told. A test builds the message with EMMessage.createReceiveMessage,
     * setFrom and addBody.
     */
    public void receiveMessage(EMMessage message) {
        synchronized (this) {
            if (message.getTo() == null) {
                message.setReceipt(currentUser);
            }
        }
        message.unread = true;
        getConversation(message.conversationId()).addMessage(message);
        EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message);
        List<EMEventListener> targets = new ArrayList<EMEventListener>();
        synchronized (this) {
            for (Map.Entry<EMEventListener, EMNotifierEvent.Event[]> entry : eventListeners.entrySet()) {
                EMNotifierEvent.Event[] filter = entry.getValue();
                if (filter == null || filter.length == 0
                        || Arrays.asList(filter).contains(event.getEvent())) {
                    targets.add(entry.getKey());
                }
            }
        }
        for (EMEventListener listener : targets) {
            listener.onEvent(event);
        }
    }

    /**
     * Drops the connection as the chat server would (the hook tests use): the connection listeners
     * are told onDisconnected with the error (EMError, e.g. CONNECTION_CONFLICT).
     */
    public void disconnect(int error) {
        for (EMConnectionListener listener : connectionListenersCopy()) {
            listener.onDisconnected(error);
        }
    }

    private synchronized List<EMConnectionListener> connectionListenersCopy() {
        return new ArrayList<EMConnectionListener>(connectionListeners);
    }
}
