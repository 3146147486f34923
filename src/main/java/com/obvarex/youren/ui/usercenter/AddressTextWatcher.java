/*
 * Keeps a LocationPickerFragment's address equal to the whole text of the watched input, replacing
 * it after every edit; the other two hooks do nothing.
 */
package com.obvarex.youren.ui.usercenter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 国外地址输入框的监听：输入的文字即为保存时发送的 address
 */
class AddressTextWatcher implements TextWatcher {
    final LocationPickerFragment owner;

    AddressTextWatcher(LocationPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.address = s.toString();
    }
}
