/*
 * Read-only author summary attached to a work: id, nickname, avatar, industry and quote, exposed
 * only through getters.
 */
package com.obvarex.youren.model.works;

import java.io.Serializable;

/**
 * 作品作者
 */
public class WorksMember implements Serializable {

    private static final long serialVersionUID = 1L;
    int id;
    String nickname, avatar, industry, myQuote;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIndustry() {
        return industry;
    }

    public String getMyQuote() {
        return myQuote;
    }
}
