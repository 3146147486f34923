package com.obvarex.youren.ui.accounts;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.easemob.chat.EMChatManager;
import com.obvarex.youren.App;
import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.ui.usercenter.UserCenterFragment;
import com.obvarex.youren.ui.usercenter.settings.SettingsActivity;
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

/** S4 auto-login and the remembered form; S8 logout from the settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void aLoggedInUserGoesStraightToTheMainScreen() {
        String phone = AppTestSupport.newMember("secret1");
        AppTestSupport.login(phone, "secret1");
        LoginActivity again = AppTestSupport.launch(LoginActivity.class, new Intent());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void logoutFromSettingsClearsTheUserAndShowsTheRememberedForm() {
        String phone = AppTestSupport.newMember("secret1");
        MainActivity main = AppTestSupport.login(phone, "secret1");
        main.findViewById(R.id.maintab4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                toolbar = (Toolbar) f.getView().findViewById(R.id.my_toolbar_actionbar);
            }
        }
        toolbar.getMenu().performIdentifierAction(R.id.menu_settings, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
        SettingsActivity settings = AppTestSupport.launch(SettingsActivity.class, open);
        Forms.click(settings, R.id.tv_settings_login_out);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        new Instrumentation().callActivityOnNewIntent(main, back);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull("stored user cleared", UserHelper.getUser());
        assertFalse(App.getSdkHelper().isLogined());
        assertNull(EMChatManager.getInstance().getCurrentUser());

        LoginActivity form = AppTestSupport.launch(LoginActivity.class, login);
        assertNull("no auto-login after logout", shadowOf(form).getNextStartedActivity());
        assertEquals(phone, Forms.text(form, R.id.login_username_et));
        assertEquals("secret1", Forms.text(form, R.id.login_pw_et));
        Forms.type(form, R.id.login_username_et, AppTestSupport.newPhone());
        assertEquals("a new user name clears the password", "", Forms.text(form, R.id.login_pw_et));
    }
}
