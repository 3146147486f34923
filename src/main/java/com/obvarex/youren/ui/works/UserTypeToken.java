/*
 * Gson type token for User, used by FetchUserCallback to parse a single user.
 */
package com.obvarex.youren.ui.works;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.model.user.User;

class UserTypeToken extends TypeToken<User> {
	    final FetchUserCallback callback;

	    UserTypeToken(FetchUserCallback callback) {
		this.callback = callback;
	    }
}
