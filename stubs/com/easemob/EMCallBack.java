// Stand-in for the Easemob chat SDK's EMCallBack (com.easemob.EMCallBack), written from its callers in this app.
package com.easemob;

/**
 * Result of an asynchronous chat call (login, logout, send).
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
