/*
 * Exercises the forgot-password form, opened from the login screen's forget button, against the
 * test server. The happy path reads the real SMS code from the server and resets the password. It
 * checks that the stored password preference is blank, then goes back and logs in with the new
 * password. The failure test first seeds a saved username and password. It runs each local
 * validation case, then submits a deliberately wrong code and checks that the saved login and the
 * old server password both survive.
 */
package com.obvarex.youren.ui.accounts;

import android.os.Looper;

import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;
import com.obvarex.youren.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password: SMS code, new password, and the checks on the way. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdFragmentTest {

    @Test
    public void resetWithTheSmsCodeThenTheNewPasswordLogsIn() {
        String phone = AppTestSupport.newMember("secret1");
        LoginActivity activity = Forms.formScreen(R.id.login_forget_btn);
        Forms.type(activity, R.id.et_phone, phone);
        Forms.click(activity, R.id.account_register_get_code_btn);
        // The send-code button switches to its countdown label as soon as the click is processed,
        // before the server's toast is waited for.
        assertEquals("59秒后重新发送", Forms.text(activity, R.id.account_register_get_code_btn));
        Forms.toast("成功获取验证码");
        Forms.fill(activity, R.id.et_phone, phone, "newpass1", "newpass1", AppTestSupport.server().lastSmsCode(phone));
        Forms.click(activity, R.id.btnGetPwd);
        Forms.toast("找回密码成功！");
        assertEquals("no plain password stored", "", PrefsUtil.getInstance().getString("password", null));

        // Back returns to the login form, and idling the main looper runs that change before
        // submitLogin fills the login fields.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.submitLogin(activity, phone, "newpass1");
    }

    @Test
    public void wrongCodeAndBadFormsShowTheirMessagesAndKeepTheSavedLogin() {
        String phone = AppTestSupport.newMember("secret1");
        PrefsUtil.getInstance().putString("username", phone);
        PrefsUtil.getInstance().putString("password", "secret1");
        LoginActivity activity = Forms.formScreen(R.id.login_forget_btn);
        String stranger = AppTestSupport.newPhone();
        Forms.requestCode(activity, R.id.et_phone, stranger, "获取验证码失败,您输入的号码有误或已注册过");
        // Idling 61 seconds outlasts the 59-second countdown that follows a code request, so the
        // later requestCode click is not blocked by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        // Each row holds phone, password, confirmation, code and the expected toast. Each row
        // spoils one field of an otherwise valid form: for example, the four-character new1
        // expects the six-character minimum message.
        String[][] cases = {
                {"12345", "newpass1", "newpass1", "123456", "请输入有效的手机号"},
                {phone, "", "newpass1", "123456", "密码不能为空"},
                {phone, "newpass1", "", "123456", "确认密码不能为空"},
                {phone, "newpass1", "newpass2", "123456", "两次输入的密码不一致"},
                {phone, "new1", "new1", "123456", "密码不能少于6位"},
                {phone, "new pass1", "new pass1", "123456", "密码不能包含空格"},
                {phone, "newpass1", "newpass1", "", "请输入验证码"},
        };
        for (String[] c : cases) {
            Forms.fill(activity, R.id.et_phone, c[0], c[1], c[2], c[3]);
            Forms.click(activity, R.id.btnGetPwd);
            Forms.toast(c[4]);
        }

        Forms.requestCode(activity, R.id.et_phone, phone, "成功获取验证码");
        Forms.fill(activity, R.id.et_phone, phone, "newpass1", "newpass1", Forms.wrongCode(phone));
        Forms.click(activity, R.id.btnGetPwd);
        Forms.toast("重置密码失败！");
        assertEquals(phone, PrefsUtil.getInstance().getString("username", null));
        assertEquals("secret1", PrefsUtil.getInstance().getString("password", null));
        assertNotNull("the old password still logs in",
                AppTestSupport.post("membersession", "phone=" + phone + "&password=secret1"));
    }
}
