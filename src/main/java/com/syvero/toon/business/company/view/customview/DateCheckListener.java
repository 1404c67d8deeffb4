/*
 * Opens a date wheel in a CardSelectPopWindow and writes the confirmed date to a TextView and an
 * optional callback. handleRegionCheck picks the wheel's starting date and builds the popup. It
 * registers one MyClickListener as both the wheel's change listener and the confirm button's
 * handler. The wheel reports each change through onChange. Confirm copies the last reported value,
 * capped at today, to the outputs and then dismisses.
 */
package com.syvero.toon.business.company.view.customview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.wheel.DateWheel;
import com.syvero.toon.common.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateCheckListener {
    private final Activity context;
    /**
     * Start date used when showView is empty. The constructor sets it to a fixed yyyy-MM-dd value,
     * or to today when currentTimeType is true.
     */
    private String DEFAULT_DATE;
    private static final int INDEX_YEAR = 0;
    private static final int INDEX_MONTH = 1;
    private static final int INDEX_DAY = 2;



    public DateCheckListener(Activity context) {
        this.context = context;
        DEFAULT_DATE = "1990-06-06";
    }

    public DateCheckListener(Activity context, boolean currentTimeType) {
        this.context = context;
        if (currentTimeType) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            DEFAULT_DATE = format.format(date);
        } else {
            DEFAULT_DATE = "1990-06-06";
        }
    }


    public void handleRegionCheck(View parentView, final TextView showView) {
        handleRegionCheck(parentView,showView,null,null);
    }

    public void handleRegionCheck(View parentView, final TextView showView, String checkDate,IWheelDataChangeCallback iWheelDataChangeCallback) {
        if (parentView == null) {
            return;
        }
        // When showView has text, the passed checkDate is used as given. The two-argument overload
        // passes null, so it falls through to the plain DateWheel. When the text is empty,
        // DEFAULT_DATE is used.
        if(showView.getText() != null && !TextUtils.isEmpty(showView.getText().toString())){
            checkDate = checkDate;
        }else{
            checkDate = DEFAULT_DATE;
        }
        DateWheel dwView;
        if (TextUtils.isEmpty(checkDate) || !checkDate.contains("-")) {//表示自己添加时间
            dwView = new DateWheel(context);
        } else {//用户已编辑过时间，默认展示上次输入时间
            // A yyyy-MM-dd string splits into three parts for year, month and day. A value that
            // contains a dash but has non-numeric parts makes parseInt throw
            // NumberFormatException.
            String[] split = checkDate.split("-");
            dwView = new DateWheel(context, null, Integer.parseInt(split[INDEX_YEAR]), Integer.parseInt(split[INDEX_MONTH]), Integer.parseInt(split[INDEX_DAY]));
        }
        // If another popup is already open, this one is never shown and its confirm button gets no
        // listener.
        final CardSelectPopWindow pw = new CardSelectPopWindow(context, parentView, dwView.getTimeView());
        MyClickListener regionClickListener = new MyClickListener(pw, showView,iWheelDataChangeCallback);
        dwView.setWheelFinishListener(regionClickListener);
        pw.setConfirmListener(regionClickListener);
    }

    class MyClickListener implements DateWheel.OnWheelFinishListener, View.OnClickListener {

        private final CardSelectPopWindow pw;
        private final TextView showView;
        private final IWheelDataChangeCallback iWheelDataChangeCallback;
        /**
         * Last value the wheel reported. It stays null until the wheel changes, and in that case
         * confirm only dismisses.
         */
        private String birthday;

        public MyClickListener(CardSelectPopWindow pw, TextView showView, IWheelDataChangeCallback iWheelDataChangeCallback) {
            this.pw = pw;
            this.showView = showView;
            this.iWheelDataChangeCallback = iWheelDataChangeCallback;
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(birthday)) {
                birthday = filterTime(birthday);
                if(showView != null){
                    showView.setText(birthday);
                }
                if(iWheelDataChangeCallback != null){
                    iWheelDataChangeCallback.wheelDataChangeCallback(birthday);
                }
            }
            pw.dismiss();
        }

        /**
         * Compares the dates as digit strings with the dashes removed. For zero-padded yyyyMMdd
         * values of equal length, string order matches date order. So a later date is replaced by
         * today, and today or earlier passes through unchanged.
         */
        private String filterTime(String time) {
            if (!TextUtils.isEmpty(time)) {
                String today = DateUtils.getCurrentTime("yyyy-MM-dd");
                String currentTime = today.replace("-", "");
                String convertBirthday = time.replace("-", "");
                if (convertBirthday.compareTo(currentTime) <= 0) {
                    return time;
                } else {
                    return today;
                }
            } else {
                return time;
            }

        }

        @Override
        public void onChange(String currentValue) {
            birthday = currentValue;
        }
    }

}
