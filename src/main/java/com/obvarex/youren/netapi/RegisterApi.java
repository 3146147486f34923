package com.obvarex.youren.netapi;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvarex.youren.AppConfig;

/**
 * Stand-alone client outside ApiRequest. It posts to the same activationsms endpoint as
 * UserApi.sendSms, with action fixed to "reg".
 */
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

    private com.lidroid.xutils.d httpUtils = new com.lidroid.xutils.d();

    private RegisterApi() {
    }

    public void sendActivationSms(String phoneNumber, com.lidroid.xutils.http.a.d callback) {
        com.lidroid.xutils.http.f requestParams = new com.lidroid.xutils.http.f();
        requestParams.a("phone", phoneNumber);
        requestParams.a("action", "reg");
        httpUtils.a(HttpMethod.POST, ACTIVATION_SMS_URL, requestParams, callback);
    }
}
