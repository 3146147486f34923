/*
 * Handles the country list response: after the base callback runs, the body goes to
 * UserHelper.cacheCountries, which posts the names to the stored handler and caches them.
 */
package com.obvarex.youren.util;

import android.os.Handler;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

final class CountryCallback extends ProgressApiCallback {
	private final Handler handler;

	CountryCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onOK(ResponseInfo<String> respond) {
		super.onOK(respond);
		UserHelper.cacheCountries(respond.result, handler);
	}
}
