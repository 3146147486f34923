// Stand-in for the Umeng social SDK's SocializeConfig (com.umeng.socialize.bean.SocializeConfig, returned by UMSocialService.getConfig()), written from its callers in this app.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The process-wide set of SSO handlers, found by their request codes.
 */
public class SocializeConfig {
    private static final SocializeConfig instance = new SocializeConfig();

    private final Map<Integer, UMSsoHandler> handlers = new HashMap<Integer, UMSsoHandler>();

    public static SocializeConfig getSocializeConfig() {
        return instance;
    }

    public synchronized void setSsoHandler(UMSsoHandler handler) {
        handlers.put(handler.getRequestCode(), handler);
    }

    /** The handler for an activity result's request code, or null. */
    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        return handlers.get(requestCode);
    }
}
