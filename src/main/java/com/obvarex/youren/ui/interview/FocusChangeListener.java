/*
 * Whenever the watched view gains focus, resets the comment input to top-level comment mode with
 * cleared text and hint; losing focus does nothing.
 */
package com.obvarex.youren.ui.interview;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {
    final InterviewDetailFragment fragment;

    FocusChangeListener(InterviewDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.resetCommentInput(hasFocus);
        }
    }
}
