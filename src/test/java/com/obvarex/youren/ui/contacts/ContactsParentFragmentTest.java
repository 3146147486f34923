/*
 * Tests the contacts tab and the contact lists against the test server. Members are built with
 * Member and linked by follow before the test user logs in. The helpers find the tab's fragment,
 * its ViewPager and the pages its FragmentPagerAdapter gives. They read the nicknames shown in
 * list rows and poll until a page lists exactly the expected nicks; they are public or
 * package-level for other tests to reuse. Page 0 lists friends, 1 the members followed, 2 the fans
 * and 3 friend requests. Follow state is read through MainActivityTest's followType: the tests
 * wait for 2 after a one-way follow, 3 once both follow each other and -1 after an unfollow.
 */
package com.obvarex.youren.ui.contacts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obvarex.youren.AppConfig;
import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.Member;
import com.obvarex.youren.ui.usercenter.OthersProfileActivity;
import com.obvarex.youren.ui.works.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.obvarex.youren.ui.MainActivityTest.followType;
import static com.obvarex.youren.ui.MainActivityTest.pushRelation;
import static com.obvarex.youren.ui.MainActivityTest.waitForFollowType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contacts tab as MainActivity shows it, from the local contact table, against the server. */
@RunWith(RobolectricTestRunner.class)
public class ContactsParentFragmentTest {

    @Before
    public void clearCounters() {
        AppTestSupport.clearCounters();
    }

    /** A new member with this nickname, logged in on the server. */
    public static Member named(String nickname) {
        // Member.create makes the member; the PUT on its own member record sets the nickname that
        // the contact rows later show.
        Member member = Member.create();
        member.call("PUT", "member/" + member.id, "nickname=" + nickname);
        return member;
    }

