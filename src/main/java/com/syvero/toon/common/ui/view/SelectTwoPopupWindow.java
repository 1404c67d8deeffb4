/*
 * A full-screen, dimmed popup showing two caller-labeled buttons. Tapping a button dismisses the
 * popup and passes that button's title to OnSelectTwoListener. Any touch that reaches the root
 * view dismisses at once, without a position check or waiting for UP. The second constructor also
 * sets both text colors and the soft input mode, and sets the content view last instead of first.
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
import android.widget.Button;
import android.widget.PopupWindow;

import com.syvero.view.R;

public class SelectTwoPopupWindow extends PopupWindow implements OnClickListener {

	private Button btnOne, btnTwo;
	private View mMenuView;
	private OnSelectTwoListener mCallback;


	/**
	 * Receives the title string of the tapped button, as stored in its tag.
	 */
	public  interface OnSelectTwoListener{
		void onSelect(String bnText);
	}


	public SelectTwoPopupWindow(Context context, String titleOne, String titleTwo,OnSelectTwoListener callback) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popupwindow_org, null);
		mCallback = callback;
		btnOne = (Button) mMenuView.findViewById(R.id.btn_employment);
		btnTwo = (Button) mMenuView.findViewById(R.id.btn_resignation);
		btnOne.setText(titleOne);
		btnTwo.setText(titleTwo);

		// The tags hold the titles so onClick can report them without knowing which button fired.
		// If the two titles are equal, the listener cannot tell the buttons apart.
		btnOne.setTag(titleOne);
		btnTwo.setTag(titleTwo);

		btnOne.setOnClickListener(this);
		btnTwo.setOnClickListener(this);

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		ColorDrawable dw = new ColorDrawable(0x50000000);
		this.setBackgroundDrawable(dw);
		this.setTouchable(true);
		// Buttons handle their own clicks, so this sees only touches on the rest of the root and
		// dismisses on the first event, including DOWN.
		mMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});

	}

	public SelectTwoPopupWindow(Context context,String titleOne,int titleOneColor, String titleTwo, int titleTwoColor, OnSelectTwoListener callback) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popupwindow_org, null);
		mCallback = callback;
		btnOne = (Button) mMenuView.findViewById(R.id.btn_employment);
		btnTwo = (Button) mMenuView.findViewById(R.id.btn_resignation);
		btnOne.setText(titleOne);
		btnTwo.setText(titleTwo);

		btnOne.setTag(titleOne);
		btnTwo.setTag(titleTwo);
		// These are color ints passed straight to setTextColor, not resource ids.
		btnOne.setTextColor(titleOneColor);
		btnTwo.setTextColor(titleTwoColor);

		btnOne.setOnClickListener(this);
		btnTwo.setOnClickListener(this);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		ColorDrawable dw = new ColorDrawable(0x50000000);
		this.setBackgroundDrawable(dw);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
						dismiss();
				return true;
			}
		});

		this.setContentView(mMenuView);

	}

	public void onClick(View v) {
		dismiss();
		if (mCallback != null) {
			// A null title reaches the listener as null.
			mCallback.onSelect((String)v.getTag());
		}
	}
}
