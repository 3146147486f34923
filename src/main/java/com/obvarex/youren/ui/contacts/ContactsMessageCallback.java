package com.obvarex.youren.ui.contacts;

import android.os.Handler;
import android.os.Message;

class ContactsMessageCallback implements Handler.Callback {
    final OthersContactsFragment fragment;

    ContactsMessageCallback(OthersContactsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Code 1 is what ContactsFetchCallback sends once mContacts is filled. Other codes return
        // false so the Handler's own handling runs.
        if (msg.what == 1) {
            fragment.showContacts(fragment.mContacts);
            return true;
        }

        return false;
    }
}
