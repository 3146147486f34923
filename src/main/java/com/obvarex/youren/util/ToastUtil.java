/*
 * Shows centered toasts from a context or a fragment, taking either a string or a string resource
 * resolved through ResUtil. Every entry point ends in showToastWithDuration, which builds, centers
 * and shows the toast. The fragment variants use the fragment's activity as the context, so a
 * detached fragment shows nothing.
 */
package com.obvarex.youren.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    /**
     * These values equal Toast.LENGTH_SHORT and Toast.LENGTH_LONG.
     */
    private static final int SHORT_DURATION = 0;
    private static final int LONG_DURATION = 1;

    /**
     * Messages up to this many characters use the short duration; longer ones use the long
     * duration.
     */
    private static final int MAX_SHORT_LENGTH = 24;

    public static void showToast(Context context, String msg) {
        showToastWithDuration(context, msg, LONG_DURATION);
    }

    public static void showToastRes(Context context, int strRes) {
        showToast(context, ResUtil.getString(strRes));
    }

    public static void showFragmentToast(Fragment fragment, String msg) {
        // A null activity means the fragment is not attached, so there is no context to show the
        // toast in.
        if (fragment == null) return;
        if (fragment.getActivity() == null) return;
        showToast(fragment.getActivity(), msg);
    }

    public static void showFragmentToastRes(Fragment fragment, int strRes) {
        showFragmentToast(fragment, ResUtil.getString(strRes));
    }

    public static void showFragmentShortToast(Fragment fragment, String msg) {
        showFragmentToastWithDuration(fragment, msg, SHORT_DURATION);
    }

    public static void showFragmentShortToastRes(Fragment fragment, int strRes) {
        showFragmentShortToast(fragment, ResUtil.getString(strRes));
    }

    public static void showShortToast(Context context, String msg) {
        showToastWithDuration(context, msg, SHORT_DURATION);
    }

    public static void showShortToastRes(Context context, int strRes) {
        showShortToast(context, ResUtil.getString(strRes));
    }

    private static void showFragmentToastWithDuration(Fragment fragment, String msg, int duration) {
        if (fragment == null) return;
        showToastWithDuration(fragment.getActivity(), msg, duration);
    }

    private static void showToastWithDuration(Context context, String msg, int duration) {
        // Continues only when both the context and the message are present. Any failure while
        // building or showing the toast is swallowed.
        if(context != null && !TextUtils.isEmpty(msg)) {
            try {
                // The shown duration comes from the message length: a 24-character message shows
                // short, a 25-character one shows long.
                Toast toast = Toast.makeText(context, msg,
                        msg.length() <= MAX_SHORT_LENGTH ? SHORT_DURATION : LONG_DURATION);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } catch (Exception e) {

            }

        }
    }
}
