/*
 * Gives Gson the full User type at runtime for a user detail callback, and keeps a reference to
 * that callback.
 */
package com.obvarex.youren.ui.works;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.model.user.User;

/**
 * A subclass so Gson's TypeToken can capture the User type at runtime.
 */
class UserDetailTypeToken extends TypeToken<User> {
    final UserDetailCallback owner;

    UserDetailTypeToken(UserDetailCallback userDetailCallback) {
        owner =userDetailCallback;
    }
}
