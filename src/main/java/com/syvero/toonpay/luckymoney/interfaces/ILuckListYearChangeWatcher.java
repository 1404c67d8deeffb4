/*
 * Callback that reports a selected year, passed as a String.
 */
package com.syvero.toonpay.luckymoney.interfaces;

public interface ILuckListYearChangeWatcher {
	/**
	 * 回调页面选中年份
	 * @param year
	 */
	void onYearSelect(String year);
}
