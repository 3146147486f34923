/*
 * Common contact view: app-user flag, display name and number, all serializable.
 */
package com.obvarex.youren.model.contacts;

import java.io.Serializable;

public interface Contact extends Serializable{

    public boolean isAppuser();

    public String getName();

    public String getNumber();
}
