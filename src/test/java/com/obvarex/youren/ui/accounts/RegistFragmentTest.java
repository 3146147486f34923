/*
 * Runs the registration form, opened by the login screen's register button, against the test
 * server. The happy path watches the send-code button count down and recover, then registers with
 * the code the server really sent. It expects the login form back with only the phone filled in,
 * while the new password works on the server. Other tests check each local rule and the unticked
 * agreement by toast, and that the server refuses a taken phone and a wrong code. The last one
 * checks that the agreement link loads the server's privacy page and that its resize callback can
 * still be called after the page is left.
 */
package com.obvarex.youren.ui.accounts;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.obvarex.youren.AppConfig;
import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;
import com.obvarex.youren.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with the SMS code and its checks; the user agreement page. */
@RunWith(RobolectricTestRunner.class)
public class RegistFragmentTest {

    /**
     * Ticks or clears the user agreement box; an unticked box makes registration stop with its own
     * toast.
     */
    private static void agree(LoginActivity activity, boolean checked) {
        ((CheckBox) activity.findViewById(R.id.checkBoxOfUserProtocol)).setChecked(checked);
    }

    @Test
    public void registerWithTheSmsCodeThenTheLoginFormIsFilledIn() {
        LoginActivity activity = Forms.formScreen(R.id.login_regist_btn);
        String phone = AppTestSupport.newPhone();
        Forms.type(activity, R.id.et_regist_username, phone);
        Forms.click(activity, R.id.account_register_get_code_btn);
        Button getCode = (Button) activity.findViewById(R.id.account_register_get_code_btn);
        assertEquals("59秒后重新发送", getCode.getText().toString());
        // While counting down the button is not clickable. Idling 61 seconds outlasts the 59 shown
        // and restores both the resend label and clickability.
        assertFalse(getCode.isClickable());
        Forms.toast("成功获取验证码");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        String code = AppTestSupport.server().lastSmsCode(phone);
        Forms.fill(activity, R.id.et_regist_username, phone, "secret1", "secret1", code);
        agree(activity, true);
        Forms.click(activity, R.id.btnRegister);
        Forms.toast("注册成功！");
        // A successful registration swaps the login form back in; the wait ends once its username
        // field exists.
        AppTestSupport.waitFor("login form", () -> activity.findViewById(R.id.login_username_et) != null);
        assertEquals(phone, Forms.text(activity, R.id.login_username_et));
        assertEquals("no plain password stored", "", PrefsUtil.getInstance().getString("password", null));
        // The password field is left blank and nothing plain is stored, so the new password is
        // proven with a direct session request instead.
        assertEquals("", Forms.text(activity, R.id.login_pw_et));
        assertNotNull(AppTestSupport.post("membersession", "phone=" + phone + "&password=secret1"));
    }

    @Test
    public void formChecksComeBeforeAnyRequest() {
        LoginActivity activity = Forms.formScreen(R.id.login_regist_btn);
        // A five-digit phone gets the phone-format toast when the code is requested.
        Forms.requestCode(activity, R.id.et_regist_username, "12345", "请输入正确的手机号");

        String phone = AppTestSupport.newPhone();
        Forms.fill(activity, R.id.et_regist_username, phone, "secret1", "secret1", "123456");
        // With the box unticked, a form that is otherwise valid gets the agreement toast.
        agree(activity, false);
        Forms.click(activity, R.id.btnRegister);
        Forms.toast("注册之前请先勾选用户协议");
        agree(activity, true);
        String[][] cases = {
                {"", "secret1", "secret1", "123456", "手机号不能为空"},
                {phone, "", "secret1", "123456", "密码不能为空"},
                {phone, "secret1", "", "123456", "确认密码不能为空"},
                {phone, "secret1", "secret2", "123456", "两次输入的密码不一致"},
                {phone, "secret1", "secret1", "", "请输入验证码"},
        };
        for (String[] c : cases) {
            Forms.fill(activity, R.id.et_regist_username, c[0], c[1], c[2], c[3]);
            Forms.click(activity, R.id.btnRegister);
            Forms.toast(c[4]);
        }
    }

    @Test
    public void takenPhoneAndWrongCodeAreRefusedByTheServer() {
        String taken = AppTestSupport.newMember("secret1");
        LoginActivity activity = Forms.formScreen(R.id.login_regist_btn);
        Forms.requestCode(activity, R.id.et_regist_username, taken, "获取验证码失败,您输入的号码有误或已注册过");

        // 61 seconds are idled so any countdown left by the first request has ended before the
        // next code request is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        String phone = AppTestSupport.newPhone();
        Forms.requestCode(activity, R.id.et_regist_username, phone, "成功获取验证码");
        Forms.fill(activity, R.id.et_regist_username, phone, "secret1", "secret1", Forms.wrongCode(phone));
        agree(activity, true);
        Forms.click(activity, R.id.btnRegister);
        Forms.toast("验证码过期，请重新获取");
        assertNotNull("still on the register form", activity.findViewById(R.id.btnRegister));
    }

    /** The agreement link opens the server's privacy page in the web view. */
    @Test
    public void agreementPageLoadsTheServersPrivacyPage() throws Exception {
        LoginActivity activity = Forms.formScreen(R.id.login_regist_btn);
        Forms.click(activity, R.id.account_regist_xieyi);
        WebView web = (WebView) activity.findViewById(R.id.wbUserProtocol);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(AppConfig.Server.BASE_URL + "privacy", url);
        // The app's configured base URL and the test server's must give the same address, so the
        // page is served by the test server, as the 200 answer then confirms.
        assertEquals(AppTestSupport.baseUrl() + "privacy", url);
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());

        // the page's script may still call resize after the user has left the page
        UserProtocolFragment page = (UserProtocolFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Calling resize on the fragment after it has been left must not throw.
        page.resize(300f);
    }
}
