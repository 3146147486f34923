/*
 * Gson TypeToken subclass whose getType() gives List<PersonWorksData>, used by UserCenterFragment
 * to parse the user's portfolio.
 */
package com.obvarex.youren.ui.usercenter;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.ui.usercenter.model.PersonWorksData;

import java.util.List;

class PortfolioTypeToken extends TypeToken<List<PersonWorksData>> {
    final UserCenterFragment owner;

    PortfolioTypeToken(UserCenterFragment owner) {
        this.owner = owner;
    }
}
