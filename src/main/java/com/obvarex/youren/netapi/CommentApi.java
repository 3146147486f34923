/*
 * Builds the comment requests, all sent to the single forumthread URL. Listing uses GET with query
 * parameters, and adding uses POST with body parameters. A main comment sends forum_type and id,
 * while a reply sends only reply_id and content.
 */
package com.obvarex.youren.netapi;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ApiCallback;

/**
 * 评论：forum_type 5 为作品，2 为访谈。列表的响应头 Content-Range 为 "from-to/total"
 */
public class CommentApi extends ApiRequest {

    private static final String THREAD_URL = AppConfig.Server.BASE_URL + "forumthread";

    /**
     * No offset or limit is sent, so the page size is whatever the server returns by default.
     */
    public HttpHandler<String> loadComments(String forumType, String itemId, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("forum_type", forumType);
        params.addQueryStringParameter("id", itemId);
        return send(HttpMethod.GET, THREAD_URL, params, callback);
    }

    /**
     * 全部评论页分页加载
     */
    public HttpHandler<String> loadComments(String forumType, String itemId, int offset, int limit,
            ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("forum_type", forumType);
        params.addQueryStringParameter("id", itemId);
        // Numbers go out as text, e.g. offset 40 and limit 20 add offset=40 and limit=20 to the
        // query.
        params.addQueryStringParameter("offset", offset + "");
        params.addQueryStringParameter("limit", limit + "");
        return send(HttpMethod.GET, THREAD_URL, params, callback);
    }

    /**
     * 主评论
     */
    public HttpHandler<String> postComment(String forumType, String itemId, String content,
            ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("forum_type", forumType);
        params.addBodyParameter("id", itemId);
        params.addBodyParameter("content", content);
        return send(HttpMethod.POST, THREAD_URL, params, callback);
    }

    /**
     * 二级评论，回复 replyToId 那条评论
     */
    public HttpHandler<String> postReply(String replyToId, String content, ApiCallback callback) {
        RequestParams params = new RequestParams();
        // No forum_type or item id is sent; the reply is linked to its item only through reply_id.
        params.addBodyParameter("reply_id", replyToId);
        params.addBodyParameter("content", content);
        return send(HttpMethod.POST, THREAD_URL, params, callback);
    }
}
