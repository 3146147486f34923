/*
 * When the cache has been cleared, shows that on the settings item and sets the fragment's
 * cacheSize to zero, so a rebuilt view also shows zero.
 */
package com.obvarex.youren.ui.usercenter.settings;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

class ClearCacheCallback extends ProgressApiCallback {

    final SettingsFragment fragment;

    ClearCacheCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        fragment.clearCacheItem.setText("缓存清理完毕");
        fragment.cacheSize = "0.0Byte";
    }
}
