/*
 * Receives the push library's result after an alias is set and only logs the code and alias; the
 * stored login callback is never read here.
 */
package com.obvarex.youren.ui.accounts;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasCallback implements TagAliasCallback{

    final LoginResponseCallback loginHandler;

    AliasCallback(LoginResponseCallback loginResponseCallback){
        loginHandler = loginResponseCallback;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        Log.i("JPush", "setAlias code = " + code + " Alias = " + alias);
    }
}
