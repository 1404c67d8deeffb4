/*
 * Full-screen popup with two action buttons, a cancel button and an exposed container. The
 * constructor inflates the layout and wires both action buttons to the caller's listener. It also
 * dims the host Activity right away. A touch that reaches the root view, or a tap on cancel,
 * dismisses the popup through the base class, which also undoes the dimming.
 */
package com.syvero.toon.common.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syvero.view.R;

/**
 * 选择是与否的对话框
 */
public class CCardPopupWindow extends BasePopWindow {

    private View mContentView;
    private Button button1;
    private Button button2;
    private Button cancel;
    private LinearLayout container;

    public CCardPopupWindow(Activity context, View.OnClickListener onClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.select_yes_or_no_popwindow, null);
        button1 = (Button) mContentView.findViewById(R.id.accept);
        button2 = (Button) mContentView.findViewById(R.id.reject);
        cancel = (Button) mContentView.findViewById(R.id.cancel);
        container = (LinearLayout) mContentView.findViewById(R.id.container);
        //绑定点击事件
        setOnClickListener(onClick);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes input focus, which lets the back key close it.
        this.setFocusable(true);             /*设置弹出窗体动画效果*/
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dimming starts at construction, not when the popup is shown; dismiss in the base class
        // restores it.
        darkenBackGround(0.4f);
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                // Returning true consumes the touch after dismissing.
                return true;
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(mContentView);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setButton1(int resid) {
        button1.setText(resid);
    }

    public void setButton2(int resid) {
        button2.setText(resid);
    }

    /**
     * Both buttons share one listener, so it has to tell them apart by the clicked view.
     */
    private void setOnClickListener(View.OnClickListener itemsOnClick) {
        button1.setOnClickListener(itemsOnClick);
        button2.setOnClickListener(itemsOnClick);
    }

    public Button getButton1() {
        return button1;
    }

    public Button getButton2() {
        return button2;
    }

    /**
     * Gives callers the container so they can add their own views.
     */
    public LinearLayout getContainerLinearLayout() {
        return container;
    }
}
