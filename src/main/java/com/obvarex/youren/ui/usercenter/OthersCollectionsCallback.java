/*
 * Receives another user's collections for OthersProfileFragment after loadCollections asks for
 * them, parsing the body with PersonWorksListType.
 */
package com.obvarex.youren.ui.usercenter;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.util.JsonUtils;

class OthersCollectionsCallback extends ApiCallback {

    final OthersProfileFragment fragment;

    OthersCollectionsCallback(final OthersProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOK(final ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        String json = responseInfo.result;
        // Only a JSON array replaces the collections, and any other body keeps the previous list.
        // Only the counts are redrawn here.
        if (!json.isEmpty() && json.startsWith("[")) {
            fragment.collections = JsonUtils.fromJson(json, new PersonWorksListType(this).getType());
            // The open list is not redrawn here; the new collections show on the next tab switch
            // or full refresh.
            fragment.updateCollectionsCount();
        }
    }
}
