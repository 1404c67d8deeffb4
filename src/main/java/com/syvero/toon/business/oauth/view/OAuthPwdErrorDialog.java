/*
 * Dialog with a single confirm button. A tap dismisses the dialog and then calls the
 * OnDialogClickListener given at construction. The context must be an Activity, because close()
 * casts it to check isFinishing and to run the dismissal on the UI thread.
 */
package com.syvero.toon.business.oauth.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;

public class OAuthPwdErrorDialog extends Dialog {

    private Context mContext;
    private TextView mTitle;
    private TextView mSureTv;

    private void initView(){
        mTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mSureTv = (TextView) findViewById(R.id.tv_sure);
    }

    public interface OnDialogClickListener{
        void doOk();
    }
    public OnDialogClickListener mOnClickListener;

    public OAuthPwdErrorDialog(Context context, OnDialogClickListener listener) {
        super(context, R.style.dialog_normal);
        mContext = context;
        // The layout must be set before initView looks up the views, and initView must run before
        // setDataAndListener uses mSureTv.
        this.setContentView(R.layout.oauth_pwderror_dialog);
        mOnClickListener = listener;
        initView();
        setDataAndListener();
    }

    private void setDataAndListener() {

        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close() runs first, so the dialog is on its way out before doOk, which in
                // OAuthActivity finishes the page.
                close();
                if(mOnClickListener != null)
                    mOnClickListener.doOk();
            }
        });
    }

    public void close() {
        // When the activity is already finishing, close() skips the dismissal, but the click
        // handler still calls doOk afterwards.
        if(((Activity)mContext).isFinishing())
            return;
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isShowing()) {
                    dismiss();
                }
            }
        });
    }

}