    /** Taps the contacts tab and returns its fragment. */
    public static ContactsParentFragment openContactsTab(MainActivity main) {
        // maintab3 opens the contacts tab. The 500 run lets the fragment change finish before the
        // manager's fragments are searched.
        main.findViewById(R.id.maintab3).performClick();
        AppTestSupport.runFor(500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactsParentFragment) {
                // A ContactsParentFragment that exists but is hidden fails here instead of being
                // returned.
                assertTrue(f.isVisible());
                return (ContactsParentFragment) f;
            }
        }
        // Reached only when the manager holds no ContactsParentFragment at all.
        throw new AssertionError("no contacts tab");
    }

    public static ViewPager pager(ContactsParentFragment parent) {
        return (ViewPager) parent.getView().findViewById(R.id.contact_fragment_container);
    }

    public static Fragment page(ContactsParentFragment parent, int index) {
        // The page comes from the pager adapter's getItem at that index, not from the fragment
        // manager.
        return ((FragmentPagerAdapter) pager(parent).getAdapter()).getItem(index);
    }

    /** The row views the list shows. */
    public static List<View> rows(ListView list) {
        // A short run first lets pending list updates reach the ListView. Only attached child
        // views are collected, so rows scrolled off screen are not included.
        AppTestSupport.runFor(200);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static List<String> nicks(Fragment page) {
        List<String> nicks = new ArrayList<String>();
        for (View row : rows(((ListFragment) page).getListView())) {
            nicks.add(((TextView) row.findViewById(R.id.tv_contact_item_nick)).getText().toString());
        }
        return nicks;
    }

    static void waitForNicks(final Fragment page, final String... expected) {
        AppTestSupport.waitFor("rows " + Arrays.toString(expected), new Callable<Boolean>() {
            public Boolean call() {
                List<String> shown = nicks(page);
                // Size plus containsAll demands exactly the expected nicks in any order: expected
                // fan, friend matches rows friend, fan but not fan, friend, late.
                return shown.size() == expected.length && shown.containsAll(Arrays.asList(expected));
            }
        });
    }

    /** Taps the page's head, checks the pager shows that page and waits for it to list exactly the nicks. */
    static void showPage(ContactsParentFragment parent, int head, int index, String... nicks) {
        parent.getView().findViewById(head).performClick();
        // The current item is checked right after the click, so tapping a head must switch the
        // page at once, not after a delay.
        assertEquals(index, pager(parent).getCurrentItem());
        waitForNicks(page(parent, index), nicks);
    }

    static View row(Fragment page, String nick) {
        return row(((ListFragment) page).getListView(), nick);
    }

    static View row(ListView list, String nick) {
        for (View row : rows(list)) {
            if (nick.equals(((TextView) row.findViewById(R.id.tv_contact_item_nick)).getText().toString())) {
                return row;
            }
        }
        // The failure message lists every visible text in the list, to show which rows were there
        // instead.
        throw new AssertionError("no row " + nick + " in " + AppTestSupport.visibleTexts(list));
    }

    /** The ids of the members this member follows, as the server has them. */
    public static List<String> following(Member member) {
        // The member's following is read from the server's relation endpoint as a JSON array, and
        // each entry's id is collected.
        List<String> ids = new ArrayList<String>();
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser
                .parseString(member.get("memberrelation/" + member.id + "?follow_type=2")).getAsJsonArray()) {
            ids.add(e.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    @Test
    public void pagesListFriendsFollowingAndFansAndPullFetchesNewOnes() {
        Member me = Member.create();
        Member fan = named("fan");
        Member followed = named("followed");
        Member friend = named("friend");
        fan.follow(me);
        me.follow(followed);
        me.follow(friend);
        friend.follow(me);
        MainActivity main = AppTestSupport.login(me.phone, "secret1");
        // Waiting for type 3 holds the test until main's local data shows friend as mutual, so the
        // pages read settled relations.
        waitForFollowType(main, friend.id, 3);
        ContactsParentFragment parent = openContactsTab(main);

        // The tab opens on page 0, which lists only the mutual friend.
        assertEquals(0, pager(parent).getCurrentItem());
        waitForNicks(page(parent, 0), "friend");
        // Page 1 lists everyone me follows, friend included because the follow is mutual; page 2
        // lists everyone following me.
        showPage(parent, R.id.youren_contact_tag_head_attention, 1, "followed", "friend");
        showPage(parent, R.id.youren_contact_tag_head_fans, 2, "fan", "friend");
        assertEquals("已关注", ((Button) row(page(parent, 1), "followed").findViewById(R.id.btn_focus_status)).getText());
        assertEquals("互关注", ((Button) row(page(parent, 2), "friend").findViewById(R.id.btn_focus_status)).getText());
        assertEquals("加关注", ((Button) row(page(parent, 2), "fan").findViewById(R.id.btn_focus_status)).getText());

        // late follows me only after the list was loaded, so only the pull-down refresh can bring
        // that row in.
        Member late = named("late");
        late.follow(me);
        Screens.pullDown(((ContactListFragment) page(parent, 2)).getRefreshLayout());
        waitForNicks(page(parent, 2), "fan", "friend", "late");
        // Once the new row has arrived, the refresh indicator must have stopped.
        assertFalse(((ContactListFragment) page(parent, 2)).isRefreshing());
    }

    @Test
    public void followAFanAndUnfollowAfterTheConfirm() {
        Member me = Member.create();
        Member fan = named("fan");
        Member followed = named("followed");
        fan.follow(me);
        me.follow(followed);
        MainActivity main = AppTestSupport.login(me.phone, "secret1");
        waitForFollowType(main, followed.id, 2);
        ContactsParentFragment parent = openContactsTab(main);
        showPage(parent, R.id.youren_contact_tag_head_fans, 2, "fan");

        // Following the fan back makes the relation mutual: type 3 locally, the fan in my server
        // following, and the 互关注 label.
        row(page(parent, 2), "fan").findViewById(R.id.btn_focus_status).performClick();
        waitForFollowType(main, fan.id, 3);
        assertTrue(following(me).contains(fan.id));
        assertEquals("互关注", ((Button) row(page(parent, 2), "fan").findViewById(R.id.btn_focus_status)).getText());
        // Now mutual, the fan also appears on the friends page.
        showPage(parent, R.id.youren_contact_tag_head_friend, 0, "fan");

        showPage(parent, R.id.youren_contact_tag_head_attention, 1, "fan", "followed");
        View unfollow = row(page(parent, 1), "followed").findViewById(R.id.btn_focus_status);
        unfollow.performClick();
        AppTestSupport.runFor(200);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要取消关注TA吗?", shadowOf(confirm).getMessage().toString());
        // The negative button cancels, so after 300 the type is still 2, followed by me only.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.runFor(300);
        assertEquals(2, followType(main, followed.id));

        // The same button is clicked again, and this time the positive button confirms. The type
        // drops to -1, the server no longer lists him and page 1 loses the row.
        unfollow.performClick();
        AppTestSupport.runFor(200);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForFollowType(main, followed.id, -1);
        assertFalse(following(me).contains(followed.id));
        waitForNicks(page(parent, 1), "fan");
    }

    @Test
    public void unfollowConfirmedAfterTheScreenTurns() {
        Member me = Member.create();
        Member followed = named("followed");
        me.follow(followed);
        MainActivity main = AppTestSupport.login(me.phone, "secret1");
        waitForFollowType(main, followed.id, 2);
        // ContactActivity is opened on its own with TYPE_FOLLOW, listing my following in
        // android.R.id.list.
        ActivityController<ContactActivity> controller = Robolectric.buildActivity(ContactActivity.class,
                new Intent().putExtra("followType", ContactListFragment.TYPE_FOLLOW)).setup();
        AppTestSupport.waitForText(controller.get().getWindow().getDecorView(), "followed");
        row((ListView) controller.get().findViewById(android.R.id.list), "followed")
                .findViewById(R.id.btn_focus_status).performClick();
        AppTestSupport.runFor(200);
        // Recreating the activity while the unfollow confirmation is open checks that the dialog
        // still confirms and unfollows afterwards.
        controller.recreate();
        AppTestSupport.runFor(200);
        AppTestSupport.confirmDialog();
        waitForFollowType(main, followed.id, -1);
        assertFalse(following(me).contains(followed.id));
    }

    @Test
    public void aRowOpensThatMembersProfileWithHisFollowingAndFans() {
        Member me = named("me");
        Member other = named("other");
        Member hisFan = named("hisfan");
        Member hisFollowed = named("hisfollowed");
        // hisFan follows both other and me, other follows hisFollowed, and me follows other. So
        // other is on my page 1 and his fans list holds hisfan and me.
        hisFan.follow(other);
        hisFan.follow(me);
        other.follow(hisFollowed);
        me.follow(other);
        MainActivity main = AppTestSupport.login(me.phone, "secret1");
        waitForFollowType(main, other.id, 2);
        ContactsParentFragment parent = openContactsTab(main);
        showPage(parent, R.id.youren_contact_tag_head_attention, 1, "other");
        row(page(parent, 1), "other").performClick();
        Intent open = AppTestSupport.started(main, OthersProfileActivity.class);
        // The row's intent carries the member's id and nickname for the profile screen.
        assertEquals(other.id, open.getStringExtra("uid"));
        assertEquals("other", open.getStringExtra("nickname"));
        OthersProfileActivity profile = AppTestSupport.launch(OthersProfileActivity.class, open);
        AppTestSupport.waitForText(profile.getWindow().getDecorView(), "other");

        // Index 0 pairs the following button with its expected nicks and index 1 pairs the fans
        // button; both are compared by size and containment, so order does not matter.
        final String[][] lists = {{"hisfollowed"}, {"hisfan", "me"}};
        int[] buttons = {R.id.btn_uc_concern, R.id.btn_uc_fans};
        ContactActivity fans = null;
        for (int i = 0; i < 2; i++) {
            profile.findViewById(buttons[i]).performClick();
            Intent next = AppTestSupport.started(profile, ContactActivity.class);
            final ContactActivity contacts = AppTestSupport.launch(ContactActivity.class, next);
            final List<String> expected = Arrays.asList(lists[i]);
            AppTestSupport.waitFor(expected.toString(), new Callable<Boolean>() {
                public Boolean call() {
                    ListView list = (ListView) contacts.findViewById(android.R.id.list);
                    return rows(list).size() == expected.size() && AppTestSupport.visibleTexts(list).containsAll(expected);
                }
            });
            // The title text shows whose list it is: other的关注 for index 0, other的粉丝 for index 1.
            assertTrue(AppTestSupport.visibleTexts(contacts.getWindow().getDecorView())
                    .contains(i == 0 ? "other的关注" : "other的粉丝"));
            // After the loop this holds the fans list, the second one opened.
            fans = contacts;
        }
        // His fan already follows me, so following back from his fans list makes us mutual; again unfollows
        final Button follow = (Button) row((ListView) fans.findViewById(android.R.id.list), "hisfan")
                .findViewById(R.id.btn_focus_status);
        assertEquals("加关注", follow.getText().toString());
        follow.performClick();
        // The label is polled because it changes only after the server answers; the server's
        // following list is checked after it.
        AppTestSupport.waitFor("互关注", () -> "互关注".equals(follow.getText().toString()));
        assertTrue(following(me).contains(hisFan.id));
        follow.performClick();
        AppTestSupport.waitFor("加关注", () -> "加关注".equals(follow.getText().toString()));
        assertFalse(following(me).contains(hisFan.id));
    }

    @Test
    public void friendRequestPushRaisesTheRequestBadgeUntilThatPageIsShown() {
        Member me = Member.create();
        Member asker = named("asker");
        MainActivity main = AppTestSupport.login(me.phone, "secret1");
        ContactsParentFragment parent = openContactsTab(main);
        TextView badge = (TextView) parent.getView().findViewById(R.id.tv_unread_friend_request);
        // With no requests yet, the badge starts INVISIBLE.
        assertEquals(View.INVISIBLE, badge.getVisibility());

        // One relation-request push from asker makes the badge visible with the count 1.
        pushRelation(main, "member_relation_request", asker, "2016-03-02 09:00:00");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        parent.getView().findViewById(R.id.youren_contact_tag_head_request).performClick();
        AppTestSupport.runFor(300);
        // The request head moves the pager to page 3, the RequestListFragment. Once that page is
        // resumed, both the badge and AppConfig.newRequestCount are cleared.
        assertEquals(3, pager(parent).getCurrentItem());
        assertTrue(page(parent, 3) instanceof RequestListFragment);
        assertTrue(page(parent, 3).isResumed());
        assertEquals(View.INVISIBLE, badge.getVisibility());
        assertEquals(0, AppConfig.newRequestCount);
    }
}
