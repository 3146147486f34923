/*
 * Thin facade over the contacts table. Constructing it initialises the shared DemoDBManager with
 * the given context, and every method passes its call to DemoDBManager.getInstance() unchanged. It
 * keeps no state of its own, so every instance works on the same shared database.
 */
package com.easemob.db;

import android.content.Context;
import android.database.Cursor;

import com.obvarex.youren.model.user.User;

import java.util.List;

/**
 * 联系人表的入口，和 JpushDao 一样交给共用的 DemoDBManager
 */
public class UserDao {
    public static final String TABLE_NAME_CONTACT = "contacts";

    public UserDao(Context context) {
        DemoDBManager.getInstance().onInit(context);
    }

    public void saveContactList(List<User> contactList) {
        DemoDBManager.getInstance().saveContactList(contactList);
    }

    public void saveContact(User user) {
        DemoDBManager.getInstance().saveContact(user, null);
    }

    public User queryContactByUserId(String userId) {
        return DemoDBManager.getInstance().queryContactByUserId(userId);
    }

    public boolean updateFocusStatusWhenUserInDB(String id, boolean status) {
        return DemoDBManager.getInstance().updateFocusStatusWhenUserInDB(id, status);
    }

    /**
     * 返回 DbOpenHelper.ContactCursor
     */
    public Cursor queryContactsByFollowType(int followType) {
        // Callers cast the result to DbOpenHelper.ContactCursor to use getContactUser, and they
        // close the cursor when done.
        return DemoDBManager.getInstance().queryContactsByFollowType(followType);
    }

    public List<User> getContactLists(int followType) {
        return DemoDBManager.getInstance().getContactLists(followType);
    }

    public void handleJpushEvents(String memberId, String event, String avatar, String nickname) {
        DemoDBManager.getInstance().handleJpushEvents(memberId, event, avatar, nickname);
    }
}
