// Stand-in for the Umeng social SDK's SocializeEntity (com.umeng.socialize.bean.SocializeEntity), written from its callers in this app.
package com.umeng.socialize.bean;

/**
 * The entity a share was made for, as passed to SnsPostListener's completion.
 */
public class SocializeEntity {
}
