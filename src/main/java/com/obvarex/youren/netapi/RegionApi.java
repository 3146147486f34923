/*
 * Fetches regions with a GET whose query filters depend on parentId.
 */
package com.obvarex.youren.netapi;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ApiCallback;

public class RegionApi extends ApiRequest{

    public RegionApi() {
    }

    /**
     * 获取地区列表
     */
    public HttpHandler<String> getRegions(ApiCallback callback, String parentId, String countryId) {
    RequestParams params = new RequestParams();
        // parentId must parse as an integer, or Integer.valueOf throws NumberFormatException.
        // Filters are added only when it is 1: "1" and "5" send country_id=1 and province_id=5,
        // and "1" and "0" send only country_id. "2" sends none and never parses countryId.
        if(Integer.valueOf(parentId) == 1) {
            params.addQueryStringParameter("country_id", parentId);
            if(Integer.valueOf(countryId) >= 1)
                params.addQueryStringParameter("province_id", countryId);
        }
        String url = AppConfig.Server.BASE_URL+"region";
        return send(HttpMethod.GET, url,params, callback);
    }

}
