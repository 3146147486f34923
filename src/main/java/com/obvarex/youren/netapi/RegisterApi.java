/*
 * Sends the registration SMS request through its own HttpUtils rather than ApiRequest, from a
 * single instance created on first use. The request posts phone and action=reg to activationsms.
 * UserApi.sendSms uses the same endpoint with an action chosen by the caller.
 */
package com.obvarex.youren.netapi;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvarex.youren.AppConfig;

public class RegisterApi {
    private static final String TAG = "RegisterApi";

    private static final String ACTIVATION_SMS_URL = AppConfig.Server.BASE_URL + "activationsms";

    private static RegisterApi instance;

    public static RegisterApi getInstance() {
        if (instance == null) {
            instance = new RegisterApi();
        }
        return instance;
    }

    /**
     * One field on the single instance, so every sendActivationSms call uses this same HttpUtils.
     */
    private HttpUtils httpUtils = new HttpUtils();

    private RegisterApi() {
    }

    public void sendActivationSms(String phoneNumber, RequestCallBack callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("phone", phoneNumber);
        requestParams.addBodyParameter("action", "reg");
        httpUtils.send(HttpMethod.POST, ACTIVATION_SMS_URL, requestParams, callback);
    }
}
