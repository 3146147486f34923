package com.obvarex.youren.ui.contacts;

import android.util.Log;
import android.widget.Button;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

/**
 * On success shows the not-followed state: text back to "加关注" with both selected and hovered
 * cleared, so the next click follows again.
 */
class UnfollowCallback extends ProgressApiCallback {
    final OthersContactsFragment fragment;
    final Button button;

    UnfollowCallback(OthersContactsFragment fragment, Button button){
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onOK(ResponseInfo<String> response) {
        super.onOK(response);

        AppConfig.followChanged = true;
        AppConfig.relationChanged = true;

        button.setText("加关注");
        button.setSelected(false);
        button.setHovered(false);
    }

    /**
     * On failure only the error is logged; the button keeps its current state.
     */
    @Override
    public void onNotOK(ResponseInfo<String> response) {
        super.onNotOK(response);
        Log.e(OthersContactsFragment.TAG, "" + response.reasonPhrase);
    }
}
