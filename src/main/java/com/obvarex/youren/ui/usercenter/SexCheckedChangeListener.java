/*
 * Copies the checked radio button into the dialog's static selectedSex, "0" for the man button and
 * "1" for the woman button; any other ID leaves it unchanged. The OK button's listener reads it
 * later.
 */
package com.obvarex.youren.ui.usercenter;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class SexCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final SexChooseDialogFragment dialogFragment;
    final RadioButton manButton;
    final RadioButton womanButton;

    SexCheckedChangeListener(SexChooseDialogFragment dialogFragment, RadioButton manButton, RadioButton womanButton) {
        this.dialogFragment = dialogFragment;
        this.manButton = manButton;
        this.womanButton = womanButton;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == manButton.getId()) {
            SexChooseDialogFragment.selectedSex = "0";
        } else if (checkedId == womanButton.getId()) {
            SexChooseDialogFragment.selectedSex = "1";
        }
    }
}
