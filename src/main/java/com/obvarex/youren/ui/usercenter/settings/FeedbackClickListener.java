/*
 * Sends the typed feedback when the button is clicked.
 */
package com.obvarex.youren.ui.usercenter.settings;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.obvarex.youren.netapi.callback.FeedbackRequest;

class FeedbackClickListener implements View.OnClickListener {

    final FeedbackFragment fragment;

    FeedbackClickListener(FeedbackFragment feedbackFragment) {
        fragment = feedbackFragment;
    }

    @Override
    public void onClick(View v) {
        Editable contentEt = fragment.contentInput.getText();
        // Empty content means no request is sent and the user sees no message.
        if (TextUtils.isEmpty(contentEt)) return;

        Editable contactEt = fragment.contactInput.getText();
        // Contact is optional and is sent as an empty string when left blank.
        String contact = "";
        if (!TextUtils.isEmpty(contactEt))
            contact = contactEt.toString();

        FeedbackRequest feedbackRequest = new FeedbackRequest();
        // The first argument is always an empty string here; the reply goes to the fragment's
        // shared callback.
        feedbackRequest.sendFeedback("", contentEt.toString(), contact, fragment.callback);
    }

}
