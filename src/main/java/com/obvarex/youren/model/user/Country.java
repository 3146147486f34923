/*
 * Ordered string-to-string map for a country; LinkedHashMap keeps entries in insertion order.
 */
package com.obvarex.youren.model.user;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 国家
 *
 */
public class Country extends LinkedHashMap<String, String> implements Serializable {
    private static final long serialVersionUID = -8660940489076238827L;
}
