package com.obvarex.youren.netapi;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.f;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ApiCallback;

public class RegionApi extends ApiRequest{

    public RegionApi() {
    }

    /**
     * 获取地区列表
     */
    public HttpHandler<String> getRegions(ApiCallback callback, String parentId, String countryId) {
    f params = new f();
        // parentId must parse as an integer. Only when it is 1 are filters sent: country_id takes
        // parentId, and province_id takes countryId if that is at least 1.
        if(Integer.valueOf(parentId) == 1) {
            params.d("country_id", parentId);
            if(Integer.valueOf(countryId) >= 1)
                params.d("province_id", countryId);
        }
        String url = AppConfig.Server.BASE_URL+"region";
        return send(HttpMethod.GET, url,params, callback);
    }

}
