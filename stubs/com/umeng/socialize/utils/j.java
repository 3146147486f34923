// Stand-in for the Umeng social SDK's OauthHelper under its obfuscated name (com.umeng.socialize.utils.j), written from its callers in this app.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * OauthHelper under its short name.
 */
public class j {
    /** isAuthenticated. */
    public static boolean a(Context context, SHARE_MEDIA platform) {
        return OauthHelper.isAuthenticated(context, platform);
    }
}
