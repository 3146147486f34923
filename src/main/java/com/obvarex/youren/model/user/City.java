/*
 * Ordered string-to-string map for a city, kept in insertion order.
 */
package com.obvarex.youren.model.user;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 城市
 */
public class City extends LinkedHashMap<String, String> implements Serializable {
    private static final long serialVersionUID = 4433330438890515177L;
}
