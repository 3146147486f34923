/*
 * Clears the LoginFragment password field on every edit to the username field, so a prefilled
 * password does not stay with a different username. The before and after hooks do nothing.
 */
package com.obvarex.youren.ui.accounts;

import android.text.Editable;
import android.text.TextWatcher;

class UsernameWatcher implements TextWatcher {

    final LoginFragment fragment;

    UsernameWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 用户名改变后，清除密码
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.passwordEt.setText(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
