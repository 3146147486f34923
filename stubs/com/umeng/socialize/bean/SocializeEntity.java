// Stand-in for the Umeng social SDK's SocializeEntity (com.umeng.socialize.bean.SocializeEntity), written from its callers in this app.
package com.umeng.socialize.bean;

/**
 * The entity a share was made for; one class under both names (see h).
 */
public class SocializeEntity extends h {
}
