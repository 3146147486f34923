/*
 * End-to-end Robolectric tests of the main screen. Each test makes members on the server, logs in
 * through the real login screen, and then drives tabs, the discover pager, chat messages, push
 * messages and chat disconnects, polling the looper until the app's asynchronous work shows.
 * Relations are read back from the local contact table through UserDao. As the assertions use it,
 * follow_type 1 is a fan, 2 someone followed, 3 mutual, and -1 an unrelated chat sender.
 * AppConfig's counters are static, so they are cleared before every test.
 */
package com.obvarex.youren.ui;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.easemob.EMError;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.db.JpushDao;
import com.easemob.db.UserDao;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.ui.accounts.LoginActivity;
import com.obvarex.youren.ui.contacts.ContactsParentFragment;
import com.obvarex.youren.ui.discover.DiscoverFragment;
import com.obvarex.youren.ui.interview.InterviewListFragment;
import com.obvarex.youren.ui.uploadpic.uploadworks.PublishWorksActivity;
import com.obvarex.youren.Member;
import com.obvarex.youren.ui.usercenter.UserCenterFragment;
import com.obvarex.youren.ui.works.Screens;
import com.obvarex.youren.ui.works.WorksListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen as login opens it, against the replacement server and the chat / push stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void clearCounters() {
        // The counters are statics that outlive a test; without this the notice and badge counts
        // would include earlier tests' pushes.
        AppTestSupport.clearCounters();
    }

    /** The contact's follow_type in the local table, 0 when the member is not there. */
    public static int followType(MainActivity main, String id) {
        User user = new UserDao(main).queryContactByUserId(id);
        // A missing row reads as 0, so a test can assert that a member, such as the user itself,
        // was never stored.
        return user == null ? 0 : user.getFollow_type();
    }

    public static void waitForFollowType(final MainActivity main, final String id, final int type) {
        AppTestSupport.waitFor("follow_type " + type + " for " + id, new Callable<Boolean>() {
            public Boolean call() {
                return followType(main, id) == type;
            }
        });
    }

    /** Sends a push of a relation event from this member, as the push service broadcasts it. */
    public static void pushRelation(MainActivity main, String event, Member from, String date) {
        // The JSON is built by hand. member_id goes in unquoted as a number, and the nickname is
        // "n" plus the id, so id 12 gives n12, which tests compare against.
        String extras = "{\"event\":\"" + event + "\",\"member_id\":" + from.id + ",\"nickname\":\"n" + from.id
                + "\",\"avatar\":\"\",\"createDate\":\"" + date + "\"}";
        // Empty message text with the JSON as extras, the form a relation push takes in these
        // tests.
        JPushInterface.deliverCustomMessage(main, "", extras);
        // Lets the receiver's posted and timed work run; tests that need data fetched from the
        // server still wait on top of this.
        AppTestSupport.runFor(200);
    }

    private static Fragment shown(MainActivity main) {
        Fragment found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the home container count; the assertNull fails if two of them are
            // shown at once.
            if (f.getId() == R.id.home_fragment_container && !f.isHidden()) {
                assertNull("one tab shown", found);
                found = f;
            }
        }
        return found;
    }

    @Test
    public void threeTabsSwitchWithTheIndicatorAndPublishOpensPublishing() {
        Member me = Member.create();
        MainActivity main = AppTestSupport.login(me.phone, "secret1");
        // Discover is the tab shown right after login.
        assertTrue(shown(main) instanceof DiscoverFragment);
        View indicator = main.findViewById(R.id.mainTabIndicator);
        // Visited in this order, ending back on discover; each tab is paired with the fragment it
        // must show.
        int[] tabs = {R.id.maintab3, R.id.maintab4, R.id.maintab2};
        Class<?>[] fragments = {ContactsParentFragment.class, UserCenterFragment.class, DiscoverFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            View tab = main.findViewById(tabs[i]);
            tab.performClick();
            // Runs timed messages long enough that the indicator has reached its end position
            // before its x is compared.
            AppTestSupport.runFor(600);
            assertTrue(fragments[i].getSimpleName(), fragments[i].isInstance(shown(main)));
            assertTrue(tab.isSelected());
            // The indicator must sit within half a pixel of the selected tab.
            assertEquals(tab.getX(), indicator.getX(), 0.5f);
        }
        assertFalse(main.findViewById(R.id.maintab3).isSelected());
        // After the loop the contacts tab is deselected, and a positive x shows it is not laid out
        // at the left edge.
        assertTrue(main.findViewById(R.id.maintab3).getX() > 0);

        main.findViewById(R.id.ib_generate_works).performClick();
        // Fails unless the very next activity started is the publishing screen.
        AppTestSupport.started(main, PublishWorksActivity.class);
    }

    @Test
    public void discoverPagerHasWorksAndInterviewsPagesWithTheirTabStrip() {
        Member me = Member.create();
        MainActivity main = AppTestSupport.login(me.phone, "secret1");
        View discover = shown(main).getView();
        ViewPager pager = (ViewPager) discover.findViewById(R.id.discover_fragment_container);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(AppTestSupport.visibleTexts(discover.findViewById(R.id.discover_sliding_tabs))
                .containsAll(java.util.Arrays.asList("项目", "有事")));
        // getItem is called on the adapter directly; the test relies on it returning the same
        // fragment the pager shows, since the interviews instance is later checked as added.
        Fragment first = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        Fragment second = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        assertTrue(first instanceof WorksListFragment);
        assertTrue(second instanceof InterviewListFragment);
        assertEquals(0, pager.getCurrentItem());

        // Switches pages through the tab strip by its label.
        Screens.openDiscoverTab(main, "有事");
        assertEquals(1, pager.getCurrentItem());
        assertTrue(second.isAdded() && second.getView() != null);
    }

    @Test
    public void relationsMadeOnTheServerBeforeLoginReachTheContactTable() {
        Member me = Member.create();
        Member fan = Member.create();
        Member followed = Member.create();
        Member friend = Member.create();
        fan.follow(me);
        me.follow(followed);
        me.follow(friend);
        friend.follow(me);

        MainActivity main = AppTestSupport.login(me.phone, "secret1");
        // The contact sync runs after login without blocking, so each type is waited for rather
        // than read once.
        waitForFollowType(main, fan.id, 1);
        waitForFollowType(main, followed.id, 2);
        waitForFollowType(main, friend.id, 3);
        // My own id never gets a row of its own.
        assertEquals(0, followType(main, me.id));
    }

    @Test
    public void chatMessageFromAnUnknownMemberFetchesHimAndShowsTheUnreadCount() {
        Member me = Member.create();
        final Member stranger = Member.create();
        final MainActivity main = AppTestSupport.login(me.phone, "secret1");
        TextView badge = (TextView) main.findViewById(R.id.tv_unread_msg);
        assertEquals(View.INVISIBLE, badge.getVisibility());

        // Two messages from the same sender should show as a count of 2 on the badge.
        for (int i = 0; i < 2; i++) {
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setFrom(stranger.id);
            message.addBody(new TextMessageBody("你好" + i));
            EMChatManager.getInstance().receiveMessage(message);
        }
        // The sender is unknown locally, so the app must fetch him from the server before his row
        // appears.
        AppTestSupport.waitFor("the sender in the contact table", new Callable<Boolean>() {
            public Boolean call() {
                return new UserDao(main).queryContactByUserId(stranger.id) != null;
            }
        });
        User sender = new UserDao(main).queryContactByUserId(stranger.id);
        // An unrelated chat sender is stored with -1, not 0, so he is told apart from a missing
        // row.
        assertEquals(-1, sender.getFollow_type());
        // substring(7) of the eleven-digit phone keeps the last four digits, so 13900001234 gives
        // the suffix 1234 after the fixed prefix.
        assertEquals("用户" + stranger.phone.substring(7), sender.getNickname());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void followPushIsStoredCountedAndAppliedToTheContactTable() {
        Member me = Member.create();
        MainActivity main = AppTestSupport.login(me.phone, "secret1");
        // Lets the start-up sync finish, so the fan made next is not picked up by it.
        AppTestSupport.runFor(300);
        // followed after the start-up sync: the push must fetch him
        Member newFan = Member.create();
        newFan.follow(me);
        // a push whose text is not JSON, or has no event, is left alone
        JPushInterface.deliverCustomMessage(main, "你好", null);
        JPushInterface.deliverCustomMessage(main, "{\"member_id\":" + newFan.id + "}", null);
        // Gives the two pushes time to act, so any wrong handling would show in the counts below.
        AppTestSupport.runFor(200);

        pushRelation(main, "member_relation_create", newFan, "2016-03-01 10:00:00");
        // The new fan is not stored yet, so the push has to fetch him first; hence a wait and not
        // a direct read.
        waitForFollowType(main, newFan.id, 1);
        // The single relation push counts once as a new notice; the two pushes above add nothing.
        assertEquals(1, AppConfig.newNoticeCount);
        TextView badge = (TextView) main.findViewById(R.id.tv_unread_msg);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        TextView fansBadge = (TextView) main.findViewById(R.id.tv_unread_new_fans);
        assertEquals(View.VISIBLE, fansBadge.getVisibility());
        assertEquals("1", fansBadge.getText().toString());
        // Exactly one stored notice, holding the event and the member id as a number.
        Cursor notices = new JpushDao(main).queryCommetMsg();
        assertTrue(notices.moveToFirst());
        assertEquals(1, notices.getCount());
        assertEquals("member_relation_create", notices.getString(notices.getColumnIndex(JpushDao.COLUMN_EVENT_TYPE)));
        assertEquals(Integer.parseInt(newFan.id), notices.getInt(notices.getColumnIndex(JpushDao.COLUMN_MEMBER_ID)));
        notices.close();

        // the contact table itself takes a follow from a member it does not hold yet
        Member another = Member.create();
        // Called directly with an empty avatar, not through a push.
        new UserDao(main).handleJpushEvents(another.id, "member_relation_create", "", "n" + another.id);
        assertEquals(1, followType(main, another.id));
        assertEquals("n" + another.id, new UserDao(main).queryContactByUserId(another.id).getNickname());
    }

    @Test
    public void relationPushesForAStoredContactChangeHisFollowType() {
        Member me = Member.create();
        Member other = Member.create();
        me.follow(other);
        MainActivity main = AppTestSupport.login(me.phone, "secret1");
        // Waits for the start-up sync, so the pushes below meet a stored contact.
        waitForFollowType(main, other.id, 2);

        // he follows back: mutual, counted
        pushRelation(main, "member_relation_create", other, "2016-03-01 10:00:00");
        // No wait is needed: the contact is already stored, and the run inside pushRelation is
        // enough for the change to land.
        assertEquals(3, followType(main, other.id));
        assertEquals("n" + other.id, new UserDao(main).queryContactByUserId(other.id).getNickname());
        assertEquals(1, AppConfig.newNoticeCount);

        // he unfollows: back to following, neither counted nor stored
        pushRelation(main, "member_relation_delete", other, "2016-03-01 10:05:00");
        assertEquals(2, followType(main, other.id));
        assertEquals(1, AppConfig.newNoticeCount);
        Cursor notices = new JpushDao(main).queryCommetMsg();
        assertEquals(1, notices.getCount());
        notices.close();

        // a push about myself is ignored
        pushRelation(main, "member_relation_create", me, "2016-03-01 10:06:00");
        // A push from my own id leaves the count at 1.
        assertEquals(1, AppConfig.newNoticeCount);

        // a friend request leaves his relation as it is
        pushRelation(main, "member_relation_request", other, "2016-03-01 10:07:00");
        assertEquals(2, followType(main, other.id));
    }

    @Test
    public void conflictDialogOkLogsOutToTheLoginScreen() {
        Member me = Member.create();
        MainActivity main = AppTestSupport.login(me.phone, "secret1");
        // Drives the chat connection listener as a conflict would.
        EMChatManager.getInstance().disconnect(EMError.CONNECTION_CONFLICT);
        AppTestSupport.runFor(200);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.connect_conflict), shadowOf(dialog).getMessage().toString());
        // The conflict sets the activity's flag and logs the chat user out before any button is
        // tapped.
        assertTrue(main.conflictFlag);
        assertNull("chat logged out", EMChatManager.getInstance().getCurrentUser());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.runFor(100);
        assertFalse(dialog.isShowing());
        // OK finishes the main screen and starts the login screen next.
        assertTrue(main.isFinishing());
        AppTestSupport.started(main, LoginActivity.class);
    }

    /** The chat helper brings the running main screen up again with the flag. */
    @Test
    public void conflictFlagInANewIntentShowsTheDialog() {
        Member me = Member.create();
        MainActivity main = AppTestSupport.login(me.phone, "secret1");
        // Delivers the intent to the running instance; the dialog is checked at once, with no
        // looper run needed.
        new Instrumentation().callActivityOnNewIntent(main, new Intent(main, MainActivity.class).putExtra("conflict", true));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(main.getString(R.string.connect_conflict), shadowOf(dialog).getMessage().toString());
        assertTrue(main.conflictFlag);
    }

    @Test
    public void removedAccountDialogLeadsToLoginAndOtherErrorsShowNoDialog() {
        Member me = Member.create();
        MainActivity main = AppTestSupport.login(me.phone, "secret1");
        Object before = ShadowAlertDialog.getLatestDialog();
        // A code other than the two handled in this class.
        EMChatManager.getInstance().disconnect(-1003);
        AppTestSupport.runFor(100);
        // The identity check also holds when no dialog was ever shown, since both sides are then
        // null.
        assertTrue(before == ShadowAlertDialog.getLatestDialog());

        // A removed account gets its own message and, like a conflict, logs out to the login
        // screen.
        EMChatManager.getInstance().disconnect(EMError.USER_REMOVED);
        AppTestSupport.runFor(200);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(R.string.em_user_remove), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.runFor(100);
        assertTrue(main.isFinishing());
        AppTestSupport.started(main, LoginActivity.class);
    }
}
