/*
 * Wraps the posts and likes endpoints. Every method builds form body parameters and sends them
 * with PUT to a .json path under BASE_URL. Each returns the HttpHandler from the inherited send,
 * so the caller can track the request. Paging methods send page and pageNum as decimal strings,
 * e.g. page 2 and pageNum 20 become "2" and "20".
 */
package com.obvarex.youren.netapi;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ApiCallback;

import java.util.List;

public class PostApi extends ApiRequest {
    public PostApi() {
    }

    /**
     * 生成文件上传的token
     *
     * @param callback
     * @return
     */
    public HttpHandler<String> generateUptoken(ApiCallback callback) {
        // No parameters are needed; the token comes back in the response handed to callback.
        RequestParams params = new RequestParams();

        String url = AppConfig.Server.BASE_URL + "posts/generate_uptoken.json";
        return send(HttpMethod.PUT, url, params, callback);
    }

    /**
     * 列出来动态列表
     *
     * @param page
     * @param pageNum
     * @return
     */
    public HttpHandler<String> listPosts(int page, int pageNum, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("pageNum", String.valueOf(pageNum));

        String url = AppConfig.Server.BASE_URL + "posts/list.json";
        return send(HttpMethod.PUT, url, params, callback);
    }

    public HttpHandler<String> showPost(int postId, int page, int pageNum, ApiCallback callback) {
        RequestParams params = new RequestParams();
        // The key is id here but post_id in likePost and listLikes; each name must match its
        // endpoint.
        params.addBodyParameter("id", String.valueOf(postId));
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        String url = AppConfig.Server.BASE_URL + "posts/show.json";
        return send(HttpMethod.PUT, url, params, callback);
    }

    public HttpHandler<String> commentPost(int postId, String text, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", String.valueOf(postId));
        // text is sent as given; null or empty values are not checked here.
        params.addBodyParameter("text", text);
        String url = AppConfig.Server.BASE_URL + "posts/comment.json";
        return send(HttpMethod.PUT, url, params, callback);
    }

    /**
     * 创建新朋友圈动态
     *
     * @param text
     * @param images
     * @return
     */
    public HttpHandler<String> createPost(String text, List<String> images, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("text", text);
        // Images are skipped when null or empty. This also keeps deleteCharAt from running on an
        // empty builder, where index -1 would throw.
        if (images != null && images.isEmpty() == false) {
            StringBuilder builder = new StringBuilder();
            for (String img : images) {
                builder.append(img).append(",");
            }
            // Drops the trailing comma. ["a.jpg", "b.jpg"] builds "a.jpg,b.jpg," and becomes
            // "a.jpg,b.jpg", so the paths travel as one comma-separated text field, not as files.
            builder.deleteCharAt(builder.length() - 1);
            params.addBodyParameter("images", builder.toString());
        }

        String url = AppConfig.Server.BASE_URL + "posts/create.json";
        return send(HttpMethod.PUT, url, params, callback);
    }

    /**
     * 为post点赞
     *
     * @param postId
     * @param callback
     * @return
     */
    public HttpHandler<String> likePost(int postId, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("post_id", String.valueOf(postId));

        String url = AppConfig.Server.BASE_URL + "likes/add_like.json";
        return send(HttpMethod.PUT, url, params, callback);
    }

    /**
     * 列举所有动态的评论的列表，不需要提供post_id
     *
     * @param page
     * @param pageNum
     * @return
     */
    public HttpHandler<String> listComments(int page, int pageNum, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("pageNum", String.valueOf(pageNum));

        String url = AppConfig.Server.BASE_URL + "posts/comments/list.json";
        return send(HttpMethod.PUT, url, params, callback);
    }

    /**
     * 列举某一个动态的点赞人员列表
     *
     * @param postId
     * @param page
     * @param pageNum
     * @param callback
     * @return
     */
    public HttpHandler<String> listLikes(int postId, int page, int pageNum, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("post_id", String.valueOf(postId));
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("pageNum", String.valueOf(pageNum));

        String url = AppConfig.Server.BASE_URL + "likes/list.json";
        return send(HttpMethod.PUT, url, params, callback);
    }

}
