/*
 * Holds the server settings plus public static flags and counters that one screen sets and another
 * reads and clears. They are plain static fields, so their values last for the life of the
 * process.
 */
package com.obvarex.youren;

/**
 * 全局配置和跨页面的状态标记
 */
public class AppConfig {

    public static class Server {
        /**
         * 服务器地址，以"/"结尾，接口路径直接拼在后面；可用系统属性 youren.base_url 指定
         */
        public static String BASE_URL = System.getProperty("youren.base_url", "http://127.0.0.1:8080/");
        /**
         * Copied from BASE_URL once, when the class loads, so assigning BASE_URL later does not
         * change API_BASE_URL.
         */
        public static String API_BASE_URL = BASE_URL;
        /**
         * 排序方式，id = 下标 + 1，默认 3 为"推荐"
         */
        public static String[] trendFields = {"最新", "最热", "推荐"};
        public static String[] signFields = {"原创", "转载"};
    }

    // 关系和数据变化的标记
    public static boolean followChanged;
    public static boolean contactsChanged;
    public static boolean fansChanged;
    public static boolean relationChanged;
    public static boolean dataChanged;
    public static boolean showTabPending;
    public static boolean profileChanged;
    public static boolean mutualFollowChanged;
    public static boolean friendsChanged;
    public static boolean followListDirty;
    public static boolean contactsDirty;

    // 未读计数
    public static int newRequestCount;
    public static int newNoticeCount;
    public static int newFansCount;
    public static int newFriendCount;
    public static int collectionCount;
}
