/*
 * Wraps member endpoints: login and registration, SMS codes, profile and password updates, file
 * and album uploads, and session logout. Most methods call the inherited send or request and
 * return the HttpHandler. updateMember instead hands its PUT to AvatarUploadCallback, which may
 * follow it with an avatar upload. getMember and logout build a fresh HttpUtils per call, and
 * several profile writes first set a 1000 ms cache expiry on the shared httpUtils.
 */
package com.obvarex.youren.netapi;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ApiCallback;

import java.io.File;
import java.util.List;
import java.util.Map;

public class UserApi extends ApiRequest {

    /**
     * Package-visible so AvatarUploadCallback logs under the same tag.
     */
    static final String TAG = UserApi.class.getSimpleName();

    public HttpHandler<String> getUserByMobile(String mobile, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);

        String url = AppConfig.Server.BASE_URL + "user.json";
        // Goes through the inherited request rather than send, as loginWithPassword and register
        // do.
        return request(url, params, callback);
    }

    public HttpHandler<String> loginWithPassword(String account, String password,
            ApiCallback callback) {
        RequestParams params = new RequestParams();
        if (account.contains("@"))
            params.addBodyParameter("email", account);
        else
            params.addBodyParameter("phone", account);
        params.addBodyParameter("password", password);
        // Password login sends type 1, while oauthLogin sends type 0 to a different endpoint.
        params.addBodyParameter("type", String.valueOf(1));
        String url = AppConfig.Server.BASE_URL + "membersession";
        return request(url, params, callback);
    }

    /**
     * 注册，验证之后的注册
     *
     * @param phone 手机号
     * @param password 密码
     * @param code 验证码
     * @param callback 回调
     * @return
     */
    public HttpHandler<String> register(String phone, String password, String code,
            ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("password", password);
        params.addBodyParameter("code", code);

        String url = AppConfig.Server.BASE_URL + "member";
        return request(url, params, callback);
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     * @param action 操作类型
     * @param callback 回调
     * @return
     */
    public HttpHandler<String> sendSms(String phone, String action, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("action", action);

        String url = AppConfig.Server.BASE_URL + "activationsms";
        // Same activationsms endpoint as RegisterApi, but the action comes from the caller instead
        // of being fixed.
        return send(HttpMethod.POST, url, params, callback);
    }

    /**
     * 验证验证码
     *
     * @param phone 手机号
     * @param password 密码
     * @param code 验证码
     * @param callback 回调
     * @return
     */
    public HttpHandler<String> createSession(String phone, String password, String code,
            ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("password", password);
        params.addBodyParameter("code", code);

        String url = AppConfig.Server.BASE_URL + "membersession";
        // Posts to membersession like loginWithPassword, but adds an SMS code and goes through
        // send.
        return send(HttpMethod.POST, url, params, callback);
    }

    public void oauthLogin(Bundle mWeiboInfo, ApiCallback callback) {
        RequestParams params = new RequestParams();
        // Bundle.getString returns null for a missing key, and that value goes to addBodyParameter
        // as is.
        params.addBodyParameter("accessToken", mWeiboInfo.getString("access_token"));
        params.addBodyParameter("usid", mWeiboInfo.getString("uid"));
        params.addBodyParameter("iconURL", mWeiboInfo.getString("com.sina.weibo.intent.extra.USER_ICON"));
        params.addBodyParameter("userName", mWeiboInfo.getString("userName"));
        // 0: 新浪微博
        params.addBodyParameter("type", "0");

        String url = AppConfig.Server.BASE_URL + "oauthlogin";
        send(HttpMethod.POST, url, params, callback);
    }

    public HttpHandler<String> updateMemberField(String key, String value, String memberId,
            ApiCallback callback) {
        RequestParams params = new RequestParams();
        // key is the field name itself, so key "k" with value "v" sends k=v to member/{memberId}.
        params.addBodyParameter(key, value);
        Log.i(TAG, "key=" + key + "value=" + value);
        httpUtils.configCurrentHttpCacheExpiry(1000L);

        String url = AppConfig.Server.BASE_URL + "member/" + memberId;
        return send(HttpMethod.PUT, url, params, callback);
    }

    /**
     * 修改密码
     *
     * @param oldPassword
     * @param newPassword
     * @param memberId
     * @param callback
     * @return
     */
    public HttpHandler<String> changePassword(String oldPassword, String newPassword,
            String memberId, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("old_password", oldPassword);
        params.addBodyParameter("password", newPassword);
        String url = AppConfig.Server.BASE_URL + "member/" + memberId;
        httpUtils.configCurrentHttpCacheExpiry(1000L);
        return send(HttpMethod.PUT, url, params, callback);
    }

    /**
     * 更改用户信息
     *
     * @param values
     * @param memberId
     * @param callback
     */
    public void updateMember(Map<String, String> values, String memberId, ApiCallback callback) {
        RequestParams params = new RequestParams();
        // Every entry becomes a body field, including an "avatars" path. AvatarUploadCallback also
        // uploads that path as a file once this PUT succeeds.
        for (String key : values.keySet()) {
            Log.d(TAG, key + "=" + values.get(key));
            params.addBodyParameter(key, values.get(key));
        }
        httpUtils.configCurrentHttpCacheExpiry(1000L);
        String url = AppConfig.Server.BASE_URL + "member/" + memberId;
        // Calls httpUtils.send directly, so no HttpHandler is returned. The caller's callback gets
        // the member PUT result, or the file/create result when "avatars" is present.
        httpUtils.send(HttpMethod.PUT, url, params, new AvatarUploadCallback(this,
                values, params, callback));
    }

    /**
     * 上传用户资料图片
     *
     * @param source
     * @param memberId
     * @param callback
     * @return
     */
    public HttpHandler<String> uploadMemberFile(String source, String filePath, String memberId,
            ApiCallback callback) {
        RequestParams params = new RequestParams();
        // source names the form field that carries the file.
        params.addBodyParameter(source, new File(filePath), "image/*");

        String url = AppConfig.Server.BASE_URL + "file/member";
        return send(HttpMethod.POST, url, params, callback);
    }

    /**
     * 保存到指定的相册
     *
     * @param id
     * @param callback
     * @return
     */
    public HttpHandler<String> addMemberAlbum(String id, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("avatar_id", id);
        String url = AppConfig.Server.BASE_URL + "memberalbum";
        return send(HttpMethod.POST, url, params, callback);
    }

    /**
     * 设置背景图片
     *
     * @param backPic
     * @param callback
     */
    public void setBackPic(String backPic, ApiCallback callback) {
        RequestParams params = new RequestParams();
        // backPic goes as a text value under backpic[], not as a file part.
        params.addBodyParameter("backpic[]", backPic);
        String url = AppConfig.Server.BASE_URL + "memberbackpic";
        send(HttpMethod.POST, url, params, callback);
    }

    public HttpHandler<String> uploadAvatars(List<String> avatars, ApiCallback callback) {
        RequestParams params = new RequestParams();
        // One avatar[] part is added per path, named after its file. An empty list sends only
        // source=headimg.
        for (String avatar : avatars) {
            File file = new File(avatar);
            Log.w(TAG, file.getAbsolutePath());
            params.addBodyParameter("avatar[]", file, file.getName(), "image/*", "UTF-8");
        }
        params.addBodyParameter("source", "headimg");
        String url = AppConfig.Server.BASE_URL + "file/create";
        return send(HttpMethod.POST, url, params, callback);
    }

    /**
     * Single-file form of uploadAvatars, with the same field names.
     */
    public HttpHandler<String> uploadAvatar(String avatar, ApiCallback callback) {
        RequestParams params = new RequestParams();
        File file = new File(avatar);
        Log.w(TAG, file.getAbsolutePath());
        params.addBodyParameter("avatar[]", file, file.getName(), "image/*", "UTF-8");
        params.addBodyParameter("source", "headimg");
        String url = AppConfig.Server.BASE_URL + "file/create";
        return send(HttpMethod.POST, url, params, callback);
    }

    public HttpHandler<String> getAlbum(String id, ApiCallback callback) {
        // An empty id is only logged; the request is still sent.
        if (TextUtils.isEmpty(id)) {
            Log.w("UseApi", "useId is empty");
        }
        Log.w(TAG, "\u6b63\u5728\u8bf7\u6c42Galleryuserid==" + id);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("member_id", id);
        String url = AppConfig.Server.BASE_URL + "memberalbum";
        return send(HttpMethod.GET, url, params, callback);
    }

    /**
     * 删除相册中的图片
     *
     * @param avatar_id 相册id
     * @param callback
     */
    public HttpHandler<String> deleteAlbumPhoto(String avatar_id, String is_avatar,
            ApiCallback callback) {
        RequestParams params = new RequestParams();
        Log.w(TAG, "avatar_id==" + avatar_id + "&&is_avatar==" + is_avatar);
        // avatar_id and is_avatar are appended with nothing added between them: "12" and "1" give
        // memberalbum/121.
        String url = AppConfig.Server.BASE_URL + "memberalbum/" + avatar_id + is_avatar;
        return send(HttpMethod.DELETE, url, params, callback);
    }

    /**
     * 获取用户资料
     *
     * @param callBacks
     * @param id
     */
    public void getMember(ApiCallback callBacks, String id) {
        // A fresh HttpUtils per call, so the 1000 ms expiry set here leaves the shared httpUtils
        // unchanged.
        HttpUtils httpUtils = new HttpUtils();

        String url = AppConfig.Server.BASE_URL + "member/" + id;
        // A null or empty id sends nothing, and callBacks is never called.
        if (!TextUtils.isEmpty(id)) {
            httpUtils.configCurrentHttpCacheExpiry(1000L);
            httpUtils.send(HttpMethod.GET, url, null, callBacks);
        }
    }

    public void logout(String id, ApiCallback callBacks) {
        HttpUtils httpUtils = new HttpUtils();

        // Ending the session is an HTTP DELETE on membersession/{id}; as in getMember, an empty id
        // sends nothing.
        String url = AppConfig.Server.BASE_URL + "membersession/" + id;
        if (!TextUtils.isEmpty(id)) {
            httpUtils.configCurrentHttpCacheExpiry(1000L);
            httpUtils.send(HttpMethod.DELETE, url, null, callBacks);
        }
    }

    public void deletePrivacy(ApiCallback callback) {
        // A fixed absolute URL not built from BASE_URL, sent with DELETE and no parameters.
        String url = "http://api.example/api/privacy";
        send(HttpMethod.DELETE, url, null, callback);
    }

}
