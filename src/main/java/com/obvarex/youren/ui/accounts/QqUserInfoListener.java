/*
 * Logs the QQ profile that the Umeng service returns after QQ authorization, one key=value line
 * per entry. When the status is not 200 or no data came back, it logs the status instead. Nothing
 * is stored or passed on.
 */
package com.obvarex.youren.ui.accounts;

import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;
import java.util.Set;

class QqUserInfoListener implements SocializeListeners.UMDataListener {

    final QqAuthListener listener;

    QqUserInfoListener(QqAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        if (status == 200 && info != null) {
            StringBuilder sb = new StringBuilder();
            Set<String> keys = info.keySet();
            for (String key : keys) {
                sb.append(key + "=" + info.get(key).toString() + "\r\n");
            }
            Log.d("TestData", sb.toString());
        } else {
            Log.d("TestData", "发生错误：" + status);
        }
    }

}
