/*
 * Country picker listener that stores the chosen country on the fragment, shows it, and shows or
 * hides the city-entry area depending on whether the country is 中国.
 */
package com.obvarex.youren.ui.usercenter;

import android.widget.NumberPicker;

import com.obvarex.youren.R;

class CountryValueChangeListener implements NumberPicker.OnValueChangeListener {
    final LocationPickerFragment owner;

    CountryValueChangeListener(LocationPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        owner.selectedCountry = owner.countries[newVal];
        owner.setTextById(R.id.tv_region_country, owner.selectedCountry);
        owner.updateCityVisibility(owner.selectedCountry);
    }
}
