package com.obvarex.youren.ui.works;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
    final WorksDetailFragment owner;

    FocusChangeListener(WorksDetailFragment worksDetailFragment) {
        owner = worksDetailFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus is a reply only while a comment chosen through onReply is pending.
        if (hasFocus){
            owner.setReplying(owner.getReplyToId() != null);
        }
    }
}
