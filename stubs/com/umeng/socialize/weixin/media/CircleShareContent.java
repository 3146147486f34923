// Stand-in for the Umeng social SDK's CircleShareContent (com.umeng.socialize.weixin.media.CircleShareContent), written from its callers in this app.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * Content for a share to WeChat moments.
 */
public class CircleShareContent extends BaseShareContent {
}
