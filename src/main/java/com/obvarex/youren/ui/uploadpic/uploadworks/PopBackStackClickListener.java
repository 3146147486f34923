/*
 * Click handler that pops the top back-stack entry at once; a null name with flags 0 removes only
 * that one entry.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.view.View;

class PopBackStackClickListener implements View.OnClickListener {
    final ChooseWorksFragment owner;

    PopBackStackClickListener(ChooseWorksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getFragmentManager().popBackStackImmediate(null, 0);
    }
}
