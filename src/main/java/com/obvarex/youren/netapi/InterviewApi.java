/*
 * Requests interview data: a page of the list by offset and limit, or one interview by its id
 * appended to the interview URL.
 */
package com.obvarex.youren.netapi;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ApiCallback;

/**
 * 访谈列表与详情
 */
public class InterviewApi extends ApiRequest {

    private static final String INTERVIEW_URL = AppConfig.Server.BASE_URL + "interview";

    public HttpHandler<String> getInterviews(int offset, int limit, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("offset", offset + "");
        params.addQueryStringParameter("limit", limit + "");
        return send(HttpMethod.GET, INTERVIEW_URL, params, callback);
    }

    public HttpHandler<String> loadDetail(String interviewId, ApiCallback callback) {
        // The id becomes a path segment with no query, e.g. "7" requests interview/7.
        return send(HttpMethod.GET, INTERVIEW_URL + "/" + interviewId, null, callback);
    }
}
