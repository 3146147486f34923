/*
 * Serializable detail of one interview. Title, tags, page address and share thumbnail are
 * read-only. The like count, comment count and likeable flag have setters, so they can be changed
 * on the loaded object, for example after a like.
 */
package com.obvarex.youren.model.interview;

import java.io.Serializable;

/**
 * 访谈详情
 */
public class InterviewDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    int id;
    String title;
    /**
     * Several tags as an array; null unless filled.
     */
    String[] tag;
    /**
     * 详情网页地址，绝对地址或相对于服务器的路径
     */
    String content_url;
    /**
     * 分享用的缩略图
     */
    String thumbnailWebPath;
    int likeCount;
    int commentCount;
    /**
     * true：还可以点赞
     */
    public boolean likeable;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String[] getTag() {
        return tag;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getThumbnailWebPath() {
        return thumbnailWebPath;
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

    public boolean isLikeable() {
        return likeable;
    }

    public void setLikeable(boolean likeable) {
        this.likeable = likeable;
    }
}
