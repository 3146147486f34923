/*
 * Serializable comment with read-only getters. The fixed serialVersionUID of 1 keeps serialized
 * copies readable as long as the fields stay compatible. All fields are null or 0 unless filled
 * from outside.
 */
package com.obvarex.youren.model.comment;

import java.io.Serializable;

/**
 * 一条评论。回复别人的评论时 reply_nickname 是被回复者的昵称，否则为空
 */
public class CommentItem implements Serializable {

    private static final long serialVersionUID = 1L;
    int id;
    String nickname;
    String avatar;
    String content;
    String createDate;
    String reply_nickname;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getReply_nickname() {
        return reply_nickname;
    }
}
