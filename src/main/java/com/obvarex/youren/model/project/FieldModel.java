/*
 * Map from a key to its list of FieldItem; toString just defers to HashMap.
 */
package com.obvarex.youren.model.project;

import java.util.HashMap;
import java.util.List;

/**
 * 所有的行业领域对象
 */
public class FieldModel extends HashMap<String, List<FieldItem>> {
    private static final long serialVersionUID = 6518540943461487081L;

    @Override
    public String toString() {
        return super.toString();
    }
}
