// Stand-in for the Easemob chat SDK's TextMessageBody (com.easemob.chat.TextMessageBody), written from its callers in this app.
package com.easemob.chat;

/**
 * A text message's content.
 */
public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
