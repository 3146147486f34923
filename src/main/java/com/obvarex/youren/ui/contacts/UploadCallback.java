/*
 * Receives the result of the contact upload. On success, the response body is handed to a new
 * ContactLoadTask of the owning fragment; on failure, only the refresh spinner is stopped.
 */
package com.obvarex.youren.ui.contacts;

import com.obvarex.youren.netapi.callback.ApiCallback;

class UploadCallback extends ApiCallback {
    final ContactsFragment fragment;

    UploadCallback(ContactsFragment contactsFragment) {
        this.fragment = contactsFragment;
    }

    @Override
    public void onOK(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        String json = responseInfo.result;
        // A new task is created for every response because an AsyncTask instance can be executed
        // only once.
        fragment.new ContactLoadTask().execute(new String[]{json});
    }

    @Override
    public void onNotOK(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        super.onNotOK(responseInfo);
        fragment.setRefreshing(false);
    }
}
