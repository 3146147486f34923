package com.obvarex.youren.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NoopReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
