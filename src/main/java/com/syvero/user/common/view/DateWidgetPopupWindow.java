/*
 * Shows a date wheel in a popup and reports the picked date. handleRegionCheck seeds a DateWheel
 * from the stored birthday, or from 1990-06-06 when the TextView is empty, and puts the wheel's
 * view in a SelectPopWindow. It registers one MyClickListener both as the wheel's finish listener
 * and as the confirm button listener. Wheel changes write into the shared birthday field with a
 * lower bound of 1900-01-01. Confirm also caps it at today, hands it to the callback without
 * dashes, and closes the popup.
 */
package com.syvero.user.common.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.wheel.DateWheel;
import com.syvero.toon.common.utils.DateUtils;
import com.syvero.user.common.interfaces.IWheelDataChangeCallback;

/**
 * @description 日期选择弹出框
 */

public class DateWidgetPopupWindow {
    private Activity context;
    private static final int INDEX_YEAR = 0;
    private static final int INDEX_MONTH = 1;
    private static final int INDEX_DAY = 2;
    /**
     * Lower bound for picked dates. Comparisons against it are plain string compares, which order
     * zero-padded yyyy-MM-dd values like dates: "1899-12-31".compareTo("1900-01-01") is negative.
     */
    private final String EARLYEST_DATE = "1900-01-01";
    /**
     * State shared between the wheel and the buttons: onChange writes it, onClick clamps and
     * reports it, and the next handleRegionCheck reads it back as the starting date. It is null
     * until the wheel reports a change.
     */
    private String birthday;
    /**
     * Set by the MyClickListener constructor, so it holds the popup most recently opened by
     * handleRegionCheck.
     */
    private SelectPopWindow popWindow;

    public DateWidgetPopupWindow(Activity context) {
        this.context = context;
    }

    /**
     * 隐藏对话框
     */
    public void dismissPopupWindow() {
        // Stays null until handleRegionCheck has run once, so calling this earlier does nothing.
        if (popWindow != null)
            popWindow.dismiss();
    }

    /**
     * 显示日期选择框，showView无内容时默认日期为1990-06-06
     */
    public void handleRegionCheck(View parentView, TextView showView) {
        handleRegionCheck(parentView, showView, null);
    }

    /**
     * The SelectPopWindow constructor already shows the popup, so the listeners below are attached
     * to a window that is on screen. A null callback is allowed; confirm then only stores the
     * clamped date and dismisses.
     */
    public void handleRegionCheck(View parentView, TextView showView, IWheelDataChangeCallback iWheelDataChangeCallback) {
        //拿到原始时间
        String showBirthday = "1990-06-06";
        // The stored birthday is used only while the TextView shows text. An empty view always
        // restarts the wheel at the default date.
        if (showView.getText() != null && !TextUtils.isEmpty(showView.getText().toString())) {
            showBirthday = this.birthday;
        }
        //初始化对话框
        DateWheel dwView = null;
        // The stored birthday is null or empty until the wheel has reported a change, so this
        // falls back to the wheel's no-date constructor. For "1990-06-06" the split gives year
        // 1990, month 6 and day 6, because parseInt("06") is 6.
        if (!TextUtils.isEmpty(showBirthday) && showBirthday.contains("-")) {
            String[] split = showBirthday.split("-");
            dwView = new DateWheel(context, null,
                    Integer.parseInt(split[INDEX_YEAR]),
                    Integer.parseInt(split[INDEX_MONTH]),
                    Integer.parseInt(split[INDEX_DAY]));
        } else {
            dwView = new DateWheel(context);
        }
        // The wheel's view becomes the centre content of the popup.
        SelectPopWindow pw = new SelectPopWindow(
                context, parentView,
                dwView.getTimeView());
        //监听事件
        MyClickListener regionClcikListener = new MyClickListener(pw, showView, iWheelDataChangeCallback);
        //新的生日赋值
        dwView.setWheelFinishListener(regionClcikListener);
        //确定事件赋值
        pw.setConfirmListener(regionClcikListener);
    }

    /**
     * 把时间限制在[EARLYEST_DATE, 当前日期]范围内
     */
    private String filterTime(String time) {
        // A null or empty time is returned unchanged. "1850-03-01" becomes "1900-01-01", and a
        // date after today becomes today's yyyy-MM-dd string.
        String result = time;
        if (!TextUtils.isEmpty(time)) {
            String currentTime = DateUtils.getCurrentTime("yyyy-MM-dd");
            if (time.compareTo(EARLYEST_DATE) < 0) {
                result = EARLYEST_DATE;
            } else if (time.compareTo(currentTime) > 0) {
                result = currentTime;
            } else {
                result = time;
            }
        }
        return result;
    }


    /**
     * 监听当前对话框点击过程,和转盘转动是事件
     */
    class MyClickListener implements DateWheel.OnWheelFinishListener, View.OnClickListener {
        /**
         * The popup this listener closes on confirm, and the optional receiver of the chosen date.
         */
        private SelectPopWindow pw;
        private TextView showView;
        private IWheelDataChangeCallback iWheelDataChangeCallback;

        /**
         * Also records the popup in the outer class, so dismissPopupWindow closes this same
         * window.
         */
        public MyClickListener(SelectPopWindow pw, TextView showView, IWheelDataChangeCallback iWheelDataChangeCallback) {
            this.pw = pw;
            DateWidgetPopupWindow.this.popWindow = pw;
            this.showView = showView;
            this.iWheelDataChangeCallback = iWheelDataChangeCallback;
        }

        @Override
        public void onClick(View v) {
            // If the wheel never reported a value, birthday is still empty: nothing is reported
            // and the popup just closes. Otherwise the clamped value is saved back, so the next
            // opening starts from it.
            if (!TextUtils.isEmpty(birthday)) {
                String filterTime = filterTime(birthday);
                birthday = filterTime;
                if (iWheelDataChangeCallback != null) {
                    // Dashes are removed before reporting, so "1990-06-06" reaches the callback as
                    // "19900606".
                    if (birthday.contains("-")) {
                        iWheelDataChangeCallback.wheelDataChangeCallback(birthday.replace("-", ""));
                    } else {
                        iWheelDataChangeCallback.wheelDataChangeCallback(birthday);
                    }
                }
            }
            // Runs in every case, whether or not a date was reported.
            pw.dismiss();
        }


        @Override
        public void onChange(String currentValue) {
            // Only the lower bound is applied while the wheel turns; an empty value also becomes
            // 1900-01-01. The upper bound of today is applied later, in onClick through
            // filterTime.
            String showTime = currentValue;
            if (TextUtils.isEmpty(currentValue)
                    || currentValue.compareTo(EARLYEST_DATE) < 0) {
                showTime = EARLYEST_DATE;
            }
            birthday = showTime;
        }

    }

}
