/*
 * Spins a loading image: while started, a runnable posted on the view adds 12 degrees every 40 ms
 * and invalidates, and onDraw rotates the canvas about the centre, about 1.2 s per turn. stop, or
 * detaching from the window, removes the pending runnable.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvero.common.R;

public class MoveRoundView extends ImageView {
	private float degree = 0;
	private int time_step = 40;
	public MoveRoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(R.drawable.common_bg_loading);
	}

	public void start(){
		post(refreshRunnable);
	}

	public void stop(){
		removeCallbacks(refreshRunnable);
	}

	private Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			degree += 12;
			if(degree > 360){
				degree = 0;
			}
			postInvalidate();
			postDelayed(this, time_step);
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		// The runnable reposts itself, so it keeps running after detach unless it is removed here.
		stop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.rotate(degree, getWidth()/2, getHeight()/2);
		super.onDraw(canvas);
		canvas.restore();
	}
}
