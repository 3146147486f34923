/*
 * Stops the refresh spinner of the callback's fragment when the posted task runs.
 */
package com.obvarex.youren.ui.contacts;

class RefreshRunnable implements Runnable {
    final ContactsLoadCallback owner;

    RefreshRunnable(ContactsLoadCallback owner){
        this.owner=owner;
    }

    @Override
    public void run() {
        owner.fragment.setRefreshing(false);
    }
}
