/*
 * Checks two shared UI helpers through anonymous minimal subclasses under Robolectric. The
 * fragment test gives a LayoutFragment a hand-built content view and expects hideViewById to act
 * on one child only. The adapter test hands a BaseListAdapter the very list it already holds,
 * through both setItems and addItems.
 */
package com.obvarex.youren.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The shared screen helpers: LayoutFragment's hide helper and BaseListAdapter's refill. */
@RunWith(RobolectricTestRunner.class)
public class SharedUiHelpersTest {

    @Test
    public void hideViewByIdHidesThatViewAlone() {
        FrameLayout content = new FrameLayout(RuntimeEnvironment.getApplication());
        View target = new View(content.getContext());
        View sibling = new View(content.getContext());
        // Only the target gets an id; the sibling keeps the default no-id, so a lookup by the
        // target's id cannot reach it.
        target.setId(View.generateViewId());
        content.addView(target);
        content.addView(sibling);
        LayoutFragment fragment = new LayoutFragment() {
            protected int getLayoutId() {
                return 0;
            }
        };
        // The fragment is never attached or started; setting contentView directly gives
        // hideViewById this FrameLayout to search.
        fragment.contentView = content;
        fragment.hideViewById(target.getId());
        assertEquals(View.GONE, target.getVisibility());
        assertEquals(View.VISIBLE, sibling.getVisibility());
    }

    @Test
    public void refillWithItsOwnListKeepsTheItems() {
        // A mutable copy is needed because the adapter receives this same list. After setItems and
        // addItems it must still hold exactly two items, neither emptied nor doubled.
        List<String> items = new ArrayList<>(Arrays.asList("一", "二"));
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(RuntimeEnvironment.getApplication(), items) {
            protected View createView(ViewGroup parent, int viewType) {
                return null;
            }

            protected void bindView(Context context, int position, int viewType, View view) {
            }
        };
        adapter.setItems(items);
        assertEquals(Arrays.asList("一", "二"), items);
        adapter.addItems(items);
        assertEquals(Arrays.asList("一", "二"), items);
    }
}
