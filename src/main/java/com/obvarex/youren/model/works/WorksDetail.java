/*
 * Serializable detail of one work: name, tag, counters, like and collect flags, page address,
 * share thumbnail, video ids and author. Counters and flags have setters, so they can be changed
 * on the loaded object. commentCount, isLikeAble and isCollectAble are also public, so a direct
 * write and the setter change the same value.
 */
package com.obvarex.youren.model.works;

import java.io.Serializable;

/**
 * 作品详情
 */
public class WorksDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    int id;
    String name;
    String tag;
    int viewCount;
    int likeCount;
    public int commentCount;
    public boolean isLikeAble;
    public boolean isCollectAble;
    /**
     * 详情网页地址，绝对地址或相对于服务器的路径
     */
    String content_url;
    /**
     * 分享用的缩略图
     */
    String thumbnailWebPath;
    /**
     * Video ids of the work. Unlike WorksItem, there is no empty-array default and no null
     * fallback in the getter, so this is null unless filled.
     */
    String[] vids;
    WorksMember member;
    /**
     * Kept as a plain Object; no code here reads its structure.
     */
    Object likeTrans;
    /**
     * 只在客户端使用：详情页里改变后的关注状态，返回给列表
     */
    transient int followTypeTemp = -1;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public int getViewCount() {
        return viewCount;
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

    public void setLikeAble(boolean likeAble) {
        this.isLikeAble = likeAble;
    }

    public boolean isCollectAble() {
        return isCollectAble;
    }

    public void setIsCollectAble(boolean isCollectAble) {
        this.isCollectAble = isCollectAble;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getThumbnailWebPath() {
        return thumbnailWebPath;
    }

    public String[] getVids() {
        return vids;
    }

    public WorksMember getMember() {
        return member;
    }

    public Object getLikeTrans() {
        return likeTrans;
    }

    public int getFollowTypeTemp() {
        return followTypeTemp;
    }

    /**
     * followTypeTemp starts at -1, and this setter is the only code in the class that changes it,
     * so -1 means it was never set.
     */
    public void setFollowTypeTemp(int followTypeTemp) {
        this.followTypeTemp = followTypeTemp;
    }
}
