/*
 * Measures and clears the app's internal and external cache directories by walking them
 * recursively. getCacheSize adds up file lengths and formats the total with one decimal place.
 * clearCache deletes everything inside both directories but keeps the directories themselves. It
 * then calls the callback on the calling thread.
 */
package com.obvarex.youren.util;

import android.content.Context;

import com.obvarex.youren.netapi.callback.ApiCallback;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用缓存（内部和外部缓存目录，含图片缓存）的大小和清理
 */
public class CacheUtil {

    public static String getCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable, and getSize
        // counts that as 0.
        long size = getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * 清理完成后调用 callback.onOK(null)
     */
    public static void clearCache(Context context, ApiCallback callback) {
        // Deletion runs synchronously, so the callback fires only after both walks finish.
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        if (callback != null) {
            callback.onOK(null);
        }
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or when access is denied, and such a directory
        // adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory is emptied first because File.delete fails on a directory that is not
            // empty.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // A failed delete is ignored, and that file or directory is left in place without any
            // report.
            child.delete();
        }
    }

    private static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.0");
        // Examples: 500 bytes gives "500.0Byte". For 1536 bytes the value is not below 1024 but is
        // below 1048576, so 1536 / 1024.0 = 1.5 gives "1.5KB".
        if (size < 1024) {
            return df.format(size) + "Byte";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1024.0 / 1024.0) + "MB";
        }
        return df.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
    }
}
