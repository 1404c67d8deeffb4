/*
 * Shows a dialog telling the user a forum was created, with two buttons: one only closes it, and
 * the other runs the supplied listener and then closes it. Call builder() first to inflate the
 * layout and create the Dialog, then show(). setCancelable and setCanceledOnTouchOutside act on
 * that Dialog, so they have to come after builder().
 */
package com.syvero.forum.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.forum.R;
import com.syvero.toon.common.utils.OnClickListenerThrottle;

public class CreateForumSuccessDialogView {

    private Context context;
    private Dialog dialog;
    private Display display;

    private TextView knowView;
    private TextView toSeeView;
    private TextView contentView;

    private OnClickListenerThrottle mListener;

    /**
     * Keeps the default display from the WindowManager; builder uses its width as the minimum
     * width of the view.
     */
    public CreateForumSuccessDialogView(Context context, OnClickListenerThrottle listener) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }
        mListener = listener;
    }

    public CreateForumSuccessDialogView builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.content_item_trends_dialog_view, null);
        // 获取自定义Dialog布局中的控件
        contentView = (TextView) view.findViewById(R.id.tv_dialog_content);
        knowView = (TextView) view.findViewById(R.id.forum_create_success_know);
        toSeeView = (TextView) view.findViewById(R.id.forum_create_success_tosee);

        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With a null listener, this button only closes the dialog.
        toSeeView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null) mListener.onClickBack(v);
                dismiss();
            }
        });

        // Needs the three text views, so it runs after they are looked up.
        setCustomStyle();

        // 定义Dialog布局和参数
        // 设置窗口大小
        view.setMinimumWidth(display.getWidth());
        // Uses a transparent style with no title, left-aligned and vertically centred with x and y
        // at 0. Together with the minimum width set above, this makes the content span the width
        // of the display.
        dialog = new Dialog(context, R.style.transparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog的标题
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);// 设置Dialog在屏幕左侧垂直居中显示
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.setContentView(view);

        // 设置是否可以按返回键取消
        dialog.setCancelable(true);
        // 设置点击Dialog外部区域可以取消Dialog
        dialog.setCanceledOnTouchOutside(true);
        // Returns this so calls can be chained, as in builder().show().
        return this;
    }

    /**
     * Colours and sizes can be themed through ToonConfigs, falling back to c12 or c1 and 17 dip.
     */
    private void setCustomStyle() {
        contentView.setTextColor(ToonConfigs.getInstance().getColor("77_0_text_title_color", R.color.c12));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("77_0_text_title_font", 17));
        knowView.setTextColor(ToonConfigs.getInstance().getColor("77_0_button_text_color", R.color.c1));
        knowView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("77_0_button_text_font", 17));
        toSeeView.setTextColor(ToonConfigs.getInstance().getColor("77_0_button_text_color", R.color.c1));
        toSeeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("77_0_button_text_font", 17));
    }

    public CreateForumSuccessDialogView setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public CreateForumSuccessDialogView setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        // Does nothing until builder() has created the dialog; dismiss has the same guard.
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
