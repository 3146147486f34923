package com.obvarex.youren.ui.usercenter;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.ui.usercenter.model.PersonWorksData;

import java.util.List;

/**
 * Subclassing TypeToken keeps the generic type List<PersonWorksData> available to Gson at runtime.
 */
class PersonWorksListType extends TypeToken<List<PersonWorksData>> {

    final WorksListCallback2 callback;

    PersonWorksListType(final WorksListCallback2 callback) {
        this.callback = callback;
    }
}
