/*
 * Opens an hour picker: a TimeWheel inside a SelectPopWindow, starting from the hour stored as the
 * text view's tag. One MyClickListener instance serves as both the wheel's finish listener,
 * recording the last hour scrolled to, and the confirm button's click handler. On confirm it
 * writes that hour back to the tag, reports it through the optional callback and dismisses the
 * popup.
 */
package com.syvero.doorguard.user.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * @des 基本的时间选择器
 */
public class TimeWidgetPopupWindow {

    private static final int INDEX_YEAR = 0;

    private static final int INDEX_MONTH = 1;

    private static final int INDEX_DAY = 2;

    private Activity context;

    public TimeWidgetPopupWindow(Activity context) {
        this.context = context;
    }

    public void handleRegionCheck(View parentView, TextView showView) {
        handleRegionCheck(parentView, showView, null);
    }

    /**
     * 在当前的popupWindow中添加滚轮用于时间选择操作
     * @param parentView            弹窗依附的父视图
     * @param showView              文本内容对象
     * @param iWheelDataChangeCallback  封装滚轮对象统一处理，以及提供改变文本回调
     */
    public void handleRegionCheck(View parentView, TextView showView, IWheelDataChangeCallback iWheelDataChangeCallback){
        // The tag must hold an Integer: a null tag throws NullPointerException on unboxing, and
        // any other type throws ClassCastException.
        int currentHour = (int) showView.getTag();
        TimeWheel timeWheel = new TimeWheel(context, null, currentHour, 0);
        timeWheel.setMinisVisible(false);
        SelectPopWindow pw = new SelectPopWindow(context, parentView, timeWheel.getTimeView());
        MyClickListener regionClcikListener = new MyClickListener(pw, showView, iWheelDataChangeCallback);
        timeWheel.setWheelFinishListener(regionClcikListener);
        pw.setConfirmListener(regionClcikListener);
    }

    class MyClickListener implements TimeWheel.OnWheelFinishListener, View.OnClickListener {
        private SelectPopWindow pw;
        private TextView showView;
        /**
         * -1 marks that the wheel has not reported a change, so confirm keeps the hour already in
         * the tag.
         */
        private int scrollResult = -1;
        private IWheelDataChangeCallback iWheelDataChangeCallback;

        public MyClickListener(SelectPopWindow pw, TextView showView, IWheelDataChangeCallback iWheelDataChangeCallback) {
            this.pw = pw;
            this.showView = showView;
            this.iWheelDataChangeCallback = iWheelDataChangeCallback;
        }

        @Override
        public void onClick(View v) {
            int hour;
            // Example: with tag 8 and the wheel scrolled to 14, onChange(14, m) stores 14. Confirm
            // then puts 14 in the tag, so the next picker opens at 14, and the callback gets "14".
            if (scrollResult != -1) {
                hour = scrollResult;
                showView.setTag(hour);
            } else {
                hour = (int) showView.getTag();
            }
            if (iWheelDataChangeCallback != null) {
                iWheelDataChangeCallback.wheelDataChangeCallback(String.valueOf(hour));
            }
            pw.dismiss();
        }

        @Override
        public void onChange(int hour, int minute) {
            scrollResult = hour;
        }
    }
}
