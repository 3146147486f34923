/*
 * Shows the feedback form: a content field, an optional contact field and a send button. The click
 * listener reads both fields straight from this fragment. The reply is handled by one callback
 * created with the fragment, which shows the result and leaves the page on success.
 */
package com.obvarex.youren.ui.usercenter.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.obvarex.youren.R;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.ui.BaseFragment;

public class FeedbackFragment extends BaseFragment {


    public static final String TAG = FeedbackFragment.class.getSimpleName();

    /**
     * Field initialisation ties the callback to this instance before any view exists, so every
     * send from this fragment reports back here.
     */
    ApiCallback callback = new FeedbackCallback(this);

    EditText contentInput;
    EditText contactInput;

    public static FeedbackFragment newInstance() {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString("title", "意见反馈");
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.frag_feedback, container, false);
        contentInput = (EditText) view.findViewById(R.id.etFeedbackContent);

        contactInput = (EditText) view.findViewById(R.id.etFeedbackContact);
        Button btnSubmit = (Button) view.findViewById(R.id.btnSendFeedback);
        btnSubmit.setOnClickListener(new FeedbackClickListener(this));
        return view;
    }

}
