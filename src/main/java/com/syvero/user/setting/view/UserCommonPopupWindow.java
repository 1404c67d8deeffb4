/*
 * Shows a full-screen popup with two labelled buttons and a cancel button over a translucent
 * backdrop. Tapping either labelled button dismisses the popup and then forwards the click to the
 * caller's listener, which can tell the buttons apart by view id. Cancel, or a tap released above
 * the panel, only dismisses. setButtonShow hides either button, and setTimeShow turns the first
 * button into a disabled countdown until the time reaches zero.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import syvero.com.user.R;

public class UserCommonPopupWindow extends PopupWindow implements View.OnClickListener {
    private View mMenuView;
    private View.OnClickListener mCallback;
    private Button btnFirst;
    private Button btnSecond;

    /**
     * itemsOnClick may be null; the buttons then only dismiss the popup.
     */
    public UserCommonPopupWindow(Context context, View.OnClickListener itemsOnClick, String fistString, String secondString) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.user_common_popwindow, null);

        mCallback = itemsOnClick;


        btnFirst = (Button) mMenuView.findViewById(R.id.btn_first);
        btnSecond = (Button) mMenuView.findViewById(R.id.btn_second);
        Button btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);

        btnFirst.setText(fistString);
        btnSecond.setText(secondString);
        //取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });


        btnFirst.setOnClickListener(this);
        btnSecond.setOnClickListener(this);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // The window resizes when the keyboard opens, so it is not pushed off screen.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger lifting above the top edge of the panel dismisses. Returning true
                // consumes every touch, so touches on the backdrop never reach the views
                // underneath.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(event.getY() < mMenuView.findViewById(R.id.rl_pop_window).getTop()){
                        dismiss();
                    }
                }
                return true;
            }
        });
        //设置弹出窗体的View
        this.setContentView(mMenuView);

    }

    /**
     * GONE also removes the button's space, so the remaining buttons close up.
     */
    public void setButtonShow(boolean isFirstShow, boolean isSecondShow) {
        btnFirst.setVisibility(isFirstShow ? View.VISIBLE : View.GONE);
        btnSecond.setVisibility(isSecondShow ? View.VISIBLE : View.GONE);

    }

    /**
     * time is taken as milliseconds and shown as whole seconds by integer division. For example,
     * 4999 shows (4). 999 shows (0) while the button is still disabled, and only exactly 0 enables
     * it again.
     */
    public void setTimeShow(long time) {
        if (time == 0) {
            btnFirst.setEnabled(true);
            btnFirst.setTextColor(mMenuView.getResources().getColor(R.color.c1));
            btnFirst.setText("语音验证码");
        } else {
            btnFirst.setEnabled(false);
            btnFirst.setTextColor(mMenuView.getResources().getColor(R.color.c9));
            btnFirst.setText("语音验证码" + "(" + time / 1000 + ")");
        }
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the callback runs, so a callback that opens another window
        // does not find this one still showing.
        dismiss();
        if (mCallback != null) {
            mCallback.onClick(v);
        }
    }
}
