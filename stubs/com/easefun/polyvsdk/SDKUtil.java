// Stand-in for the Polyv video SDK's SDKUtil (com.easefun.polyvsdk.SDKUtil), written from its callers in this app.
package com.easefun.polyvsdk;

import org.json.JSONObject;

/**
 * The video host is not reached, so no video's information is known.
 */
public class SDKUtil {
    /** A video's information (with its "resolution" list); always null here, which callers allow. */
    public static JSONObject loadVideoJson(String vid) {
        return null;
    }
}
