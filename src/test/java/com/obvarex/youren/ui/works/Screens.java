package com.obvarex.youren.ui.works;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.ui.discover.DiscoverFragment;

/** The discover tab's pages as MainActivity shows them, and touches on their views. */
public final class Screens {

    private Screens() {
    }

    /** The discover tab's child page of the type (works or interviews). */
    public static <T extends Fragment> T discoverPage(MainActivity main, Class<T> type) {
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

    /** Scrolls the list to the row at the position and returns the row's view as laid out. */
    public static View row(ListView list, int position) {
        list.setSelection(position);
        for (int tries = 0; tries < 3; tries++) {
            AppTestSupport.runFor(100);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getPositionForView(list.getChildAt(i)) == position) {
                    return list.getChildAt(i);
                }
            }
            // a footer is not selectable: scroll on to it
            list.scrollListBy(list.getHeight() / 2);
        }
        throw new AssertionError("row " + position + " is not shown");
    }

    /** A single tap, confirmed once the double-tap time has passed. */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, t);
        touch(view, MotionEvent.ACTION_UP, t, t + 50);
        AppTestSupport.runFor(400);
    }

    public static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, t);
        touch(view, MotionEvent.ACTION_UP, t, t + 50);
        touch(view, MotionEvent.ACTION_DOWN, t + 150, t + 150);
        touch(view, MotionEvent.ACTION_UP, t + 150, t + 200);
    }

    /** Drags down from the top of the view, as a pull to refresh. */
    public static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, t, 10);
        for (int y = 30; y <= 600; y += 30) {
            touch(view, MotionEvent.ACTION_MOVE, t, t + y, y);
        }
        touch(view, MotionEvent.ACTION_UP, t, t + 700, 600);
    }

    private static void touch(View view, int action, long down, long time) {
        touch(view, action, down, time, 10);
    }

    private static void touch(View view, int action, long down, long time, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
