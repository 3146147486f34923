package com.obvarex.youren.ui.accounts;

import android.content.Intent;
import android.os.Looper;

import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** S6 forgot password: SMS code, new password, and the checks on the way. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdFragmentTest {

    private static LoginActivity forgetScreen() {
        LoginActivity activity = Forms.loginScreen();
        Forms.click(activity, R.id.login_forget_btn);
        return activity;
    }

    private static void fill(LoginActivity activity, String phone, String pwd, String confirm, String code) {
        Forms.type(activity, R.id.et_phone, phone);
        Forms.type(activity, R.id.et_regist_pwd, pwd);
        Forms.type(activity, R.id.et_regist_confirm_pwd, confirm);
        Forms.type(activity, R.id.account_register_code_et, code);
    }

    @Test
    public void resetWithTheSmsCodeThenTheNewPasswordLogsIn() {
        String phone = AppTestSupport.newMember("secret1");
        LoginActivity activity = forgetScreen();
        Forms.type(activity, R.id.et_phone, phone);
        Forms.click(activity, R.id.account_register_get_code_btn);
        assertEquals("59秒后重新发送", Forms.text(activity, R.id.account_register_get_code_btn));
        Forms.toast("成功获取验证码");
        fill(activity, phone, "newpass1", "newpass1", AppTestSupport.server().lastSmsCode(phone));
        Forms.click(activity, R.id.btnGetPwd);
        Forms.toast("找回密码成功！");
        assertEquals("newpass1", PrefsUtil.getInstance().getString("password", null));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Forms.type(activity, R.id.login_username_et, phone);
        Forms.type(activity, R.id.login_pw_et, "newpass1");
        Forms.click(activity, R.id.login_login_btn);
        Intent[] next = new Intent[1];
        AppTestSupport.waitFor("main screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void wrongCodeAndBadFormsShowTheirMessagesAndKeepTheSavedLogin() {
        String phone = AppTestSupport.newMember("secret1");
        PrefsUtil.getInstance().putString("username", phone);
        PrefsUtil.getInstance().putString("password", "secret1");
        LoginActivity activity = forgetScreen();
        Forms.type(activity, R.id.et_phone, AppTestSupport.newPhone());
        Forms.click(activity, R.id.account_register_get_code_btn);
        Forms.toast("获取验证码失败,您输入的号码有误或已注册过");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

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
            fill(activity, c[0], c[1], c[2], c[3]);
            Forms.click(activity, R.id.btnGetPwd);
            Forms.toast(c[4]);
        }

        Forms.type(activity, R.id.et_phone, phone);
        Forms.click(activity, R.id.account_register_get_code_btn);
        Forms.toast("成功获取验证码");
        String wrong = "000000".equals(AppTestSupport.server().lastSmsCode(phone)) ? "111111" : "000000";
        fill(activity, phone, "newpass1", "newpass1", wrong);
        Forms.click(activity, R.id.btnGetPwd);
        Forms.toast("重置密码失败！");
        assertEquals(phone, PrefsUtil.getInstance().getString("username", null));
        assertEquals("secret1", PrefsUtil.getInstance().getString("password", null));
        assertNotNull("the old password still logs in",
                AppTestSupport.post("membersession", "phone=" + phone + "&password=secret1"));
    }
}
