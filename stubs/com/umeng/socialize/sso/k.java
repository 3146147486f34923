// Stand-in for the Umeng social SDK's QQ SSO handler under its obfuscated name (com.umeng.socialize.sso.k), written from its callers in this app.
package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * UMQQSsoHandler under its short name.
 */
public class k extends UMQQSsoHandler {
    public k(Activity activity, String appId, String appKey) {
        super(activity, appId, appKey);
    }
}
