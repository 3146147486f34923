// Stand-in for the Umeng social SDK's SocializeListeners (com.umeng.socialize.controller.listener.SocializeListeners), written from its callers in this app.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

/**
 * The listeners of sign-in, user info and share. The app implements the first two under two sets of
 * method names (plain and short); the service calls the plain names, whose defaults hand on to the
 * short names, so a listener implementing either set is told.
 */
public class SocializeListeners {

    public interface UMAuthListener {
        default void onStart(SHARE_MEDIA platform) {
            b(platform);
        }

        default void onComplete(Bundle value, SHARE_MEDIA platform) {
            a(value, platform);
        }

        default void onError(SocializeException e, SHARE_MEDIA platform) {
            a(e, platform);
        }

        default void onCancel(SHARE_MEDIA platform) {
            a(platform);
        }

        /** onStart under its short name. */
        default void b(SHARE_MEDIA platform) {
        }

        /** onComplete under its short name. */
        default void a(Bundle value, SHARE_MEDIA platform) {
        }

        /** onError under its short name. */
        default void a(SocializeException e, SHARE_MEDIA platform) {
        }

        /** onCancel under its short name. */
        default void a(SHARE_MEDIA platform) {
        }
    }

    public interface SnsPostListener {
        default void onStart() {
            a();
        }

        /** stCode 200 is success. */
        default void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
            a(platform, stCode, entity);
        }

        /** onStart under its short name. */
        default void a() {
        }

        /** onComplete under its short name. */
        default void a(SHARE_MEDIA platform, int stCode, h entity) {
        }
    }

    public interface UMDataListener {
        void onStart();

        /** status 200 with the user's info, else another status and null. */
        void onComplete(int status, Map<String, Object> info);
    }
}
