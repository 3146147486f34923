/*
 * Profile summary of a member, with public fields and getters, plus a static parser that turns a
 * JSON array into a list of these items.
 */
package com.obvarex.youren.model.star;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.model.BaseData;
import com.obvarex.youren.util.JsonUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 心动的TA 或者 心动的TA的好友
 *
 */
public class StarItem extends BaseData implements Serializable {

    private static final long serialVersionUID = 3805325506764580916L;
    public int id;
    /**
     * Gson matches JSON keys to field names by default, so nick_name and avatar_url keep their
     * underscores.
     */
    public String nick_name, avatar_url;
    public int gender;
    public int age;
    public String lastLogin;
    public String myQuote;
    public String industry;//所属领域


    /**
     * The anonymous TypeToken subclass captures List<StarItem> as a full generic Type despite
     * erasure. JsonUtils.fromJson then receives that Type and knows the element class.
     */
    public static List<StarItem> parseList(String json) {
        Type type = new TypeToken<List<StarItem>>() {
        }.getType();
        return JsonUtils.fromJson(json, type);
    }

    @Override
    public String toString() {
        return "StarItem{" +
                "id=" + id +
                ", nick_name='" + nick_name + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", gender=" + gender +
                ", age=" + age +
                ", lastLogin='" + lastLogin + '\'' +
                ", myQuote='" + myQuote + '\'' +
                ", industry='" + industry + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getMyQuote() {
        return myQuote;
    }

    public String getIndustry() {
        return industry;
    }
}
