/*
 * Builds a date picker pop-up: a DateWheel placed in a CardSelectPopWindow attached to parentView,
 * plus one MyClickListener that tracks the wheel value and on confirm clamps it, writes it into
 * the TextView and reports it to an optional callback. setButtonTextColor must be called before
 * handleRegionCheck, because the color is read only when the window is built.
 */
package com.syvero.toon.business.basicmodule.card.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.business.basicmodule.card.interfaces.IWheelDataChangeCallback;
import com.syvero.toon.business.basicmodule.card.view.CardSelectPopWindow;
import com.syvero.toon.common.ui.view.wheel.DateWheel;
import com.syvero.toon.common.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期选择弹窗的封装
 */
public class DateCheckListener {

    /**
     * Positions of year, month and day after splitting a date on "-".
     */
    private static final int INDEX_DAY = 2;
    private static final int INDEX_MONTH = 1;
    private static final int INDEX_YEAR = 0;

    /**
     * Starting wheel date for an empty field: a fixed date, or today when the second constructor
     * is given true.
     */
    private String DEFAULT_DATE;

    private int color;

    // 最早的日期
    private String EARLIST_DATE;
    /**
     * EARLIST_DATE, unpadded, is the floor applied while the wheel turns; EARLYEST_DATE,
     * zero-padded, is the floor filterTime applies on confirm.
     */
    private String EARLYEST_DATE;

    private final Activity context;

    public DateCheckListener(Activity context) {
        EARLIST_DATE = "1900-1-1";
        this.context = context;
        DEFAULT_DATE = "1990-06-06";
        EARLYEST_DATE = "1900-01-01";
    }
    public DateCheckListener(Activity context,boolean currentTimeType) {
        EARLIST_DATE = "1900-1-1";
        this.context = context;
        if(currentTimeType){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            DEFAULT_DATE = sdf.format(date);
        }else{
            DEFAULT_DATE = "1990-06-06";
        }
        EARLYEST_DATE = "1900-01-01";
    }

    /**
     * 对paramView进行监听
     *
     * @param parentView 该层applyWindow会依order attach到parentView上
     * @param showView
     */
    public void handleRegionCheck(View parentView, TextView showView) {
        handleRegionCheck(parentView, showView, null, null);
    }

    /**
     * 对paramView进行监听
     *  @param parentView 该层applyWindow会依order attach到parentView上
     * @param showView
     * @param checkDate
     * @param iWheelDataChangeCallback
     */
    public void handleRegionCheck(View parentView, TextView showView, String checkDate,IWheelDataChangeCallback iWheelDataChangeCallback) {
        if (parentView == null) {
            return;
        }
        //分别包装view
        DateWheel dwView = null;
        String showBirthday = null;
        // An empty field starts from DEFAULT_DATE; a filled field starts from checkDate, not from
        // the field's text. Example: field "2001-02-03" with checkDate null opens
        // DateWheel(context) with the wheel's own default.
        if (showView.getText() == null || TextUtils.isEmpty(showView.getText().toString())) {
            showBirthday = DEFAULT_DATE;
        } else {
            showBirthday = checkDate;
        }
        if (!TextUtils.isEmpty(showBirthday) && showBirthday.contains("-")) {
            // Every part must parse as an integer, so "1990-06-06" gives 1990, 6 and 6, while a
            // non-numeric part throws NumberFormatException.
            String dates[] = showBirthday.split("-");
            dwView = new DateWheel(context, null, Integer.parseInt(dates[INDEX_YEAR]),
                    Integer.parseInt(dates[INDEX_MONTH]), Integer.parseInt(dates[INDEX_DAY]));
        } else {
            dwView = new DateWheel(context);
        }

        //新建orderWindow. attach到parent上
        //设置匿名类onclickListener
        CardSelectPopWindow pw = new CardSelectPopWindow(context, parentView, dwView.getTimeView());
        pw.changeButtonColor(color);
        MyClickListener regionClickListener = new MyClickListener(pw, showView,iWheelDataChangeCallback);
        // One listener receives both the wheel changes and the confirm click, so the last wheel
        // value is kept in its birthday field between the two.
        dwView.setWheelFinishListener(regionClickListener);
        pw.setConfirmListener(regionClickListener);
    }

    class MyClickListener implements DateWheel.OnWheelFinishListener, View.OnClickListener {

        private final CardSelectPopWindow pw;
        private final TextView showView;
        /**
         * Stays null until the wheel reports a change; confirming before any change writes nothing
         * and only dismisses the window.
         */
        private String birthday;
        private final IWheelDataChangeCallback iWheelDataChangeCallback;
        public MyClickListener(CardSelectPopWindow pw, TextView showView,IWheelDataChangeCallback iWheelDataChangeCallback) {
            this.pw = pw;
            this.showView = showView;
            this.iWheelDataChangeCallback = iWheelDataChangeCallback;
        }

        @Override
        public void onClick(View v) {


            if (!TextUtils.isEmpty(birthday)) {

                birthday = filterTime(birthday);

                if (showView != null) {
                    showView.setText(birthday);
                }
               if(iWheelDataChangeCallback!=null){
                   iWheelDataChangeCallback.wheelDataChangeCallback(birthday);
               }
            }
            pw.dismiss();
        }

        @Override
        public void onChange(String currentValue) {
            // An empty wheel value falls back to the floor; otherwise a value ordering before
            // "1900-1-1" as a string, such as "1899-12-31", is replaced by it.
            if (TextUtils.isEmpty(currentValue)) {
                birthday = EARLIST_DATE;
                return;
            }
            if (currentValue.compareTo(EARLIST_DATE) < 0) {
                birthday = EARLIST_DATE;
            } else {
                birthday = currentValue;
            }
        }

        /**
         * 将时间限制在最早日期和今天之间
         *
         * @param time
         * @return
         */
        private String filterTime(String time) {
            // Clamps the value to the range from 1900-01-01 up to today. The value is padded
            // to yyyy-MM-dd before the string comparisons, so an unpadded month orders correctly.
            String currentCheckedTime = time;
            if (!TextUtils.isEmpty(time)) {
                String currentTime = DateUtils.getCurrentTime("yyyy-MM-dd");
                String paddedTime = padDate(time);
                // Below the floor the padded constant is returned at once, above today today's
                // date is returned, and within range the caller's unpadded time is kept. Example:
                // "2100-1-1" pads to "2100-01-01", which is after today, so today is returned.
                if (paddedTime.compareTo(EARLYEST_DATE) < 0) {
                    currentCheckedTime = EARLYEST_DATE;
                    return currentCheckedTime;
                } else if (paddedTime.compareTo(currentTime) > 0) {
                    currentCheckedTime = currentTime;
                }
            }
            return currentCheckedTime;
        }

        private String padDate(String time) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Parsing then formatting normalises "1990-6-6" to "1990-06-06"; SimpleDateFormat
                // is lenient by default, so "1990-13-1" rolls over to "1991-01-01", and text that
                // fails to parse is returned unchanged.
                return sdf.format(sdf.parse(time));
            } catch (ParseException e) {
                return time;
            }
        }
    }



    /**
     * 设置按钮字体颜色
     * @param color
     */
    public void setButtonTextColor(int color){
        // Only stored; it takes effect on the next handleRegionCheck call.
        this.color = color;
    }

}
