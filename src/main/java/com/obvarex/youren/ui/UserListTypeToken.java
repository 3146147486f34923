/*
 * Captures ArrayList<User> as a concrete generic type so Gson can parse a JSON array into typed
 * users.
 */
package com.obvarex.youren.ui;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.model.user.User;

import java.util.ArrayList;

class UserListTypeToken extends TypeToken<ArrayList<User>> {
    final ContactListCallback owner;

    UserListTypeToken(ContactListCallback callback) {
        this.owner = callback;
    }
}
