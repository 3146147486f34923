/*
 * Tests the interview detail screen, reusing the list test's helpers to open it the way a user
 * does. The first test checks the text fields and the loaded page URL. It then plays the video
 * inline, pauses it with a media key, goes full screen and comes back, carrying the playback
 * position out in the started intent and back in the result intent. The second opens an id with no
 * interview and checks that a double tap loads nothing and that a late resize call on a removed
 * fragment does not throw. The third covers the empty-comment toast, posting a comment, replying
 * and the reset of the input hint.
 */
package com.obvarex.youren.ui.interview;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.ui.works.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.obvarex.youren.ui.interview.InterviewListFragmentTest.interviews;
import static com.obvarex.youren.ui.interview.InterviewListFragmentTest.launch;
import static com.obvarex.youren.ui.interview.InterviewListFragmentTest.open;
import static com.obvarex.youren.ui.works.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The interview's detail opened from the interviews page: content and video inline and full screen, comments. */
@RunWith(RobolectricTestRunner.class)
public class InterviewDetailFragmentTest {

    @Test
    public void detailShowsContentAndPlaysTheVideoInlineAndFullScreen() {
        MainActivity main = AppTestSupport.login(AppTestSupport.newMember("secret1"), "secret1");
        // Position 0 is the first seed interview, whose intro is the first entry of the list
        // test's TITLES.
        InterviewActivity detail = launch(open(main, interviews(main), 0));
        View screen = detail.getWindow().getDecorView();
        assertEquals("林木：把老手艺做成新东西", text(screen, R.id.tv_interview_intro));
        assertEquals("访谈,工业设计,手工艺", text(screen, R.id.tv_interview_tag));
        // The page URL is baseUrl plus page/interview/1, so the first row is assumed to hold
        // interview id 1.
        assertTrue(shadowOf((WebView) screen.findViewById(R.id.wb_interview_detail)).getLastLoadedUrl()
                .equals(AppTestSupport.baseUrl() + "page/interview/1"));

        IjkVideoView player = (IjkVideoView) screen.findViewById(R.id.videoview);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_video_container).getVisibility());
        // Tapping the cover starts playback, and waitForPlaying polls until the player reports
        // that it is playing.
        screen.findViewById(R.id.videoCover).performClick();
        Screens.waitForPlaying(player);
        assertEquals("seedvid0000000000000000000000001_1", player.getVid());
        // Plays for a second so the position compared later is past zero.
        AppTestSupport.runFor(1000);
        View controls = screen.findViewById(R.id.fl_video_controler);
        // A down and an up event make one key press; the test expects that single press to pause,
        // not to toggle twice.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            controls.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        }
        assertTrue("one press of the media key pauses", !player.isPlaying());

        // Entering full screen must leave the inline player paused; its position is saved as the
        // lower bound for the full-screen player.
        screen.findViewById(R.id.ibIntoFullScreen).performClick();
        assertTrue(!player.isPlaying());
        int inline = player.getCurrentPosition();
        Intent started = AppTestSupport.started(detail, IjkFullVideoActivity.class);
        // The started intent is launched by hand; the full player is expected to resume the same
        // vid at or after the inline position.
        IjkFullVideoActivity full = AppTestSupport.launch(IjkFullVideoActivity.class, started);
        IjkVideoView fullPlayer = (IjkVideoView) full.findViewById(R.id.full_videoview);
        Screens.waitForPlaying(fullPlayer);
        assertEquals("seedvid0000000000000000000000001_1", fullPlayer.getVid());
        assertTrue("full screen goes on from the inline position", fullPlayer.getCurrentPosition() >= inline);
        // Another second of play makes the returned position at least inline + 1000, e.g. an
        // inline position of 1000 ms gives at least 2000 ms.
        AppTestSupport.runFor(1000);

        // Back is expected to finish with RESULT_OK and a "position" long extra, which defaults to
        // 0 if it is missing and then fails the next check.
        full.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());
        long position = shadowOf(full).getResultIntent().getLongExtra("position", 0);
        assertTrue(position >= inline + 1000);
        // Robolectric does not route results, so the full screen's result intent is handed to the
        // detail, which should seek the inline player to it.
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, shadowOf(full).getResultIntent());
        assertTrue("back inline at the full screen's position", player.getCurrentPosition() >= position);
    }

    @Test
    public void aDoubleTapBeforeTheDetailHasComeOnlyShowsTheHeart() {
        AppTestSupport.login(AppTestSupport.newMember("secret1"), "secret1");
        // Id "404" matches no interview, so the detail never arrives and the intro stays empty.
        InterviewActivity detail = AppTestSupport.launch(InterviewActivity.class,
                new Intent().putExtra(InterviewDetailFragment.INTERVIEW_ID_KEY, "404"));
        View screen = detail.getWindow().getDecorView();
        // The intro is still empty after the double tap, showing that the tap loaded nothing.
        Screens.doubleTap(screen.findViewById(R.id.wb_interview_detail));
        AppTestSupport.runFor(200);
        assertEquals("", text(screen, R.id.tv_interview_intro));

        // the page's script may still call resize after the user has left the page
        InterviewDetailFragment page = (InterviewDetailFragment) detail.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        // commitNow removes the fragment at once, so resize runs on a detached fragment; the test
        // passes as long as that does not throw.
        detail.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        page.resize(300f);
    }

    @Test
    public void commentReplyAndEmptyAlert() {
        String phone = AppTestSupport.newMember("secret1");
        // The expected default nickname is "用户" plus the phone's last four digits, e.g. a phone
        // ending 5678 gives "用户5678".
        String nickname = "用户" + phone.substring(phone.length() - 4);
        MainActivity main = AppTestSupport.login(phone, "secret1");
        // Position 2 is the third seed interview.
        InterviewActivity detail = launch(open(main, interviews(main), 2));
        View screen = detail.getWindow().getDecorView();
        ListView comments = (ListView) screen.findViewById(R.id.nest_comment_interview);
        EditText input = (EditText) screen.findViewById(R.id.et_comment);

        // Sending with an empty input must only toast, without posting.
        screen.findViewById(R.id.btn_send_comment).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        // Putting the phone in the text keeps the comment unique, so commentRow finds this run's
        // comment and no earlier one.
        input.setText("访谈评论" + phone);
        screen.findViewById(R.id.btn_send_comment).performClick();
        View row = Screens.commentRow(comments, "访谈评论" + phone);
        assertEquals(nickname, text(row, R.id.tv_comment_nickname));

        // Reply puts the nickname into the hint, and the reply row is expected as "回复 " + nickname
        // + "：" + text. The hint returns to "发表评论" after sending, so the reply target is cleared.
        row.findViewById(R.id.tv_comment_reply).performClick();
        assertEquals("正在回复:" + nickname, input.getHint().toString());
        input.setText("访谈回复" + phone);
        screen.findViewById(R.id.btn_send_comment).performClick();
        Screens.commentRow(comments, "回复 " + nickname + "：访谈回复" + phone);
        assertEquals("发表评论", input.getHint().toString());
    }
}
