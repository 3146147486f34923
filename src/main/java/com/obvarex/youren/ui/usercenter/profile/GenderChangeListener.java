/*
 * Maps the checked radio button to a gender code (0 man, 1 woman, 2 secret) and records it under
 * "gender" in the fragment's changedFields, but only when it differs from the stored user's
 * gender.
 */
package com.obvarex.youren.ui.usercenter.profile;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class GenderChangeListener implements RadioGroup.OnCheckedChangeListener {
    final EditProfileFragment fragment;
    final RadioButton manButton;
    final RadioButton womanButton;
    final RadioButton secretButton;
    GenderChangeListener(EditProfileFragment fragment, RadioButton manButton, RadioButton womanButton, RadioButton secretButton){
        this.fragment = fragment;
        this.manButton = manButton;
        this.womanButton = womanButton;
        this.secretButton = secretButton;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        int gender;
        if (checkedId == manButton.getId()) {
            gender = 0;
        } else if (checkedId == womanButton.getId()) {
            gender = 1;
        } else if (checkedId == secretButton.getId()) {
            gender = 2;
        } else {
            gender = -1;
        }

        // -1 means the checked id matches none of the three buttons, and it is never recorded.
        // Picking the original gender again leaves any earlier entry in place.
        if (gender != fragment.user.getGender() && gender != -1) {
            //给值变更的字段设值
            fragment.changedFields.put("gender", String.valueOf(gender));
        }

    }
}
