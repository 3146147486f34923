/*
 * Abstract base for push messages: subclasses supply the event name and the sending member's id,
 * nickname and avatar. The TYPE_ constants hold the event strings named here for local use.
 */
package com.obvarex.youren.model.jpush;

import java.io.Serializable;

/**
 * 在这里定义一些JPush消息的标识符，用于本地端的识别即可
 *
 */
public abstract class JPushMsg implements Serializable {

    private static final long serialVersionUID = -4762220670375207585L;

    /**
     * The four relation events share the member_relation_ prefix, while TYPE_LIKE and TYPE_COMMENT
     * use other strings.
     */
    public static final String TYPE_BE_FOCUSED_OR_BE_FRIEND = "member_relation_create";//被关注或被加好友 member_relation_create
    public static final String TYPE_REQUEST_ADD_FRIEND = "member_relation_request";//请求加好友 member_relation_request
    public static final String TYPE_BE_AGREEED_MAKE_FRIEND = "member_relation_agree";  //被同意建立好友关系 member_relation_agree
    public static final String TYPE_BE_CACELED_FOCUS = "member_relation_delete";//取消关注
    public static final String TYPE_LIKE = "like_trans";
    public static final String TYPE_COMMENT = "Forum_thread";

    public abstract String getEvent();

    public abstract int getMember_id();

    public abstract String getNickname();

    public abstract String getAvatar();
}
