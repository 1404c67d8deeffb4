/*
 * Builds a full-screen popup with a dimmed backdrop around the exit_dialog layout's two ripple
 * options. Both options report to the single listener the caller passes in, which can tell them
 * apart through getAgainEnter. A touch released above the button panel dismisses the popup.
 */
package com.syvero.user.setting.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.BasePopWindow;
import com.syvero.toon.common.ui.view.RippleView;

public class SelectAgainEnterBtnPopupWindow extends BasePopWindow {
	/**
	 * An alias of this, used for the PopupWindow setup calls.
	 */
	private PopupWindow pw = this;
	private View mMenuView;
	private RippleView cancel, AgainEnter;

	@SuppressWarnings("deprecation")
	public SelectAgainEnterBtnPopupWindow(Activity context, RippleView.OnRippleCompleteListener itemsOnClick) {
		super(context);
		mMenuView = context.getLayoutInflater().inflate(R.layout.exit_dialog, null);
		AgainEnter = (RippleView) mMenuView.findViewById(R.id.rv_option_2);
		AgainEnter.setRippleColor(com.syvero.db.R.color.c14);
		cancel = (RippleView) mMenuView.findViewById(R.id.rv_option_1);
		AgainEnter.setOnRippleCompleteListener(itemsOnClick);
		cancel.setOnRippleCompleteListener(itemsOnClick);

		pw.setContentView(mMenuView);
		pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		pw.setFocusable(true);
		pw.setAnimationStyle(com.syvero.db.R.style.PopupAnimation);
		// The popup is focusable, so it takes input while shown.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		ColorDrawable dw = new ColorDrawable(0x50000000);
		pw.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
				// The panel's top is measured on each touch, in the same coordinates as
				// event.getY(). Returning true consumes every touch that reaches the root view,
				// including ones below the panel.
				int height = mMenuView.findViewById(R.id.rl_btn_popup_windows).getTop();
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

	public RippleView getAgainEnter() {
		return AgainEnter;
	}

}
