/*
 * Full-screen, focusable popup that wraps a LuckyMoneyStayOpenView inflated from its own layout.
 * The constructor passes the listener and the packet data to that inner view before setting size,
 * a fully transparent background and adjust-resize input mode. showLuckyNothing forwards to the
 * inner view, so the host activity can change what the popup shows without reaching into its
 * layout.
 */
package com.syvero.toonpay.luckymoney.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.syvero.toon.common.ui.view.BasePopWindow;
import com.syvero.toonpay.R;
import com.syvero.toonpay.luckymoney.bean.TNPLuckyMoneyInput;
import com.syvero.toonpay.luckymoney.interfaces.ILuckyStayOpenListener;

import java.lang.ref.SoftReference;

public class LuckyMoneyStayOpenPopupView extends BasePopWindow {
    private SoftReference<Activity> mActivity;
    private View mView;
    private LuckyMoneyStayOpenView stayOpenView;

    public LuckyMoneyStayOpenPopupView(Activity context, TNPLuckyMoneyInput luckyMoneyInput, ILuckyStayOpenListener openListener) {
        super(context);
        mActivity = new SoftReference<>(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.view_luckmoney_open_popwindow, null);

        stayOpenView = (LuckyMoneyStayOpenView) mView.findViewById(R.id.luck_stay_open);
        // The listener is set before the data so the inner view has its callbacks when it is
        // filled in.
        stayOpenView.setViewListener(openListener);
        stayOpenView.setViewData(luckyMoneyInput);

        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A background drawable of transparent black keeps the popup see-through while still
        // giving it a background.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setContentView(mView);
    }

    public void showLuckyNothing(){
        stayOpenView.showLuckyNothing();
    }

}
