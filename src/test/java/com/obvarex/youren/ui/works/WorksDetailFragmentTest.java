/*
 * Robolectric tests of WorkActivity, the detail screen for one work. One member creates works on
 * the test server, then another member logs in and opens a work from the discover feed with a
 * single tap on its cover. The tests check the screen, the server state seen through member
 * requests, and the feed row after the detail returns its result. openFromFeed records the
 * starting intent so a test can hand the detail's result back to MainActivity the way the real
 * flow does. Comments are checked in the detail's inline list and in the full comment screen it
 * opens.
 */
package com.obvarex.youren.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.Member;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.ui.accounts.Forms;
import com.obvarex.youren.ui.comment.CommentActivity;
import com.obvarex.youren.ui.interview.IjkFullVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.obvarex.youren.ui.works.WorksListFragmentTest.nickname;
import static com.obvarex.youren.ui.works.Screens.text;
import static com.obvarex.youren.ui.works.WorksListFragmentTest.waitForRow;
import static com.obvarex.youren.ui.works.WorksListFragmentTest.waitForSelected;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work's detail opened from the feed's row: the work, video, follow, like, collect and back; comments. */
@RunWith(RobolectricTestRunner.class)
public class WorksDetailFragmentTest {

    /** Taps the cover of the feed's row (showing the title) and opens the detail screen it starts. */
    static WorkActivity openFromFeed(MainActivity main, int position, String title, Intent[] started) {
        ListView list = WorksListFragmentTest.list(Screens.discoverPage(main, WorksListFragment.class));
        // Screens.tap waits after tapping, so the cover sees a single tap rather than the first
        // half of a double tap, which the feed uses for liking.
        Screens.tap(waitForRow(list, position, title).findViewById(R.id.iv_works_cover));
        // The intent goes into the caller's array so the test can later pass it to receiveResult
        // on main.
        started[0] = AppTestSupport.started(main, WorkActivity.class);
        final WorkActivity detail = AppTestSupport.launch(WorkActivity.class, started[0]);
        // The intro text fills in only after the work has loaded, so a non-empty intro marks the
        // detail as ready.
        AppTestSupport.waitFor("the work's detail", new Callable<Boolean>() {
            public Boolean call() {
                return text(detail.getWindow().getDecorView(), R.id.tv_works_intro).length() > 0;
            }
        });
        return detail;
    }

    @Test
    public void detailShowsTheWorkPlaysFollowsLikesCollectsAndBackUpdatesTheRow() {
        Member b = new Member("secret1");
        String id = b.work("详情作品", "7", "vid0000000000000000000000000001_1");
        Member a = new Member("secret1");
        MainActivity main = AppTestSupport.login(a.phone, "secret1");
        Intent[] started = new Intent[1];
        WorkActivity detail = openFromFeed(main, 0, "详情作品", started);
        View screen = detail.getWindow().getDecorView();
        assertEquals("详情作品", text(screen, R.id.tv_works_intro));
        assertEquals("室内设计", text(screen, R.id.tv_works_tag));
        assertEquals(nickname(b), text(screen, R.id.anchorNickname));
        assertEquals("0", text(screen, R.id.tv_works_detail_like));
        assertEquals("0", text(screen, R.id.tv_works_detail_comment));
        // The WebView's last URL must end with the work's id under page/portfolio.
        assertTrue(shadowOf((android.webkit.WebView) screen.findViewById(R.id.wb_works_detail_detail))
                .getLastLoadedUrl().endsWith("page/portfolio/" + id));

        // Inside video0, the player is child 0 and child 1 holds the play control as its first
        // child; these lookups depend on that order.
        ViewGroup video = (ViewGroup) screen.findViewById(R.id.video0);
        final IjkVideoView player = (IjkVideoView) video.getChildAt(0);
        ((ViewGroup) video.getChildAt(1)).getChildAt(0).performClick();
        Screens.waitForPlaying(player);
        assertEquals("vid0000000000000000000000000001_1", player.getVid());
        AppTestSupport.runFor(1000);
        // After a second of inline playback, the full-screen activity is opened with index 0 for
        // this first video.
        video.findViewById(R.id.ibIntoFullScreen).performClick();
        Intent fullScreen = AppTestSupport.started(detail, IjkFullVideoActivity.class);
        assertEquals(0, fullScreen.getIntExtra("index", -1));
        IjkFullVideoActivity full = AppTestSupport.launch(IjkFullVideoActivity.class, fullScreen);
        AppTestSupport.runFor(1000);
        full.onBackPressed();
        // The full-screen result carries the playback position. About one second inline plus one
        // second full screen makes 2000 ms the expected lower bound.
        long position = shadowOf(full).getResultIntent().getLongExtra("position", 0);
        assertTrue(position >= 2000);
        // Handing that result to the detail must resume the inline player at or beyond the
        // returned position.
        shadowOf(detail).receiveResult(fullScreen, Activity.RESULT_OK, shadowOf(full).getResultIntent());
        assertTrue("back inline at the full screen's position", player.getCurrentPosition() >= position);

        screen.findViewById(R.id.anchorFocus).performClick();
        // The header's follow button and the pinned one must both end up selected, and the
        // server's follow list for a must contain b.
        waitForSelected(screen.findViewById(R.id.pinnedFocus), true);
        assertTrue(screen.findViewById(R.id.anchorFocus).isSelected());
        assertTrue(a.get("memberrelation/" + a.id + "?follow_type=2").contains("\"id\":" + b.id + ","));

        screen.findViewById(R.id.tv_like_works).performClick();
        waitForSelected(screen.findViewById(R.id.tv_like_works), true);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(screen, R.id.tv_works_detail_like));
        assertTrue(a.get("socialportfolio/" + id).contains("\"likeCount\":1,"));

