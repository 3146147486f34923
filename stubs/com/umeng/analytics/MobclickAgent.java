// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics.MobclickAgent), written from its callers in this app.
package com.umeng.analytics;

import android.content.Context;

/**
 * Usage statistics are not collected: every call is a no-op.
 */
public class MobclickAgent {
    /** Page start. */
    public static void onPageStart(String page) {
    }

    /** Page end. */
    public static void onPageEnd(String page) {
    }

    /** A setting switched on at start-up. */
    public static void setDebugMode(boolean enabled) {
    }

    /** A start-up call with the activity. */
    public static void updateOnlineConfig(Context context) {
    }
}
