/*
 * Each call sends one POST to membercontact with a single body field, phones. The caller must join
 * the numbers with commas beforehand, as nothing here splits or checks them.
 */
package com.obvarex.youren.netapi;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ApiCallback;

/**
 * 上传通讯录号码（逗号分隔），返回其中已注册的会员
 */
public class ContactUploader extends ApiRequest {

    public HttpHandler<String> upload(String phones, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phones", phones);
        String url = AppConfig.Server.BASE_URL + "membercontact";
        return send(HttpMethod.POST, url, params, callback);
    }
}
