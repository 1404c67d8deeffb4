/*
 * Two-button dialog that asks the user to take either primary or high-level verification.
 * isHighLevel picks the level word, which is put into both the title and the confirm text through
 * format strings. Each button first closes the dialog and then calls the listener's doOk or
 * doCancle. The listener may be null.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.toonauth.R;

/**
 * 实名认证提示对话框
 */
public class AuthenticationPromptDialog extends Dialog {

    private TextView mCancelTv;
    private TextView mConfirmTv;
    private TextView mTitle;

    /**
     * May be null. Each button checks it before calling.
     */
    public OnDialogClickListener mOnClickListener;
    /**
     * Must be an Activity, because close() casts it to one.
     */
    private Context mContext;
    private boolean mIsHighLevel;

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mConfirmTv = (TextView) findViewById(R.id.tv_authentication);
        mCancelTv = (TextView) findViewById(R.id.tv_cancel);
    }

    public AuthenticationPromptDialog(Context context, boolean isHighLevel, OnDialogClickListener listener) {
        super(context, R.style.dialog_normal);
        mContext = context;
        // The layout must be set before initView, since findViewById only finds views in the
        // content that has been set.
        this.setContentView(R.layout.prompt_authentication_dialog);
        mOnClickListener = listener;
        mIsHighLevel = isHighLevel;
        initView();

        String level;
        if (mIsHighLevel) {
            level = getContext().getResources().getString(R.string.prompt_high);
        } else {
            level = getContext().getResources().getString(R.string.prompt_primary);
        }
        // The same level word fills the title and the confirm text, so both always name the same
        // level.
        mTitle.setText(String.format(getContext().getResources().getString(R.string.prompt_authentication_title), level));
        mConfirmTv.setText(String.format(getContext().getResources().getString(R.string.prompt_authentication_confirm), level));
        setDataAndListener();
    }

    /**
     * 设置数据和监听事件
     */
    private void setDataAndListener() {

        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks arrive on the UI thread, where runOnUiThread runs at once, so the dismiss
                // happens before the listener is called.
                close();
                if (mOnClickListener != null)
                    mOnClickListener.doOk();
            }
        });

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (mOnClickListener != null)
                    mOnClickListener.doCancle();
            }
        });
    }

    public void close() {
        // Skipped while the activity is finishing. The isShowing check makes repeated calls
        // harmless, and runOnUiThread lets close() be called from any thread.
        if (!((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * doOk follows the confirm button and doCancle follows the cancel button. Both are called
     * after close().
     */
    public interface OnDialogClickListener {
        void doOk();

        void doCancle();
    }
}
