/*
 * Builds a region picker pop-up: a RegionWheel in a CardSelectPopWindow, preselected from the
 * whitespace-separated text already in a TextView. A RegionClickListener keeps the latest wheel
 * value and, on confirm, writes it back to the field, passes it to an optional callback and
 * dismisses the window. setButtonTextColor must run before handleRegionCheck for the color to
 * apply.
 */
package com.syvero.toon.business.basicmodule.card.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.business.basicmodule.card.interfaces.IWheelDataChangeCallback;
import com.syvero.toon.business.basicmodule.card.view.CardSelectPopWindow;
import com.syvero.toon.common.ui.view.wheel.RegionWheel;

public class RegionCheckListener {

    /**
     * Positions of province, city and area after splitting the field text.
     */
    private static final int INDEX_REGION = 2;
    private static final int INDEX_CITY = 1;
    private static final int INDEX_PROVINCE = 0;

    private final Activity context;
    private int color;

    public RegionCheckListener(Activity context) {
        this.context = context;
    }

    /**
     * 对paramView进行监听
     *
     * @param parentView 该层applyWindow会依order attach到parentView上
     * @param showView
     * @param iWheelDataChangeCallback
     */
    public void handleRegionCheck(View parentView, TextView showView, IWheelDataChangeCallback iWheelDataChangeCallback) {
        if (parentView == null) {
            return;
        }
        RegionWheel regionWheel = null;
        // showView must be non-null here, since its text is read without a check.
        if (!TextUtils.isEmpty(showView.getText().toString())) {
            // Splits on single whitespace characters. Example: "A B C" gives province A, city B
            // and area C; "A B" gives a null area; "A" gives a province only.
            String region[] = showView.getText().toString().split("\\s");

            if (region.length > INDEX_CITY) {
                String province = region[INDEX_PROVINCE];
                String city = region[INDEX_CITY];
                String area = region.length > INDEX_REGION ? region[INDEX_REGION] : null;

                regionWheel = new RegionWheel(context, null, province, city, area);
            } else if (region.length == INDEX_CITY) {
                String province = region[INDEX_PROVINCE];
                regionWheel = new RegionWheel(context, null, province, null, null);
            } else {
                regionWheel = new RegionWheel(context);
            }

        } else {
            regionWheel = new RegionWheel(context);
        }

        //新建orderWindow. attach到parent上
        //设置匿名类onclickListener
        CardSelectPopWindow pw = new CardSelectPopWindow(context, parentView, regionWheel.getAreaView());
        // The color is 0 unless setButtonTextColor was called first.
        pw.changeButtonColor(color);
        RegionClickListener regionClickListener = new RegionClickListener(pw, showView, iWheelDataChangeCallback);
        regionWheel.setWheelFinishListener(regionClickListener);
        //order中的btn处理
        pw.setConfirmListener(regionClickListener);
    }

    /**
     * 设置按钮字体颜色
     * @param color
     */
    public void setButtonTextColor(int color){
        this.color = color;
    }

    /**
     * 对paramView进行监听
     *
     * @param parentView 该层applyWindow会依order attach到parentView上
     * @param showView
     */
    public void handleRegionCheck(View parentView, TextView showView) {
        handleRegionCheck(parentView, showView, null);
    }

    class RegionClickListener implements RegionWheel.OnWheelFinishListener, View.OnClickListener {

        private final TextView showView;
        private final CardSelectPopWindow pw;
        private final IWheelDataChangeCallback iWheelDataChangeCallback;
        private String currentValue;

        public RegionClickListener(CardSelectPopWindow pw, TextView showView, IWheelDataChangeCallback iWheelDataChangeCallback) {
            this.showView = showView;
            this.pw = pw;
            this.iWheelDataChangeCallback = iWheelDataChangeCallback;
            this.currentValue = showView != null && !TextUtils.isEmpty(showView.getText()) ? showView.getText().toString() : null;
        }

        @Override
        public void onClick(View v) {
            if (showView != null) {
                // If the wheel never changed, currentValue keeps the text shown when the picker opened,
                // or null when the field was empty.
                showView.setText(currentValue);
            }
            if (iWheelDataChangeCallback != null) {
                // The callback receives the same value written to the field, which may be null.
                iWheelDataChangeCallback.wheelDataChangeCallback(currentValue);
            }
            pw.dismiss();
        }


        @Override
        public void OnChange(String currentValue) {
            // Only stores the value; the field and the callback change only when confirm is
            // clicked.
            this.currentValue = currentValue;
        }
    }

}
