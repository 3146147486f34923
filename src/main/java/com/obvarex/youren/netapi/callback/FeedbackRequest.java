package com.obvarex.youren.netapi.callback;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.ApiRequest;

public class FeedbackRequest extends ApiRequest {
    public static final String TAG = FeedbackRequest.class.getSimpleName();

    public void sendFeedback(String title, String content, String contact, ApiCallback callback) {
        RequestParams params = new RequestParams();
        if (!title.isEmpty()) {
            params.addBodyParameter("title", title);
        }
        params.addBodyParameter("content", content);
        if (!contact.isEmpty()) {
            params.addBodyParameter("contact", contact);
        }
        sendRequest(HttpRequest.HttpMethod.POST, AppConfig.Server.API_BASE_URL + "feedback", params, callback);
    }
}
