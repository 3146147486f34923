package com.obvarex.youren.netapi;

import android.util.Log;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.f;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ApiCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 上传社交名片
 *
 */
public class SocialPortfolioManageApi extends ApiRequest {

    static final String TAG = SocialPortfolioManageApi.class.getSimpleName();

    /**
     * Two-step upload: the files go to file/create first, then PortfolioCreateCallback posts the
     * returned id with the fields to socialportfolio.
     */
    public void uploadPortfolio(List<String> portfolios, String cover, HashMap<String, String> fields,
            ApiCallback callback) {
        com.lidroid.xutils.http.a_2 params = new com.lidroid.xutils.http.a_2();
        // The cover is put at index 0 of the caller's list so it is uploaded first. The list must
        // accept add, and it stays one longer afterwards.
        portfolios.add(0, cover);
        for (String portfolio : portfolios) {
            File file = new File(portfolio);
            Log.w(TAG, file.getAbsolutePath());
            params.a("portfolio[]", file, file.getName(), "image/*", "UTF-8");
        }
        params.a("source", "portfolio");
        String url = AppConfig.Server.BASE_URL + "file/create";
        this.send(HttpRequest.HttpMethod.POST, url, params, new PortfolioCreateCallback(this,
                params, fields, callback));

    }

    public HttpHandler<String> getSocialCategories(ApiCallback callback) {
        String url = AppConfig.Server.BASE_URL + "socialcategory";
        return this.send(HttpMethod.GET, url, null, callback);
    }

    /**
     * 
     * @param id 相册id
     */
    public void deletePortfolio(String id, ApiCallback callback) {
        // Deletion is a POST with act "delete", not an HTTP DELETE.
        f params = new f();
        params.a("id", id);
        params.a("act", "delete");
        String url = AppConfig.Server.BASE_URL + "socialportfolio";
        this.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }
}