        ((Toolbar) screen.findViewById(R.id.my_toolbar_actionbar)).getMenu().performIdentifierAction(R.id.menu_collect, 0);
        // Collecting is a toolbar menu item on this screen. Afterwards the server's collect list
        // for a includes the work.
        Forms.toast("收藏成功");
        assertTrue(a.get("collect?id=" + a.id).contains("\"id\":" + id + ","));

        detail.onBackPressed();
        // Back must return RESULT_OK. Passing that result to main together with the original
        // intent must leave row 0 with a like count of 1 and its like, collect and follow buttons
        // selected.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(main).receiveResult(started[0], Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        ListView list = WorksListFragmentTest.list(Screens.discoverPage(main, WorksListFragment.class));
        View row = Screens.row(list, 0);
        assertEquals("1", text(row, R.id.tv_works_like_count));
        assertTrue(row.findViewById(R.id.tv_works_like_count).isSelected());
        assertTrue(row.findViewById(R.id.ib_add_collections).isSelected());
        assertTrue(row.findViewById(R.id.ib_concern_from_workslist).isSelected());
    }

    @Test
    public void aNewIntentOpensItsWork() {
        Member b = new Member("secret1");
        String first = b.work("第一件", "7");
        String second = b.work("第二件", "7");
        AppTestSupport.login(b.phone, "secret1");
        // setup takes the activity built with a worksId extra through create, start and resume.
        // newIntent then delivers a second intent to the same instance, whose screen must switch
        // to the second work.
        ActivityController<WorkActivity> detail = Robolectric.buildActivity(WorkActivity.class,
                new Intent().putExtra("worksId", first)).setup();
        AppTestSupport.waitForText(detail.get().getWindow().getDecorView(), "第一件");
        detail.newIntent(new Intent().putExtra("worksId", second));
        AppTestSupport.waitForText(detail.get().getWindow().getDecorView(), "第二件");
    }

    /** Taps into the comment field, types the text and sends it. */
    static void send(View screen, String text) {
        // The field is focused before its text is set and send is clicked; no key events are sent.
        screen.findViewById(R.id.et_comment).requestFocus();
        ((EditText) screen.findViewById(R.id.et_comment)).setText(text);
        screen.findViewById(R.id.btn_send_comment).performClick();
    }

    @Test
    public void commentReplyEmptyAlertAndAllComments() {
        Member b = new Member("secret1");
        String busy = b.work("热议作品", "8");
        // Twenty-one comments, one more than the twenty the assertion below allows inline, so this
        // work's load-all footer must show.
        for (int i = 0; i < 21; i++) {
            b.post("forumthread", "forum_type=5&id=" + busy + "&content=" + AppTestSupport.encode("评论" + i));
        }
        // Created last, this work is the newest and takes row 0; the busy work moves to row 1.
        b.work("评论作品", "8");
        Member a = new Member("secret1");
        MainActivity main = AppTestSupport.login(a.phone, "secret1");
        WorkActivity detail = openFromFeed(main, 0, "评论作品", new Intent[1]);
        View screen = detail.getWindow().getDecorView();
        ListView comments = (ListView) screen.findViewById(R.id.nest_comment_works);

        // Whitespace-only text counts as empty and is refused with a toast.
        send(screen, "  ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        send(screen, "第一条评论");
        View first = Screens.commentRow(comments, "第一条评论");
        assertEquals(nickname(a), text(first, R.id.tv_comment_nickname));
        assertEquals("1", text(screen, R.id.tv_works_detail_comment));
        // With only one comment, the load-all footer stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.commentFootContanier).getVisibility());

        first.findViewById(R.id.tv_comment_reply).performClick();
        // Replying on a row puts that author's nickname into the field's hint. The sent reply
        // appears prefixed with 回复 and the nickname, and it also raises the comment count.
        assertEquals("正在回复:" + nickname(a), ((EditText) screen.findViewById(R.id.et_comment)).getHint().toString());
        send(screen, "这是回复");
        Screens.commentRow(comments, "回复 " + nickname(a) + "：这是回复");
        assertEquals("2", text(screen, R.id.tv_works_detail_comment));
        send(screen, "第二条评论");
        Screens.commentRow(comments, "第二条评论");

        detail.onBackPressed();
        detail = openFromFeed(main, 1, "热议作品", new Intent[1]);
        screen = detail.getWindow().getDecorView();
        Screens.commentRow((ListView) screen.findViewById(R.id.nest_comment_works), "评论20");
        assertEquals("more than 20 comments", View.VISIBLE, screen.findViewById(R.id.commentFootContanier).getVisibility());
        screen.findViewById(R.id.btnLoadAllComment).performClick();
        Intent all = AppTestSupport.started(detail, CommentActivity.class);
        CommentActivity allComments = AppTestSupport.launch(CommentActivity.class, all);
        ListView list = (ListView) allComments.findViewById(R.id.push_list_view);
        // In the full list the first page ends with the footer at position 20, and clicking its
        // first child loads the next page. Row 20 is then scrolled to again so that 评论0, the
        // oldest comment, is among the laid-out children that commentRow checks.
        Screens.commentRow(list, "评论20");
        ((ViewGroup) Screens.row(list, 20)).getChildAt(0).performClick();
        Screens.row(list, 20);
        Screens.commentRow(list, "评论0");
    }
}
