// Stand-in for the Umeng analytics SDK's page/session statistics class (com.umeng.analytics.e, the obfuscated name the app calls), written from its callers in this app.
package com.umeng.analytics;

import android.content.Context;

/**
 * Usage statistics are not collected: every call is a no-op.
 */
public class e {
    /** Page start. */
    public static void a(String page) {
    }

    /** Page end. */
    public static void b(String page) {
    }

    /** A setting switched on at start-up. */
    public static void e(boolean enabled) {
    }

    /** A start-up call with the activity. */
    public static void d(Context context) {
    }
}
