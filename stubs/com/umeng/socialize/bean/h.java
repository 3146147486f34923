// Stand-in for the Umeng social SDK's share entity under its obfuscated name (com.umeng.socialize.bean.h), written from its callers in this app.
package com.umeng.socialize.bean;

/**
 * The entity a share was made for, as passed to SnsPostListener's short-named completion. The
 * plain-named SocializeEntity extends it.
 */
public class h {
}
