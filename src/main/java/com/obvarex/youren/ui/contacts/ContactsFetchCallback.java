package com.obvarex.youren.ui.contacts;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

class ContactsFetchCallback extends ProgressApiCallback {
    final OthersContactsFragment fragment;

    ContactsFetchCallback(OthersContactsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onOK(ResponseInfo<String> response) {
        super.onOK(response);
        Log.i(OthersContactsFragment.TAG, "要获取的他人的联系人="+response.result);
        Gson gson = new Gson();
        // mContacts must be set before the message is sent. The handler reads the field only when
        // the message runs, on the Handler's thread.
        fragment.mContacts=gson.fromJson(response.result, new ContactListTypeToken(this).getType());

        Message msg = fragment.mHandler.obtainMessage();
        msg.what = 1;
        msg.sendToTarget();

        fragment.setRefreshing(false);
    }

    @Override
    public void onNotOK(ResponseInfo<String> response) {
        super.onNotOK(response);
        fragment.setRefreshing(false);
    }
}
