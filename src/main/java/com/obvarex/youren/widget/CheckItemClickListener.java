/*
 * Handles a click on a MyCheckItem: when the item has a single-choice helper, the helper selects
 * it; otherwise the item's checked state flips.
 */
package com.obvarex.youren.widget;

import android.view.View;

class CheckItemClickListener implements View.OnClickListener {
    final MyCheckItem checkItem;

    CheckItemClickListener(MyCheckItem checkItem) {
        this.checkItem = checkItem;
    }

    @Override
    public void onClick(View v) {
        if (null != this.checkItem.singleChoiceHelper) {
            this.checkItem.singleChoiceHelper.select(this.checkItem);
        } else {
            this.checkItem.setChecked(!this.checkItem.checked);
        }
    }
}
