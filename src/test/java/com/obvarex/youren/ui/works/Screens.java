/*
 * Test helpers that find the discover tab's pages inside MainActivity, scroll ListViews until a
 * given row is laid out, and feed synthetic MotionEvents to views. Waiting is left to
 * AppTestSupport's runFor and waitFor. Row lookups scroll and poll until the wanted child exists,
 * because list children are created only for positions on screen. Touch helpers build events in
 * the view's own coordinates and dispatch them straight to the view.
 */
package com.obvarex.youren.ui.works;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.ui.discover.DiscoverFragment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** The discover tab's pages as MainActivity shows them, touches on their views and what the views show. */
public final class Screens {

    private Screens() {
    }

    /** The discover tab's child page of the type (works or interviews). */
    public static <T extends Fragment> T discoverPage(MainActivity main, Class<T> type) {
        // Only a visible DiscoverFragment counts, so a hidden one is skipped. The first child page
        // that is an instance of the type is returned.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverFragment && f.isVisible()) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return type.cast(page);
                    }
                }
            }
        }
        throw new AssertionError("the discover tab shows no " + type.getSimpleName());
    }

    /** Taps the discover tab's sliding tab with the title (its pager then shows that page). */
    public static void openDiscoverTab(MainActivity main, String title) {
        View tab = withText(main.findViewById(R.id.discover_sliding_tabs), title);
        // The view found by text is usually a label inside the tab, so the walk climbs parents
        // until it reaches the view that takes clicks.
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        AppTestSupport.runFor(300);
    }

    /**
     * Searches depth-first, parent before children and children in order, so it returns the first
     * view in layout order whose whole text equals the string, or null when none does.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The id must name a TextView below the given view.
     */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static void waitForPlaying(final IjkVideoView player) {
        AppTestSupport.waitFor("the video playing", new Callable<Boolean>() {
            public Boolean call() {
                return player.isPlaying();
            }
        });
    }

    /** Scrolls the list to the row at the position and returns the row's view as laid out. */
    public static View row(ListView list, int position) {
        list.setSelection(position);
        // Up to three passes. Each pass lets layout run, then compares every visible child's
        // adapter position, headers and footers included, with the one asked for.
        for (int tries = 0; tries < 3; tries++) {
            AppTestSupport.runFor(100);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getPositionForView(list.getChildAt(i)) == position) {
                    return list.getChildAt(i);
                }
            }
            // a footer is not selectable: scroll on to it from the row above
            if (tries == 0 && position > 0) {
                list.setSelection(position - 1);
                AppTestSupport.runFor(100);
            }
            // Each failed pass scrolls one list height further. For example, with 20 rows and the
            // footer at position 20, the first pass selects row 19 and then scrolls, which brings
            // the footer into view.
            list.scrollListBy(list.getHeight());
        }
        throw new AssertionError("row " + position + " is not shown");
    }

    /** The comment row showing the text, once it is there. */
    public static View commentRow(final ListView comments, final String content) {
        // A one-element array lets the anonymous callable hand back the row it found.
        final View[] row = new View[1];
        AppTestSupport.waitFor("comment " + content, new Callable<Boolean>() {
            public Boolean call() {
                AppTestSupport.runFor(50);
                // Only children already laid out are checked, with no scrolling. Rows without a
                // comment text view are passed over, and the loop stops at the first match.
                for (int i = 0; i < comments.getChildCount() && row[0] == null; i++) {
                    TextView text = (TextView) comments.getChildAt(i).findViewById(R.id.tv_comment_content);
                    row[0] = text != null && content.equals(text.getText().toString()) ? comments.getChildAt(i) : null;
                }
                return row[0] != null;
            }
        });
        return row[0];
    }

    /** A single tap, confirmed once the double-tap time has passed. */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point form the tap. The run that follows lets the
        // delayed single-tap handling fire, so two taps in a row are not read as a double tap.
        touch(view, MotionEvent.ACTION_DOWN, t, t);
        touch(view, MotionEvent.ACTION_UP, t, t + 50);
        AppTestSupport.runFor(400);
    }

    public static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, t);
        touch(view, MotionEvent.ACTION_UP, t, t + 50);
        // The second tap begins 150 ms after the first. Nothing is run afterwards, so callers must
        // wait for its effect themselves.
        touch(view, MotionEvent.ACTION_DOWN, t + 150, t + 150);
        touch(view, MotionEvent.ACTION_UP, t + 150, t + 200);
    }

    /**
     * Drags the refresh layout down from its top, then ends its spinner's move animation as a drawn frame would
     * (Robolectric runs view animations without calling the view's onAnimationEnd, where the layout tells its
     * refresh listener).
     */
    public static void pullDown(SwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        // Down at y 10, then twenty moves from y 30 to 600 in steps of 30, each stamped y
        // milliseconds after the down, and finally an up at 600 after 700 ms. The long drag is
        // meant to pass the layout's refresh distance, which isRefreshing then checks.
        touch(layout, MotionEvent.ACTION_DOWN, t, t, 10);
        for (int y = 30; y <= 600; y += 30) {
            touch(layout, MotionEvent.ACTION_MOVE, t, t + y, y);
        }
        touch(layout, MotionEvent.ACTION_UP, t, t + 700, 600);
        if (!layout.isRefreshing()) {
            throw new AssertionError("the pull did not start a refresh");
        }
        try {
            // A missing or inaccessible field surfaces as an assertion error instead of a checked
            // exception.
            Field spinnerEnd = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
            spinnerEnd.setAccessible(true);
            ((Animation.AnimationListener) spinnerEnd.get(layout)).onAnimationEnd(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void touch(View view, int action, long down, long time) {
        touch(view, action, down, time, 10);
    }

    private static void touch(View view, int action, long down, long time, float y) {
        // x stays at 10 for every event, and the final 0 is the meta state. Coordinates are in the
        // view's own space because the event goes straight to it.
        MotionEvent event = MotionEvent.obtain(down, time, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        // recycle returns the event to the pool once dispatch is done, so the view must not keep a
        // reference to it.
        event.recycle();
    }
}
