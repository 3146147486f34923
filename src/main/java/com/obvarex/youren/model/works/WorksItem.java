/*
 * Serializable entry of the works list. Most display fields are public. The like count, comment
 * count, like and collect flags and follow_type also have setters, so the item can be updated
 * after an action. follow_type and vids never read as null through their getters: a null field
 * falls back to "-1" or an empty array.
 */
package com.obvarex.youren.model.works;

import java.io.Serializable;

/**
 * 作品列表的一项
 */
public class WorksItem implements Serializable {

    private static final long serialVersionUID = 1L;
    int id;
    public String name;
    public String tag;
    public int viewCount;
    public int likeCount;
    public int commentCount;
    /**
     * true：还可以点赞
     */
    public boolean isLikeAble;
    /**
     * true：还可以收藏
     */
    public boolean isCollectAble;
    /**
     * "-1" 陌生人, "1" 粉丝, "2" 已关注, "3" 互相关注
     */
    String follow_type = "-1";
    /**
     * Starts as an empty array. Anything that assigns the field can still set null, which getVids
     * covers.
     */
    String[] vids = new String[0];
    /**
     * 封面图片地址
     */
    String portfolio_detail;
    public WorksMember member;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isLikeAble() {
        return isLikeAble;
    }

    public void setIsLikeAble(boolean isLikeAble) {
        this.isLikeAble = isLikeAble;
    }

    public boolean isCollectAble() {
        return isCollectAble;
    }

    public void setIsCollectAble(boolean isCollectAble) {
        this.isCollectAble = isCollectAble;
    }

    public String getFollow_type() {
        // setFollow_type(null) stores null, but this getter still returns "-1" (stranger), so
        // callers can compare the result without a null check.
        return follow_type == null ? "-1" : follow_type;
    }

    public void setFollow_type(String follow_type) {
        this.follow_type = follow_type;
    }

    /**
     * 不为null：没有视频时是空数组
     */
    public String[] getVids() {
        return vids == null ? new String[0] : vids;
    }

    public String getPortfolio_detail() {
        return portfolio_detail;
    }

    public WorksMember getMember() {
        return member;
    }
}
