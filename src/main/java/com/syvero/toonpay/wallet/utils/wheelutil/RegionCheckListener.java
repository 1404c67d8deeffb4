/*
 * Opens a region picker in a CardSelectPopWindow, pre-selected from a TextView's current text. The
 * text is split on whitespace into province, city and optional region. A RegionClickListener
 * follows the wheel's changes and, on confirm, writes the latest value back to the TextView,
 * passes it to the optional callback and closes the popup.
 */
package com.syvero.toonpay.wallet.utils.wheelutil;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.wheel.RegionWheel;

/**
 * @description 地区选择弹出控件
 */

public class RegionCheckListener {
    private final Activity context;
    private static final int INDEX_PROVINCE = 0;
    private static final int INDEX_CITY = 1;
    private static final int INDEX_REGION = 2;

    public RegionCheckListener(Activity context) {
        this.context = context;
    }

    /**
     * 启动地区选择控件
     *
     * @param parentView 父控件
     * @param showView   显示负数地区结果的控件
     */
    public void handleRegionCheck(View parentView, TextView showView, IWheelDataChangeCallback iWheelDataChangeCallback) {
        if (parentView != null) {
            RegionWheel regionWheel;
            // Text such as "A B C" pre-selects all three levels, "A B" only province and city, and
            // a single word only the province.
            if (!TextUtils.isEmpty(showView.getText().toString())) {
                String[] regions = showView.getText().toString().split("\\s");
                if (regions.length > 1) {
                    String province = regions[INDEX_PROVINCE];
                    String city = regions[INDEX_CITY];
                    String region = regions.length > INDEX_REGION ? regions[INDEX_REGION] : null;
                    regionWheel = new RegionWheel(context, null, province, city, region);
                } else if (regions.length == 1) {
                    regionWheel = new RegionWheel(context, null, regions[INDEX_PROVINCE], null, null);
                } else {
                    regionWheel = new RegionWheel(context);
                }
            } else {
                regionWheel = new RegionWheel(context);
            }
            CardSelectPopWindow pw = new CardSelectPopWindow(context, parentView, regionWheel.getAreaView());
            // One listener serves both roles: the wheel reports each change to it, and the confirm
            // button applies the last value.
            RegionClickListener regionClickListener = new RegionClickListener(pw, showView, iWheelDataChangeCallback);
            regionWheel.setWheelFinishListener(regionClickListener);
            pw.setConfirmListener(regionClickListener);
        }
    }

    public void handleRegionCheck(View parentView, TextView showView) {
        handleRegionCheck(parentView, showView, null);
    }

    /**
     * 地区选择控件结果监听
     */
    static class RegionClickListener implements RegionWheel.OnWheelFinishListener, View.OnClickListener {
        private String currentValue;
        private final TextView showView;
        private final CardSelectPopWindow pw;
        private final IWheelDataChangeCallback iWheelDataChangeCallback;

        public RegionClickListener(CardSelectPopWindow pw, TextView showView, IWheelDataChangeCallback iWheelDataChangeCallback) {
            this.showView = showView;
            this.pw = pw;
            this.iWheelDataChangeCallback = iWheelDataChangeCallback;
            // Starts from the existing text so that confirming without moving the wheel keeps the
            // current value.
            this.currentValue = showView != null && !TextUtils.isEmpty(showView.getText()) ? showView.getText().toString() : null;
        }

        /**
         * Null is written and passed on if the text was empty and the wheel never reported a
         * change.
         */
        @Override
        public void onClick(View v) {
            if (showView != null) {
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
