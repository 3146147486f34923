// Stand-in for the Umeng social SDK's SinaShareContent (com.umeng.socialize.media.SinaShareContent), written from its callers in this app.
package com.umeng.socialize.media;

/**
 * Content for a share to Sina Weibo.
 */
public class SinaShareContent extends BaseShareContent {
}
