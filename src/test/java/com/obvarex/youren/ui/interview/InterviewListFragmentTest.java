/*
 * Tests the interviews page of the discover tab and provides helpers that the detail test reuses.
 * interviews opens the page and waits until the adapter holds all seed interviews. open taps a
 * row's cover and returns the intent started from main, and launch starts the detail and waits
 * until its intro is filled. The test checks the seed titles and video markers and a like by
 * double tap. It also checks that a like and a comment made in the detail come back to the list
 * row through the result intent.
 */
package com.obvarex.youren.ui.interview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.ui.works.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.obvarex.youren.ui.works.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The interviews page of the discover tab lists the seed interviews, likes by double tap, opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class InterviewListFragmentTest {

    /**
     * The seed titles in list order; their count is also what interviews waits for, so a new seed
     * interview needs an entry here.
     */
    static final String[] TITLES = {"林木：把老手艺做成新东西", "苏晓：用插画记录一座城", "陈一：镜头之外的故事"};

    /**
     * Parses a count shown as text; an empty or non-integer field throws NumberFormatException.
     */
    static int number(View view, int id) {
        return Integer.parseInt(text(view, id));
    }

    /** Logs a new member in and shows the discover tab's interviews page, loaded. */
    static ListView interviews(MainActivity main) {
        // Selects the discover page by its label, then waits on the adapter's count instead of the
        // visible rows.
        Screens.openDiscoverTab(main, "有事");
        final InterviewListFragment page = Screens.discoverPage(main, InterviewListFragment.class);
        AppTestSupport.waitFor("the interviews", new Callable<Boolean>() {
            public Boolean call() {
                return page.adapter.getCount() == TITLES.length;
            }
        });
        return (ListView) page.getView().findViewById(R.id.push_list_view);
    }

    /** Taps the row's cover and opens the detail it starts; returns the started intent. */
    static Intent open(MainActivity main, ListView list, int position) {
        // The detail is started from main, so its intent is read from main's started activities.
        Screens.tap(Screens.row(list, position).findViewById(R.id.iv_interview_cover));
        return AppTestSupport.started(main, InterviewActivity.class);
    }

    static InterviewActivity launch(Intent started) {
        final InterviewActivity detail = AppTestSupport.launch(InterviewActivity.class, started);
        AppTestSupport.waitFor("the interview's detail", new Callable<Boolean>() {
            public Boolean call() {
                // A non-empty intro is the sign the detail has loaded; an id that never loads
                // would make this wait fail, so the 404 test launches directly.
                return text(detail.getWindow().getDecorView(), R.id.tv_interview_intro).length() > 0;
            }
        });
        return detail;
    }

    @Test
    public void listLikesByDoubleTapAndDetailReturnsCounts() {
        String phone = AppTestSupport.newMember("secret1");
        MainActivity main = AppTestSupport.login(phone, "secret1");
        final ListView list = interviews(main);
        for (int i = 0; i < TITLES.length; i++) {
            View row = Screens.row(list, i);
            assertEquals(TITLES[i], text(row, R.id.tv_interview_title));
            assertEquals(View.VISIBLE, row.findViewById(R.id.iv_have_video).getVisibility());
        }
        assertEquals("插画师苏晓花了三年时间，画下了她住过的每一条街。", text(Screens.row(list, 1), R.id.tv_interview_intro));

        // Read before the like so the count is expected to rise by exactly one once the like shows
        // selected, e.g. 12 becomes 13.
        final int likes = number(Screens.row(list, 1), R.id.tv_interview_like);
        Screens.doubleTap(Screens.row(list, 1).findViewById(R.id.iv_interview_cover));
        AppTestSupport.waitFor("the like", new Callable<Boolean>() {
            public Boolean call() {
                return Screens.row(list, 1).findViewById(R.id.tv_interview_like).isSelected();
            }
        });
        assertEquals(likes + 1, number(Screens.row(list, 1), R.id.tv_interview_like));

        // Read before the detail opens, so one like and one comment there should each add exactly
        // one.
        int detailLikes = number(Screens.row(list, 0), R.id.tv_interview_like);
        int comments = number(Screens.row(list, 0), R.id.tv_interview_comment);
        Intent started = open(main, list, 0);
        InterviewActivity detail = launch(started);
        View screen = detail.getWindow().getDecorView();
        screen.findViewById(R.id.tv_like_interview).performClick();
        ((TextView) screen.findViewById(R.id.et_comment)).setText("说得好");
        screen.findViewById(R.id.btn_send_comment).performClick();
        Screens.commentRow((ListView) screen.findViewById(R.id.nest_comment_interview), "说得好");
        assertTrue(screen.findViewById(R.id.tv_like_interview).isSelected());
        detail.onBackPressed();
        // The detail's result is handed to main by hand, and row 0 is expected to update its
        // counts and like state from it.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        View row = Screens.row(list, 0);
        assertEquals(detailLikes + 1, number(row, R.id.tv_interview_like));
        assertEquals(comments + 1, number(row, R.id.tv_interview_comment));
        assertTrue(row.findViewById(R.id.tv_interview_like).isSelected());
    }
}
