// Stand-in for the Umeng social SDK's SinaSsoHandler (com.umeng.socialize.sso.SinaSsoHandler), written from its callers in this app.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The Sina Weibo handler.
 */
public class SinaSsoHandler extends UMSsoHandler {
    public SinaSsoHandler() {
        super(SHARE_MEDIA.SINA);
    }
}
