package com.obvarex.youren.util;

import android.graphics.drawable.Drawable;

import com.obvarex.youren.App;

/**
 * 读取应用资源
 */
public class ResUtil {

    public static String getString(int resId) {
        return App.getContext().getResources().getString(resId);
    }

    public static String formatString(int resId, Object... args) {
        return App.getContext().getResources().getString(resId, args);
    }

    public static int getColor(int resId) {
        return App.getContext().getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return App.getContext().getResources().getDrawable(resId);
    }
}
