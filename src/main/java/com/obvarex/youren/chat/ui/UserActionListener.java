package com.obvarex.youren.chat.ui;

import com.obvarex.youren.model.user.User;

/**
 * 对应于聊天的好友列表
 */
public interface UserActionListener {

    /**
     * 点击了用户
     */
    public void onUserClick(User user);

    /**
     * 添加别名/修改别名
     */
    public void onUserAliasChanged(User user, String newAlias);

    /**
     * 删除
     */
    public void onUserDeleted(User user);

    /**
     * 拉黑
     */
    public void onUserBlocked(User user);

    /**
     * 加好友
     */
    public void onUserAdded(User user);

    /**
     * 解除黑名单
     */
    public void onUserUnblocked(User user);

    /**
     * 消息免打扰
     */
    public void onUserMuted(User user);
}
