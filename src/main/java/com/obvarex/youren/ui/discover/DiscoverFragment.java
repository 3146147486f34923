/*
 * Hosts a two-tab pager, a works list and an interview list, inside a child fragment manager with
 * a sliding tab strip. Child fragments are created in onCreate, the manager is fetched in
 * onAttach, and onViewCreated wires pager, adapter and tabs in that order. It also records
 * MainActivity's conflict or removed-account state on save and passes activity results to its
 * children.
 */
package com.obvarex.youren.ui.discover;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvarex.youren.R;
import com.obvarex.youren.adapter.ContactsPagerAdapter;
import com.obvarex.youren.ui.BaseFragment;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.ui.interview.InterviewListFragment;
import com.obvarex.youren.ui.works.WorksListFragment;
import com.obvarex.youren.widget.SlidingTabLayout;

import java.lang.reflect.Field;
import java.util.List;

public class DiscoverFragment extends BaseFragment {
    private final static String TAG = "DiscoverMain";

    /**
     * The child fragment manager, so the pages are nested in this fragment rather than in the
     * activity.
     */
    private FragmentManager fragmentManager;

    private ViewPager viewPager;
    private ContactsPagerAdapter pagerAdapter;
    private int pageIndex;
    private SlidingTabLayout tabLayout;
    /**
     * Created once per fragment instance in onCreate, so recreating the view reuses the same page
     * objects.
     */
    private WorksListFragment worksFragment;
    private InterviewListFragment interviewFragment;

    /**
     * A {@link Field} for accessing Fragment's mChildFragmentManager.
     */
    private static final Field childFragmentManagerField;
    static {
        // Looks up the support Fragment's private mChildFragmentManager field by reflection. If it
        // is absent, the error is logged and the field stays null instead of failing class
        // loading.
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.e("YouRenContactFrag", "Error getting mChildFragmentManager field", e);
        }
        childFragmentManagerField = f;
    }

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        worksFragment = new WorksListFragment();
        interviewFragment = new InterviewListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentManager = getChildFragmentManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.discover_fragment_container);
        // A limit of 5 is above the two pages, so neither page's view is torn down while swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setPageMargin(5);
        pagerAdapter = new ContactsPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);

        // The third argument is the page position: works at 0, interviews at 1.
        pagerAdapter.addPage("项目", worksFragment, 0);
        pagerAdapter.addPage("有事", interviewFragment, 1);

        tabLayout = (SlidingTabLayout) view.findViewById(R.id.discover_sliding_tabs);
        tabLayout.setCustomTabView(R.layout.tab_indicator_tint_bottom, R.id.tab_text_title);
        Resources res = getResources();
        tabLayout.setSelectedIndicatorColors(res.getColor(R.color.obvarex_main_orange));
        tabLayout.setDistributeEvenly(true);
        // Called last, after the pages and styling are in place, so the strip is built from the
        // adapter's two titles.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The host must be MainActivity, or the cast throws. A conflict takes precedence, so only
        // one of the two flags is written.
        if (((MainActivity) getActivity()).conflictFlag) {
            outState.putBoolean("isConflict", true);
        } else if (((MainActivity) getActivity()).isLoginRequired()) {
            outState.putBoolean("account_removed", true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.w(TAG, "onDestroyView");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each non-null child fragment gets the result, so a child's request can be handled by
        // that child; an empty or null list stops early.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null || fragments.size() <= 0) return;
        for (Fragment f : fragments) {
            if (f == null) continue;
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
