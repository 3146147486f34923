package com.obvarex.youren.util;

import android.support.v4.app.Fragment;

import com.obvarex.youren.util.log.LogUtil;

/**
 * Fragment 的辅助对象
 */
public class FragmentHelper {
    public static final LogUtil.Logger logger = new LogUtil.Logger(LogUtil.makeTag(FragmentHelper.class));

    public static FragmentHelper create(Fragment fragment) {
        return new FragmentHelper();
    }
}
