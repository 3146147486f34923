/*
 * Shows a short toast saying the recipient has received it, for every broadcast it gets, whatever
 * the intent holds, using the stored activity as context.
 */
package com.obvarex.youren.ui.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class RecipientReceivedReceiver extends BroadcastReceiver{
    final ThirdPatyContactsActivity activity;
    RecipientReceivedReceiver(ThirdPatyContactsActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(activity,"收信人已经成功接收",Toast.LENGTH_SHORT).show();
    }
}
