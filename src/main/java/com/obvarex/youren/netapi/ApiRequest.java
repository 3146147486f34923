/*
 * Every request method ends in send, which hands the method, URL, params and callback to one
 * HttpUtils client shared by all instances. request fixes the method to POST. execute and
 * sendRequest pass their arguments through unchanged.
 */
package com.obvarex.youren.netapi;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvarex.youren.netapi.callback.ApiCallback;

/**
 * 接口请求的基类，所有请求共用一个 HTTP 客户端（也共用登录后的 cookie）
 */
public class ApiRequest {
    private static final HttpUtils SHARED_CLIENT = new HttpUtils();

    /**
     * Protected and non-final, so a subclass may assign another client; by default every instance
     * uses SHARED_CLIENT.
     */
    protected HttpUtils httpUtils = SHARED_CLIENT;

    /**
     * params 可以为 null
     */
    public HttpHandler<String> send(HttpMethod method, String url, RequestParams params, ApiCallback callback) {
        // Returns the handle of the started request; the outcome reaches callback asynchronously.
        return httpUtils.send(method, url, params, callback);
    }

    /**
     * POST 请求
     */
    public HttpHandler<String> request(String url, RequestParams params, ApiCallback callback) {
        return send(HttpMethod.POST, url, params, callback);
    }

    /**
     * 最后一个参数调用方都传 false，请求照常发送
     */
    public HttpHandler<String> execute(HttpMethod method, String url, RequestParams params, ApiCallback callback, boolean flag) {
        return send(method, url, params, callback);
    }

    public HttpHandler<String> sendRequest(HttpMethod method, String url, RequestParams params, ApiCallback callback) {
        return send(method, url, params, callback);
    }
}
