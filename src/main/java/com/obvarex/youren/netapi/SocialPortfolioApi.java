/*
 * Reads social portfolios, manages collections and asks for a video thumbnail, each via the
 * inherited send on a shared instance created on first use. List queries go to socialportfolio,
 * single portfolios to socialportfolio/{id}, and collection changes to collect.
 */
package com.obvarex.youren.netapi;

import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ApiCallback;

public class SocialPortfolioApi extends ApiRequest {

    private static final String TAG = SocialPortfolioApi.class.getSimpleName();

    private static final String SOCIAL_PORTFOLIO_URL = AppConfig.Server.BASE_URL + "socialportfolio";

    private static SocialPortfolioApi instance;

    public static SocialPortfolioApi getInstance() {
        if (instance == null) {
            instance = new SocialPortfolioApi();
        }
        return instance;
    }

    public HttpHandler<String> getPortfolios(int offset, int limit, String category_id, String order,
            ApiCallback callback) {
        RequestParams params = new RequestParams();
        // offset and limit are always sent; e.g. 0 and 20 become "0" and "20".
        params.addQueryStringParameter("offset", offset + "");
        params.addQueryStringParameter("limit", limit + "");
        Log.d(TAG, "category_id=" + category_id);
        Log.d(TAG, "order=" + order);
        // A category_id that is null, empty or "-1" is left out of the query, and an empty order
        // is left out too.
        if ((!TextUtils.isEmpty(category_id)) && (!category_id.equals("-1")))
            params.addQueryStringParameter("category_id", category_id);
        if (!TextUtils.isEmpty(order))
            params.addQueryStringParameter("order", order);
        return send(HttpMethod.GET, SOCIAL_PORTFOLIO_URL, params, callback);
    }

    public HttpHandler<String> getPortfolio(String portfolio_id, ApiCallback callback) {
        // No params are sent; the id travels only in the path, so an empty id requests
        // socialportfolio/ with a trailing slash.
        return send(HttpMethod.GET, AppConfig.Server.BASE_URL + "socialportfolio/" + portfolio_id, null, callback);
    }

    public HttpHandler<String> addToCollection(String uid, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", uid);
        Log.i(TAG, "added uid=" + uid);
        // Sets the inherited httpUtils cache expiry to 1000 ms before this GET, so a cached
        // collect response is reused for at most about a second.
        httpUtils.configCurrentHttpCacheExpiry(1000L);
        return send(HttpMethod.GET, AppConfig.Server.BASE_URL + "collect", params, callback);
    }

    /**
     * 更新收藏
     *
     * @param uid
     * @param callback
     */
    public void updateCollection(String uid, String color, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", uid);
        params.addBodyParameter("act", "1");
        params.addBodyParameter("collect", color);
        send(HttpMethod.POST, AppConfig.Server.BASE_URL + "collect", params, callback);
    }

    public void getVideoImage(String video_id, ApiCallback callback) {
        // A null or empty video_id sends no request, and callback is never called.
        if (!TextUtils.isEmpty(video_id)) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("vid", video_id);
            send(HttpMethod.GET, "http://v.polyv.net/uc/video/getImage?vid=", params, callback);
        }

    }

}
