/*
 * Wraps a list fragment's standard view in a swipe-to-refresh layout and exposes that layout's
 * refresh controls. The wrapper's canChildScrollUp asks whether the list can still scroll up, so a
 * pull starts a refresh only when the list is at its top or hidden.
 */
package com.obvarex.youren.ui.contacts;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvarex.youren.R;

/**
 * 带下拉刷新的ListFragment
 */
public class RefreshListFragment extends ListFragment {
    private SwipeRefreshLayout refreshLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list fragment's own view becomes the only child of the refresh layout, and the
        // wrapper is what the fragment returns. container must be non-null, since its context
        // builds the layout.
        View view = super.onCreateView(inflater,container,savedInstanceState);

        refreshLayout = new ListRefreshLayout(container.getContext());
        refreshLayout.setColorSchemeResources(
                R.color.refreshColor1, R.color.refreshColor2, R.color.refreshColor3, R.color.refreshColor4);
        refreshLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);//将原来的view添加进容器层
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return refreshLayout;
    }

    /**
     * Each delegate uses the layout built in onCreateView and must not be called before it.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    public void setRefreshing(boolean isRefreshing) {
        refreshLayout.setRefreshing(isRefreshing);
    }

    public void setColorScheme(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
        refreshLayout.setColorScheme(colorRes1, colorRes2, colorRes3, colorRes4);
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Before Ice Cream Sandwich, the list counts as scrolled if its first visible position is
     * above 0, or if the first child's top is above the top padding. For example, a top of -8 with
     * padding 0 gives true, and no children gives false. Later versions ask ViewCompat about
     * upward scrolling.
     */
    private static boolean canScrollUp(ListView listView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
           if (listView.getChildCount() > 0) {
               return listView.getFirstVisiblePosition() > 0 ||
                       listView.getChildAt(0).getTop() < listView.getPaddingTop();
            }
            return false;
        }
        return ViewCompat.canScrollVertically(listView, -1);
    }

  private class ListRefreshLayout extends SwipeRefreshLayout {
        public ListRefreshLayout(Context context) {
            super(context);
        }

        @Override
        public boolean canChildScrollUp() {
            ListView lv = getListView();

            // A list that is not visible never holds back the pull.
            if (lv.getVisibility() == View.VISIBLE) {
                return canScrollUp(lv);
            }
            return false;
        }
    }

}
