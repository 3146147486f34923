/*
 * Gson type token for the LinkedHashMap<String, String> name-to-id maps that UserHelper caches.
 */
package com.obvarex.youren.util;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

final class StringMapTypeToken extends TypeToken<LinkedHashMap<String, String>> {
}
