// Stand-in for the Umeng social SDK's SHARE_MEDIA (com.umeng.socialize.bean.SHARE_MEDIA), written from its callers in this app.
package com.umeng.socialize.bean;

/**
 * The sign-in and share platforms the app uses.
 */
public enum SHARE_MEDIA {
    SINA, QQ, WEIXIN, WEIXIN_CIRCLE
}
