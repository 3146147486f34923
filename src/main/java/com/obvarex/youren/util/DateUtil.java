package com.obvarex.youren.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期显示
 */
public class DateUtil {
    private static final String SOURCE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DISPLAY_PATTERN = "MM-dd HH:mm";

    /**
     * "yyyy-MM-dd HH:mm:ss" 或毫秒数显示为 "MM-dd HH:mm"，其他内容原样返回，null 返回 ""
     */
    public static String format(String createDate) {
        if (TextUtils.isEmpty(createDate)) {
            return "";
        }
        Date date;
        if (TextUtils.isDigitsOnly(createDate)) {
            date = new Date(Long.parseLong(createDate));
        } else {
            try {
                date = new SimpleDateFormat(SOURCE_PATTERN, Locale.CHINA).parse(createDate);
            } catch (ParseException e) {
                return createDate;
            }
        }
        return new SimpleDateFormat(DISPLAY_PATTERN, Locale.CHINA).format(date);
    }
}
