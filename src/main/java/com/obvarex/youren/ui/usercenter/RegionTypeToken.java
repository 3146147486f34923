/*
 * Gson type for a name-to-ID map kept in insertion order, used by save to parse the cached reverse
 * lookups.
 */
package com.obvarex.youren.ui.usercenter;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

class RegionTypeToken extends TypeToken<LinkedHashMap<String, String>> {
    final LocationPickerFragment owner;

    RegionTypeToken(LocationPickerFragment owner) {
        this.owner = owner;
    }
}
