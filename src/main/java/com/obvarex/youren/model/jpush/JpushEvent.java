/*
 * Concrete push event whose public fields hold the event name, the sender, the time, the item it
 * concerns (id, text, image, forum type), the like type, a message and a local read flag. The
 * JPushMsg accessors return these fields directly, and each field also has a plain getter and
 * setter, so code can use either the abstract view or the full record. Because it is Serializable
 * through JPushMsg, it can be stored whole, read flag included.
 */
package com.obvarex.youren.model.jpush;

import java.io.Serializable;

public class JpushEvent extends JPushMsg implements Serializable {

    private static final long serialVersionUID = -7349063669642189526L;
    public String event;  //事件
    public int member_id; // 用户id（指发信息的人的id）
    public String nickname; // 用户名
    public String avatar; // 用户头像
    /**
     * Kept as text and never parsed here, so its format is whatever the caller set.
     */
    public String createDate;//时间

    /**
     * All item fields are strings, item_id included, so no numeric parsing happens in this class.
     */
    public String item_id;
    public String item_content;
    public String itemImageUrl;
    public String forum_type;

    public String like_type;
    public String message;

    /**
     * False for a new event; only setRead changes it, and no getter or toString call alters it.
     */
    public boolean read;//是否已读

    @Override
    public String toString() {
        // Prints every field, read included; message and item text appear as-is, with no escaping.
        return "JpushEvent{" +
                "event='" + event + '\'' +
                ", member_id=" + member_id +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", createDate='" + createDate + '\'' +
                ", item_id='" + item_id + '\'' +
                ", item_content='" + item_content + '\'' +
                ", itemImageUrl='" + itemImageUrl + '\'' +
                ", forum_type='" + forum_type + '\'' +
                ", like_type='" + like_type + '\'' +
                ", message='" + message + '\'' +
                ", read=" + read +
                '}';
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    @Override
    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItemImageUrl() {
        return itemImageUrl;
    }

    public void setItemImageUrl(String itemImageUrl) {
        this.itemImageUrl = itemImageUrl;
    }

    public String getForum_type() {
        return forum_type;
    }

    public void setForum_type(String forum_type) {
        this.forum_type = forum_type;
    }

    public String getLike_type() {
        return like_type;
    }

    public void setLike_type(String like_type) {
        this.like_type = like_type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getItem_content() {
        return item_content;
    }

    public void setItem_content(String item_content) {
        this.item_content = item_content;
    }
}
