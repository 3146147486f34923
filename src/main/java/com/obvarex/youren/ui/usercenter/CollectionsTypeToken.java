package com.obvarex.youren.ui.usercenter;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.ui.usercenter.model.PersonWorksData;

import java.util.List;

/**
 * Subclassing lets getType() carry List<PersonWorksData> to the parser for collections.
 */
class CollectionsTypeToken extends TypeToken<List<PersonWorksData>> {
    final WorksListCallback owner;

    CollectionsTypeToken(WorksListCallback owner) {
        this.owner = owner;
    }
}
