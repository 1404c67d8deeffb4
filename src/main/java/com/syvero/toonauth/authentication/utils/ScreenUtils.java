/*
 * Snaps a rotation angle in degrees to 0, 90, 180 or 270 when it lies near one, and returns -1
 * otherwise.
 */
package com.syvero.toonauth.authentication.utils;

public class ScreenUtils {

	/**
	 * 检测传进来的角度差是否在校准范围内
	 * @param rotateResult
	 * @return
	 */
	public static int getScreenRotate(int rotateResult) {
		if (rotateResult == -1) {
			return -1;
		}
		// Below 10 or above 350 counts as 0; for example 95 gives 90, 355 gives 0, and 45, near no
		// right angle, gives -1.
		if (!(rotateResult <= 350 && rotateResult >= 10)) {
			return 0;
		} else if (rotateResult > 80 && rotateResult < 100) {
			return 90;
		} else if (rotateResult > 170 && rotateResult < 190) {
			return 180;
		} else if (rotateResult > 260 && rotateResult < 280) {
			return 270;
		}
		return -1;
	}
}
