/*
 * Runs the second request of a portfolio upload. After file/create succeeds, it reads the returned
 * id and adds it and the portfolio fields to the same RequestParams. It then posts to
 * socialportfolio with the caller's callback. Failures of the first step go to that callback.
 */
package com.obvarex.youren.netapi;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ApiCallback;

import java.util.HashMap;

/**
 * Second step of uploadPortfolio. The caller's callback sees the socialportfolio response, or the
 * file/create one when that fails.
 */
class PortfolioCreateCallback extends ApiCallback {

    final SocialPortfolioManageApi api;

    /**
     * This is the same object the upload used, so the socialportfolio POST also carries the
     * portfolio[] files and the source field.
     */
    final RequestParams params;

    /**
     * Read for the keys name, categoryIds, license, description and tags.
     */
    final HashMap<String, String> fields;

    /**
     * Used without a null check in every forwarding method, so it must not be null.
     */
    final ApiCallback callback;

    PortfolioCreateCallback(SocialPortfolioManageApi api, RequestParams params,
            HashMap<String, String> fields, ApiCallback callback) {
        this.api = api;
        this.params = params;
        this.fields = fields;
        this.callback = callback;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);

        JsonParser parser = new JsonParser();
        // The response must be a JSON object with an id member. Otherwise Gson throws, or get
        // returns null and getAsString throws NullPointerException, and the caller's callback is
        // never reached.
        JsonObject json = parser.parse(responseInfo.result).getAsJsonObject();
        String id = json.get("id").getAsString();
        Log.d(SocialPortfolioManageApi.TAG, "id=" + id);

        params.addBodyParameter("id", id);
        params.addBodyParameter("name", fields.get("name"));
        params.addBodyParameter("categoryIds", fields.get("categoryIds"));
        params.addBodyParameter("license", fields.get("license"));
        params.addBodyParameter("description", fields.get("description"));
        params.addBodyParameter("tags", fields.get("tags"));
        this.api.send(HttpRequest.HttpMethod.POST,
                AppConfig.Server.BASE_URL + "socialportfolio", params, callback);

    }

    /**
     * A failed file upload is reported to the caller too, which otherwise would wait forever.
     */
    @Override
    public void onNotOK(ResponseInfo<String> responseInfo) {
        super.onNotOK(responseInfo);
        callback.onNotOK(responseInfo);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Transport errors take the same route as failed responses, so the caller always hears
        // about a failed first step.
        super.onFailure(error, msg);
        callback.onFailure(error, msg);
    }
}
