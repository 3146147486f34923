package com.obvarex.youren.ui.contacts;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.model.contacts.OthersContact;

import java.util.ArrayList;

/**
 * Gson reads the list element type from this subclass's generic superclass, so the type arguments
 * must stay concrete.
 */
class ContactListTypeToken extends TypeToken<ArrayList<OthersContact>> {
    final ContactsFetchCallback fetchCallback;

    ContactListTypeToken(ContactsFetchCallback fetchCallback){
        this.fetchCallback = fetchCallback;
    }
}
