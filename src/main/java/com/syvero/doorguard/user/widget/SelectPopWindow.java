/*
 * Shows a full-screen popup that wraps a caller-supplied view between cancel and confirm buttons,
 * with a class-wide lock so only one such popup is built and shown at a time. The constructor does
 * all the work: it inflates the layout, inserts the view, sizes and shows the window over
 * parentView, and wires the dismiss paths. Callers then attach confirm behaviour through
 * setConfirmListener, while cancel and taps on the outer area just dismiss.
 */
package com.syvero.doorguard.user.widget;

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

import com.syvero.doorguard.R;
import com.syvero.toon.common.ui.view.BasePopWindow;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;

public class SelectPopWindow extends BasePopWindow {

    private PopupWindow pw;
    private TextView confirm;
    /**
     * Static, so every instance shares it. It is set when a popup is built and cleared on dismiss
     * or detach, and while it is set, new instances skip all setup.
     */
    private static boolean isLock = false;

    public SelectPopWindow(Activity context, View parentView, View addView) {
        super(context);
        // When another popup holds the lock, this instance is never shown, and pw and confirm stay
        // null, so setConfirmListener later does nothing.
        if (isLock) {
            return;
        }
        isLock = true;
        pw = this;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //填充浮层视图
        View pwView = inflater.inflate(R.layout.activity_show_record_view, null);
        RelativeLayout rlOut = (RelativeLayout) pwView.findViewById(R.id.rl_main_app_subset_out);
        TextView cancle = (TextView) pwView.findViewById(R.id.show_recore_cancle);
        cancle.setTextColor(ThemeUtil.getThemeColor());
        confirm = (TextView) pwView.findViewById(R.id.show_recore_confirm);
        confirm.setTextColor(ThemeUtil.getThemeColor());
        LinearLayout llCenter = (LinearLayout) pwView.findViewById(R.id.ll_center);
        // The caller's view goes into the centre container; a view that already has a parent makes
        // addView throw IllegalStateException.
        llCenter.addView(addView);
        // The window fills the screen, so with a navigation bar present a bottom margin of the
        // bar's height keeps the centre content above the bar.
        if (ScreenUtil.checkDeviceHasNavigationBar()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llCenter.getLayoutParams();
            params.setMargins(0, 0, 0, ScreenUtil.getNavigationBarHeight(context));
            llCenter.setLayoutParams(params);
        }
        // 设置SelectPopWindow的View
        pw.setContentView(pwView);
        pwView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                isLock = false;
            }
        });
        // 设置SelectPopWindow弹出窗体的宽
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPopWindow弹出窗体的高
        pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPopWindow弹出窗体可点击
        pw.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置SelectPopWindow弹出窗体的背景
        pw.setBackgroundDrawable(dw);
        //点击外部可取消
        pw.setOutsideTouchable(true);
        // 设置SelectPopWindow弹出窗体动画效果
        pw.setAnimationStyle(R.style.PopupAnimation);
        //防止输入法窗口遮挡确认按钮和取消按钮
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置窗口位置
        pw.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        // Asks the base class to darken the background with factor 0.4, once the window is already
        // shown.
        darkenBackGround(0.4f);
        //点击外部区域关闭
        rlOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        //下方cancle事件
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        // This listener clears the lock, and so does the content view leaving its window (its
        // activity destroyed while it shows).
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isLock = false;
            }
        });
    }

    /**
     * This has an effect only on an instance that got past the lock. The listener must dismiss the
     * popup itself, as confirm has no other handler.
     */
    public void setConfirmListener(View.OnClickListener listener){
        if (confirm != null){
            confirm.setOnClickListener(listener);
        }
    }
}
