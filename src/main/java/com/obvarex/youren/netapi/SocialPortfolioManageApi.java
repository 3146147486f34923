/*
 * Uploads social portfolios, lists their categories and deletes them. An upload takes two
 * requests: a multipart post of the images to file/create, then PortfolioCreateCallback posts the
 * returned id and the fields to socialportfolio. The caller's callback therefore sees only the
 * final outcome.
 */
package com.obvarex.youren.netapi;

import android.util.Log;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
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

    /**
     * Package-visible so PortfolioCreateCallback logs under the same tag.
     */
    static final String TAG = SocialPortfolioManageApi.class.getSimpleName();

    public void uploadPortfolio(List<String> portfolios, String cover, HashMap<String, String> fields,
            ApiCallback callback) {
        RequestParams params = new RequestParams();
        // Inserts the cover at index 0 of the caller's own list. The list must be mutable, it
        // still holds the cover afterwards, and the cover becomes the first portfolio[] part.
        portfolios.add(0, cover);
        for (String portfolio : portfolios) {
            File file = new File(portfolio);
            Log.w(TAG, file.getAbsolutePath());
            params.addBodyParameter("portfolio[]", file, file.getName(), "image/*", "UTF-8");
        }
        params.addBodyParameter("source", "portfolio");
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
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        // Deletion is a POST with act=delete, not an HTTP DELETE.
        params.addBodyParameter("act", "delete");
        String url = AppConfig.Server.BASE_URL + "socialportfolio";
        this.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }
}
