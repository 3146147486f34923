/*
 * Covers what LoginActivity does around a session. A member already logged in is forwarded to
 * MainActivity. Logging out from settings must clear the stored user, the SDK login and the chat
 * user, then show the login form again. The logout path is followed by hand across activities: the
 * intent settings started is delivered to the existing MainActivity, which then starts login, and
 * that intent is launched for real.
 */
package com.obvarex.youren.ui.accounts;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;

import com.easemob.chat.EMChatManager;
import com.obvarex.youren.App;
import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.ui.usercenter.settings.SettingsActivity;
import com.obvarex.youren.ui.usercenter.settings.SettingsFragmentTest;
import com.obvarex.youren.util.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Auto-login and the remembered form; logout from the settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void aLoggedInUserGoesStraightToTheMainScreen() {
        String phone = AppTestSupport.newMember("secret1");
        AppTestSupport.login(phone, "secret1");
        LoginActivity again = AppTestSupport.launch(LoginActivity.class, new Intent());
        AppTestSupport.started(again, MainActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void logoutFromSettingsClearsTheUserAndShowsTheRememberedForm() {
        String phone = AppTestSupport.newMember("secret1");
        MainActivity main = AppTestSupport.login(phone, "secret1");
        main.findViewById(R.id.maintab4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsActivity settings = SettingsFragmentTest.openFromMenu(main);
        // Forms.click idles the looper, so the confirm dialog is already showing when it is
        // fetched next.
        Forms.click(settings, R.id.tv_settings_login_out);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // button1 is the dialog's positive button; clicking it confirms the logout.
        confirm.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent back = AppTestSupport.started(settings, MainActivity.class);
        // Robolectric only records started intents, so the one aimed at MainActivity is handed to
        // the existing instance's onNewIntent directly.
        new Instrumentation().callActivityOnNewIntent(main, back);
        Intent login = AppTestSupport.started(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertNull("stored user cleared", UserHelper.getUser());
        assertFalse(App.getSdkHelper().isLogined());
        assertNull(EMChatManager.getInstance().getCurrentUser());

        LoginActivity form = AppTestSupport.launch(LoginActivity.class, login);
        // After logout, the remembered phone alone must not trigger auto-login, so no activity may
        // be started.
        assertNull("no auto-login after logout", shadowOf(form).getNextStartedActivity());
        assertEquals(phone, Forms.text(form, R.id.login_username_et));
        assertEquals("the username only", "", Forms.text(form, R.id.login_pw_et));
        Forms.type(form, R.id.login_pw_et, "secret1");
        // The password is typed first and the username changed after it, so the blank password
        // shows the username change cleared it.
        Forms.type(form, R.id.login_username_et, AppTestSupport.newPhone());
        assertEquals("a new user name clears the password", "", Forms.text(form, R.id.login_pw_et));
    }
}
