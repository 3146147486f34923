package com.obvarex.youren.netapi;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.a_2;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.f;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.netapi.callback.ApiCallback2;

import java.io.File;
import java.util.List;

public class MomentApi extends ApiRequest{
    String MOMENT_URL = AppConfig.Server.BASE_URL + "moment";
    public void getMoments(String memberId, String offset, ApiCallback callback){
        f params = new f();
        // A null or empty memberId or offset is left out; with both omitted the request carries no
        // filter.
        if(memberId != null && !memberId.isEmpty())
            params.d("member_id", memberId);
        if(offset != null && !offset.isEmpty())
            params.d("offset", offset);
        execute(HttpMethod.GET, MOMENT_URL,params, callback, false);
    }
    public HttpHandler postMoment(String content, List<String>imgAddrs, ApiCallback2 callback) {
        a_2 params = new a_2();
        params.a("content", content);
        // imgAddrs must not be null, and an empty list sends only content. Each path becomes one
        // "pic[]" part named after its file.
        for(String str:imgAddrs){
            File file = new File(str);
            params.a("pic[]", file, file.getName(), "image/*", "UTF-8");
        }

        return send(HttpMethod.POST, MOMENT_URL, params, callback);

    }

}
