/*
 * Opens a region picker in a popup for a text field. The field's text, split on whitespace into
 * province, city and region, preselects the wheel. One listener stores each wheel change and, on
 * confirm, writes the last value back to the field, passes it to an optional callback and closes
 * the popup.
 */
package com.syvero.toon.business.company.view.customview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.wheel.RegionWheel;

public class RegionCheckListener {

    private static final int INDEX_PROVINCE = 0;

    private static final int INDEX_CITY = 1;

    private static final int INDEX_REGION = 2;

    private final Activity context;


    public RegionCheckListener(Activity context) {
        this.context = context;
    }

    /**
     * Returns without a popup when parentView is null. Three or more parts preselect province,
     * city and region; two leave the region null; one preselects only the province. Empty text, or
     * text made only of whitespace (which splits into no parts), opens the wheel with nothing
     * preselected.
     */
    public void handleRegionCheck(View parentView, TextView showView, IWheelDataChangeCallback iWheelDataChangeCallback) {
        if (parentView == null) {
            return;
        }
        RegionWheel regionWheel;
        if (!TextUtils.isEmpty(showView.getText().toString())) {
            String[] regions = showView.getText().toString().split("\\s");
            String province=null;
            String city=null;
            String region=null;
            if (regions.length>1) {
                province = regions[INDEX_PROVINCE];
                city = regions[INDEX_CITY];
                region = regions.length > INDEX_REGION ? regions[INDEX_REGION] : null;
                regionWheel = new RegionWheel(context, null, province, city, region);

            }else if (regions.length==1){
                regionWheel = new RegionWheel(context, null, regions[INDEX_PROVINCE], null, null);
            }else{
                regionWheel = new RegionWheel(context);
            }
        } else {
            regionWheel = new RegionWheel(context);
        }


        // The same listener gets wheel changes and the confirm click, so the confirmed value is
        // the last one the wheel reported.
        CardSelectPopWindow pw = new CardSelectPopWindow(context, parentView, regionWheel.getAreaView());
        RegionClickListener regionClickListener = new RegionClickListener(pw, showView, iWheelDataChangeCallback);
        regionWheel.setWheelFinishListener(regionClickListener);
        pw.setConfirmListener(regionClickListener);
    }

    public void handleRegionCheck(View parentView, TextView showView) {
        handleRegionCheck(parentView, showView, null);
    }

    /**
     * currentValue starts as the field's text and is replaced on each wheel change; a null field
     * leaves it null.
     */
    class RegionClickListener implements RegionWheel.OnWheelFinishListener, View.OnClickListener {

        private String currentValue;

        private final TextView showView;

        private final CardSelectPopWindow pw;

        private final IWheelDataChangeCallback iWheelDataChangeCallback;

        public RegionClickListener(CardSelectPopWindow pw, TextView showView, IWheelDataChangeCallback iWheelDataChangeCallback) {
            this.showView = showView;
            this.pw = pw;
            this.iWheelDataChangeCallback = iWheelDataChangeCallback;
            this.currentValue = showView != null && !TextUtils.isEmpty(showView.getText()) ? showView.getText().toString() : null;
        }

        @Override
        public void onClick(View v) {
            if (showView != null) {
                // If the wheel never reported a change, currentValue still holds the text shown
                // when the picker opened, or null when the field was empty.
                showView.setText(currentValue);
            }
            if (iWheelDataChangeCallback != null) {
                iWheelDataChangeCallback.wheelDataChangeCallback(currentValue);
            }
            pw.dismiss();
        }

        @Override
        public void OnChange(String currentValue) {
            this.currentValue = currentValue;
        }
    }

}
