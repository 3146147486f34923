// Stand-in for the Umeng social SDK's SocializeListeners (com.umeng.socialize.controller.listener.SocializeListeners), written from its callers in this app.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

/**
 * The listeners of sign-in, user info and share.
 */
public class SocializeListeners {

    public interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onError(SocializeException e, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }

    public interface SnsPostListener {
        void onStart();

        /** stCode 200 is success. */
        void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
    }

    public interface UMDataListener {
        void onStart();

        /** status 200 with the user's info, else another status and null. */
        void onComplete(int status, Map<String, Object> info);
    }
}
