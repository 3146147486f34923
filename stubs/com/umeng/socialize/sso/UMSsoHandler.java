// Stand-in for the Umeng social SDK's UMSsoHandler (com.umeng.socialize.sso.UMSsoHandler), written from its callers in this app.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

/**
 * The handler of one platform. Sign-in reports back at once (see UMSocialService), so no
 * authorization is ever waiting for an activity result.
 */
public abstract class UMSsoHandler {
    private static final int REQUEST_CODE_BASE = 0x5100;

    protected SHARE_MEDIA platform;

    protected UMSsoHandler(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    /** The request code under which SocializeConfig finds this handler. */
    public int getRequestCode() {
        return REQUEST_CODE_BASE + platform.ordinal();
    }

    /** Nothing is waiting for an activity result, so this does nothing. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    /** Registers this handler with the process-wide configuration. */
    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }
}
