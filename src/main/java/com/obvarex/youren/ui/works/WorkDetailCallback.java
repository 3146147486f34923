/*
 * Handles the works detail reply by parsing the JSON into a new WorksDetail on the fragment. It
 * then reapplies the fragment arguments and posts a message to the fragment's handler.
 */
package com.obvarex.youren.ui.works;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.model.works.WorksDetail;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.util.JsonUtils;

class WorkDetailCallback extends ProgressApiCallback {


    WorkDetailCallback(WorksDetailFragment worksDetailFragment) {
        owner =worksDetailFragment;
    }

    final WorksDetailFragment owner;
    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);

        String json = responseInfo.result;
        Log.i(WorksDetailFragment.LOG_TAG, "getWorkDetail==" + json);
        // This replaces the fragment's detail object, so any earlier reference to the old one
        // becomes stale.
        owner.worksDetail = JsonUtils.fromJson(json, WorksDetail.class);

        // Must run after the replacement so the arguments apply to the new object.
        owner.applyArgumentsToDetail();

        // Posts what = 2 to the fragment's handler, so the follow-up work runs when that handler
        // processes its queue.
        Message message = owner.handler.obtainMessage();
        message.what = 2;

        message.sendToTarget();
    }
}
