/*
 * Handles clicks on the anchor area of a works detail item and keeps the view holder it was
 * created with; its click handler builds an Intent and a Bundle and does nothing else with them.
 */
package com.obvarex.youren.ui.works;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AnchorClickListener implements View.OnClickListener {
    final WorksDetailViewHolder holder;

    AnchorClickListener(WorksDetailViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
    }
}
