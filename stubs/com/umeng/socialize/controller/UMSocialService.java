// Stand-in for the Umeng social SDK's UMSocialService (com.umeng.socialize.controller.UMSocialService), written from its callers in this app.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.utils.OauthHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A plain sign-in and share service; no platform is reached. Sign-in reports back at once with a
 * uid and access token made from the platform name and the time, kept per platform (OauthHelper).
 * A share reports success (200) and is kept: a test reads it with getLastSharedContent and
 * getLastSharedPlatform. Listeners are told on the caller's thread.
 */
public class UMSocialService {
    private static volatile BaseShareContent lastSharedContent;
    private static volatile SHARE_MEDIA lastSharedPlatform;

    private BaseShareContent shareContent;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        String uid = platform.name().toLowerCase(Locale.US) + "_" + System.currentTimeMillis();
        Bundle value = new Bundle();
        value.putString("uid", uid);
        value.putString("access_token", "token_" + uid);
        value.putString("userName", uid);
        OauthHelper.saveAuthorization(platform, value);
        listener.onComplete(value, platform);
    }

    /** Reports the user info of the platform's last authorization; 401 and null when there is none. */
    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        Bundle value = OauthHelper.getAuthorization(platform);
        if (value == null) {
            listener.onComplete(401, null);
            return;
        }
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("uid", value.getString("uid"));
        info.put("access_token", value.getString("access_token"));
        info.put("screen_name", value.getString("userName"));
        listener.onComplete(200, info);
    }

    /** Sets the content of the next share. */
    public void setShareMedia(BaseShareContent content) {
        shareContent = content;
    }

    /** Shares the content set before to a platform and reports success. */
    public void postShare(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        lastSharedContent = shareContent;
        lastSharedPlatform = platform;
        listener.onComplete(platform, 200, new SocializeEntity());
    }

    /** The content of the last share made in this process, or null. */
    public static BaseShareContent getLastSharedContent() {
        return lastSharedContent;
    }

    /** The platform of the last share made in this process, or null. */
    public static SHARE_MEDIA getLastSharedPlatform() {
        return lastSharedPlatform;
    }
}
