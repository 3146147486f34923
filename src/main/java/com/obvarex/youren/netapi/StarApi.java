/*
 * Reads member stars from memberstar through a shared instance created on first use. The list
 * comes from the base URL, and a single star from memberstar/{uid}.
 */
package com.obvarex.youren.netapi;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ApiCallback;

public class StarApi extends ApiRequest {
    private static final String TAG = "StarApi";

    private static final String STAR_URL = AppConfig.Server.BASE_URL + "memberstar";

    private static StarApi instance;

    public static StarApi getInstance() {
        if (instance == null) {
            instance = new StarApi();
        }
        return instance;
    }

      public HttpHandler<String> getStars(int offset, int limit, ApiCallback callback) {
          RequestParams params = new RequestParams();

          return send(HttpMethod.GET, STAR_URL, params, callback);

    }

    public HttpHandler<String> getStar(String uid, ApiCallback callback) {

        return send(HttpMethod.GET, STAR_URL + "/" + uid, null, callback);
    }

      /**
       * Delegates to getStars and drops its HttpHandler, so a caller of this method cannot track
       * or cancel the request.
       */
      public void loadStars(int offset, int limit, ApiCallback callback) {
          getStars(offset, limit, callback);
      }

}
