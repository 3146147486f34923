// Stand-in for the Umeng social SDK's UMServiceFactory (com.umeng.socialize.controller.UMServiceFactory), written from its callers in this app.
package com.umeng.socialize.controller;

/**
 * Makes the sign-in and share service.
 */
public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
