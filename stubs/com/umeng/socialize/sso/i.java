// Stand-in for the Umeng social SDK's Sina Weibo SSO handler under its obfuscated name (com.umeng.socialize.sso.i), written from its callers in this app.
package com.umeng.socialize.sso;

/**
 * SinaSsoHandler under its short name.
 */
public class i extends SinaSsoHandler {
}
