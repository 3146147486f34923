/*
 * Wraps android.util.Log with tag building and level-specific helpers. makeTag prefixes tags with
 * yr_ and trims them to the platform's 23-character tag limit. Debug output is written only when
 * Log.isLoggable allows the DEBUG level for that tag, verbose calls are discarded, and info, warn
 * and error always write. Logger binds one fixed tag for repeated use, and a shared instance is
 * created with the tag yr_youren.
 */
package com.obvarex.youren.util.log;

import android.util.Log;

public class LogUtil {
    // Tag规定
    private static final int MAX_TAG_LENGTH = 23;
    private static final String TAG_PREFIX = "yr_";
    private static final int PREFIX_LENGTH = TAG_PREFIX.length();

    // 生成Log Tag
    public static String makeTag(String tag) {
        // The prefix uses 3 of the 23 characters, leaving 20 for the tag. A 20-char tag is kept
        // whole (23 in total), while a 25-char tag is cut to its first 19 chars, giving 22. A null
        // tag throws NullPointerException.
        if (tag.length() > MAX_TAG_LENGTH - PREFIX_LENGTH) {
            return TAG_PREFIX + tag.substring(0, MAX_TAG_LENGTH - PREFIX_LENGTH - 1);
        }

        return TAG_PREFIX + tag;
    }

    /**
     * 生成Log Tag
     */
    public static String makeTag(Class clz) {
        return makeTag(clz.getSimpleName());
    }


    /**
     * Debug等级的日志输出
     */
    public static void debug(String tag, String msg) {
        // isLoggable checks the tag's configured level, and by default only INFO and above pass,
        // so unlike info, warn and error this may print nothing.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    /**
     * Debug等级的日志输出
     */
    public static void debug(String tag, String msg, Throwable throwable) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg, throwable);
        }
    }

    /**
     * Verbose等级的日志,不做输出
     */
    public static void verbose(String tag, String msg) {
    }

    /**
     * Verbose等级的日志,不做输出
     */
    public static void verbose(String tag, String msg, Throwable throwable) {
    }

    /**
     * Info等级的日志输出
     */
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Info等级的日志输出
     */
    public static void info(String tag, String msg, Throwable throwable) {
        Log.i(tag, msg, throwable);
    }

    /**
     * Warn等级的日志输出
     */
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * Warn等级的日志输出
     */
    public static void warn(String tag, String msg, Throwable throwable) {
        Log.w(tag, msg, throwable);
    }

    /**
     * Error等级的日志输出
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Error等级的日志输出
     */
    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static final Logger logger = new Logger(makeTag("youren"));

    /**
     * 固定 Tag 的日志输出
     */
    public static class Logger {
        private final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        public void d(String msg) {
            // Unlike LogUtil.debug, this writes without an isLoggable check.
            Log.d(tag, msg);
        }
    }

    // 静态类不允许实例化
    private LogUtil() {
    }
}
