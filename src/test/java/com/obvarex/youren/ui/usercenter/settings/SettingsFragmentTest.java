/*
 * Robolectric tests that open SettingsActivity through the user-centre toolbar menu, drive its
 * sub-screens, and check toasts, views, stored preferences and the test server's state. The main
 * field holds the MainActivity that the first openSettings call opens. Later calls in the same
 * test reuse it, which is why openSettings(null) works once a member has logged in. JUnit builds a
 * fresh instance for each test method, so every test starts with main unset. Two tests press back
 * right after submitting and then let time pass, checking that the request still completes after
 * its screen is gone.
 */
package com.obvarex.youren.ui.usercenter.settings;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.Switch;
import android.widget.TextView;

import com.easemob.DemoHXSDKModel;
import com.easemob.chat.EMChatManager;
import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.ui.accounts.Forms;
import com.obvarex.youren.ui.contacts.ThirdPatyContactsActivity;
import com.obvarex.youren.Member;
import com.obvarex.youren.ui.usercenter.UserCenterFragmentTest;
import com.obvarex.youren.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The settings the user-centre menu opens: password, private chat settings, cache, feedback, about, invite. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Set by openSettings, or directly by a test that must prepare files after login, and shared
     * by every openSettings call within one test.
     */
    private MainActivity main;

    private SettingsActivity openSettings(Member me) {
        // The member is used only on the first call. Once main exists the argument is ignored, so
        // later calls may pass null.
        if (main == null) {
            main = UserCenterFragmentTest.openMyProfile(me, "作品 0");
        }
        return openFromMenu(main);
    }

    /** Opens the settings from the user-centre tab's menu. */
    public static SettingsActivity openFromMenu(MainActivity main) {
        Toolbar toolbar = (Toolbar) UserCenterFragmentTest.tab(main).findViewById(R.id.my_toolbar_actionbar);
        // performIdentifierAction runs the settings item as a tap would, without the overflow menu
        // being shown. The intent this starts is then taken from main and launched as its own
        // activity.
        toolbar.getMenu().performIdentifierAction(R.id.menu_settings, 0);
        Intent intent = AppTestSupport.started(main, SettingsActivity.class);
        return AppTestSupport.launch(SettingsActivity.class, intent);
    }

    @Test
    public void wrongOldPasswordIsRefusedAndTheRightOneChangesIt() {
        Member me = Member.create();
        SettingsActivity settings = openSettings(me);
        // The new and confirm values differ, so the form refuses the change before sending any
        // request.
        submitPasswordChange(settings, "secret1", "newpass1", "newpass2");
        assertEquals(settings.getString(R.string.pw_and_rp_not_same), ShadowToast.getTextOfLatestToast());

        // The form is still open after that refusal, so only the old and confirm fields are
        // retyped; the new field keeps newpass1.
        Forms.type(settings, R.id.et_old_pwd, "wrongpw");
        Forms.type(settings, R.id.et_confirm_pwd, "newpass1");
        settings.findViewById(R.id.btnChangePwd).performClick();
        Forms.toast("Bad Request");
        // A session opened with secret1 shows that the refused change left the password as it was.
        AppTestSupport.post("membersession", "phone=" + me.phone + "&password=secret1");

        Forms.type(settings, R.id.et_old_pwd, "secret1");
        settings.findViewById(R.id.btnChangePwd).performClick();
        Forms.toast("密码修改成功！");
        AppTestSupport.post("membersession", "phone=" + me.phone + "&password=newpass1");
        assertNotNull("back on the settings list", settings.findViewById(R.id.tv_settings_change_password));
        // The default passed here is also empty, so this check passes both when the key holds an
        // empty string and when the key is absent.
        assertEquals("no plain password kept", "", PrefsUtil.getInstance().getString("password", ""));

        // leaving the screen before the reply comes
        submitPasswordChange(settings, "newpass1", "newpass2", "newpass2");
        settings.onBackPressed();
        // One second of run time lets the reply arrive after the activity has handled back. The
        // session with newpass2 then shows the change still reached the server.
        AppTestSupport.runFor(1000);
        AppTestSupport.post("membersession", "phone=" + me.phone + "&password=newpass2");
    }

    /** Opens the change-password form from the settings list, fills it and submits it. */
    private static void submitPasswordChange(SettingsActivity settings, String old, String pwd, String confirm) {
        settings.findViewById(R.id.tv_settings_change_password).performClick();
        // The short run lets the form appear before its fields are looked up.
        AppTestSupport.runFor(100);
        Forms.type(settings, R.id.et_old_pwd, old);
        Forms.type(settings, R.id.et_new_pwd, pwd);
        Forms.type(settings, R.id.et_confirm_pwd, confirm);
        settings.findViewById(R.id.btnChangePwd).performClick();
    }

    @Test
    public void privateChatSettingsPersist() {
        SettingsActivity settings = openSettings(Member.create());
        settings.findViewById(R.id.tv_settings_msg_notify).performClick();
        AppTestSupport.runFor(100);
        Switch sound = (Switch) settings.findViewById(R.id.settings_msg_sound);
        assertTrue(sound.isChecked());
        // Sound starts on for a fresh member, so this click turns it off. Turning off new-message
        // notices also hides the nested option group.
        sound.performClick();
        settings.findViewById(R.id.settings_stranger_notice).performClick();
        settings.findViewById(R.id.settings_msg_new_msg).performClick();
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.secondMsgOption).getVisibility());
        assertFalse(EMChatManager.getInstance().getChatOptions().getNoticedBySound());
        assertFalse(EMChatManager.getInstance().getChatOptions().getNotificationEnable());

        // A new model built over the application reads the saved flags, so these checks prove the
        // flags were written and not just held by the open screen. Vibrate was never touched and
        // stays on.
        DemoHXSDKModel stored = new DemoHXSDKModel(RuntimeEnvironment.getApplication());
        assertFalse(stored.getSettingMsgSound());
        assertFalse(stored.getSettingMsgNotification());
        assertFalse(stored.getStrangerMsgNotify());
        assertTrue(stored.getSettingMsgVibrate());

        // Reopens the settings through the same MainActivity; each switch must come back in the
        // state saved above.
        SettingsActivity again = openSettings(null);
        again.findViewById(R.id.tv_settings_msg_notify).performClick();
        AppTestSupport.runFor(100);
        assertFalse(((Switch) again.findViewById(R.id.settings_msg_sound)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.settings_msg_new_msg)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.settings_msg_vibrate)).isChecked());
    }

    @Test
    public void clearCacheShowsItsSizeAndEmptiesIt() throws IOException {
        Member me = Member.create();
        // main is set here so the later openSettings call reuses it. The file is written after
        // login and before the settings screen, which shows the cache size, is opened.
        main = UserCenterFragmentTest.openMyProfile(me, "作品 0");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        FileOutputStream out = new FileOutputStream(cached);
        // Writes 5 × 1024 × 1024 = 5,242,880 zero bytes, which is 5.0 MB in 1024-based units.
        out.write(new byte[5 * 1024 * 1024]);
        out.close();
        SettingsActivity settings = openSettings(me);
        TextView item = (TextView) settings.findViewById(R.id.tv_settings_clear_cache);
        // The pattern needs exactly one decimal digit after the 5, such as 5.0MB, which leaves
        // room for other files already in the cache directory. The label's actual text is the
        // failure message.
        assertTrue(item.getText().toString(), item.getText().toString().matches("当前缓存：5\\.\\dMB,点击清空"));
        item.performClick();
        AppTestSupport.runFor(100);
        // Clearing asks for confirmation first; the label changes and the file goes only after the
        // dialog is accepted.
        AppTestSupport.confirmDialog();
        AppTestSupport.runFor(100);
        assertEquals("缓存清理完毕", item.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void feedbackNeedsContentAndReachesTheServer() throws Exception {
        Member me = Member.create();
        SettingsActivity settings = openSettings(me);
        settings.findViewById(R.id.tv_settings_feedback).performClick();
        AppTestSupport.runFor(100);
        // size() is read again on this same reference after each send, so the test counts on the
        // server appending to this one list object.
        List<?> received = serverFeedback();
        int before = received.size();
        // Sent with both fields empty. Half a second later the count is unchanged and the form is
        // still on screen.
        settings.findViewById(R.id.btnSendFeedback).performClick();
        AppTestSupport.runFor(500);
        assertEquals("empty content is not sent", before, received.size());
        assertNotNull(settings.findViewById(R.id.etFeedbackContent));

        Forms.type(settings, R.id.etFeedbackContent, "希望增加夜间模式");
        Forms.type(settings, R.id.etFeedbackContact, "qq 12345");
        settings.findViewById(R.id.btnSendFeedback).performClick();
        Forms.toast("反馈发送成功，谢谢");
        // The newest entry is the last one. Its string form must hold the member id as a JSON
        // field along with both typed texts.
        String sent = received.get(received.size() - 1).toString();
        assertTrue(sent, sent.contains("\"member_id\":" + me.id) && sent.contains("希望增加夜间模式")
                && sent.contains("qq 12345"));

        // leaving the screen before the reply comes
        settings.findViewById(R.id.tv_settings_feedback).performClick();
        AppTestSupport.runFor(100);
        Forms.type(settings, R.id.etFeedbackContent, "再来一条");
        settings.findViewById(R.id.btnSendFeedback).performClick();
        // Back is pressed before the reply can arrive, yet the entry still reaches the server
        // within one second of run time.
        settings.onBackPressed();
        AppTestSupport.runFor(1000);
        assertTrue(received.get(received.size() - 1).toString().contains("再来一条"));
    }

    @Test
    public void aboutAndInviteFriends() {
        SettingsActivity settings = openSettings(Member.create());
        settings.findViewById(R.id.tv_settings_about).performClick();
        AppTestSupport.runFor(100);
        // The about screen is recognised by its title among the texts visible under the decor
        // view.
        assertTrue(AppTestSupport.visibleTexts(settings.getWindow().getDecorView()).contains("关于本应用"));
        settings.onBackPressed();
        AppTestSupport.runFor(100);
        settings.findViewById(R.id.tv_settings_invite).performClick();
        AppTestSupport.started(settings, ThirdPatyContactsActivity.class);
    }

    /** The server's received feedback (the replacement server keeps it in memory and offers no GET for it). */
    private static List<?> serverFeedback() throws Exception {
        // Both fields are private and read by reflection. A renamed field throws
        // NoSuchFieldException, and getDeclaredField on the store's runtime class finds only
        // fields declared in that class itself.
        Field storeField = ApiServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(AppTestSupport.server());
        Field feedback = store.getClass().getDeclaredField("feedback");
        feedback.setAccessible(true);
        return (List<?>) feedback.get(store);
    }
}
