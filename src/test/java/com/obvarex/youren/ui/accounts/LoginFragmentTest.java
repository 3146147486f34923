/*
 * Tests LoginFragment's password login end to end against the test server and the in-process chat
 * and push SDKs, checking what a successful login stores. Failure cases are typed into the real
 * fields and matched by their toast, with no activity started. The chat login failure and the
 * header helper are called directly. The Sina and QQ buttons are checked through the
 * authorizations they leave and the log lines written under LoginFragment's tag and TestData.
 */
package com.obvarex.youren.ui.accounts;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.util.PrefsUtil;
import com.obvarex.youren.util.UserHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.OauthHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Password login and its messages; the Sina and QQ buttons. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Test
    public void passwordLoginSavesTheUserSetsThePushAliasAndLogsIntoChat() {
        String phone = AppTestSupport.newMember("secret1");
        MainActivity main = AppTestSupport.login(phone, "secret1");
        assertFalse(main.isFinishing());
        // The member id from the server is the common key: it must be stored under mid, set as the
        // push alias and be the current chat user.
        String id = UserHelper.getUser().getId();
        assertNotNull(id);
        assertEquals(phone, PrefsUtil.getInstance().getString("username", null));
        assertEquals("no plain password stored", "", PrefsUtil.getInstance().getString("password", null));
        assertEquals(id, PrefsUtil.getInstance().getString("mid", null));
        assertEquals(id, JPushInterface.getAlias());
        assertEquals(id, EMChatManager.getInstance().getCurrentUser());
    }

    /** The seed member's e-mail (README) is sent as email and logs that member in. */
    @Test
    public void eMailLoginOpensTheMainScreen() {
        MainActivity main = AppTestSupport.login("demo@youren.test", "youren123");
        assertFalse(main.isFinishing());
        assertEquals("演示用户", UserHelper.getUser().getNickname());
    }

    @Test
    public void wrongPasswordUnknownUserAndEmptyFieldsShowTheirMessages() {
        String phone = AppTestSupport.newMember("secret1");
        LoginActivity activity = Forms.loginScreen();
        // Rows are username, password and the expected toast. The last row's password is spaces
        // only, and it gets the same empty-field message as a missing username.
        String[][] cases = {
                {phone, "secret2", "密码错误"},
                {"demo@youren.test", "secret2", "密码错误"},
                {AppTestSupport.newPhone(), "secret1", "用户不存在"},
                {"", "secret1", "用户名或密码不能为空"},
                {phone, "  ", "用户名或密码不能为空"},
        };
        for (String[] c : cases) {
            Forms.type(activity, R.id.login_username_et, c[0]);
            Forms.type(activity, R.id.login_pw_et, c[1]);
            Forms.click(activity, R.id.login_login_btn);
            Forms.toast(c[2]);
        }
        // After all five failed attempts, no screen has been started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The chat server refusing the login: its message, and the form's spinner stops. */
    @Test
    public void aFailedChatLoginShowsItsMessage() {
        LoginActivity activity = Forms.loginScreen();
        View spinner = activity.findViewById(R.id.commonProgressbar);
        spinner.setVisibility(View.VISIBLE); // as the main server's login leaves it
        // The chat login is called directly with an empty user, so the refusal path runs and must
        // both toast and hide the spinner.
        activity.loginChatServer("", "secret1");
        Forms.toast("登录失败，请重试");
        assertEquals(View.GONE, spinner.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aUserWithoutNicknameGetsAHeader() {
        LoginFragment form = (LoginFragment) Forms.loginScreen().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        User user = new User();
        // With no nickname set on the User, passing 12 must give the header #.
        form.assignHeader("12", user);
        assertEquals("#", user.getHeader());
    }

    /** Sina's authorization is posted to oauthlogin and the server's reply logged; QQ's user info is read. */
    @Test
    public void sinaPostsItsAuthorizationToTheServerAndQqReadsTheUserInfo() {
        LoginActivity activity = Forms.loginScreen();
        Forms.click(activity, R.id.LoginBySina);
        // The uid stored by the Sina authorization is the value the log check below looks for.
        String uid = OauthHelper.getAuthorization(SHARE_MEDIA.SINA).getString("uid");
        // the member the server made from the authorization comes back with its user name
        AppTestSupport.waitFor("oauthlogin reply logged", () -> logged(LoginFragment.TAG, "\"nickname\":\"" + uid + "\""));
        assertNull("nobody is logged in", shadowOf(activity).getNextStartedActivity());

        Forms.click(activity, R.id.LoginByQQ);
        Forms.toast("授权完成");
        // QQ's own stored uid must appear in the user info logged under the TestData tag.
        String qqUid = OauthHelper.getAuthorization(SHARE_MEDIA.QQ).getString("uid");
        AppTestSupport.waitFor("QQ user info logged", () -> logged("TestData", "uid=" + qqUid));
    }

    private static boolean logged(String tag, String part) {
        // Scans every message logged under the tag for the substring, skipping entries whose
        // message is null.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg != null && item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
