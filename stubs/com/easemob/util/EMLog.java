// Stand-in for the Easemob chat SDK's EMLog (com.easemob.util.EMLog), written from its callers in this app.
package com.easemob.util;

import android.util.Log;

/**
 * Chat SDK logging; hands on to android.util.Log.
 */
public class EMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
