/*
 * Draws a title bar as a RelativeLayout with an icon and a label on the left, a centred title, and
 * a label on the right. Every constructor runs initView, which creates the four children and gives
 * them white 20sp default text. It then picks the background from TNBAppSharedPref and applies the
 * children's positions through setParams. Public setters change the texts, the text size and the
 * click handling after construction.
 */
package com.syvero.toon.mwap.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.mwap.TNBAppSharedPref;

public class TNBNavigation extends RelativeLayout {

	/**
	 * 宽
	 */
	private final static double WIDTH = 22;
	/**
	 * 高
	 */
	private final static double HEIGHT = 42;

	/**
	 * Screen density, set in initView and used by setParams to turn the icon's dp size into
	 * pixels.
	 */
	private double density = 0;
	private ImageView leftImage;
	private TextView leftView;
	private TextView titleView;
	private TextView rightView;

	public TNBNavigation(Context context) {
		super(context);

		initView(context);

	}

	public TNBNavigation(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public TNBNavigation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	private void initView(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		leftImage = new ImageView(context);
		leftView = new TextView(context);
		// The single-argument setTextSize uses sp units; setTextSize(int, float) below can
		// override all three labels at once.
		leftView.setTextSize(20);
		leftView.setTextColor(Color.parseColor("#FFFFFFFF"));
		leftView.setText("返回");
		titleView = new TextView(context);
		titleView.setTextSize(20);
		titleView.setTextColor(Color.parseColor("#FFFFFFFF"));
		titleView.setText("标题");
		rightView = new TextView(context);
		rightView.setTextSize(20);
		rightView.setTextColor(Color.parseColor("#FFFFFFFF"));
		rightView.setText("关闭");

		this.addView(leftImage);
		this.addView(leftView);
		this.addView(titleView);
		this.addView(rightView);
		// Padding is given in raw pixels, not scaled by density.
		this.setPadding(20, 7, 20, 7);
		
		int defaultcalor=TNBAppSharedPref.getInstance(context).getcolor("mwap.defaultcolor");
		// A value of -1 is treated as no stored color and falls back to the fixed default; any
		// other value is used directly as an ARGB color.
		if(defaultcalor==-1){
			this.setBackgroundColor(Color.parseColor("#FF007AFF"));
		}else{
			this.setBackgroundColor(defaultcalor);
		}
		// Must come after the children are created and added, since setParams sets layout params
		// on them.
		setParams();
	}

	private void setParams() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		RelativeLayout.LayoutParams lpimg = new RelativeLayout.LayoutParams(
				(int) (WIDTH * density), (int) (HEIGHT * density));
		lpimg.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		leftImage.setLayoutParams(lpimg);

		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The icon and the left label have only vertical centering and no horizontal rule, so both
		// sit at the left padding edge.
		lp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		leftView.setLayoutParams(lp1);

		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		titleView.setLayoutParams(lp2);

		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		rightView.setLayoutParams(lp3);
	}

	public void setTextSize(int unit, float size) {
		leftView.setTextSize(unit, size);
		titleView.setTextSize(unit, size);
		rightView.setTextSize(unit, size);
	}

	public void setLeftText(CharSequence text) {
		leftView.setText(text);
	}

	public void setTitleText(CharSequence text) {
		titleView.setText(text);
	}

	public void setTitleText(int resid) {
		titleView.setText(resid);
	}

	public void setRightText(CharSequence text) {
		rightView.setText(text);
	}

	/**
	 * The icon and the left label share one listener, so tapping either one calls it.
	 */
	public void setLeftClickListener(View.OnClickListener listener) {
		leftImage.setOnClickListener(listener);
		leftView.setOnClickListener(listener);
	}

	public void setRightClickListener(View.OnClickListener listener) {
		rightView.setOnClickListener(listener);
	}

}
