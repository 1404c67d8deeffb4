/*
 * Builds three NumberPickers for province, city and district, filled from AreaDBMgr. Provinces are
 * loaded once, cities for the chosen province, and districts for the chosen province and city. A
 * wheel's value is an index into its list, so mProvinces, mCities and mDistricts must always match
 * what each wheel shows. A province turn reloads cities and districts, and a city turn reloads
 * districts, each resetting the lower wheels to their first entry. Every turn ends by reporting
 * getRegion.
 */
package com.syvero.toon.common.ui.view.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.syvero.toon.common.dao.area.AreaDBMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * Three wheels (province, city, district) over the app's region list (AreaDBMgr); each turn
 * reports the region as "province city district" (without the district when the city has none)
 * to the OnWheelFinishListener. Cities follow the province and districts the city.
 */
public class RegionWheel {

    public interface OnWheelFinishListener {
        void OnChange(String currentValue);
    }

    /**
     * Shared instance from AreaDBMgr.getInstance.
     */
    private final AreaDBMgr mAreaMgr;
    private final LinearLayout mAreaView;
    private final NumberPicker mProvince;
    private final NumberPicker mCity;
    private final NumberPicker mDistrict;
    /**
     * Each list matches its wheel's displayed values. current reads names.get(picker.getValue()),
     * so a list and its wheel are replaced together through fill.
     */
    private List<String> mProvinces = new ArrayList<>();
    private List<String> mCities = new ArrayList<>();
    private List<String> mDistricts = new ArrayList<>();
    private OnWheelFinishListener mListener;

    /**
     * Starts at the first region of the list.
     */
    public RegionWheel(Context context) {
        this(context, null, null, null, null);
    }

    /**
     * Starts at the given region; a name not in the list (or null) starts at the first entry.
     */
    public RegionWheel(Context context, AttributeSet attrs, String province, String city, String area) {
        mAreaMgr = AreaDBMgr.getInstance(context);
        mAreaView = new LinearLayout(context, attrs);
        mAreaView.setOrientation(LinearLayout.HORIZONTAL);
        mAreaView.setGravity(Gravity.CENTER);
        mProvince = picker(context);
        mCity = picker(context);
        mDistrict = picker(context);

        // Provinces are loaded only here; only cities and districts are reloaded later.
        mProvinces = mAreaMgr.getProvinces();
        fill(mProvince, mProvinces, province);
        // Cities must be filled before districts, because districts are looked up by the selected
        // city.
        updateCities(city);
        updateDistricts(area);

        mProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // null selects the first city and the first district of the new province.
                updateCities(null);
                updateDistricts(null);
                notifyChange();
            }
        });
        mCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDistricts(null);
                notifyChange();
            }
        });
        mDistrict.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChange();
            }
        });
    }

    private NumberPicker picker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mAreaView.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Shows the names on the wheel and selects the given one (the first when absent).
     */
    private void fill(NumberPicker picker, List<String> names, String selected) {
        // Clearing the displayed values first stops the picker from indexing the old array while
        // its range changes. Example: going from 3 names to 10 would otherwise look up index 9 in
        // a 3-entry array.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list still gives the range 0 to 0 with one blank entry, because the picker
        // needs at least one value.
        picker.setMaxValue(Math.max(0, names.size() - 1));
        picker.setDisplayedValues(names.isEmpty() ? new String[]{""} : names.toArray(new String[names.size()]));
        // A null or absent name selects index 0. Example: indexOf gives -1 for a name not in the
        // list, so the value becomes 0.
        int index = selected == null ? -1 : names.indexOf(selected);
        picker.setValue(index < 0 ? 0 : index);
    }

    private void updateCities(String selected) {
        mCities = mAreaMgr.getCities(current(mProvince, mProvinces));
        fill(mCity, mCities, selected);
    }

    private void updateDistricts(String selected) {
        mDistricts = mAreaMgr.getDistricts(current(mProvince, mProvinces), current(mCity, mCities));
        fill(mDistrict, mDistricts, selected);
        // INVISIBLE, not GONE, keeps the other two wheels at their weighted widths.
        mDistrict.setVisibility(mDistricts.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    private static String current(NumberPicker picker, List<String> names) {
        // null for an empty list, which is where getRegion stops building the text.
        return names.isEmpty() ? null : names.get(picker.getValue());
    }

    private void notifyChange() {
        if (mListener != null) {
            mListener.OnChange(getRegion());
        }
    }

    /**
     * The region the wheels show, e.g. "河北省 石家庄市 桥西区".
     */
    public String getRegion() {
        StringBuilder region = new StringBuilder();
        String province = current(mProvince, mProvinces);
        if (province != null) {
            region.append(province);
            String city = current(mCity, mCities);
            if (city != null) {
                region.append(' ').append(city);
                String district = current(mDistrict, mDistricts);
                // Skips an empty district list (null) and an empty name, so no trailing space is
                // added.
                if (!TextUtils.isEmpty(district)) {
                    region.append(' ').append(district);
                }
            }
        }
        return region.toString();
    }

    public View getAreaView() {
        return mAreaView;
    }

    public void setWheelFinishListener(OnWheelFinishListener listener) {
        mListener = listener;
    }
}
