/*
 * Gson type token for List<PersonWorksData> that keeps the element type available at runtime when
 * a works list is parsed.
 */
package com.obvarex.youren.ui.usercenter;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.ui.usercenter.model.PersonWorksData;

import java.util.List;

class PersonWorksListType extends TypeToken<List<PersonWorksData>> {

    final OthersCollectionsCallback callback;

    PersonWorksListType(final OthersCollectionsCallback callback) {
        this.callback = callback;
    }
}
