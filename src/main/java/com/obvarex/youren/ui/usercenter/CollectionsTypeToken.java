/*
 * Subclassing Gson's TypeToken fixes List<PersonWorksData> as the generic type, so getType()
 * returns the full parameterized list type for JSON parsing.
 */
package com.obvarex.youren.ui.usercenter;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.ui.usercenter.model.PersonWorksData;

import java.util.List;

class CollectionsTypeToken extends TypeToken<List<PersonWorksData>> {
    final CollectionsCallback owner;

    CollectionsTypeToken(CollectionsCallback owner) {
        this.owner = owner;
    }
}
