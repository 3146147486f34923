/*
 * Robolectric tests of WorksListFragment, the works feed on the discover tab, plus helpers that
 * WorksDetailFragmentTest reuses. Each test creates members and works on the test server, logs one
 * member in, and finds the feed through Screens.discoverPage. It then waits on rows with
 * waitForRow, because rows fill in only after the server replies. Each action on a row is checked
 * twice: on the row's views, fetched again with Screens.row after every change, and on the server
 * through the member's requests.
 */
package com.obvarex.youren.ui.works;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.db.UserDao;
import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.Member;
import com.obvarex.youren.R;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.ui.usercenter.OthersProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.obvarex.youren.ui.works.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The works feed on the discover tab: paging, filters, like, collect, follow, author. */
@RunWith(RobolectricTestRunner.class)
public class WorksListFragmentTest {

    static ListView list(WorksListFragment feed) {
        // getView is null until the fragment's view exists, so the feed must already be shown.
        return (ListView) feed.getView().findViewById(R.id.push_list_view);
    }

    /** Waits until the feed's row at the position shows the title; returns the row. */
    static View waitForRow(final ListView list, final int position, final String title) {
        final View[] row = new View[1];
        AppTestSupport.waitFor(title + " at row " + position, new Callable<Boolean>() {
            public Boolean call() {
                // Screens.row is asked only for positions the adapter already has, since it fails
                // when a row never shows. Until then the poll just answers false.
                row[0] = list.getAdapter().getCount() > position ? Screens.row(list, position) : null;
                // The whole title is compared, so a row at that position still showing another
                // work keeps the wait going.
                return row[0] != null && title.equals(text(row[0], R.id.tv_works_title));
            }
        });
        return row[0];
    }

    static void waitForSelected(final View button, final boolean selected) {
        AppTestSupport.waitFor("selected=" + selected, new Callable<Boolean>() {
            public Boolean call() {
                return button.isSelected() == selected;
            }
        });
    }

    static String nickname(Member m) {
        // The expected nickname is 用户 followed by the last four digits of the phone, so a phone
        // ending in 4321 gives 用户4321.
        return "用户" + m.phone.substring(m.phone.length() - 4);
    }

    @Test
    public void feedListsTwoMembersWorksLoadsMoreAndRefreshes() {
        Member a = new Member("secret1");
        // Created first, a's work is the oldest, so it lands after b's twenty works on the second
        // page.
        a.work("A的作品", "1");
        Member b = new Member("secret1");
        b.call("PUT", "member/" + b.id, "industry=" + AppTestSupport.encode("插画师"));
        for (int i = 0; i < 20; i++) {
            b.work("B作品" + i, "2");
        }
        WorksListFragment feed = Screens.discoverPage(AppTestSupport.login(a.phone, "secret1"), WorksListFragment.class);
        ListView list = list(feed);

        // The feed lists newest first, so b's last work, B作品19, leads the first page, and the
        // adapter holds exactly one page.
        View first = waitForRow(list, 0, "B作品19");
        assertEquals("插画", text(first, R.id.tv_works_works_tag));
        assertEquals("0", text(first, R.id.tv_works_like_count));
        assertEquals("0", text(first, R.id.tv_works_comment));
        assertEquals(nickname(b), text(first, R.id.tv_works_author_name));
        assertEquals("插画师", text(first, R.id.tv_author_detail));
        assertEquals("one page of 20", 20, feed.adapter.getCount());

        // Position 20 is the footer after the 20 rows, and its first child is the load-more
        // button.
        View more = ((android.view.ViewGroup) Screens.row(list, 20)).getChildAt(0);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("加载更多", ((TextView) more).getText().toString());
        more.performClick();
        View next = waitForRow(list, 20, "A的作品");
        assertEquals(nickname(a), text(next, R.id.tv_works_author_name));
        // a never set an industry, so the author detail line is hidden rather than shown empty.
        assertEquals("A has no industry or quote", View.GONE, next.findViewById(R.id.tv_author_detail).getVisibility());

        b.work("B新作", "2");
        // The list is scrolled back to the top first, because a SwipeRefreshLayout starts a
        // refresh only when its child cannot scroll further up.
        Screens.row(list, 0);
        Screens.pullDown((SwipeRefreshLayout) feed.getView().findViewById(R.id.swipe_refresh_list));
        waitForRow(list, 0, "B新作");
        waitForRow(list, 1, "B作品19");
        // After the refresh there are 21 works but the adapter holds 20: the refresh loads a
        // single page in place of both, putting B新作 at row 0 and B作品19 at row 1.
        assertEquals("the refresh replaces the pages shown", 20, feed.adapter.getCount());
    }

