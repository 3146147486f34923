package com.obvarex.youren.model.user;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 省份
 */
public class Province extends LinkedHashMap<String, String> implements Serializable {
    /**
     * LinkedHashMap keeps insertion order, so entries iterate as added.
     */
    private static final long serialVersionUID = -5716180234200478537L;
}
