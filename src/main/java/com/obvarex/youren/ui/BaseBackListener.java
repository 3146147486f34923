/*
 * Toolbar back action for BaseFragment: hides the soft keyboard using the clicked view's window
 * token, then calls the host activity's onBackPressed.
 */
package com.obvarex.youren.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BaseBackListener implements View.OnClickListener {
    final BaseFragment fragment;

    BaseBackListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    /**
     * The input service comes from mActivity, which is null after onDetach, so this must run while
     * the fragment is attached.
     */
    @Override
    public void onClick(View v) {
        ((InputMethodManager) this.fragment.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        this.fragment.getActivity().onBackPressed();
    }
}
