/*
 * A full-screen popup with a transparent background whose confirm and cancel labels both call the
 * caller's single listener. The caller tells them apart by the clicked view. The button row is
 * turned 90 degrees, and a release above the top of the cramea view dismisses the window.
 */
package com.syvero.toonauth.authentication.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.toonauth.R;

public class CameraPopupWindow extends PopupWindow {

	private View mMenuView;
	private TextView dialogConfirm;
	private TextView dialogCancle;
	@SuppressLint({ "InlinedApi", "InflateParams" })
	public CameraPopupWindow(Activity context,View.OnClickListener itemsOnClick) {
		// The caller's listener handles both labels, so it must check the view id to tell confirm
		// from cancel.
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.camera_dialog, null);
		dialogConfirm = (TextView) mMenuView.findViewById(R.id.tv_dialog_confirm);
		dialogCancle = (TextView) mMenuView.findViewById(R.id.tv_dialog_cancle);
		//文字设置为横屏,90度顺时针
		LinearLayout mRl = (LinearLayout) mMenuView.findViewById(R.id.rl_cramea);
		// The rotation is about the layout's centre, which is the default pivot, and affects
		// drawing only, not layout.
		mRl.setRotation(90);
		// 设置按钮监听
		dialogConfirm.setOnClickListener(itemsOnClick);
		dialogCancle.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupAnimation);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 设置弹出窗体的透明背景
		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);

		// Every touch is consumed here, so nothing behind the popup receives it while it is shown.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Both values are in mMenuView coordinates, so a release above the cramea view's
				// top edge closes the popup.
				int height = mMenuView.findViewById(R.id.cramea).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
