package com.obvarex.youren.ui.accounts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obvarex.youren.AppTestSupport;

import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Fills and clicks the account screens' real views. */
public final class Forms {

    private Forms() {
    }

    static LoginActivity loginScreen() {
        AppTestSupport.server();
        return AppTestSupport.launch(LoginActivity.class, new Intent());
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a view (toasts cleared first) and runs what the click posted, fragment changes included. */
    static void click(Activity activity, int id) {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the toast, answers from the server included. */
    public static void toast(final String text) {
        AppTestSupport.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
