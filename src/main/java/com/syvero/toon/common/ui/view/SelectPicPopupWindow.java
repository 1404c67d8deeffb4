/*
 * A full-screen, dimmed popup offering take-photo, pick-from-album and cancel. The two photo
 * buttons dismiss the popup and then forward the clicked view to the caller's listener, which can
 * tell them apart by view id. Cancel, and a tap released above the panel, only dismiss.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.syvero.view.R;

public class SelectPicPopupWindow extends PopupWindow implements OnClickListener {

	private View btn_take_photo, btn_pick_photo, btn_cancel;
	private View mMenuView;
	private OnClickListener mCallback;

	public SelectPicPopupWindow(Context context, OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwindow_camerapic, null);
		mCallback = itemsOnClick;
		btn_take_photo = mMenuView.findViewById(R.id.btn_takepic);
		btn_pick_photo = mMenuView.findViewById(R.id.btn_picalbum);
		btn_cancel = mMenuView.findViewById(R.id.btn_cancelpic);
		// 取消按钮
		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		// 设置按钮监听
		btn_pick_photo.setOnClickListener(this);
		btn_take_photo.setOnClickListener(this);
		// 设置弹出框的宽高及样式
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		// A translucent dark background dims everything behind the full-screen popup.
		ColorDrawable dw = new ColorDrawable(0x50000000);
		this.setBackgroundDrawable(dw);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The panel's top edge in root coordinates. An UP above it counts as a tap
				// outside. Returning true consumes every touch on the root, so touches that reach
				// the root below that edge do nothing.
				int height = mMenuView.findViewById(R.id.rl_popwindow_camerapic).getTop();
				float y = event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		this.setContentView(mMenuView);

	}

	/**
	 * Cancel has its own listener, so only the two photo buttons reach here.
	 */
	public void onClick(View v) {
		dismiss();
		if (mCallback != null) {
			mCallback.onClick(v);
		}
	}
}
