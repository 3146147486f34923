/*
 * Callback for the discard-edit dialog of PublishWorksActivity: confirming drops the work in
 * progress and closes the activity, while cancelling does nothing.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.content.DialogInterface;
import android.util.Log;

import com.obvarex.youren.util.DialogUtil;

class DiscardDialogCallback implements DialogUtil.DialogCallback {

    final PublishWorksActivity activity;

    DiscardDialogCallback(PublishWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getPositiveText() {
        return "确认";
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        Log.w(PublishWorksActivity.TAG, "放弃编辑，onPositive");
        // The selection and cover path are static, so they are cleared before finish; otherwise
        // they would carry over to the next time the activity opens.
        PublishWorksActivity.getSelectedImages().clear();
        PublishWorksActivity.coverPath = null;
        activity.finish();
    }

    @Override
    public String getNegativeText() {
        return "取消";
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {

    }
}
