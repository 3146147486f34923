/*
 * Handles the response to a city list request for one province: after the base callback runs, the
 * body and province name go to UserHelper.cacheCities, which posts the names and caches them.
 */
package com.obvarex.youren.util;

import android.os.Handler;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

final class CityCallback extends ProgressApiCallback {
	private final Handler handler;
	private final String provinceName;

	CityCallback(String provinceName, Handler handler) {
		this.provinceName = provinceName;
		this.handler = handler;
	}

	@Override
	public void onOK(ResponseInfo<String> respond) {
		super.onOK(respond);
		UserHelper.cacheCities(provinceName, respond.result, handler);
	}
}
