// Stand-in for xUtils 2 in this project, written from its callers: the request callback
// RequestCallBack. Every HTTP answer, 2xx or not, reaches onSuccess with status, reason and
// body; only transport failures reach onFailure. All calls run on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
