package com.obvarex.youren.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 用 Glide 加载网络图片；placeholderRes 为 0 时没有占位图，url 为空时只显示占位图。
 * 不用渐变动画，圆形头像控件才能正常显示。
 */
public class ImageLoaderHelper {

    public static void displayImage(Fragment fragment, String url, ImageView imageView, int placeholderRes) {
        show(Glide.with(fragment), url, imageView, placeholderRes);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int placeholderRes) {
        show(Glide.with(context), url, imageView, placeholderRes);
    }

    public static void loadWithPlaceholder(Fragment fragment, String url, ImageView imageView, int placeholderRes) {
        displayImage(fragment, url, imageView, placeholderRes);
    }

    public static void load(Fragment fragment, String url, ImageView imageView, int placeholderRes) {
        displayImage(fragment, url, imageView, placeholderRes);
    }

    public static void display(Fragment fragment, String url, ImageView imageView, int placeholderRes) {
        displayImage(fragment, url, imageView, placeholderRes);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView, int placeholderRes) {
        displayImage(context, url, imageView, placeholderRes);
    }

    public static void loadThumbnail(Fragment fragment, String url, ImageView imageView, int placeholderRes) {
        displayImage(fragment, url, imageView, placeholderRes);
    }

    private static void show(RequestManager manager, String url, ImageView imageView, int placeholderRes) {
        if (TextUtils.isEmpty(url)) {
            Glide.clear(imageView);
            if (placeholderRes != 0) {
                imageView.setImageResource(placeholderRes);
            } else {
                imageView.setImageDrawable(null);
            }
            return;
        }
        manager.load(url).placeholder(placeholderRes).dontAnimate().into(imageView);
    }
}
