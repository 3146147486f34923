// Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api.JPushInterface), written from its callers in this app.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

/**
 * A plain push service: there is no push server. The alias set is kept, and a test (or a try)
 * delivers a custom message with {@link #deliverCustomMessage}, which sends the broadcast the push
 * service would send: action ACTION_MESSAGE_RECEIVED with EXTRA_MESSAGE and EXTRA_EXTRA, addressed to
 * the app's own package, for the app's receiver to hand on.
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static volatile String alias;

    /** Keeps the alias and reports success (code 0) at once. */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        // The alias is stored and success (code 0) is reported before this call returns; the real
        // SDK registers the alias with the push server asynchronously and reports the outcome
        // later, which may be an error code.
        alias = newAlias;
        if (callback != null) {
            callback.gotResult(0, newAlias, null);
        }
    }

    /** The alias last set, or null. */
    public static String getAlias() {
        return alias;
    }

    /** Sends a custom message to the app as the push service's broadcast. */
    public static void deliverCustomMessage(Context context, String message, String extras) {
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(intent);
    }
}