    /** Picks the row showing the text in the dialog's list. */
    static void pick(WorksListFragment feed, String tag, final String choice) {
        // The short run lets the dialog fragment attach before it is looked up by tag.
        AppTestSupport.runFor(200);
        DialogFragment dialog = (DialogFragment) feed.getFragmentManager().findFragmentByTag(tag);
        final ListView list = (ListView) dialog.getView().findViewById(android.R.id.list);
        final View[] row = new View[1];
        AppTestSupport.waitFor(choice + " in the picker", new Callable<Boolean>() {
            public Boolean call() {
                // Each candidate row is scrolled into view with Screens.row before its tvFieldName
                // is read, and the search stops at the first exact match.
                for (int i = 0; i < list.getAdapter().getCount() && row[0] == null; i++) {
                    View v = Screens.row(list, i);
                    row[0] = choice.equals(text(v, R.id.tvFieldName)) ? v : null;
                }
                return row[0] != null;
            }
        });
        row[0].performClick();
        AppTestSupport.runFor(200);
        assertFalse("the picker closes", dialog.isAdded());
    }

    @Test
    public void fieldFilterTrendSortAndClear() {
        Member b = new Member("secret1");
        String viewed = b.work("雕塑旧作", "12");
        // Two views and one like on the older sculpture work are meant to rank it first under 最热,
        // while 最新 keeps the newer one first.
        b.get("socialportfolio/" + viewed);
        b.get("socialportfolio/" + viewed);
        b.post("liketrans", "like_type=0&id=" + viewed);
        b.work("雕塑新作", "12");
        b.work("插画作品", "2");
        WorksListFragment feed = Screens.discoverPage(AppTestSupport.login(b.phone, "secret1"), WorksListFragment.class);
        ListView list = list(feed);
        // Unfiltered, the newest work leads, and the clear button stays invisible until a filter
        // is chosen.
        waitForRow(list, 0, "插画作品");
        View clear = feed.getView().findViewById(R.id.btn_clear_filter);
        assertEquals(View.INVISIBLE, clear.getVisibility());

        feed.getView().findViewById(R.id.btn_select_field).performClick();
        pick(feed, "field", "雕塑");
        waitForRow(list, 0, "雕塑新作");
        waitForRow(list, 1, "雕塑旧作");
        // Every loaded row, not just the first two, must show the chosen field's tag.
        for (int i = 0; i < feed.adapter.getCount(); i++) {
            assertEquals("雕塑", text(Screens.row(list, i), R.id.tv_works_works_tag));
        }
        assertEquals("雕塑", text(feed.getView(), R.id.btn_select_field));
        assertEquals(View.VISIBLE, clear.getVisibility());

        feed.getView().findViewById(R.id.btn_select_trend).performClick();
        pick(feed, "trend", "最热");
        waitForRow(list, 0, "雕塑旧作");
        waitForRow(list, 1, "雕塑新作");
        assertEquals("最热", text(feed.getView(), R.id.btn_select_trend));
        feed.getView().findViewById(R.id.btn_select_trend).performClick();
        pick(feed, "trend", "最新");
        waitForRow(list, 0, "雕塑新作");
        waitForRow(list, 1, "雕塑旧作");

        // Clearing resets both pickers to 所有创意领域 and 推荐, hides the button again and brings back
        // the unfiltered order.
        clear.performClick();
        waitForRow(list, 0, "插画作品");
        assertEquals("所有创意领域", text(feed.getView(), R.id.btn_select_field));
        assertEquals("推荐", text(feed.getView(), R.id.btn_select_trend));
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }

