/*
 * Serializable entry of the interview list: identity, text, cover address, optional video id and
 * counters. Only the like count, comment count and like flag have setters, so these are the values
 * that can change on a list item after loading. The view count is read-only.
 */
package com.obvarex.youren.model.interview;

import java.io.Serializable;

/**
 * 访谈列表的一项
 */
public class InterviewInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    int id;
    String name;
    String title;
    String description;
    /**
     * 封面图片地址
     */
    String interview_detail;
    /**
     * 视频的vid，没有视频时为空
     */
    String videoUrl;
    int likeCount;
    int commentCount;
    int viewCount;
    /**
     * true：还可以点赞
     */
    boolean isLikeAble;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getInterview_detail() {
        return interview_detail;
    }

    public String getVideoUrl() {
        return videoUrl;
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

    public int getViewCount() {
        return viewCount;
    }

    public boolean isLikeAble() {
        return isLikeAble;
    }

    /**
     * Writes the same flag that isLikeAble() reads.
     */
    public void setIsLikeAble(boolean isLikeAble) {
        this.isLikeAble = isLikeAble;
    }
}
