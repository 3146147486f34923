// Stand-in for the Umeng social SDK's UMServiceFactory under its obfuscated name (com.umeng.socialize.controller.a_2), written from its callers in this app.
package com.umeng.socialize.controller;

/**
 * UMServiceFactory under its short name.
 */
public class a_2 {
    /** getUMSocialService. */
    public static UMSocialService a(String descriptor) {
        return UMServiceFactory.getUMSocialService(descriptor);
    }
}
