/*
 * Gives the account tests one way to open a form, type into real fields, click and wait for
 * toasts. Every screen starts from a freshly launched LoginActivity, after the test server has
 * been touched. A click clears earlier toasts and idles the main looper, so a following toast wait
 * can only match a message that the click produced.
 */
package com.obvarex.youren.ui.accounts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;

import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Fills, reads and clicks the real views of the account screens (and of the other forms). */
public final class Forms {

    private Forms() {
    }

    static LoginActivity loginScreen() {
        // Called only for its effect before the launch; the returned server is not used here.
        AppTestSupport.server();
        return AppTestSupport.launch(LoginActivity.class, new Intent());
    }

    /** The login screen showing the account form its button opens (register, forgot password). */
    static LoginActivity formScreen(int button) {
        LoginActivity activity = loginScreen();
        click(activity, button);
        return activity;
    }

    /** Fills an account form: the phone (in the form's own field), password, its confirmation and the SMS code. */
    static void fill(Activity activity, int phoneField, String phone, String pwd, String confirm, String code) {
        type(activity, phoneField, phone);
        type(activity, R.id.et_regist_pwd, pwd);
        type(activity, R.id.et_regist_confirm_pwd, confirm);
        type(activity, R.id.account_register_code_et, code);
    }

    /** Types the phone into its field, asks for the SMS code and waits for the toast. */
    static void requestCode(Activity activity, int phoneField, String phone, String toast) {
        type(activity, phoneField, phone);
        click(activity, R.id.account_register_get_code_btn);
        toast(toast);
    }

    /** A code that is not the one the server sent to the phone last. */
    static String wrongCode(String phone) {
        // Picks whichever of two fixed codes differs from the last one sent: if the server sent
        // 000000 the answer is 111111, otherwise 000000.
        return "000000".equals(AppTestSupport.server().lastSmsCode(phone)) ? "111111" : "000000";
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a view (toasts cleared first) and runs what the click posted, fragment changes included. */
    static void click(Activity activity, int id) {
        // Clearing first keeps a toast left by an earlier action from satisfying the next toast
        // wait.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the toast, answers from the server included. */
    public static void toast(final String text) {
        // Polls until the latest toast equals the text. Because click resets toasts first, a match
        // can only come from this click, whether the toast appeared at once or after a server
        // reply.
        AppTestSupport.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
