// Stand-in for the Easemob chat SDK's EMError (com.easemob.EMError), written from its callers in this app.
package com.easemob;

/**
 * Error codes passed to EMConnectionListener.onDisconnected and EMCallBack.onError.
 */
public class EMError {
    /** Another device signed in with the same account. */
    public static final int CONNECTION_CONFLICT = 1;
    /** The account was removed on the server. */
    public static final int USER_REMOVED = 2;
}
