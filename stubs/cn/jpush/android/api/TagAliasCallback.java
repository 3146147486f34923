// Stand-in for the JPush SDK's TagAliasCallback (cn.jpush.android.api.TagAliasCallback), written from its callers in this app.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Told the outcome of JPushInterface.setAlias; code 0 is success.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
