/*
 * Receives the interview detail response and parses it into the fragment's detail. It then
 * overrides like state and counts from the fragment's arguments and defers binding to the
 * fragment's handler with message code 2.
 */
package com.obvarex.youren.ui.interview;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.model.interview.InterviewDetail;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.util.JsonUtils;

final class DetailCallback extends ProgressApiCallback {
    final InterviewDetailFragment fragment;

    DetailCallback(InterviewDetailFragment fragment) {
        this.fragment = fragment;
    }



    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        Log.i(InterviewDetailFragment.TAG, "responseInfo--" + responseInfo);
        fragment.detail = JsonUtils.fromJson(responseInfo.result, InterviewDetail.class);
        // This must run after the parse, since it writes into the newly created detail object.
        fragment.restoreDetailFromArguments();

        Message msg = fragment.handler.obtainMessage();
        msg.what = 2;
        msg.sendToTarget();
    }


}
