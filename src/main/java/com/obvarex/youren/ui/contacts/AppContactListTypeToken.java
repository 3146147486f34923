/*
 * Captures the generic type List<AppContact> for Gson parsing; the constructor only stores the
 * given load task.
 */
package com.obvarex.youren.ui.contacts;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.model.contacts.AppContact;

import java.util.List;

class AppContactListTypeToken extends TypeToken<List<AppContact>> {
    final ContactsFragment.ContactLoadTask owner;

    AppContactListTypeToken(ContactsFragment.ContactLoadTask owner){
        this.owner=owner;
    }

}
