/*
 * Receives the result of a post started by ShareDialogFragment.performShare; onStart does nothing.
 */
package com.obvarex.youren.ui.share;

import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Share results are logged with their status code and told to the user in a toast.
 */
class SharePostListener implements SocializeListeners.SnsPostListener {
    final ShareDialogFragment fragment;

    public SharePostListener(ShareDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
        Log.i(ShareDialogFragment.TAG, "onComplete---eCode=" + stCode);
        // getActivity is null once the fragment is detached, as after the panel closes, and the
        // toast is then skipped.
        if (fragment.getActivity() != null) {
            // Only status code 200 counts as success; any other code shows the failure text.
            Toast.makeText(fragment.getActivity(), stCode == 200 ? "分享成功" : "分享失败", Toast.LENGTH_SHORT).show();
        }
    }
}
