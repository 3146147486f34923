// Stand-in for the Umeng social SDK's UMWXHandler (com.umeng.socialize.weixin.controller.UMWXHandler), written from its callers in this app.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * The WeChat handler; setToCircle(true) makes it the WeChat moments handler. The app id and secret
 * are not checked.
 */
public class UMWXHandler extends UMSsoHandler {
    public UMWXHandler(Context context, String appId, String appSecret) {
        super(SHARE_MEDIA.WEIXIN);
    }

    /** Share to moments (true) or to a chat (false). */
    public void setToCircle(boolean toCircle) {
        platform = toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
    }
}
