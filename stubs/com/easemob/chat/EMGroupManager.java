// Stand-in for the Easemob chat SDK's EMGroupManager (com.easemob.chat.EMGroupManager), written from its callers in this app.
package com.easemob.chat;

/**
 * Group chats are not used by the app; the groups of the stand-in are always none.
 */
public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** Nothing is stored outside memory, so there is nothing to load. */
    public void loadAllGroups() {
    }
}
