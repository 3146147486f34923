/*
 * Listeners are notified in the order they were added, each time after the base ScrollView has
 * processed the new position.
 */
package com.obvarex.youren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * A ScrollView that reports each scroll change as a delta to its registered listeners.
 */
public class ObservableScrollView extends ScrollView {

  private ArrayList<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();

  public ObservableScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);

    for (OnScrollListener scrollListener : scrollListeners) {
      // Deltas are new position minus old: scrolling from y 100 to 140 reports dy 40, and
      // scrolling back up gives a negative value.
      scrollListener.onScrolled(l - oldl, t - oldt);
    }
  }

  @Override protected void onOverScrolled(int l, int t, boolean clampedX, boolean clampedY) {
    super.onOverScrolled(l, t, clampedX, clampedY);
  }

  @Override public int computeVerticalScrollRange() {
    return super.computeVerticalScrollRange();
  }

  public void addScrollListener(OnScrollListener scrollListener) {
    // A listener already present by equals is not added again, so it is never called twice for one
    // scroll.
    if (!scrollListeners.contains(scrollListener)) {
      scrollListeners.add(scrollListener);
    }
  }

  public interface OnScrollListener {
    public void onScrolled(int dx, int dy);
  }

}
