/*
 * Mutable carrier for one generated code result: a code string, a digital number with its refresh
 * cycle, a rendered Bitmap and an integer type. It has plain getters and setters and no
 * validation. Instances reach callers through the GenerateTSCCreateCallback methods declared in
 * EGISTSCSDK.
 */
package com.dorsatec.tsc;

import android.graphics.Bitmap;

public class EGISTSCModel extends EGISTSCConstants {
	private String tscCode;
	private String digitalNumber;
	private int digitalFreshCycle;
	private Bitmap tscBitmap;
	private int type;
	
	public String getTscCode() {
		return tscCode;
	}
	public void setTscCode(String tscCode) {
		this.tscCode = tscCode;
	}
	public String getDigitalNumber() {
		return digitalNumber;
	}
	public void setDigitalNumber(String digitalNumber) {
		this.digitalNumber = digitalNumber;
	}
	public int getDigitalFreshCycle() {
		return digitalFreshCycle;
	}
	public void setDigitalFreshCycle(int digitalFreshCycle) {
		this.digitalFreshCycle = digitalFreshCycle;
	}
	public Bitmap getTscBitmap() {
		return tscBitmap;
	}
	public void setTscBitmap(Bitmap tscBitmap) {
		this.tscBitmap = tscBitmap;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
