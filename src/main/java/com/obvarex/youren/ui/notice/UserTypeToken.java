/*
 * Captures the User type as a Gson TypeToken for deserialising JSON.
 */
package com.obvarex.youren.ui.notice;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.model.user.User;

class UserTypeToken extends TypeToken<User> {

		}
