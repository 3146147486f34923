/*
 * Opens OthersProfileActivity for one row of OthersContactsFragment's adapter. It reaches the
 * fragment through the adapter, so it gets whatever activity is attached at the moment of the
 * click.
 */
package com.obvarex.youren.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvarex.youren.model.contacts.OthersContact;
import com.obvarex.youren.ui.usercenter.OthersProfileActivity;

class OthersContactProfileListener implements View.OnClickListener {
    final OthersContactsFragment.ContactAdapter adapter;
    final OthersContact contact;

    OthersContactProfileListener(OthersContactsFragment.ContactAdapter adapter, OthersContact contact){
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // A click can arrive after the fragment is detached. With no activity there is nothing to
        // start from, so the click is ignored.
        if (!adapter.fragment.isAdded() || adapter.fragment.getActivity() == null)
            return;
        Intent i = new Intent(adapter.fragment.getActivity(), OthersProfileActivity.class);
        Bundle bundle = new Bundle();
        // The id is sent as text under "uid". relation is always 100 for rows opened from here.
        bundle.putString("uid", String.valueOf(contact.getId()));
        bundle.putString("nickname", contact.getNickname());
        bundle.putInt("relation", 100);
        i.putExtras(bundle);
        // Starts from the fragment's current activity, which the check above has confirmed is
        // present.
        adapter.fragment.getActivity().startActivity(i);
    }
}
