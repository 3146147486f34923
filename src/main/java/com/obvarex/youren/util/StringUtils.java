package com.obvarex.youren.util;

import com.obvarex.youren.AppConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	public static boolean isPhoneNumber(String tel) {
		String regex = "^1\\d{10}$";
		Pattern pat = Pattern.compile(regex);
		Matcher matcher = pat.matcher(tel);
		return matcher.matches();
	}

	/**
	 * Text after the last dot, e.g. "a.tar.gz" gives "gz". Null, empty, no dot or a trailing dot
	 * return the input.
	 */
	public static String getExtension(String path) {
		String ext = path;
		if (path != null && path.length() > 0) {
			int i = path.lastIndexOf('.');
			if (i > -1 && i < path.length() - 1) {
				ext = path.substring(i + 1);
			}
		}
		return ext;
	}

	/*
	 * 剔除文件名称中最后一个“.”后的字符串
	 */
	public static String removeExtension(String path) {
		// "a.b" gives "a" and "a." gives "a". Without a dot the path comes back unchanged.
		String nomore = path;
		if (path != null && path.length() > 0) {
			int i = path.lastIndexOf('.');
			if (i > -1 && i < path.length()) {
				nomore = path.substring(0, i);
			}
		}
		return nomore;
	}

	/**
	 * Text containing "http" is cut to its last occurrence. Other paths get the server prefix with
	 * exactly one slash. The prefix is the scheme and host of AppConfig.Server.BASE_URL.
	 */
	public static String toFullUrl(final String path) {
		String url;
		String host = AppConfig.Server.BASE_URL.replaceFirst("^(\\w+://[^/]+).*$", "$1");
		if(path == null) {
			url = null;
		} else if(path.contains("http")) {
			url = path.substring(path.lastIndexOf("http"));
		} else if(path.startsWith("/")){
			url = host + path;
		} else {
			url = host + "/" + path;
		}
		return url;
	}
}
