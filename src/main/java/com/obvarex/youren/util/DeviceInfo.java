/*
 * Reads device and app details from the application context through Android system services. Each
 * string getter returns a fixed placeholder word instead of an empty value. The two network checks
 * share getActiveNetworkInfo, which asks the connectivity service for the current default network.
 * The version lookups query the package manager for this app's own package and fall back to
 * defaults when it cannot be found.
 */
package com.obvarex.youren.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obvarex.youren.App;

import java.lang.reflect.Method;

public class DeviceInfo {

	/**
	 * Returns the device id, or the literal "imei" when the telephony service is missing or
	 * reports an empty id.
	 */
	public static String getImei() {
		TelephonyManager tm = (TelephonyManager) App.getContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return "imei";
		} else {
			return TextUtils.isEmpty(tm.getDeviceId()) ? "imei" : tm
					.getDeviceId();
		}
	}

	public static String getAndroidId() {
		String id = Secure.getString(App.getContext().getContentResolver(),
				Secure.ANDROID_ID);
		return TextUtils.isEmpty(id) ? "androidId" : id;
	}

	/**
	 * False when no network is active, because getActiveNetworkInfo then yields null.
	 */
	public static boolean isNetworkAvailable() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	public static boolean isWifiConnected() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isAvailable()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo getActiveNetworkInfo() {
		ConnectivityManager connectivity = (ConnectivityManager) App.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivity.getActiveNetworkInfo();
	}

	public static int getVersionCode() {
		// Kept when the package lookup throws; getVersionName falls back to "1.0.0" the same way.
		int versionCode = 1;
		try {
			PackageInfo packageInfo = App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch(PackageManager.NameNotFoundException e){}
		return versionCode;
	}

	public static String getVersionName() {
		String version = "1.0.0";
		try {
			PackageInfo packageInfo = App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0);
			version = packageInfo.versionName;
		} catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Falls back to the literal "macAddress" when there is no connection info or the reported
	 * address is empty.
	 */
	public static String getMacAddress() {
		WifiManager wifi = (WifiManager) App.getContext().getSystemService(
				Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		if (info == null) {
			return "macAddress";
		} else {
			return TextUtils.isEmpty(info.getMacAddress()) ? "macAddress"
					: info.getMacAddress();
		}
	}

	public static String getDeviceModel() {
		return TextUtils.isEmpty(Build.MODEL) ? "type" : Build.MODEL;
	}

	/**
	 * True only when Build declares a public hasSmartBar method; otherwise getMethod throws
	 * NoSuchMethodException, which lands in the catch. The method is only looked up, never
	 * invoked.
	 */
	public static boolean hasSmartBar() {
		try {
			Method method = Build.class.getMethod("hasSmartBar");
			return method != null;
		} catch (Exception e) {
			return false;
		}
	}
}
