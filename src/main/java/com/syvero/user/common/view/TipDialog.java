/*
 * Shows a dialog with a title, a clickable message and two buttons, reporting each click to a
 * TipDialogClickBtnListener. Each of the three clickable views first dismisses the dialog and then
 * calls the listener. The message reports clickTitle, confirm reports clickRight and cancel
 * reports clickLeft. The context must be an Activity, because dismissing casts it to one.
 */
package com.syvero.user.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import syvero.com.user.R;

/**
 * @description 提示对话框
 */
public class TipDialog extends Dialog {

    /**
     * dismissDialog casts this to Activity, so a dialog built with any other context fails on its
     * first click.
     */
    private Context mContext;

    public TipDialog(@NonNull Context context, String title, SpannableString message,String leftBtn, String rightBtn,
                     TipDialogClickBtnListener listener) {
        super(context, R.style.dialog_normal);
        mContext = context;
        initDialog(title, message, leftBtn,rightBtn, listener);
    }

    private void initDialog(String title, SpannableString message,
                            String leftStr, String rightStr, final TipDialogClickBtnListener listener) {
        // The layout must be set before the findViewById calls, which look only in this content
        // view.
        this.setContentView(R.layout.tip_dialog_view);
        TextView tvTitle = (TextView) findViewById(R.id.tv_tip_dialog_title);
        TextView tvMessage = (TextView) findViewById(R.id.tv_tip_dialog_content);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_tip_dialog_confirm);
        TextView tvCancel = (TextView) findViewById(R.id.tv_tip_dialog_cancle);
        // An empty title leaves the title view at whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        // Tapping the message counts as a click and reports clickTitle, not a button event.
        tvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                if (null != listener) {
                    listener.clickTitle();
                }

            }
        });
        // The confirm view reports clickRight, and rightStr below is written onto it.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                if (null != listener) {
                    listener.clickRight();
                }
            }
        });
        // The cancel view reports clickLeft, and leftStr below is written onto it.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                if (null != listener) {
                    listener.clickLeft();
                }
            }
        });
        // Empty labels keep the texts defined in the layout.
        if (!TextUtils.isEmpty(leftStr)) {
            tvCancel.setText(leftStr);
        }
        if (!TextUtils.isEmpty(rightStr)) {
            tvConfirm.setText(rightStr);
        }
    }

    /**
     * Nothing is dismissed while the Activity is finishing. runOnUiThread runs the task at once
     * when already on the UI thread, so a button click closes the dialog before the listener is
     * called. The isShowing check skips an already closed dialog.
     */
    private void dismissDialog(){
        if(!((Activity)mContext).isFinishing()){
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(TipDialog.this.isShowing()){
                        TipDialog.this.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Receives which of the three clickable views was tapped, after the dialog has been dismissed.
     */
    public interface TipDialogClickBtnListener {
        void clickTitle();
        void clickLeft();

        void clickRight();
    }

}
