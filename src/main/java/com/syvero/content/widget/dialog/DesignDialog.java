/*
 * Wraps an AlertDialog built from the layout_dialog layout, which holds a message text and delete
 * and cancel buttons, and reports button taps to an OnOptCliskListener. Although the class extends
 * Dialog, showDialod and disimmDialog show and dismiss the inner AlertDialog built during
 * construction, not this Dialog itself. Because the views are inflated up front, the message and
 * the listener can be set before or after the dialog is shown.
 */
package com.syvero.content.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.R;

public class DesignDialog extends Dialog {

    private AlertDialog        mDialog;
    private AlertDialog.Builder mBuilder;

    private TextView content_delete;

    private TextView content_cancel;
    private TextView content_message;
    private String   message;
    private View     mView;

    public DesignDialog(@NonNull Context context) {
        super(context);
        initDialog(context);
    }

    public DesignDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, R.style.dialog_normal);
        initDialog(context);
    }

    /**
     * Both constructors run this, so the view lookups and the AlertDialog exist before any public
     * method can be called. The layout is inflated with a null parent and handed to the builder as
     * the dialog's content.
     */
    private void initDialog(Context context) {
        mBuilder = new AlertDialog.Builder(context);

        mView = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
        content_delete = (TextView) mView.findViewById(R.id.content_delete);
        content_cancel = (TextView) mView.findViewById(R.id.content_cancel);
        content_message = (TextView) mView.findViewById(R.id.content_message);
        mBuilder.setView(mView);
        mDialog = mBuilder.create();

        setListener();
    }

    /**
     * The listener field is read on each click, not captured here, so setOnOptCliskListener takes
     * effect at any time. With no listener set, taps do nothing. Neither button dismisses the
     * dialog, so callers close it with disimmDialog.
     */
    private void setListener() {

        content_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOptCliskListener != null)
                    onOptCliskListener.clickCancel();
            }
        });

        content_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOptCliskListener != null)
                    onOptCliskListener.clickDelete();
            }
        });
    }

    public void setNormalDialogMessage(String message) {
        this.message = message;
        content_message.setText(this.message);
    }

    public void showDialod() {
        mDialog.show();
    }
    public interface OnDelClickListener {
        void del();
    }
    public void disimmDialog() {
        mDialog.dismiss();
    }

    private OnOptCliskListener onOptCliskListener;

    public void setOnOptCliskListener(OnOptCliskListener onOptCliskListener) {
        this.onOptCliskListener = onOptCliskListener;
    }

    public interface OnOptCliskListener {
        void clickDelete();

        void clickCancel();
    }

}
