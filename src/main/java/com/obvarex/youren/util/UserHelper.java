/*
 * Keeps user and region data in preferences through PrefsUtil and fetches it through the network
 * APIs. A region fetch starts a RegionApi request with a small callback class, and that class's
 * onOK calls one of the cache methods. Each cache method sends the display names to the caller's
 * Handler, then stores the name array and a name-to-id map as JSON. fetchCities reads the map that
 * cacheProvinces wrote, so provinces must be cached first.
 */
package com.obvarex.youren.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.model.user.City;
import com.obvarex.youren.model.user.Country;
import com.obvarex.youren.model.user.Province;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.RegionApi;
import com.obvarex.youren.netapi.UserApi;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.ui.usercenter.LocationPickerFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 封装用户信息通用方法。
 */
public class UserHelper {
	public static final String TAG = UserHelper.class.getSimpleName();

	/** 保存user json到本地 */
	public static boolean saveUserJson(String json) {
		// Returns PrefsUtil's result for the write; UserInfoCallback goes on only when this is
		// true.
		return PrefsUtil.getInstance().putString("user", json);
	}

	/** 重新从网络加载user信息 */
	public static void fetchUserInfo(ApiCallback mCallback, final String userId) {
		UserApi api = new UserApi();
		api.getMember(new UserInfoCallback(mCallback), userId);
	}

	public static User getUser() {
		String userJson = PrefsUtil.getInstance().getString("user", null);
		return JsonUtils.fromJson(userJson, User.class);
	}

	public static void fetchCountries(Handler mHandler) {
		CountryCallback countryCallback = new CountryCallback(mHandler);
		new RegionApi().getRegions(countryCallback, "-1", "-1");
	}

	public static void fetchProvinces(String country, Handler mHandler) {
		ProvinceCallback provinceCallback = new ProvinceCallback(mHandler);
		new RegionApi().getRegions(provinceCallback, "1", "-1");
	}
	public static void fetchCities(String provinceName, Handler mHandler) {
		// Reads the map written by cacheProvinces, which is keyed by province display name with
		// the id as the value.
		String reverseProvinceJson = PrefsUtil.getInstance().getString("reverseProvince", null);
		TypeToken<LinkedHashMap<String, String>> reverseProivinceTypeToken = new StringMapTypeToken();
		LinkedHashMap<String, String> reverseProvince = JsonUtils.fromJson(
				reverseProvinceJson, reverseProivinceTypeToken.getType());
		String provinceId = reverseProvince.get(provinceName);

		// The province name travels with the callback so that cacheCities stores its results under
		// keys prefixed by that name.
		CityCallback cityCallback = new CityCallback(provinceName, mHandler);
		new RegionApi().getRegions(cityCallback, "1", provinceId);
	}
	static void cacheCities(String provinceName, String json,
								   Handler mHandler) {
		LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
		List<String> nameList = new ArrayList<String>();

		// For a parsed map {"11": "A", "12": "B"}, nameList becomes ["A", "B"] and data becomes
		// {"A": "11", "B": "12"}. A name shared by two ids appears twice in the list but keeps
		// only the later id in data.
		City cities = JsonUtils.fromJson(json, City.class);

		for (String key : cities.keySet()) {
			nameList.add(cities.get(key));
			data.put(cities.get(key), key);
		}

		Gson gson = new Gson();
		String[] arrays = new String[nameList.size()];
		nameList.toArray(arrays);

		// The names are posted before anything is written, with REQUEST_CITY as the message code
		// so the receiver can tell the lists apart.
		Message msg = mHandler.obtainMessage();
		msg.obj = arrays;
		msg.what = LocationPickerFragment.REQUEST_CITY;
		msg.sendToTarget();

		String cityArrayJson = gson.toJson(arrays);
		// A province named P gets the keys "PcityArray" and "PreverseCity", so each province has
		// its own entries.
		PrefsUtil.getInstance().putString(provinceName + "cityArray", cityArrayJson);

		String reverseCityJson = gson.toJson(data);
		PrefsUtil.getInstance().putString(provinceName + "reverseCity", reverseCityJson);
	}

