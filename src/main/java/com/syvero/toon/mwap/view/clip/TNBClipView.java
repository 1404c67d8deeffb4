/*
 * Dims everything outside a centred clip window with a translucent black overlay, outlines the
 * window in white, and records its geometry in shared preferences. The six-argument constructor
 * derives the window size from the display size, a target aspect ratio and the requested clip
 * size, then derives the margins; onDraw reads those fields on every draw. The two- and
 * three-argument constructors leave the window size at zero and the margins at their initial 100.
 * Because the context is cast to Activity, the six-argument constructor needs an Activity.
 */
package com.syvero.toon.mwap.view.clip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.toon.mwap.TNBAppSharedPref;

/**
 * 剪切图层
 */
public class TNBClipView extends View {
	// 边框
	public int X_BORDERDISTANCE = 100;
	public int Y_BORDERDISTANCE = 100;
	// 图层画笔
	private Paint mPaint = new Paint();

	/**
	 * Display size in pixels, captured in the six-argument constructor.
	 */
	private int width;
	private int height;
	/**
	 * Clip window width and height; they stay zero unless the six-argument constructor runs.
	 */
	private int xLength;
	private int yLength;

	/**
	 * Black with alpha 0xAA, so the content under the overlay shows through partly.
	 */
	private static final int COLOR_PAINT = 0xAA000000;
	private static final int TWO = 2;
	private static final float ONE_F = 1.0f;
	private static final float TWO_F = 2.0f;
	private static final int FIRST = 1;
	private static final int ZERO = 0;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// These locals shadow the display-size fields, so the vertical edges follow the view's own
		// height. The horizontal margin still comes from the display width.
		int width = getWidth();
		int height = getHeight();
		int xBorderlength = xLength;
		int yBorderlength = yLength;
		mPaint.setColor(COLOR_PAINT);
		// Top band, bottom band, left strip and right strip together cover everything except the
		// window. For example, with height 1000 and yLength 400, the window spans rows 300 to 700.
		canvas.drawRect(0, 0, width, (height - yBorderlength) / TWO, mPaint);
		canvas.drawRect(0, (height + yBorderlength) / TWO, width, height,
				mPaint);
		canvas.drawRect(0, (height - yBorderlength) / TWO, X_BORDERDISTANCE,
				(height + yBorderlength) / TWO, mPaint);
		canvas.drawRect(X_BORDERDISTANCE + xBorderlength,
				(height - yBorderlength) / TWO, width,
				(height + yBorderlength) / TWO, mPaint);

		// Geometry is rewritten as strings on every draw, so the stored values always match the
		// window last drawn.
		TNBAppSharedPref.getInstance(getContext()).setData("clip_x",
				X_BORDERDISTANCE + "");
		TNBAppSharedPref.getInstance(getContext()).setData("clip_y",
				(height - yBorderlength) / TWO + "");
		TNBAppSharedPref.getInstance(getContext()).setData("clip_x_length",
				xBorderlength + "");
		TNBAppSharedPref.getInstance(getContext()).setData("clip_y_length",
				yBorderlength + "");

		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(TWO_F);

		// The outline's right edge is width minus the margin rather than margin plus xLength. With
		// an odd leftover width these differ by one pixel: for width 1081 and xLength 700, the
		// margin is 190, giving 891 against 890.
		canvas.drawLine(X_BORDERDISTANCE, (height - yBorderlength) / TWO, width
				- X_BORDERDISTANCE, (height - yBorderlength) / TWO, mPaint);
		canvas.drawLine(X_BORDERDISTANCE, (height + yBorderlength) / TWO, width
				- X_BORDERDISTANCE, (height + yBorderlength) / TWO, mPaint);
		canvas.drawLine(X_BORDERDISTANCE, (height - yBorderlength) / TWO,
				X_BORDERDISTANCE, (height + yBorderlength) / TWO, mPaint);
		canvas.drawLine(width - X_BORDERDISTANCE, (height - yBorderlength) / TWO,
				width - X_BORDERDISTANCE, (height + yBorderlength) / TWO, mPaint);
	}

	public TNBClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TNBClipView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Requested sizes are replaced only when out of range; after that the longer side is shrunk to
	 * fit the ratio.
	 */
	public TNBClipView(Context context, int ratioWdith, int ratioHeight,
			int cliplength, int clipheight, int navigationHeight) {
		this(context, null);
		// A non-positive ratio component falls back to a 1:1 square.
		if (ratioWdith <= ZERO || ratioHeight <= ZERO) {
			ratioWdith = 1;
			ratioHeight = 1;
		}
		Activity activity = (Activity) context;
		width = activity.getWindowManager().getDefaultDisplay().getWidth();
		height = activity.getWindowManager().getDefaultDisplay().getHeight();
		// A requested size that is already within range is used as given, and the ratio is then
		// ignored.
		if (cliplength > width || clipheight > height || cliplength <= FIRST
				|| clipheight <= FIRST) {
			if (cliplength > width || cliplength <= FIRST) {
				cliplength = width;
			}
			if (clipheight > height || clipheight <= FIRST) {
				// When the height is out of range, it falls back to the display height minus the
				// navigation bar height.
				clipheight = height - navigationHeight;
			}
			// 按比例缩小较长的一边
			if (ratioWdith * ONE_F / ratioHeight <= cliplength * ONE_F / clipheight) {
				cliplength = (int) (ratioWdith * clipheight * ONE_F / ratioHeight);
			} else {
				clipheight = (int) (ratioHeight * cliplength * ONE_F / ratioWdith);
			}
		}
		xLength = cliplength;
		yLength = clipheight;
		// Margins centre the window on the display, and integer division rounds them down.
		X_BORDERDISTANCE = (width - xLength) / 2;
		Y_BORDERDISTANCE = (height - yLength) / 2;
		TNBAppSharedPref.getInstance(getContext()).setData("X_BORDERDISTANCE",
				X_BORDERDISTANCE + "");
		TNBAppSharedPref.getInstance(getContext()).setData("Y_BORDERDISTANCE",
				Y_BORDERDISTANCE + "");
	}
}
