/*
 * Builds a full-screen, transparent popup and shows it from its own constructor. The popup
 * inflates a layout, inserts the caller's view into its centre container and appears centred over
 * parentView. Tapping the outer area or the cancel text dismisses it. The confirm text has no
 * action until setConfirmListener is called. A dismiss listener clears isLock, the flag the
 * constructor sets while building and showing the window.
 */
package com.syvero.user.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.BasePopWindow;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;

import syvero.com.user.R;

/**
 * @description 弹出框的封装
 */
public class SelectPopWindow extends BasePopWindow {
    /**
     * Points at this instance, so the click listeners can dismiss the window.
     */
    private PopupWindow pw;
    private boolean isLock;
    /**
     * Kept as a field so setConfirmListener can attach the caller's action after construction.
     */
    private TextView confirm;

    public SelectPopWindow(Activity context, View parentView, View addView) {
        super(context);
        // isLock is set before the window is built and reset by the dismiss listener registered at
        // the end of this block.
        if (!isLock) {
            isLock = true;
            pw = this;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View pwView = inflater.inflate(R.layout.activity_show_record_view,
                    null);

            RelativeLayout rlOut = (RelativeLayout) pwView.findViewById(R.id.rl_main_app_subset_out);

            TextView cancle = (TextView) pwView.findViewById(R.id.show_recore_cancle);
            cancle.setTextColor(ThemeUtil.getThemeColor());
            confirm = (TextView) pwView.findViewById(R.id.show_recore_confirm);
            confirm.setTextColor(ThemeUtil.getThemeColor());
            LinearLayout llCenter = (LinearLayout) pwView.findViewById(R.id.ll_center);
            //选择对话框
            llCenter.addView(addView);

            // On devices with a navigation bar, a bottom margin the height of that bar keeps the
            // centre content above it.
            if(ScreenUtil.checkDeviceHasNavigationBar()){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llCenter.getLayoutParams();
                params.setMargins(0,0,0, ScreenUtil.getNavigationBarHeight(context));
                llCenter.setLayoutParams(params);
            }
            pw.setContentView(pwView);
            // Making the window fill the screen lets rlOut cover everything around the content, so
            // a tap anywhere outside the content reaches its dismiss listener.
            pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            pw.setFocusable(true);
            // A fully transparent drawable, so only the content itself and the backdrop dimming
            // requested below are visible.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            pw.setBackgroundDrawable(dw);
            pw.setOutsideTouchable(true);
            pw.setAnimationStyle(R.style.PopupAnimation);
            pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Showing happens inside the constructor, so callers get a visible popup as soon as
            // they create one.
            pw.showAtLocation(parentView, Gravity.CENTER, 0, 0);
            darkenBackGround(0.4f);

            rlOut.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    pw.dismiss();
                }
            });

            cancle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    pw.dismiss();

                }
            });
            // Clears the flag each time the window closes, whether by the outer area, cancel or an
            // external dismiss call.
            setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    isLock = false;
                }
            });
        }
    }

    /**
     * 设置确认事件回调接口
     */
    public void setConfirmListener(View.OnClickListener listener) {
        // confirm is assigned only inside the constructor's guarded block, hence the null check.
        if (confirm != null) {
            confirm.setOnClickListener(listener);
        }
    }

}
