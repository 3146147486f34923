// Stand-in for the Umeng social SDK's WeiXinShareContent (com.umeng.socialize.weixin.media.WeiXinShareContent), written from its callers in this app.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * Content for a share to WeChat (a chat).
 */
public class WeiXinShareContent extends BaseShareContent {
}
