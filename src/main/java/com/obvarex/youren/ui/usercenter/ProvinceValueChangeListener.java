/*
 * Province picker listener that stores the chosen province on the fragment and rebuilds the city
 * list for it. Six names are handled as single-city regions whose only city is the province
 * itself; any other province reads its cities from cached JSON under the province name plus
 * "cityArray", or, when nothing is cached, requests them, and the handler's REQUEST_CITY case then
 * fills the picker. bindProvincePicker also calls it directly to set the first city list.
 */
package com.obvarex.youren.ui.usercenter;

import android.widget.NumberPicker;

import com.obvarex.youren.R;
import com.obvarex.youren.util.JsonUtils;
import com.obvarex.youren.util.PrefsUtil;
import com.obvarex.youren.util.UserHelper;

class ProvinceValueChangeListener implements NumberPicker.OnValueChangeListener {

    final LocationPickerFragment owner;

    ProvinceValueChangeListener(LocationPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        owner.selectedProvince = owner.provinces[newVal];
        // These six names match the fixed-ID cases in save, which sends an empty city_id for them.
        switch (owner.selectedProvince) {
            case "北京":
                owner.cities = new String[]{owner.selectedProvince};
                owner.updateCities(owner.selectedProvince);
                break;
            case "天津":
                owner.cities = new String[]{owner.selectedProvince};
                owner.updateCities(owner.selectedProvince);
                break;
            case "上海":
                owner.cities = new String[]{owner.selectedProvince};
                owner.updateCities(owner.selectedProvince);
                break;
            case "重庆":
                owner.cities = new String[]{owner.selectedProvince};
                owner.updateCities(owner.selectedProvince);
                break;
            case "香港":
                owner.cities = new String[]{owner.selectedProvince};
                owner.updateCities(owner.selectedProvince);
                break;
            case "澳门":
                owner.cities = new String[]{owner.selectedProvince};
                owner.updateCities(owner.selectedProvince);
                break;
            default:
                String cityKey = owner.selectedProvince + "cityArray";
                String cityString = PrefsUtil.getInstance().getString(cityKey, null);
                // Until the fetch replies, the city picker and selectedCity keep the previous
                // province's values.
                if (cityString == null) {
                    UserHelper.fetchCities(owner.selectedProvince, owner.handler);
                } else {
                    owner.cities = JsonUtils.fromJson(cityString, String[].class);
                    owner.updateCities(owner.selectedProvince);
                }
                break;
        }
        // The province label is set even while cities are still being fetched.
        owner.setTextById(R.id.tv_region_province, owner.selectedProvince);
    }
}
