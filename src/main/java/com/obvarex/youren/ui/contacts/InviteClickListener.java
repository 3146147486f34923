/*
 * Handles taps on a phone-contact row's invite button by passing the stored number and the
 * adapter's invite message to ContactAdapter.sendSms.
 */
package com.obvarex.youren.ui.contacts;

import android.view.View;

class InviteClickListener implements View.OnClickListener {
    final ContactsFragment.ContactAdapter adapter;
    final String phone;

    InviteClickListener(ContactsFragment.ContactAdapter adapter, String phoneNumber) {
        this.adapter = adapter;
        this.phone = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        adapter.sendSms(phone, adapter.inviteMessage);
    }
}
