/*
 * Pager adapter over two parallel lists, titles and fragments, which are kept at matching indexes.
 * Pages can be added after the adapter is attached, because each addPage calls
 * notifyDataSetChanged so the pager picks up the new count.
 */
package com.obvarex.youren.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的页面适配器，页面在 setAdapter 之后用 addPage 加入
 */
public class ContactsPagerAdapter extends FragmentPagerAdapter {
    private final List<String> titles = new ArrayList<String>();
    private final List<Fragment> fragments = new ArrayList<Fragment>();

    public ContactsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * position 为页面的下标，按 0、1、2... 的顺序加入
     */
    public void addPage(String title, Fragment fragment, int position) {
        // position must be from 0 up to the current size, or List.add throws
        // IndexOutOfBoundsException. Inserting at an existing index shifts later pages right; for
        // example, adding at 0 when one page exists puts the new page first.
        titles.add(position, title);
        fragments.add(position, fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count is the number of fragments; titles always has the same length because
        // addPage inserts into both lists.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
