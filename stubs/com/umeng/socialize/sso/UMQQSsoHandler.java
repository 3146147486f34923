// Stand-in for the Umeng social SDK's UMQQSsoHandler (com.umeng.socialize.sso.UMQQSsoHandler), written from its callers in this app.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The QQ handler; the app id and key are not checked.
 */
public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(SHARE_MEDIA.QQ);
    }
}