	/**
	 * Same steps as cacheCities, with fixed keys and REQUEST_PROVINCE; the "reverseProvince" entry
	 * written here is the one fetchCities reads.
	 */
	static void cacheProvinces(String json, Handler mHandler) {
		List<String> nameList = new ArrayList<String>();
		LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
		Province provinces = JsonUtils.fromJson(json, Province.class);
		for (String key : provinces.keySet()) {
			nameList.add(provinces.get(key));
			data.put(provinces.get(key), key);
		}
		Gson gson = new Gson();
		String[] arrays = new String[nameList.size()];
		nameList.toArray(arrays);

		Message msg = mHandler.obtainMessage();
		msg.obj = arrays;
		msg.what = LocationPickerFragment.REQUEST_PROVINCE;
		msg.sendToTarget();

		String provinceArrayJson = gson.toJson(arrays);
		PrefsUtil.getInstance().putString("provinceArray", provinceArrayJson);
		String reverseProvinceJson = gson.toJson(data);
		PrefsUtil.getInstance().putString("reverseProvince", reverseProvinceJson);
	}

	/**
	 * Same steps for countries, with fixed keys and REQUEST_COUNTRY.
	 */
	static void cacheCountries(String json, Handler mHandler) {
		List<String> nameList = new ArrayList<String>();
		LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
		Country countries = JsonUtils.fromJson(json, Country.class);
		for (String key : countries.keySet()) {
			nameList.add(countries.get(key));
			data.put(countries.get(key), key);
		}
		Gson gson = new Gson();
		String[] arrays = new String[nameList.size()];
		nameList.toArray(arrays);

		Message msg = mHandler.obtainMessage();
		msg.obj = arrays;
		msg.what = LocationPickerFragment.REQUEST_COUNTRY;
		msg.sendToTarget();

		String countryArrayJson = gson.toJson(arrays);
		PrefsUtil.getInstance().putString("countryArray", countryArrayJson);
		String reverseCountryJson = gson.toJson(data);
		PrefsUtil.getInstance().putString("reverseCountry", reverseCountryJson);
	}

	public static void putInt(String key, int v) {
		PrefsUtil.getInstance().putInt(key, v);
	}

	public static int getInt(String key) {
		return PrefsUtil.getInstance().getInt(key, 0);
	}

	/**
	 * New posts plus fans gained since the last-seen count: 3 unread posts, 10 fans and 7 last
	 * seen give 3 + 3 = 6. The difference is not clamped, so having fewer fans than last seen
	 * lowers the total.
	 */
	public static int getUnreadCount() {
		int newPostsCount = UserHelper.getInt("post_unread_count");
		int newFansCount = UserHelper.getInt("fans_count")
				- UserHelper.getInt("last_fans_count");
		return newPostsCount + newFansCount;
	}

	/**
	 * True only when the current likes count exceeds the last-seen count.
	 */
	public static boolean hasUnreadLikes() {
		return (UserHelper.getInt("unread_likes_count")
				- UserHelper.getInt("last_unread_likes_count")) > 0;
	}

	/**
	 * The values are stored as floats, which cuts precision to about seven significant digits.
	 * getLongitude reads the same "longtitude" key, so the two spellings must match.
	 */
	public static void saveLocation(double longitude, double latitude) {
		PrefsUtil.getInstance().putFloat("longtitude", (float) longitude);
		PrefsUtil.getInstance().putFloat("latitude", (float) latitude);
	}
	public static double getLongitude() {
		return PrefsUtil.getInstance().getFloat("longtitude", 163.0f);
	}
	public static double getLatitude() {
		return PrefsUtil.getInstance().getFloat("latitude", 36.0f);
	}

	/**
	 * Clears the stored user, then starts MainActivity with CLEAR_TOP and SINGLE_TOP. Activities
	 * above an existing MainActivity are finished, and that instance receives the intent in
	 * onNewIntent with the "logout" extra set to true.
	 */
	public static void logout(Context context) {
		PrefsUtil.getInstance().putString("user", null);
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("logout", true);
		context.startActivity(intent);
	}
}
