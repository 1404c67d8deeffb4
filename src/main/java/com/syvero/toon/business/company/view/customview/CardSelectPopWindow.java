/*
 * A full-screen, centred popup that holds a caller-supplied view between cancel and confirm
 * buttons. It dims the screen while shown and closes on cancel or on a tap on the outer area. The
 * static isLock flag allows only one popup at a time. While the flag is set, a new instance
 * returns from its constructor without content and is never shown. Callers pass in the view to
 * display and then attach their confirm action through setConfirmListener.
 */
package com.syvero.toon.business.company.view.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import com.syvero.org.R;
import com.syvero.toon.common.ui.view.BasePopWindow;
import com.syvero.toon.common.utils.ThemeUtil;

/**
 * 描述：弹出层
 */
public class CardSelectPopWindow extends BasePopWindow {
    private PopupWindow pw;
    private TextView confirm;

    /**
     * Shared by all instances; true while a popup built by this class is open.
     */
    private static boolean isLock = false;
    public CardSelectPopWindow(Activity context, View parentView, View addView) {
        super(context);
        if(isLock || context == null) {
            return;
        }
        // Cleared again by the dismiss listener below, or when the content view leaves its window,
        // so every path that opens the popup must also be able to dismiss it.
        isLock = true;

        pw = this;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater == null) {
            return;
        }
        View pwView = inflater.inflate(R.layout.activity_card_show_record_view,null);
        RelativeLayout rlOut = (RelativeLayout) pwView.findViewById(R.id.rl_main_app_subset_out);

        TextView cancle = (TextView) pwView.findViewById(R.id.show_recore_cancle);
        cancle.setTextColor(ThemeUtil.getThemeColor());
        confirm = (TextView) pwView.findViewById(R.id.show_recore_confirm);
        confirm.setTextColor(ThemeUtil.getThemeColor());
        LinearLayout llCenter = (LinearLayout) pwView.findViewById(R.id.ll_center);
        // The caller's view goes into the centre layout between the two buttons.
        llCenter.addView(addView);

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
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //解决pw点击返回键和home键没反应的问题
        pw.setFocusable(true);

        // The transparent background keeps the full-screen window itself see-through.
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.PopupAnimation);
        //解决pw被软件键盘遮挡的问题
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        pw.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        // Dims behind the popup once it is shown. The dismiss handlers below are attached only
        // after showing.
        darkenBackGround(0.4f);

        // Tapping the outer area only dismisses, as cancel does. Confirm does nothing until
        // setConfirmListener is called.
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
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isLock = false;
            }
        });
    }

    /**
     * Has no effect when the constructor returned early, because confirm then stays null.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        if(confirm != null) {
            confirm.setOnClickListener(listener);
        }
    }

}
