/*
 * Forwards a click on the change-password button to the fragment's submit, which validates the
 * fields and sends the request.
 */
package com.obvarex.youren.ui.usercenter.settings;

import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {

    final ChangePasswordFragment fragment;

    ChangePasswordClickListener(ChangePasswordFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        fragment.submit();
    }
}
