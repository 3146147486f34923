// Stand-in for the Easemob chat SDK's EMConnectionListener (com.easemob.EMConnectionListener), written from its callers in this app.
package com.easemob;

/**
 * Told when the chat connection comes up or goes down.
 */
public interface EMConnectionListener {
    void onConnected();

    /**
     * @param error one of the EMError codes
     */
    void onDisconnected(int error);
}
