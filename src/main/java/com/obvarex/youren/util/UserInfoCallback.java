/*
 * Wraps a caller's ApiCallback for the user info request. A successful body is first saved as the
 * local user JSON. The base handling and the caller's onOK run only when that save succeeds.
 * Failed responses go straight to the base handler and then to the caller.
 */
package com.obvarex.youren.util;

import android.util.Log;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

final class UserInfoCallback extends ProgressApiCallback {
	private final ApiCallback callback;

	UserInfoCallback(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onOK(ResponseInfo<String> respond) {
		boolean commitSucess = UserHelper.saveUserJson(respond.result);
		if (commitSucess) {
			super.onOK(respond);
			if (callback != null) {
				callback.onOK(respond);
			}
		} else {
			Log.w(UserHelper.TAG, "最新的user信息还没保存到本地");
		}
	}

	@Override
	public void onNotOK(ResponseInfo<String> respond) {
		super.onNotOK(respond);
		if (callback != null) {
			callback.onNotOK(respond);
		}
	}
}
