/*
 * Base PagerAdapter that makes subclasses report their page count through getPageCount.
 */
package com.obvarex.youren.ui.pager;

import android.support.v4.view.PagerAdapter;

/**
 * 提供了计算页数方法的pagerAdapter,其他的继承这个类
 */
public abstract class CountedPagerAdapter extends PagerAdapter {

    public abstract int getPageCount();
}
