/*
 * Plain data holder for one invite or application row: sender, optional group id and name, reason,
 * time, status, and the sender's nickname, avatar and gender. Fields are filled through setters
 * with no checks, so anything not set stays null for objects and 0 for numbers.
 */
package com.easemob.domain;

/**
 * 一条好友或群组的邀请、申请消息（表 new_friends_msgs 的一行）
 */
public class InviteMessage {
    /**
     * Row id from the table's AUTOINCREMENT column.
     */
    private int id;
    private String from;
    private String groupId;
    private String groupName;
    private String reason;
    private long time;
    /**
     * null until set; the table stores it as the enum ordinal.
     */
    private InviteMesageStatus status;
    private String avatar;
    private String nickname;
    /**
     * 0 when never set.
     */
    private int gender;

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * 保存的是序号，顺序不能改
     */
    public enum InviteMesageStatus {
        /** 被邀请 */
        BEINVITEED,
        /** 对方同意了 */
        BEAGREED,
        /** 对方拒绝了 */
        BEREFUSED,
        /** 我同意了 */
        AGREED,
        /** 我拒绝了 */
        REFUSED,
        /** 对方申请 */
        BEAPPLYED
    }
}
