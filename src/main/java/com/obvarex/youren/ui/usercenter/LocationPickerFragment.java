/*
 * Lets the user choose a country, province and city on three NumberPickers, or type an address
 * when the country is not 中国, and on save turns the names into region IDs passed to
 * finishWithResult. Name lists are read from PrefsUtil as JSON when cached; otherwise a UserHelper
 * fetch is given the RegionDataHandler, whose cases store the array and bind the matching picker.
 * The value-change listeners write the selected* fields back on this fragment, and binding the
 * province picker runs the province listener once so the city list follows the province.
 */
package com.obvarex.youren.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.obvarex.youren.R;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.ui.LayoutFragment;
import com.obvarex.youren.util.JsonUtils;
import com.obvarex.youren.util.PrefsUtil;
import com.obvarex.youren.util.UserHelper;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class LocationPickerFragment extends LayoutFragment  {
    /**
     * Message.what codes that RegionDataHandler acts on, one per list it can receive; any other
     * code is ignored.
     */
    public static final int REQUEST_COUNTRY = 8900;
    public static final int REQUEST_PROVINCE = 8901;
    public static final int REQUEST_CITY = 8902;

    @ViewInject(R.id.np_region_country)
    private NumberPicker countryPicker;

    @ViewInject(R.id.np_region_province)
    private NumberPicker provincePicker;

    @ViewInject(R.id.np_region_city)
    private NumberPicker cityPicker;

    /**
     * Name lists behind the pickers; the listeners index them with the picker value, so each must
     * be the array last passed to that picker's setDisplayedValues. Each is null until read from
     * the cache or delivered to the handler.
     */
    String[] countries;
    String[] provinces;
    String[] cities;

    private User user;

    /**
     * Default selection; the bind methods move the wheel to these names and fall back to the first
     * entry when a loaded list lacks them.
     */
    String selectedCountry = "中国";
    String selectedProvince = "北京";
    /**
     * Static, so it is shared by every instance and keeps the last city across screens; it stays
     * null until updateCities or the city listener writes it, and initViews then passes that null
     * to the city label.
     */
    static String selectedCity;

    /**
     * Typed address for countries other than 中国; save sends it as "address" and as the "city"
     * label.
     */
    String address;//国外

    private static int pickerIndex = 0;
    /**
     * Label returned as the "city" extra; each branch of save sets it.
     */
    private String selectedLabel;
    /**
     * Passed to every fetch call; it reaches back to this fragment only through a weak reference.
     */
    RegionDataHandler handler = new RegionDataHandler(this);

    /**
     * Only a "title" argument is set here; the pickers are wired later in initViews.
     */
    public static LocationPickerFragment newInstance() {

        LocationPickerFragment fragment = new LocationPickerFragment();
        Bundle args = new Bundle();
        args.putString("title", "选择所在地");
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.location_change;
    }

    @Override
    protected void initToolBar(View contentView) {
        super.initToolBar(contentView);
        toolbar.inflateMenu(R.menu.save);

        // Clicks on the inflated save menu go to MenuSaveClickListener, which calls save and then
        // hides the keyboard.
        toolbar.setOnMenuItemClickListener(new MenuSaveClickListener(this));
    }

    @Override
    protected void initViews(LayoutInflater inflater, View self, Bundle savedInstanceState) {
        super.initViews(inflater, self, savedInstanceState);
        // Read here so save can compare the picked place with the stored user; save needs it
        // non-null.
        user = UserHelper.getUser();
        // Binds any picker whose list is cached, which can change the selected* fields; the labels
        // below are set after it so they show those final values.
        loadRegionData();

        setTextById(R.id.tv_region_country, selectedCountry);
        setTextById(R.id.tv_region_province, selectedProvince);
        setTextById(R.id.tv_region_city, selectedCity);

        // No wrapping, so scrolling stops at the first and last names.
        countryPicker.setWrapSelectorWheel(false);
        provincePicker.setWrapSelectorWheel(false);
        cityPicker.setWrapSelectorWheel(false);

        // The divider color is applied by reflection in setDividerColor.
        setDividerColor(countryPicker, getResources().getColor(R.color.numberPickerDivider));
        setDividerColor(provincePicker, getResources().getColor(R.color.numberPickerDivider));
        setDividerColor(cityPicker, getResources().getColor(R.color.numberPickerDivider));

        EditText areaEditText = (EditText) findViewById(R.id.et_region_manual_abroad);
        // Edits in the manual address field go to AddressTextWatcher, which is given this
        // fragment.
        areaEditText.addTextChangedListener(new AddressTextWatcher(this));
    }


    /**
     * Each list is taken from cached JSON when present; a missing key starts a fetch, and the
     * picker is then bound by the handler instead. Provinces are requested for selectedCountry as
     * it stands here, which bindCountryPicker has already updated when countries were cached.
     */
    private void loadRegionData() {
        PrefsUtil instance = PrefsUtil.getInstance();
        String countryString = instance.getString("countryArray", null);
        if (countryString == null) {
            UserHelper.fetchCountries(handler);
        } else {
            this.countries = JsonUtils.fromJson(countryString, String[].class);
            bindCountryPicker();
        }

        String provinceString = instance.getString("provinceArray", null);
        if (provinceString == null) {
            UserHelper.fetchProvinces(selectedCountry, handler);
        } else {
            this.provinces = JsonUtils.fromJson(provinceString, String[].class);
            bindProvincePicker();
        }

        // Only the city listener is attached here; the city list itself is filled by updateCities
        // once a province is chosen.
        bindCityPicker();

    }


    protected void bindCityPicker() {
        cityPicker.setOnValueChangedListener(new CityValueChangeListener(this));
    }

    /**
     * Needs provinces to hold at least one name, as the maximum is length - 1 and the listener
     * indexes the array. Example: provinces {"天津","北京"} finds "北京" at 1, and the listener run
     * below selects it and loads its cities.
     */
    protected void bindProvincePicker() {
        provincePicker.setOnValueChangedListener(new ProvinceValueChangeListener(this));
        provincePicker.setDisplayedValues(provinces);
        provincePicker.setMinValue(0);
        provincePicker.setMaxValue(provinces.length-1);
        provincePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Shows selectedProvince when the list has it, else the first entry, and makes
        // selectedProvince and the cities match what is shown.
        provincePicker.setValue(Math.max(Arrays.asList(provinces).indexOf(selectedProvince), 0));
        //init cities
        new ProvinceValueChangeListener(this).onValueChange(provincePicker, 0, provincePicker.getValue());
    }

    /**
     * Example: countries {"A","中国"} puts the wheel on 1 and keeps "中国"; a list without it selects
     * "A". An empty list still gets the valid range 0..0 and leaves selectedCountry and its label
     * as they were.
     */
    protected void bindCountryPicker() {
        countryPicker.setOnValueChangedListener(new CountryValueChangeListener(this));
        countryPicker.setDisplayedValues(countries);
        countryPicker.setMinValue(0);
        countryPicker.setMaxValue(Math.max(countries.length - 1, 0));
        countryPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Shows selectedCountry when the list has it, and makes selectedCountry what is shown.
        countryPicker.setValue(Math.max(Arrays.asList(countries).indexOf(selectedCountry), 0));
        if (countries.length > 0) {
            selectedCountry = countries[countryPicker.getValue()];
            setTextById(R.id.tv_region_country, selectedCountry);
        }

        // Runs even for an empty list, so the city-entry area always matches selectedCountry.
        updateCityVisibility(selectedCountry);
    }

    /**
     * Uses INVISIBLE rather than GONE for 中国, so the hidden area keeps its space in the layout;
     * any other country, or null, shows it.
     */
    void updateCityVisibility(String country) {
        boolean isChina = TextUtils.equals(country, "中国");
        View enterCityContainer = findViewById(R.id.enterCityContainer);
        enterCityContainer.setVisibility(isChina ? View.INVISIBLE:View.VISIBLE);
    }

    /**
     * Expects the caller to have set cities; a null array falls back to one entry, the province
     * itself.
     */
    void updateCities(String province) {
        if (cities == null) {
            cities = new String[]{province};
        }

        // Collapsing the range to 0..0 before swapping the names means the picker never has a
        // range wider than the new array.
        cityPicker.setWrapSelectorWheel(false);
        cityPicker.setMinValue(0);
        cityPicker.setMaxValue(0);

        cityPicker.setWrapSelectorWheel(false);
        cityPicker.setDisplayedValues(cities);
        cityPicker.setMinValue(0);
        cityPicker.setMaxValue(Math.max(cities.length-1, 0));

        cityPicker.setWrapSelectorWheel(false);
        // Picks the second entry when there are two or more cities, else the first: three cities
        // select index 1, one city selects index 0. cities must hold at least one name, as an
        // empty array gives index -1.
        cityPicker.setValue(Math.min(cities.length-1, 1));

        cityPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Same index as setValue above, so the stored city is the row shown.
        selectedCity = cities[Math.min(cities.length-1, 1)];



        // Both labels are refreshed here because this runs from the province listener and from the
        // handler after a city fetch.
        setTextById(R.id.tv_region_province, province);
        setTextById(R.id.tv_region_city, selectedCity);
    }


    /**
     * If the country is 中国 and province and city match the stored user, finish with
     * RESULT_CANCELED and no data. Otherwise return a region_id map and a "city" label.
     */
    final void save() {
        // Only a 中国 location can count as unchanged; it compares with the user read in initViews,
        // whose region must be set.
        if (TextUtils.equals(selectedCountry, "中国") && TextUtils.equals(user.province, selectedProvince) && TextUtils.equals(user.getRegion().getCity_name(), selectedCity)) {
            finishWithResult(Activity.RESULT_CANCELED, null);
        } else {
            Map<String, String> map = new HashMap<>();
            // One Gson type serves every cached reverse map read below, each a JSON object from
            // name to ID.
            Type type = new RegionTypeToken(this).getType();
            String country_id;
            if (!TextUtils.equals(selectedCountry, "中国")) {
                // The country ID comes from the cached "reverseCountry" map; a country missing
                // from it puts a null "country_id" into the result.
                String reverseCountry = PrefsUtil.getInstance().getString("reverseCountry", null);
                Map<String,String> countryMap= JsonUtils.fromJson(reverseCountry, type);

                country_id = countryMap.get(selectedCountry);
                // No province or city IDs are sent for other countries.
                map.put("address", address);
                selectedLabel = address;
            } else {
                String province_id;
                String city_id = "";

                // These six names get fixed province IDs, an empty city_id and the name itself as
                // label, matching the single-city cases of ProvinceValueChangeListener; e.g. "上海"
                // sends province_id "3" and city_id "".
                switch (selectedProvince) {
                    case "北京":
                        province_id = "1";
                        selectedLabel = "北京";
                        break;
                    case "天津":
                        province_id = "2";
                        selectedLabel = "天津";
                        break;
                    case "上海":
                        province_id = "3";
                        selectedLabel = "上海";
                        break;
                    case "重庆":
                        province_id = "4";
                        selectedLabel = "重庆";
                        break;
                    case "香港":
                        province_id = "32";
                        selectedLabel = "香港";
                        break;
                    case "澳门":
                        province_id = "33";
                        selectedLabel = "澳门";
                        break;
                    default:
                        // Other provinces look up both IDs in cached name-to-ID maps; the city
                        // map's key is the province name followed by "reverseCity", so province
                        // "X" reads "XreverseCity".
                        String reverseProvince = PrefsUtil.getInstance().getString("reverseProvince", null);
                                Map<String, String> provinceMap = JsonUtils.fromJson(reverseProvince, type);
                        province_id = provinceMap.get(selectedProvince);
                        String reverseCity = PrefsUtil.getInstance().getString(selectedProvince + "reverseCity", null);
                                Map<String, String> cityMap = JsonUtils.fromJson(reverseCity, type);
                        city_id = cityMap.get(selectedCity);
                        selectedLabel = selectedCity;
                        break;
                }

                map.put("province_id", province_id);
                map.put("city_id", city_id);
                // Every 中国 choice sends country ID "1".
                country_id = "1";
            }

            map.put("country_id", country_id);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The HashMap is cast to Serializable so the whole map travels as one extra under
            // "region_id".
            bundle.putSerializable("region_id", (Serializable)map);
            intent.putExtras(bundle);
            // The "city" label is the municipality name, the city name or the typed address,
            // depending on the branch taken.
            intent.putExtra("city", selectedLabel);
            finishWithResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * Finds NumberPicker's declared field named "mSelectionDivider" and replaces its value with a
     * plain color drawable. Only the first match is set, a missing field changes nothing, and the
     * caught exceptions are printed, not thrown.
     */
    private void setDividerColor(NumberPicker picker, int color) {
        Field[] pickerFields = NumberPicker.class
                .getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    // 设置分割线的颜色值
                    pf.set(picker, new ColorDrawable(color));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }


    /**
     * Static and holding the fragment weakly, so a queued message does not keep a closed fragment
     * alive; messages for a fragment that is gone or no longer added are dropped.
     */
    static class RegionDataHandler extends Handler {
        WeakReference<LocationPickerFragment> fragmentRef;

        public RegionDataHandler(LocationPickerFragment fragment) {
            fragmentRef = new WeakReference<LocationPickerFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LocationPickerFragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isAdded()) {
                return;
            }

            // msg.obj must be a String[]; each case stores it and rebinds the matching picker. A
            // city reply fills the list for selectedProvince as it is when the message is handled.
            switch (msg.what) {
                case REQUEST_COUNTRY:
                    fragment.countries = (String[])msg.obj;
                    fragment.bindCountryPicker();
                    break;
                case REQUEST_PROVINCE:
                    fragment.provinces = (String[])  msg.obj;
                    fragment.bindProvincePicker();
                    break;
                case REQUEST_CITY:
                    fragment.cities = (String[]) msg.obj;
                    fragment.updateCities(fragment.selectedProvince);
                    break;
            }
        }
    }

}
