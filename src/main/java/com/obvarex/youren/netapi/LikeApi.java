/*
 * Sends one POST to liketrans with the item id and like_type. The type is passed through
 * unchecked, so callers must send 0 or 1.
 */
package com.obvarex.youren.netapi;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ApiCallback;

/**
 * 点赞：like_type 0 为作品，1 为访谈
 */
public class LikeApi extends ApiRequest {

    public HttpHandler<String> like(String itemId, String likeType, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", itemId);
        params.addBodyParameter("like_type", likeType);
        String url = AppConfig.Server.BASE_URL + "liketrans";
        return send(HttpMethod.POST, url, params, callback);
    }
}
