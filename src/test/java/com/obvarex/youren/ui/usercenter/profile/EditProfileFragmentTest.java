/*
 * Tests the profile editor that the user-centre tab opens for a result; openEditor and
 * waitFinishing are also used by the location picker tests. Each test types into the editor, saves
 * or leaves it, and checks the member data the server returns through Member. Saved changes are
 * then checked again by reopening the tab or the editor. The avatar test chains three activities
 * by hand: the album pick result is fed to the editor, which starts AvatarClipActivity, and the
 * clipper's result is fed back before the profile is saved.
 */
package com.obvarex.youren.ui.usercenter.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;

import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.ui.accounts.Forms;
import com.obvarex.youren.ui.uploadpic.AvatarClipActivity;
import com.obvarex.youren.ui.uploadpic.DeviceImages;
import com.obvarex.youren.Member;
import com.obvarex.youren.ui.usercenter.MyProfileActivity;
import com.obvarex.youren.ui.usercenter.UserCenterFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit profile (fields, gender, unsaved changes) and the avatar from the album, from the user-centre tab. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileFragmentTest {

    /** The editor the tab's edit button opens. */
    public static MyProfileActivity openEditor(MainActivity main) {
        UserCenterFragmentTest.tab(main).findViewById(R.id.btn_edit_profile).performClick();
        // The edit button starts the editor for a result; its intent is launched here, so the
        // editor gets the same extras.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MyProfileActivity.class.getName(), intent.getComponent().getClassName());
        MyProfileActivity editor = AppTestSupport.launch(MyProfileActivity.class, intent);
        // started from the main screen, so not the root of its task
        shadowOf(editor).setIsTaskRoot(false);
        return editor;
    }

    /**
     * Polls isFinishing until it is true, so callers can wait for a save that finishes the
     * activity later.
     */
    public static void waitFinishing(final Activity activity) {
        AppTestSupport.waitFor("editor closed", new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void fieldsAndGenderAreSavedOnTheServerAndShown() {
        Member me = Member.create();
        final MainActivity main = UserCenterFragmentTest.openMyProfile(me, "作品 0");
        MyProfileActivity editor = openEditor(main);
        Forms.type(editor, R.id.et_edit_nickname, "新昵称");
        Forms.type(editor, R.id.et_edit_job, "插画师");
        Forms.type(editor, R.id.et_edit_introduce, "画画使我快乐");
        Forms.type(editor, R.id.et_edit_interest, "旅行");
        // Choosing rb_woman is saved as gender 1, as the check below expects.
        editor.findViewById(R.id.rb_woman).performClick();
        editor.findViewById(R.id.btn_edit_save).performClick();
        waitFinishing(editor);

        String member = me.get("member/" + me.id);
        // Each saved field is checked as a JSON fragment of the member data: nickname, industry,
        // myQuote, interest and gender.
        for (String saved : new String[]{"\"nickname\":\"新昵称\"", "\"industry\":\"插画师\"",
                "\"myQuote\":\"画画使我快乐\"", "\"interest\":\"旅行\"", "\"gender\":1"}) {
            assertTrue(saved + " in " + member, member.contains(saved));
        }
        // Leaving tab 4 and coming back refreshes the tab, which must then show the saved nickname
        // and job.
        main.findViewById(R.id.maintab2).performClick();
        main.findViewById(R.id.maintab4).performClick();
        AppTestSupport.waitFor("new nickname on the tab", new Callable<Boolean>() {
            public Boolean call() {
                return AppTestSupport.visibleTexts(UserCenterFragmentTest.tab(main)).containsAll(
                        java.util.Arrays.asList("新昵称", "插画师"));
            }
        });
        MyProfileActivity again = openEditor(main);
        assertEquals("画画使我快乐", ((EditText) again.findViewById(R.id.et_edit_introduce)).getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.rb_woman)).isChecked());
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirst() {
        Member me = Member.create();
        String nickname = me.nickname();
        MainActivity main = UserCenterFragmentTest.openMyProfile(me, "作品 0");

        MyProfileActivity editor = openEditor(main);
        // Saving with nothing changed only shows a toast, and back then leaves at once.
        editor.findViewById(R.id.btn_edit_save).performClick();
        assertEquals("资料没有修改，无需更新", ShadowToast.getTextOfLatestToast());
        editor.onBackPressed();
        assertTrue("no changes: leaves at once", editor.isFinishing());

        editor = openEditor(main);
        Forms.type(editor, R.id.et_edit_nickname, "不要的昵称");
        // With a change, back asks first instead of finishing.
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您的个人资料已经修改，退出前要保存吗?", shadowOf(ask).getMessage().toString());
        // The negative button leaves without saving, so the server keeps the old nickname.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.runFor(50);
        assertTrue(editor.isFinishing());
        assertEquals(nickname, me.nickname());

        editor = openEditor(main);
        Forms.type(editor, R.id.et_edit_nickname, "要保存的昵称");
        editor.onBackPressed();
        // Confirming the same question saves, and the editor closes once the save is done.
        AppTestSupport.confirmDialog();
        waitFinishing(editor);
        assertEquals("要保存的昵称", me.nickname());
    }

    @Test
    public void avatarFromTheAlbumIsClippedAndUploaded() {
        // The provider is registered before the image is made; make returns the image's Uri, which
        // is later fed back as the picked data.
        DeviceImages.registerMediaProvider();
        Uri picked = DeviceImages.make("相机", "avatar", 0xFF3366, 1000);
        Member me = Member.create();
        MainActivity main = UserCenterFragmentTest.openMyProfile(me, "作品 0");
        MyProfileActivity editor = openEditor(main);

        editor.findViewById(R.id.iv_edit_avatar).performClick();
        AppTestSupport.runFor(100);
        // Item 1 of the avatar dialog picks from the album and starts ACTION_PICK for a result.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeding the picked Uri back as the pick result makes the editor start
        // AvatarClipActivity.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent clip = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(AvatarClipActivity.class.getName(), clip.getComponent().getClassName());
        AvatarClipActivity clipper = AppTestSupport.launch(AvatarClipActivity.class, clip);
        // Preview, then save: saving finishes the clipper, and its result code and intent are
        // handed to the editor.
        shadowOf(clipper).clickMenuItem(R.id.menu_preview);
        AppTestSupport.runFor(100);
        shadowOf(clipper).clickMenuItem(R.id.menu_save);
        assertTrue(clipper.isFinishing());
        shadowOf(editor).receiveResult(clip, shadowOf(clipper).getResultCode(), shadowOf(clipper).getResultIntent());

        editor.findViewById(R.id.btn_edit_save).performClick();
        waitFinishing(editor);
        // Keeps the first avatar value in the member JSON; if there is none, the whole JSON is
        // left and the /files/ check fails.
        String avatar = me.get("member/" + me.id).replaceAll("(?s).*?\"avatar\":\"([^\"]*)\".*", "$1");
        assertTrue(avatar, avatar.contains("/files/"));
        // The path from files/ on is fetched from the server and must not be empty, which shows
        // the clipped avatar was stored.
        assertFalse(me.get(avatar.substring(avatar.indexOf("files/"))).isEmpty());
    }
}
