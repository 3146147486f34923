/*
 * Builds requests for the moment endpoint: a GET for listing, with optional member and offset
 * filters, and a multipart POST that attaches each image path as a file. Both use MOMENT_URL.
 */
package com.obvarex.youren.netapi;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

import java.io.File;
import java.util.List;

public class MomentApi extends ApiRequest{
    String MOMENT_URL = AppConfig.Server.BASE_URL + "moment";
    public void getMoments(String memberId, String offset, ApiCallback callback){
        RequestParams params = new RequestParams();
        // Null or empty filters are left out of the query string rather than sent blank.
        if(memberId != null && !memberId.isEmpty())
            params.addQueryStringParameter("member_id", memberId);
        if(offset != null && !offset.isEmpty())
            params.addQueryStringParameter("offset", offset);
        execute(HttpMethod.GET, MOMENT_URL,params, callback, false);
    }
    public HttpHandler postMoment(String content, List<String>imgAddrs, ProgressApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("content", content);
        // Each path becomes one pic[] part named after its file name. An empty list posts only
        // content, and a null list throws NullPointerException.
        for(String str:imgAddrs){
            File file = new File(str);
            params.addBodyParameter("pic[]", file, file.getName(), "image/*", "UTF-8");
        }

        return send(HttpMethod.POST, MOMENT_URL, params, callback);

    }

}
