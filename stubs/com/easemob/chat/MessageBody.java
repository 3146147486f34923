// Stand-in for the Easemob chat SDK's MessageBody (com.easemob.chat.MessageBody), written from its callers in this app.
package com.easemob.chat;

/**
 * The content of an EMMessage.
 */
public abstract class MessageBody {
}
