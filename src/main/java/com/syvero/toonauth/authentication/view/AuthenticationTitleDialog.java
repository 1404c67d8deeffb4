/*
 * Shows a one-button dialog with a title and a content text. A tap on the button calls close and
 * then doOk on the listener if one is set. Unlike the response dialog, it sets the title and
 * content unconditionally, so both views stay visible even when their text is empty. The context
 * must be an Activity because close casts it.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toonauth.R;

public class AuthenticationTitleDialog extends Dialog {
    private TextView mTitle;
    private TextView mContentTv;
    private TextView mSureTv;


    public OnDialogClickListener mOnClickListener;
    private Context mContext;

    private void initView(){
        mTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mContentTv = (TextView) findViewById(R.id.tv_dialog_content);
        mSureTv = (TextView) findViewById(R.id.tv_sure);
    }

    public AuthenticationTitleDialog(Context context, String titleStr, CharSequence contentStr,
                                     String btnStr, OnDialogClickListener iOnChangeClickLisenter) {
        super(context, R.style.dialog_normal);
        this.mContext = context;
        setContentView(R.layout.authentication_title_dialog);
        this.mOnClickListener = iOnChangeClickLisenter;
        initView();
        // No emptiness check here: a null or empty title leaves an empty but visible TextView.
        mTitle.setText(titleStr);
        mContentTv.setText(contentStr);
        // Only a non-empty label replaces the button text from the layout.
        if(!TextUtils.isEmpty(btnStr)) {
            mSureTv.setText(btnStr);
        }
        setDataAndListener();
    }

    private void setDataAndListener(){

        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is still called when close skips dismissal because the activity is
                // finishing.
                close();
                if (null != mOnClickListener) {
                    mOnClickListener.doOk();
                }
            }
        });
    }

    /**
     * Dismisses on the UI thread only if the activity is not finishing and the dialog is showing.
     */
    public void close() {
        if (!((Activity) mContext).isFinishing())
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AuthenticationTitleDialog.this.isShowing()) {
                        AuthenticationTitleDialog.this.dismiss();
                    }
                }
            });
    }

    public interface OnDialogClickListener {
        void doOk();
    }
}
