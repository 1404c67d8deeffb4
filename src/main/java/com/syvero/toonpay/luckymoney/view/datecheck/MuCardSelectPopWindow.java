/*
 * Shows a full-screen popup that places a caller-supplied view between cancel and confirm buttons,
 * with a static lock so that only one such popup is open at a time. The constructor builds and
 * displays the window immediately. When the lock is already held it does nothing, which leaves
 * confirm null so that setConfirmListener has no effect. The lock is released when the content
 * view detaches from its window or when the popup is dismissed, whether by the cancel button, the
 * outer area or a touch outside.
 */
package com.syvero.toonpay.luckymoney.view.datecheck;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.BasePopWindow;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toonpay.R;

public class MuCardSelectPopWindow extends BasePopWindow {

	/**
	 * Shared by all instances; true while a popup built by this class is showing.
	 */
	private static boolean isLock=false;

	private PopupWindow pw;
	private TextView confirm;
	
	public MuCardSelectPopWindow(Activity context, final View parentView, View addView) {
		super(context);
		if(!isLock){
			isLock=true;
			// pw refers to this window itself; the click handlers below dismiss through it.
			pw=this;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.mu_activity_card_show_record_view, null);

			RelativeLayout rl_out = (RelativeLayout) v.findViewById(R.id.rl_main_app_subset_out);

			TextView cancle = (TextView) v.findViewById(R.id.show_recore_cancle);
			cancle.setTextColor(ThemeUtil.getThemeColor());
			confirm = (TextView) v.findViewById(R.id.show_recore_confirm);
			confirm.setTextColor(ThemeUtil.getThemeColor());
			LinearLayout ll_center = (LinearLayout) v.findViewById(R.id.ll_center);
			ll_center.addView(addView);
			// When a navigation bar is present, the centre area gets a bottom margin equal to the
			// bar height so the content sits above the bar.
			if (ScreenUtil.checkDeviceHasNavigationBar()){
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_center.getLayoutParams();
				layoutParams.setMargins(0, 0, 0, ScreenUtil.getNavigationBarHeight(context));
				ll_center.setLayoutParams(layoutParams);
			}

			pw.setContentView(v);
			// Clearing the lock on detach as well as in the dismiss listener below releases it
			// whichever of the two callbacks fires.
			v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View view) {
				}

				@Override
				public void onViewDetachedFromWindow(View view) {
					isLock=false;
				}
			});
			pw.setWidth(LayoutParams.MATCH_PARENT);
			pw.setHeight(LayoutParams.MATCH_PARENT);
			// Being focusable with outside touches enabled lets a touch outside the window dismiss
			// it and run the dismiss listener.
			pw.setFocusable(true);
			pw.setBackgroundDrawable(new ColorDrawable(0x0000));
			pw.setOutsideTouchable(true);
			pw.setAnimationStyle(R.style.PopupAnimation);
			pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			pw.showAtLocation(parentView, Gravity.CENTER, 0, 0);
			darkenBackGround(0.4f);
			rl_out.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					pw.dismiss();//内部dismiss 此处用pw
				}
			});
			cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					pw.dismiss();//内部dismiss 此处用pw
				}
			});
			setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					isLock=false;
				}
			});
		}
	}

	/**
	 * The given listener handles confirm clicks as it is, so closing the window on confirm is up
	 * to the listener.
	 */
	public void setConfirmListener(View.OnClickListener confirmListener) {
		if (confirm != null){
			confirm.setOnClickListener(confirmListener);
		}
	}
}
