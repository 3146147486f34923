/*
 * Gson TypeToken describing a List of PersonWorksData, for parsing works lists from JSON.
 */
package com.obvarex.youren.ui.usercenter;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.ui.usercenter.model.PersonWorksData;

import java.util.List;

class WorksListType extends TypeToken<List<PersonWorksData>> {
    final OthersProfileFragment owner;

    WorksListType(OthersProfileFragment owner) {
        this.owner = owner;
    }
}
