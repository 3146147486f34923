/*
 * A Gson TypeToken that captures User. The owner field holds the callback passed to the
 * constructor and is not read here.
 */
package com.obvarex.youren.ui;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.model.user.User;

/**
 * Supplies the User type to JsonUtils.fromJson for a single user.
 */
class UserTypeToken extends TypeToken<User> {
    final UserFetchCallback owner;

    UserTypeToken(UserFetchCallback callback) {
        this.owner = callback;
    }
}