    @Test
    public void doubleTapLikesTheWorkOnce() {
        Member b = new Member("secret1");
        String id = b.work("待赞作品", "3");
        Member a = new Member("secret1");
        ListView list = list(Screens.discoverPage(AppTestSupport.login(a.phone, "secret1"), WorksListFragment.class));
        View row = waitForRow(list, 0, "待赞作品");
        assertFalse(row.findViewById(R.id.tv_works_like_count).isSelected());

        // Here the double tap on the cover is the like gesture. The row is fetched again through
        // Screens.row afterwards because the list may have bound a different view once the data
        // changed.
        Screens.doubleTap(row.findViewById(R.id.iv_works_cover));
        waitForSelected(Screens.row(list, 0).findViewById(R.id.tv_works_like_count), true);
        assertEquals("1", text(Screens.row(list, 0), R.id.tv_works_like_count));
        // The server must report one like and that a can no longer like the work.
        assertTrue(a.get("socialportfolio/" + id).contains("\"likeCount\":1,"));
        assertTrue(a.get("socialportfolio/" + id).contains("\"isLikeAble\":false"));

        Screens.doubleTap(Screens.row(list, 0).findViewById(R.id.iv_works_cover));
        // Half a second of run time lets any reply settle before the count is read again.
        AppTestSupport.runFor(500);
        assertEquals("a liked work is not liked again", "1", text(Screens.row(list, 0), R.id.tv_works_like_count));
    }

    @Test
    public void collectAndUncollect() {
        Member b = new Member("secret1");
        String id = b.work("待收藏作品", "4");
        Member a = new Member("secret1");
        ListView list = list(Screens.discoverPage(AppTestSupport.login(a.phone, "secret1"), WorksListFragment.class));
        // Collect is a toggle: the first click selects it and adds the work to a's collect list,
        // and the second deselects it and leaves that list as an empty JSON array.
        waitForRow(list, 0, "待收藏作品").findViewById(R.id.ib_add_collections).performClick();
        waitForSelected(Screens.row(list, 0).findViewById(R.id.ib_add_collections), true);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.get("collect?id=" + a.id).contains("\"id\":" + id + ","));

        Screens.row(list, 0).findViewById(R.id.ib_add_collections).performClick();
        waitForSelected(Screens.row(list, 0).findViewById(R.id.ib_add_collections), false);
        assertEquals("[]", a.get("collect?id=" + a.id));
    }

    @Test
    public void followAndUnfollowTheAuthorButNotOneself() {
        Member a = new Member("secret1");
        // a's own work is older, so b's work takes row 0 and a's work takes row 1.
        a.work("自己的作品", "5");
        Member b = new Member("secret1");
        b.work("别人的作品", "5");
        MainActivity main = AppTestSupport.login(a.phone, "secret1");
        ListView list = list(Screens.discoverPage(main, WorksListFragment.class));
        UserDao contacts = new UserDao(main);

        waitForRow(list, 0, "别人的作品").findViewById(R.id.ib_concern_from_workslist).performClick();
        waitForSelected(Screens.row(list, 0).findViewById(R.id.ib_concern_from_workslist), true);
        assertEquals("关注成功.", ShadowToast.getTextOfLatestToast());
        // Following also writes the author into the local contact table. The wait lasts until the
        // stored follow type reaches 2, the follow_type value used by the server query below.
        AppTestSupport.waitFor("the author in the contact table", new Callable<Boolean>() {
            public Boolean call() {
                User contact = contacts.queryContactByUserId(b.id);
                return contact != null && contact.getFollow_type() >= 2;
            }
        });
        assertTrue(a.get("memberrelation/" + a.id + "?follow_type=2").contains("\"id\":" + b.id + ","));

        Screens.row(list, 0).findViewById(R.id.ib_concern_from_workslist).performClick();
        waitForSelected(Screens.row(list, 0).findViewById(R.id.ib_concern_from_workslist), false);
        // Unfollowing drops the stored follow type below 2 and leaves the server's follow list
        // empty.
        assertTrue(contacts.queryContactByUserId(b.id).getFollow_type() < 2);
        assertEquals("[]", a.get("memberrelation/" + a.id + "?follow_type=2"));

        waitForRow(list, 1, "自己的作品").findViewById(R.id.ib_concern_from_workslist).performClick();
        // Following oneself is refused with a toast, and the button stays unselected.
        AppTestSupport.runFor(300);
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.row(list, 1).findViewById(R.id.ib_concern_from_workslist).isSelected());
    }

    @Test
    public void avatarOpensTheAuthorsProfile() {
        Member b = new Member("secret1");
        b.work("看作者", "6");
        Member a = new Member("secret1");
        MainActivity main = AppTestSupport.login(a.phone, "secret1");
        ListView list = list(Screens.discoverPage(main, WorksListFragment.class));
        // Tapping the avatar must start OthersProfileActivity with the author's id under the uid
        // extra.
        waitForRow(list, 0, "看作者").findViewById(R.id.iv_works_avatar).performClick();
        Intent started = AppTestSupport.started(main, OthersProfileActivity.class);
        assertEquals(b.id, started.getStringExtra("uid"));
    }
}
