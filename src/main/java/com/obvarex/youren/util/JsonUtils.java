package com.obvarex.youren.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Gson 解析；内容为 null 或格式不对时返回 null
 */
public class JsonUtils {
    private static final String TAG = JsonUtils.class.getSimpleName();
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return fromJson(json, (Type) cls);
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            Log.w(TAG, "json解析失败：" + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(JsonElement json, Type type) {
        return json == null ? null : JsonUtils.<T>fromJson(json.toString(), type);
    }

    public static <T> T parseList(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> T parseObject(String json, Type type) {
        return fromJson(json, type);
    }
}
