/*
 * Full-screen popup offering two text options and a cancel button over a darkened background. Both
 * options share the listener passed to the constructor, the cancel button dismisses, and touches
 * that reach the root content view also dismiss. The views are created only when the inflater
 * service is available; the setters and getters use the bound buttons and container.
 */
package com.syvero.forum.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.forum.R;
import com.syvero.toon.common.ui.view.BasePopWindow;

/**
 * 选择框PopWindow
 */
public class TextPopupWindow extends BasePopWindow {
    private View mContentView;
    private TextView button1;
    private TextView button2;
    private Button cancel;
    private LinearLayout container;

    public TextPopupWindow(Activity context, View.OnClickListener itemsOnClick)
    {
        super(context);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {
            mContentView = inflater.inflate(R.layout.select_text_popwindow,
                    null);

            button1 = (TextView) mContentView.findViewById(R.id.accept);
            button2 = (TextView) mContentView.findViewById(R.id.reject);
            cancel = (Button) mContentView
                    .findViewById(R.id.cancel);
            cancel.setTextColor(ToonConfigs.getInstance().getColor("64_1_button_text_color", R.color.c1));
            container = (LinearLayout) mContentView.findViewById(R.id.container);

            // Must run after both option views are bound, since it attaches the caller's listener
            // to each.
            setOnClickListener(itemsOnClick);

            // Match-parent width and height let the root view cover the whole screen and catch
            // touches outside the options.
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setAnimationStyle(R.style.PopupAnimation);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // Dims what lies behind the popup to 0.4.
            darkenBackGround(0.4F);
            mContentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the touch, so it dismisses without passing the event
                    // on.
                    dismiss();
                    return true;
                }
            });

            cancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismiss();
                }
            });

            setContentView(mContentView);
        }
    }

    /**
     * Takes a string resource id for the first option's text.
     */
    public void setButton1(int resid) {
        button1.setText(resid);
    }

    public void setButton2(int resid) {
        button2.setText(resid);
    }

    /**
     * 设置按钮监听
     */
    private void setOnClickListener(View.OnClickListener itemsOnClick) {
        button1.setOnClickListener(itemsOnClick);
        button2.setOnClickListener(itemsOnClick);
    }

    public TextView getButton1() {
        return button1;
    }

    public TextView getButton2() {
        return button2;
    }

    public LinearLayout getContainerLinearLayout() {
        return container;
    }
}
