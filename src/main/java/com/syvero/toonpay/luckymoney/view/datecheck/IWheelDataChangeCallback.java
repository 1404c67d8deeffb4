/*
 * Receives the date string chosen on a picker wheel.
 */
package com.syvero.toonpay.luckymoney.view.datecheck;

public interface IWheelDataChangeCallback {
	void wheelDataChangeCallback(String dateStr);
}
