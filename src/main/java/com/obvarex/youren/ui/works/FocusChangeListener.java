package com.obvarex.youren.ui.works;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
    final WorksDetailFragment owner;

    FocusChangeListener(WorksDetailFragment worksDetailFragment) {
        owner = worksDetailFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus enters reply mode; losing focus leaves it unchanged.
        if (hasFocus){
            owner.setReplying(hasFocus);
        }
    }
}
