/*
 * Tests the user-centre tab of MainActivity against server data set up through Member: its header
 * and counts, the grid that switches between my works and my collections, opening and deleting
 * from that grid, and the following and fans lists its buttons start. The static helpers
 * openMyProfile, waitForTab and tab are shared with other tests, which reach the tab through them.
 * Each delete goes through a long click and a confirm dialog, and is checked both on the tab's
 * counts and on what the server returns afterwards.
 */
package com.obvarex.youren.ui.usercenter;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.Member;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.ui.contacts.ContactActivity;
import com.obvarex.youren.ui.contacts.ThirdPatyContactsActivity;
import com.obvarex.youren.ui.usercenter.settings.SettingsActivity;
import com.obvarex.youren.ui.works.WorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My profile (header, counts, works and collections grid, open, delete, uncollect), its following / fans lists and menu. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    /** Logs in and shows the user-centre tab once its counts are bound. */
    public static MainActivity openMyProfile(Member me, String worksCount) {
        MainActivity main = AppTestSupport.login(me.phone, "secret1");
        main.findViewById(R.id.maintab4).performClick();
        // Waiting for the works count text, such as 作品 0, makes sure the counts are bound before
        // callers inspect the tab.
        waitForTab(main, worksCount);
        return main;
    }

    public static void waitForTab(final MainActivity main, final String text) {
        AppTestSupport.waitFor("my profile showing " + text, new Callable<Boolean>() {
            public Boolean call() {
                return AppTestSupport.visibleTexts(tab(main)).contains(text);
            }
        });
    }

    /** The user-centre tab's view. */
    public static View tab(MainActivity main) {
        // Returns the view of the first UserCenterFragment the support manager holds; if there is
        // none, the AssertionError fails the test.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no user-centre tab");
    }

    static GridView grid(MainActivity main) {
        return (GridView) tab(main).findViewById(R.id.gridView_list);
    }

    @Test
    public void myProfileShowsWorksAndCollectionsAndRemovesThemOnTheServer() {
        Member me = Member.create();
        Member other = Member.create();
        me.publish("作品一");
        me.publish("作品二");
        String theirs = other.publish("别人的作品");
        me.post("collect", "id=" + theirs + "&act=1&collect=1");

        final MainActivity main = openMyProfile(me, "作品 2");
        View tab = tab(main);
        assertTrue(AppTestSupport.visibleTexts(tab).contains("收藏 1"));
        assertTrue(AppTestSupport.visibleTexts(tab).contains(me.nickname()));
        final GridView grid = grid(main);
        // The grid starts on my own two works, not on the collection.
        assertEquals(2, grid.getAdapter().getCount());

        AppTestSupport.waitFor("grid cells", new Callable<Boolean>() {
            public Boolean call() {
                return grid.getChildCount() == 2;
            }
        });
        grid.getChildAt(0).performClick();
        Intent open = AppTestSupport.started(main, WorkActivity.class);
        // The id of the works in cell 0 is kept to check later that it is gone from the server.
        String opened = open.getStringExtra("worksId");

        // A long click and a confirm delete that works, and the count drops to 作品 1.
        grid.getChildAt(0).performLongClick();
        AppTestSupport.runFor(200);
        AppTestSupport.confirmDialog();
        waitForTab(main, "作品 1");
        assertEquals(1, grid.getAdapter().getCount());
        // The closing quote stops a short id from matching a longer one: an opened id of 4 would
        // otherwise also match socialportfolio/42.
        assertFalse(me.get("member/" + me.id).contains("socialportfolio/" + opened + "\""));

        // Switches the same grid to collections, which holds the one collected works.
        tab.findViewById(R.id.anchorCollections).performClick();
        AppTestSupport.runFor(200);
        assertEquals(1, grid.getAdapter().getCount());
        grid.getChildAt(0).performLongClick();
        AppTestSupport.runFor(200);
        AppTestSupport.confirmDialog();
        waitForTab(main, "收藏 0");
        assertEquals(0, grid.getAdapter().getCount());
        // After the uncollect, the server's collect list for me is empty.
        assertEquals("[]", me.get("collect?id=" + me.id));
    }

    @Test
    public void followingAndFansListsAndToolbarMenu() {
        Member me = Member.create();
        Member followed = Member.create();
        Member fan = Member.create();
        // One followed member and one fan give counts of 1 and 1.
        me.follow(followed);
        fan.follow(me);

        MainActivity main = openMyProfile(me, "作品 0");
        View tab = tab(main);
        assertEquals("1", ((TextView) tab.findViewById(R.id.tv_concern_count)).getText().toString());
        assertEquals("1", ((TextView) tab.findViewById(R.id.tv_fans_count)).getText().toString());

        tab.findViewById(R.id.btn_uc_concern).performClick();
        // The following list must have followType 2 and show only the followed member; the fans
        // list must have followType 1 and show only the fan.
        assertListShows(main, 2, followed.nickname(), fan.nickname());
        tab.findViewById(R.id.btn_uc_fans).performClick();
        assertListShows(main, 1, fan.nickname(), followed.nickname());

        Toolbar toolbar = (Toolbar) tab.findViewById(R.id.my_toolbar_actionbar);
        // Each toolbar item must start its screen: contacts to add, then settings.
        toolbar.getMenu().performIdentifierAction(R.id.menu_add_contacts, 0);
        AppTestSupport.started(main, ThirdPatyContactsActivity.class);
        toolbar.getMenu().performIdentifierAction(R.id.menu_settings, 0);
        AppTestSupport.started(main, SettingsActivity.class);
    }

    private static void assertListShows(MainActivity main, int followType, String shown, String notShown) {
        // Takes the intent the last tap started and launches it, so the list loads its own rows.
        Intent intent = AppTestSupport.started(main, ContactActivity.class);
        assertEquals(followType, intent.getIntExtra("followType", 0));
        ContactActivity list = AppTestSupport.launch(ContactActivity.class, intent);
        AppTestSupport.waitForText(list.getWindow().getDecorView(), shown);
        assertFalse(AppTestSupport.visibleTexts(list.getWindow().getDecorView()).contains(notShown));
    }
}
