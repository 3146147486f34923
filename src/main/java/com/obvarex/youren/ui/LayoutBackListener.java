/*
 * Back action for LayoutFragment's toolbar: hides the soft keyboard for the clicked view's window,
 * then calls the host activity's onBackPressed.
 */
package com.obvarex.youren.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class LayoutBackListener implements View.OnClickListener {
    final LayoutFragment fragment;

    LayoutBackListener(LayoutFragment layoutFragment) {
        this.fragment = layoutFragment;
    }

    /**
     * getActivity is null once the fragment is detached, so clicks must arrive while it is
     * attached.
     */
    @Override
    public void onClick(View v) {
        ((InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        this.fragment.getActivity().onBackPressed();
    }
}
