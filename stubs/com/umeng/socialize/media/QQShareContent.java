// Stand-in for the Umeng social SDK's QQShareContent (com.umeng.socialize.media.QQShareContent), written from its callers in this app.
package com.umeng.socialize.media;

/**
 * Content for a share to QQ.
 */
public class QQShareContent extends BaseShareContent {
}
