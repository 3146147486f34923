/*
 * Handles the province list response: after the base callback runs, the body goes to
 * UserHelper.cacheProvinces, whose stored name-to-id map fetchCities later reads.
 */
package com.obvarex.youren.util;

import android.os.Handler;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

final class ProvinceCallback extends ProgressApiCallback {

	private final Handler handler;

	ProvinceCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onOK(ResponseInfo<String> respond) {
		super.onOK(respond);
		UserHelper.cacheProvinces(respond.result, handler);

	}
}
