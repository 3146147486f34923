/*
 * Captures ArrayList<User> as a runtime type for Gson; the owning callback is only stored, never
 * read here.
 */
package com.obvarex.youren.ui.contacts;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.model.user.User;

import java.util.ArrayList;

class UserListTypeToken extends TypeToken<ArrayList<User>> {
    final ContactsLoadCallback owner;

    UserListTypeToken(ContactsLoadCallback owner){
        this.owner=owner;
    }

}
