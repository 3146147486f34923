/*
 * Handles the server reply for the relation list: it parses the reply into users, stores them in
 * the contact table and, if the fragment is still added, restarts its loader and stops the refresh
 * spinner.
 */
package com.obvarex.youren.ui.contacts;

import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.db.UserDao;
import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.App;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

import java.util.List;

class ContactsLoadCallback extends ProgressApiCallback {
    final ContactListFragment fragment;

    ContactsLoadCallback(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        Gson gson = new Gson();
        List<User> users = gson.fromJson(responseInfo.result,new UserListTypeToken(this).getType());
        // Saving happens before the isAdded check, so the data is kept even if the page has gone.
        UserDao userDao=new UserDao(fragment.activity);
        userDao.saveContactList(users);
        Log.i(ContactListFragment.TAG,"要重启的loader-type" + fragment.getContactType());
        if (fragment.isAdded()) {
            fragment.getLoaderManager().restartLoader(fragment.getContactType(), null, fragment);
            AppConfig.fansChanged = false;
            // Posting stops the spinner only when the layout's message queue runs the task, after
            // the loader restart is requested.
            fragment.refreshLayout.post(new RefreshRunnable(this));
            // Also pushes the trimmed current nickname to the chat manager; a false result is only
            // logged.
            if(! EMChatManager.getInstance().updateCurrentUserNick(App.currentUserNick.trim())){
                Log.e(ContactListFragment.TAG,"update current？苹果用户user nick fail");
            }
        }

    }

    @Override
    public void onNotOK(ResponseInfo<String> responseInfo) {
        super.onNotOK(responseInfo);
        // A failed request only stops the spinner, and the list keeps its old rows.
        fragment.setRefreshing(false);
    }
}
