// Stand-in for the Umeng social SDK's SSO handler under its obfuscated name (com.umeng.socialize.sso.u_2), written from its callers in this app.
package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * The short names of an SSO handler; UMSsoHandler (the plain name) extends it and does the work.
 */
public abstract class u_2 {
    /** authorizeCallBack under its short name. */
    public abstract void a(int requestCode, int resultCode, Intent data);

    /** addToSocialSDK under its short name. */
    public abstract void i();
}
