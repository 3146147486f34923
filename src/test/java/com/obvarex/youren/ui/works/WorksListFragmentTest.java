package com.obvarex.youren.ui.works;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The works feed on the discover tab: W1 paging, W2-W4 filters, W5 like, W6 collect, W7 follow, W8 author. */
@RunWith(RobolectricTestRunner.class)
public class WorksListFragmentTest {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void waitForTitle(final ListView list, final int position, final String title) {
        AppTestSupport.waitFor(title + " at row " + position, new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > position
                        && title.equals(text(Screens.row(list, position), R.id.tv_works_title));
            }
        });
    }

    @Test
    public void feedListsTwoMembersWorksRefreshesAndLoadsMore() {
        Member a = new Member("secret1");
        a.work("A的作品", "1");
        Member b = new Member("secret1");
        for (int i = 0; i < 20; i++) {
            b.work("B作品" + i, "2");
        }
        MainActivity main = AppTestSupport.login(a.phone, "secret1");
        WorksListFragment feed = Screens.discoverPage(main, WorksListFragment.class);
        ListView list = (ListView) feed.getView().findViewById(R.id.push_list_view);
        waitForTitle(list, 0, "B作品19");
        View first = Screens.row(list, 0);
        System.out.println(AppTestSupport.visibleTexts(first));
        System.out.println("count " + feed.adapter.getCount());
        Screens.row(list, 20);
        for (int i = 0; i < list.getChildCount(); i++) {
            View c = list.getChildAt(i);
            System.out.println(list.getPositionForView(c) + " top=" + c.getTop() + " h=" + c.getHeight() + AppTestSupport.visibleTexts(c));
        }
        System.out.println("list h=" + list.getHeight() + " touch=" + list.isInTouchMode());

        b.work("B新作", "2");
        Screens.row(list, 0);
        Screens.pullDown(feed.getView().findViewById(R.id.swipe_refresh_list));
        waitForTitle(list, 0, "B新作");
    }
}
