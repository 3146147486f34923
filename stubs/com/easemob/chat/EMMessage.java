// Stand-in for the Easemob chat SDK's EMMessage (com.easemob.chat.EMMessage), written from its callers in this app.
package com.easemob.chat;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One chat message. Sent messages are made with createSendMessage and setReceipt; a test makes an
 * incoming one with createReceiveMessage and setFrom and hands it to EMChatManager.receiveMessage.
 */
public class EMMessage {

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Type {
        TXT
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());

    private final String msgId;
    private final Type type;
    private final Direct direct;
    private String from;
    private String to;
    private MessageBody body;
    boolean unread;

    EMMessage(Type type, Direct direct) {
        this.msgId = String.valueOf(nextId.incrementAndGet());
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, Direct.SEND);
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, Direct.RECEIVE);
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public Direct getDirect() {
        return direct;
    }

    /** Only single chats are made here. */
    public ChatType getChatType() {
        return ChatType.Chat;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    /** Sets the receiver's user name. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    /** The id of the conversation this message belongs to: the other user. */
    String conversationId() {
        return direct == Direct.SEND ? to : from;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
