// Stand-in for the Easemob chat SDK's EMEventListener (com.easemob.EMEventListener), written from its callers in this app.
package com.easemob;

/**
 * Receives the chat events it registered for through EMChatManager.registerEventListener.
 */
public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
