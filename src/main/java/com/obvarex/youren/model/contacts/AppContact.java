/*
 * A registered member seen as a Contact. It holds the member id, bound phone, avatar and nickname,
 * plus a local follow flag. getName and getNumber both depend on bindPhone: getName looks it up in
 * the map that ContactMapUtil shares, and getNumber returns it directly.
 */
package com.obvarex.youren.model.contacts;

import com.obvarex.youren.util.ContactMapUtil;

// 注册会员
public class AppContact implements Contact {

    private static final long serialVersionUID = -7783862770009247002L;
    public int id;
    public String bindPhone;//要做索引的字段
    public String avatar;
    public String nickname;
    /**
     * Package-private and defaults to false; only setMyFocus changes it.
     */
    boolean myFocus = false;

    public boolean isMyFocus() {
        return myFocus;
    }

    public void setMyFocus(boolean myFocus) {
        this.myFocus = myFocus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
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

    @Override
    public String toString() {
        return "PhoneContacts{" +
                "id=" + id +
                ", bindPhone='" + bindPhone + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }

    @Override
    public boolean isAppuser() {
        return true;
    }

    @Override
    public String getName() {
        // Example: if the shared map holds an entry under bindPhone and that entry's name is set,
        // that name wins over the nickname. If there is no entry, or the entry's name is null, the
        // nickname is returned, and the nickname may itself be null.
        String memberName = getNickname();
        String phoneName = null;
        Contact info = ContactMapUtil.getContactMap().get(bindPhone);
        if (info != null && info.getName() != null)
            phoneName = info.getName();
        return phoneName != null ? phoneName : memberName;
    }

    @Override
    public String getNumber() {
        return bindPhone;
    }
}
