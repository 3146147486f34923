/*
 * Gives Gson the User type for parsing; the owner reference is only stored.
 */
package com.obvarex.youren.ui.contacts;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.model.user.User;

class UserTypeToken extends TypeToken<User> {
    final FetchUserCallback owner;

    UserTypeToken(FetchUserCallback owner){
        this.owner = owner;
    }

}
