/*
 * Handles the response to a collections request made for UserCenterFragment. The parsed list goes
 * onto the owner first, then its size goes into AppConfig.collectionCount, then the count label is
 * redrawn, and last the grid is refreshed.
 */
package com.obvarex.youren.ui.usercenter;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.util.JsonUtils;

/**
 * Stores the collections list on the owner and publishes its size through AppConfig; the grid
 * shows the new list when the collections tab is open.
 */
class CollectionsCallback extends ApiCallback {
    final UserCenterFragment owner;

    CollectionsCallback(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOK(ResponseInfo<String> response) {
        super.onOK(response);
        String json = response.result;
        // Only a JSON array is parsed; an empty or non-array body leaves both the list and the
        // count unchanged. The body must not be null.
        if (!json.isEmpty() && json.startsWith("[")) {
            //解析json为List
            owner.collections = JsonUtils.fromJson(json, new CollectionsTypeToken(this).getType());
            // The element type comes from CollectionsTypeToken; a parse that gives null leaves
            // collections null and publishes a count of 0.
            AppConfig.collectionCount = owner.collections == null ? 0 : owner.collections.size();
            // Runs after the list and count are stored, so both views read the new values.
            owner.updateCollectionsCount();
            owner.showCollectionsIfShown();
        }
    }
}
