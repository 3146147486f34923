/*
 * A post with text, creation time, attached media, the posting member, the viewer's like state, a
 * like count and its comment threads. Fields are public and also exposed through getters and
 * setters, except forumThreads, which has only a getter.
 */
package com.obvarex.youren.model.snapchat;

import com.obvarex.youren.model.BaseData;
import com.obvarex.youren.model.comment.CommentItem;

import java.io.Serializable;
import java.util.List;

public class SnapchatItem extends BaseData implements Serializable {

    private static final long serialVersionUID = -2364745278211257708L;
    public int id;
    public String content;//内容
    public String createDate;//创建时间
    /**
     * Setters store the list reference given; the field is null until set.
     */
    public List<SnapchatMedias> medias;
    public SnapMember member;
    /**
     * likable and likeCount are independent: setLikable does not adjust likeCount, so callers must
     * update both.
     */
    public boolean likable;//是否点赞过，true:点过
    public int likeCount;//点赞多少人

    public List<CommentItem> forumThreads;

    public List<CommentItem> getForumThreads() {
        return forumThreads;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public List<SnapchatMedias> getMedias() {
        return medias;
    }

    public void setMedias(List<SnapchatMedias> medias) {
        this.medias = medias;
    }

    public SnapMember getMember() {
        return member;
    }

    public void setMember(SnapMember member) {
        this.member = member;
    }

    public boolean isLikable() {
        return likable;
    }

    public void setLikable(boolean likable) {
        this.likable = likable;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
