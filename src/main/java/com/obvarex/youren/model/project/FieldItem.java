/*
 * Holds the id and name of one creative field; the constructor is the only code in the class that
 * sets them.
 */
package com.obvarex.youren.model.project;

import java.io.Serializable;

/**
 * 创意领域
 */
public class FieldItem implements Serializable {

    private static final long serialVersionUID = 1L;
    int id;
    String name;

    public FieldItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
