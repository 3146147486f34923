/*
 * City picker listener that stores the city scrolled to on the fragment and shows it in the city
 * label.
 */
package com.obvarex.youren.ui.usercenter;

import android.widget.NumberPicker;

import com.obvarex.youren.R;

class CityValueChangeListener implements NumberPicker.OnValueChangeListener {
    final LocationPickerFragment owner;

    CityValueChangeListener(LocationPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal indexes cities, so this relies on cities being the array updateCities last passed
        // to the picker as displayed values.
        owner.selectedCity = owner.cities[newVal];
        owner.setTextById(R.id.tv_region_city, owner.selectedCity);
    }
}
