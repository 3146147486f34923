/*
 * Builds follow requests on memberrelation. A GET on the base URL lists the current user's
 * relations, and a GET on base/uid lists another user's. A POST with member_id follows someone,
 * and a DELETE on base/memberId unfollows. Each call is independent and returns its own request
 * handle.
 */
package com.obvarex.youren.netapi;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ApiCallback;

/**
 * 关注关系：当前登录用户的关系列表、某个用户的关注/粉丝列表、关注与取消关注
 */
public class FollowApi extends ApiRequest {

    private static final String RELATION_URL = AppConfig.Server.BASE_URL + "memberrelation";

    /**
     * 当前用户的关系列表，follow_type: "1" 粉丝, "2" 关注, "both" 全部
     */
    public HttpHandler<String> getRelations(String followType, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("follow_type", followType);
        return send(HttpMethod.GET, RELATION_URL, params, callback);
    }

    /**
     * 某个用户的列表，followType "2" 为他关注的人，其他为他的粉丝
     */
    public HttpHandler<String> getFollowList(String uid, String followType, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("follow_type", followType);
        // The uid goes into the path as given, e.g. uid "42" with followType "2" requests
        // memberrelation/42?follow_type=2.
        return send(HttpMethod.GET, RELATION_URL + "/" + uid, params, callback);
    }

    public HttpHandler<String> follow(String memberId, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("member_id", memberId);
        return send(HttpMethod.POST, RELATION_URL, params, callback);
    }

    public HttpHandler<String> unfollow(String memberId, ApiCallback callback) {
        // DELETE carries no parameters; the id in the path names whom to unfollow.
        return send(HttpMethod.DELETE, RELATION_URL + "/" + memberId, null, callback);
    }
}
