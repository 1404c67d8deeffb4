/*
 * Opens a year picker in a MuCardSelectPopWindow and reports the chosen value through an
 * IWheelDataChangeCallback. handleRegionCheck seeds a MuDateWheel with the given date, or with the
 * date captured when this object was constructed if none is given, and then shows the wheel in the
 * popup. A single MyClickListener receives both the wheel's changes and the confirm click. It
 * holds the latest wheel value between them and passes it on when confirm is pressed.
 */
package com.syvero.toonpay.luckymoney.view.datecheck;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MuDateCheckListener {
	private final Activity context;
	private static final int INDEX_YEAR = 0;
	private static final int INDEX_MONTH = 1;
	private static final int INDEX_DAY = 2;

	private String DEFAULT_DATE;



	public MuDateCheckListener(final Activity context) {
		this.context = context;
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		// Captured once in yyyy-MM-dd form, so a long-lived instance keeps the date of its
		// construction rather than the current day.
		DEFAULT_DATE = formatter.format(curDate);
	}

	public void handleRegionCheck(View parentView, String defRegionValue, IWheelDataChangeCallback iWheelDataChangeCallback) {
		if (parentView != null) {
			String showBirthday;
			if (!TextUtils.isEmpty(defRegionValue)){
				showBirthday = defRegionValue;
			}else{
				showBirthday = DEFAULT_DATE;
			}
			MuDateWheel dwView;
			// Without a dash the wheel uses its own default start. With a dash the string is split
			// in yyyy-MM-dd order and each part parsed, so a non-numeric part throws
			// NumberFormatException and fewer than three parts throw
			// ArrayIndexOutOfBoundsException.
			if (TextUtils.isEmpty(showBirthday) || !showBirthday.contains("-")) {
				dwView = new MuDateWheel(context);
			} else {
				String birthday[] = showBirthday.split("-");
				dwView = new MuDateWheel(context, null,
						Integer.parseInt(birthday[INDEX_YEAR]),
						Integer.parseInt(birthday[INDEX_MONTH]),
						Integer.parseInt(birthday[INDEX_DAY]));
			}
			// Only the year column is shown, although the month and day are still taken from the
			// seed value.
			dwView.setYearVisible(true);
			dwView.setMonthVisible(false);
			dwView.setDayVisible(false);
			MuCardSelectPopWindow selectBirthdayPopupWindow = new MuCardSelectPopWindow(context, parentView, dwView.getTimeView());
			MyClickListener regionClickListener = new MyClickListener(selectBirthdayPopupWindow, iWheelDataChangeCallback);
			dwView.setWheelFinishListener(regionClickListener);
			selectBirthdayPopupWindow.setConfirmListener(regionClickListener);
		}
	}

	class MyClickListener implements MuDateWheel.OnWheelFinishListener, View.OnClickListener {

		private final MuCardSelectPopWindow pw;
		/**
		 * Null until the wheel reports a change, so a confirm without scrolling dismisses the
		 * popup without calling the callback.
		 */
		private String birthday;
		private final IWheelDataChangeCallback iWheelDataChangeCallback;

		public MyClickListener(MuCardSelectPopWindow pw, IWheelDataChangeCallback iWheelDataChangeCallback) {
			this.pw = pw;
			this.iWheelDataChangeCallback = iWheelDataChangeCallback;
		}

		@Override
		public void onClick(View view) {
			//确定
			if (!TextUtils.isEmpty(birthday) && iWheelDataChangeCallback != null){
				iWheelDataChangeCallback.wheelDataChangeCallback(birthday);
			}
			pw.dismiss();
		}

		@Override
		public void onChange(String value) {//滑轮内容变化
			birthday = value;
		}
	}
}
