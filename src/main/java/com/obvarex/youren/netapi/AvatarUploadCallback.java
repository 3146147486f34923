/*
 * Chains an optional avatar upload onto a member update. UserApi.updateMember sends its PUT with
 * this callback. On success the callback either posts the avatar file to file/create, or hands the
 * PUT response straight to the caller's callback. Failed responses are passed on unchanged.
 */
package com.obvarex.youren.netapi;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ApiCallback;

import java.io.File;
import java.util.Map;

class AvatarUploadCallback extends ApiCallback {
    final UserApi api;
    final Map<String, String> avatars;
    final RequestParams params;
    final ApiCallback callback;

    AvatarUploadCallback(UserApi api, Map<String, String> fileMap, RequestParams params,
            ApiCallback callback) {
        this.api = api;
        this.avatars = fileMap;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        Log.i(UserApi.TAG, "onOK");
        // The "avatars" entry holds a local file path. UserApi.updateMember already sent it as a
        // plain field, and params is that same object, so the file part is added next to it.
        if (avatars.containsKey("avatars")) {
            Log.i(UserApi.TAG, "含头像字段");
            File file = new File(avatars.get("avatars"));

            params.addBodyParameter("avatar", file, "image/*");
            params.addBodyParameter("source", "headimg");

            String url = AppConfig.Server.BASE_URL + "file/create";
            // When an avatar is present, the caller's callback sees only the file/create response,
            // not the member PUT result.
            api.send(HttpMethod.POST, url, params, callback);
        } else {
            if (callback != null)
                callback.onOK(responseInfo);
        }

    }

    @Override
    public void onNotOK(ResponseInfo<String> responseInfo) {
        if (callback != null) {
            callback.onNotOK(responseInfo);
        }
    }

}
