/*
 * Reports the end of a share as a toast. The toast gives the platform name plus a success text
 * when the status code is 200, otherwise a failure text with the code; e.g. 500 gives 平台分享失败[500].
 * The start event does nothing.
 */
package com.obvarex.youren.ui.contacts;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareListener implements SocializeListeners.SnsPostListener {
    final ThirdPatyContactsActivity activity;
    ShareListener(ThirdPatyContactsActivity activity){
        this.activity=activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode,
                                              SocializeEntity entity) {
        String showtext = platform.toString();
        if (stCode == 200) {
            showtext += "平台分享成功";
        } else {
            showtext += "平台分享失败[" + stCode + "]";
        }
        Toast.makeText(activity, showtext, Toast.LENGTH_SHORT).show();
    }
}
