/*
 * Runs a one-off ObjectAnimator that moves a named float property of a view from pStart to pEnd
 * over time milliseconds.
 */
package com.syvero.forum.content.utils;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationUtils {
	public static void makeViewSingleAnim(View mTarget,String pName,float pStart,float pEnd,long time){
		ObjectAnimator  oa = ObjectAnimator.ofFloat(mTarget, pName, new float[]{pStart, pEnd});
		oa.setDuration(time);
		oa.start();
	}
}
