/*
 * Turns a millisecond timestamp into a relative label. The label is "just now", minutes, hours, or
 * days up to 20 days, with each count truncated by integer division, so 90 minutes reads as 1
 * hour. Older times get a date pattern that drops the year when it matches the current year.
 */
package com.obvarex.youren.util;

import com.obvarex.youren.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

	public static String formatRelativeTime(long time) {
		String timestr;
		Calendar calendar = Calendar.getInstance();

		// This is read before setTimeInMillis, so it holds the current year for the comparison
		// below.
		int now_year = calendar.get(Calendar.YEAR);
		calendar.setTimeInMillis(time);
		long t = System.currentTimeMillis() - time;
		// Future timestamps give a negative difference and also land here.
		if (t < 1000*60) {
			timestr = ResUtil.getString(R.string.just_now);
		} else if (t < 1000*60*60) {
			timestr = ResUtil.formatString(R.string.minutes_ago, t/(1000*60));
		} else if (t < 1000L*60*60*24) {
			timestr = ResUtil.formatString(R.string.hours_ago, t/(1000*60*60));
		} else if (t < 1000L*60*60*24*20) {
			timestr = ResUtil.formatString(R.string.days_ago, t/(1000L*60*60*24));
		} else {
			String pattern;
			if (now_year == calendar.get(Calendar.YEAR)) {
				pattern = "MM-dd HH:mm";
			} else {
				pattern = "yyyy-MM-dd HH:mm";
			}
			SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
			timestr = sdf.format(new Date(time));
		}
		return timestr;
	}
}
