/*
 * Sorts xUtils results: a completed response goes to onOK for 200–299 and to onNotOK otherwise,
 * and transport errors go to onFailure. Subclasses override onOK and, where needed, onNotOK; the
 * defaults only log or do nothing.
 */
package com.obvarex.youren.netapi.callback;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 接口回调：2xx 交给 onOK，其他状态码交给 onNotOK（带状态码、原因和返回内容），网络错误交给 onFailure
 */
public class ApiCallback extends RequestCallBack<String> {
    private static final String TAG = ApiCallback.class.getSimpleName();

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // For example, 204 goes to onOK, while 304 and 404 go to onNotOK.
        if (responseInfo.statusCode >= 200 && responseInfo.statusCode < 300) {
            onOK(responseInfo);
        } else {
            onNotOK(responseInfo);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.e(TAG, "请求失败：" + msg);
    }

    public void onOK(ResponseInfo<String> responseInfo) {
    }

    public void onNotOK(ResponseInfo<String> responseInfo) {
        Log.w(TAG, "请求未成功：" + responseInfo);
    }
}
