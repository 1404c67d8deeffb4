/*
 * A full-screen popup that shows a given view, such as a wheel picker, with cancel and confirm
 * buttons. The constructor does all the work: it inflates the layout, inserts the view, shows the
 * popup over the parent and wires dismissal. A static lock stops a second popup from being built
 * while one is open. The lock is released on dismiss or detach. Callers attach their confirm
 * action afterwards through setConfirmListener.
 */
package com.syvero.toonpay.wallet.utils.wheelutil;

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
import com.syvero.toonpay.R;

public class CardSelectPopWindow extends BasePopWindow {
    private PopupWindow pw;
    /**
     * Shared by all instances; true from construction until the popup is dismissed or its view
     * leaves the window.
     */
    private static boolean isLock = false;
    private TextView confirm;

    public CardSelectPopWindow(Activity context, View parentView, View addView) {
        super(context);
        // While locked, the constructor returns before inflating anything, so confirm stays null
        // and that instance is never shown.
        if (isLock) {
            return;
        }
        isLock = true;
        pw = this;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pwView = inflater.inflate(R.layout.activity_card_show_record_view, null);
        RelativeLayout rlOut = (RelativeLayout) pwView.findViewById(R.id.rl_main_app_subset_out);
        TextView cancle = (TextView) pwView.findViewById(R.id.show_recore_cancle);
        cancle.setTextColor(ThemeUtil.getThemeColor());
        confirm = (TextView) pwView.findViewById(R.id.show_recore_confirm);
        confirm.setTextColor(ThemeUtil.getThemeColor());
        LinearLayout llCenter = (LinearLayout) pwView.findViewById(R.id.ll_center);
        llCenter.addView(addView);
        // Lifts the content above the navigation bar so the buttons are not hidden behind it.
        if(ScreenUtil.checkDeviceHasNavigationBar()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llCenter.getLayoutParams();
            params.setMargins(0, 0, 0, ScreenUtil.getNavigationBarHeight(context));
            llCenter.setLayoutParams(params);
        }
        pw.setContentView(pwView);
        // Releasing the lock on detach as well covers cases where the view leaves the window
        // without the dismiss listener running.
        pwView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                isLock = false;
            }
        });
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setFocusable(true);
        // A background drawable is set so the outside-touch and focus settings take effect.
        pw.setBackgroundDrawable(new ColorDrawable(0x0000));
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.PopupAnimation);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pw.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        darkenBackGround(0.4f);
        // Tapping the outer area closes the popup, like cancel.
        rlOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isLock = false;
            }
        });
    }

    /**
     * Does nothing on an instance that returned early due to the lock.
     */
    public void setConfirmListener(View.OnClickListener listener){
        if (confirm != null) {
            confirm.setOnClickListener(listener);
        }
    }}
