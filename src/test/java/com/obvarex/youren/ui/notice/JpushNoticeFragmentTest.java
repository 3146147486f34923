/*
 * Tests the notice page of the contacts tab end to end. Another member follows the user on the
 * server, then a relation push carrying that follow is delivered to main and the follow type
 * becomes 1. The test opens the notice page, pager index 4, and waits for its single row. It
 * checks the nick and date, that the avatar opens the fan's profile, and that following back turns
 * the button to mutual with follow type 3. Deleting through the long-press dialog must empty both
 * the list and the local notice table.
 */
package com.obvarex.youren.ui.notice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.db.JpushDao;
import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.ui.contacts.ContactsParentFragment;
import com.obvarex.youren.ui.contacts.ContactsParentFragmentTest;
import com.obvarex.youren.Member;
import com.obvarex.youren.ui.usercenter.OthersProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static com.obvarex.youren.ui.MainActivityTest.pushRelation;
import static com.obvarex.youren.ui.MainActivityTest.waitForFollowType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notice list in the contacts tab: a follow push shows, opens the profile, is followed back and deleted. */
@RunWith(RobolectricTestRunner.class)
public class JpushNoticeFragmentTest {

    @Test
    public void followNoticeShowsOpensTheProfileFollowsBackAndIsDeleted() {
        // Shared counters are reset first so that state left by other tests does not show here.
        AppTestSupport.clearCounters();
        Member me = Member.create();
        final Member fan = Member.create();
        final MainActivity main = AppTestSupport.login(me.phone, "secret1");
        fan.follow(me);
        // The push is sent after the server-side follow so the relation already exists when the
        // app handles it; follow type 1 means only the fan follows.
        pushRelation(main, "member_relation_create", fan, "2016-03-01 10:00:00");
        waitForFollowType(main, fan.id, 1);

        ContactsParentFragment parent = ContactsParentFragmentTest.openContactsTab(main);
        parent.getView().findViewById(R.id.youren_contact_tag_head_notice).performClick();
        // Tapping the notice header is expected to switch the pager to page 4, which holds
        // JpushNoticeFragment.
        assertEquals(4, ContactsParentFragmentTest.pager(parent).getCurrentItem());
        assertTrue(ContactsParentFragmentTest.page(parent, 4) instanceof JpushNoticeFragment);
        final ListView list = (ListView) ContactsParentFragmentTest.page(parent, 4).getView()
                .findViewById(android.R.id.list);
        AppTestSupport.waitFor("the notice", new Callable<Boolean>() {
            public Boolean call() {
                return ContactsParentFragmentTest.rows(list).size() == 1;
            }
        });
        View row = ContactsParentFragmentTest.rows(list).get(0);
        // The expected nick is "n" followed by the fan's id.
        assertEquals("n" + fan.id, ((TextView) row.findViewById(R.id.tv_ack_item_nick)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_ack_date)).getText().length() > 0);

        row.findViewById(R.id.cv_ack_avatar).performClick();
        Intent profile = AppTestSupport.started(main, OthersProfileActivity.class);
        assertEquals(fan.id, profile.getStringExtra("uid"));

        Button follow = (Button) row.findViewById(R.id.ib_focus_pusher);
        // The button reads "加关注" before following back and "互关注" after it, when follow type
        // reaches 3.
        assertEquals("加关注", follow.getText().toString());
        follow.performClick();
        waitForFollowType(main, fan.id, 3);
        assertEquals("互关注", follow.getText().toString());
        assertTrue(ContactsParentFragmentTest.following(me).contains(fan.id));

        ContactsParentFragmentTest.rows(list).get(0).performLongClick();
        AppTestSupport.runFor(200);
        // A long press opens a confirm dialog; the positive button deletes the notice.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认要删除这条通知吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor("the notice gone", new Callable<Boolean>() {
            public Boolean call() {
                return ContactsParentFragmentTest.rows(list).isEmpty();
            }
        });
        // The deletion must also clear the stored notices that queryCommetMsg reads; the cursor is
        // closed after its count is checked.
        Cursor stored = new JpushDao(main).queryCommetMsg();
        assertEquals(0, stored.getCount());
        stored.close();
    }
}
