// Stand-in for the Umeng social SDK's OauthHelper (com.umeng.socialize.utils.OauthHelper), written from its callers in this app.
package com.umeng.socialize.utils;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * The authorizations made in this process, per platform (memory only).
 */
public class OauthHelper {
    private static final Map<SHARE_MEDIA, Bundle> authorizations = new HashMap<SHARE_MEDIA, Bundle>();

    /**
     * The context is ignored here, unlike Umeng's helper, which reads saved tokens through it.
     */
    public static synchronized boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
        return authorizations.containsKey(platform);
    }

    /** Keeps the result of an authorization. */
    public static synchronized void saveAuthorization(SHARE_MEDIA platform, Bundle value) {
        authorizations.put(platform, value);
    }

    /** The last authorization of a platform, or null. */
    public static synchronized Bundle getAuthorization(SHARE_MEDIA platform) {
        return authorizations.get(platform);
    }
}
