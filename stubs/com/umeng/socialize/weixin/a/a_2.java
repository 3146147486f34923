// Stand-in for the Umeng social SDK's WeChat handler under its obfuscated name (com.umeng.socialize.weixin.a.a_2), written from its callers in this app.
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * The WeChat handler; d(true) makes it the WeChat moments handler. The app id and secret are not
 * checked.
 */
public class a_2 extends UMSsoHandler {
    public a_2(Context context, String appId, String appSecret) {
        super(SHARE_MEDIA.WEIXIN);
    }

    /** Share to moments (true) or to a chat (false). */
    public void d(boolean toCircle) {
        platform = toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
    }
}
