/*
 * Shows a modal dialog with a title, a content text, a confirm button and an optional cancel
 * button, all from one layout. It is configured through the positional constructors or through the
 * nested Builder. Both paths inflate the layout, look up the views, hide the cancel button and its
 * divider in one-button mode, hide an empty title or content, and then wire the clicks. A click on
 * either button calls close and then the matching listener method. close casts the stored context
 * to Activity, so the dialog must be created with an Activity context.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toonauth.R;

public class AuthenticationResponseDialog extends Dialog {
    private TextView mTitle;
    private TextView mContentTv;
    private TextView mConfirmTv;
    private TextView mCancelTv;
    private View mVerticalBorder;

    /**
     * Public and set at construction. Reassigning it later changes which callback the existing
     * click handlers reach, because they read the field at click time.
     */
    public OnDialogClickListener mOnClickListener;
    /**
     * Kept only so that close can cast it to Activity. A non-Activity context would make close
     * throw ClassCastException.
     */
    private Context mContext;

    /**
     * Must run after setContentView, because before that findViewById has no view tree to search
     * and returns null.
     */
    private void initView(){
        mTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mContentTv = (TextView) findViewById(R.id.tv_dialog_content);
        mConfirmTv = (TextView) findViewById(R.id.tv_sure);
        mCancelTv = (TextView) findViewById(R.id.tv_cancel);
        mVerticalBorder = findViewById(R.id.view_border);
    }
    /**
     * Passes -1 as the confirm color, which init treats as "leave the color as it is".
     */
    public AuthenticationResponseDialog(Context context, boolean isShowOneBtn,CharSequence titleStr, CharSequence contentStr,
                                   String btnStr, OnDialogClickListener iOnChangeClickLisenter) {
        super(context, R.style.dialog_normal);
        init(context,isShowOneBtn,titleStr,contentStr, btnStr, iOnChangeClickLisenter,-1);
    }
    /**
     * Any confirmColor other than -1 is applied as a color int, including 0, which Android treats
     * as fully transparent text.
     */
    public AuthenticationResponseDialog(Context context, boolean isShowOneBtn,CharSequence titleStr, CharSequence contentStr,
                                        String btnStr, OnDialogClickListener iOnChangeClickLisenter,int confirmColor) {
        super(context, R.style.dialog_normal);
        init(context,isShowOneBtn,titleStr,contentStr, btnStr, iOnChangeClickLisenter,confirmColor);
    }
    /**
     * Unlike the other constructors, this applies the builder's confirm color only when it is
     * nonzero. An unset Builder color is 0, so the confirm text keeps the layout default.
     */
    public AuthenticationResponseDialog(Builder builder) {
        super(builder.getContext(), R.style.dialog_normal);
        mContext = builder.getContext();
        setContentView(R.layout.authentication_response_dialog);
        mOnClickListener = builder.getListener();
        initView();
        if (builder.isShowOneBtn()) {
            mVerticalBorder.setVisibility(View.GONE);
            mCancelTv.setVisibility(View.GONE);
        }
        if (builder.getConfirmColor() != 0) {
            mConfirmTv.setTextColor(builder.getConfirmColor());
        }

        if (!TextUtils.isEmpty(builder.getBtnStr())) {
            mConfirmTv.setText(builder.getBtnStr());
        }
        if (!TextUtils.isEmpty(builder.getTitleStr())) {
            mTitle.setText(builder.getTitleStr());
        } else {
            mTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(builder.getContentStr())) {
            mContentTv.setText(builder.getContentStr());
        } else {
            mContentTv.setVisibility(View.GONE);
        }
        setDataAndListener();
    }
    /**
     * Shared body of both positional constructors. The steps run in order: layout, views,
     * visibility and colors, text, then listeners.
     */
    private void init(Context context, boolean isShowOneBtn,CharSequence titleStr, CharSequence contentStr,
                      String btnStr, OnDialogClickListener iOnChangeClickLisenter,int confirmColor){
        this.mContext = context;
        setContentView(R.layout.authentication_response_dialog);
        this.mOnClickListener = iOnChangeClickLisenter;
        initView();
        if (isShowOneBtn) {
            mVerticalBorder.setVisibility(View.GONE);
            mCancelTv.setVisibility(View.GONE);
            // The fixed one-button color is set before the confirmColor check, so an explicit
            // color still overrides it. The Builder path never applies this fixed color.
            mConfirmTv.setTextColor(Color.parseColor("#222222"));
        }
        if (confirmColor!= -1) {
            mConfirmTv.setTextColor(confirmColor);
        }

        // A null or empty button label keeps the label defined in the layout.
        if (!TextUtils.isEmpty(btnStr)) {
            mConfirmTv.setText(btnStr);
        }
        // A null or empty title or content hides its view instead of showing it blank, so only the
        // parts that were given take space.
        if (!TextUtils.isEmpty(titleStr)) {
            mTitle.setText(titleStr);
        } else {
            mTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(contentStr)) {
            mContentTv.setText(contentStr);
        } else {
            mContentTv.setVisibility(View.GONE);
        }
        setDataAndListener();
    }

    /**
     * Safe to call at any point after construction, since the views already exist. It returns this
     * so it can be chained before show().
     */
    public AuthenticationResponseDialog setContentGravity(int gravity){
        mContentTv.setGravity(gravity); 
        return this;
    }
    
    private void setDataAndListener(){
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first and the listener is called after. The listener still
                // runs when close does nothing because the activity is finishing.
                close();
                if (null != mOnClickListener) {
                    mOnClickListener.doOk();
                }
            }
        });

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (null != mOnClickListener) {
                    mOnClickListener.doCancle();
                }
            }
        });
    }

    /**
     * Does nothing if the host activity is finishing. Otherwise runOnUiThread runs the dismissal
     * at once on the UI thread, or posts it from another thread. The isShowing check avoids
     * dismissing a dialog that is not visible.
     */
    public void close() {
        if (!((Activity) mContext).isFinishing())
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AuthenticationResponseDialog.this.isShowing()) {
                        AuthenticationResponseDialog.this.dismiss();
                    }
                }
            });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Exactly one method fires per click: doOk for the confirm button, doCancle for the cancel
     * button.
     */
    public interface OnDialogClickListener {
        void doOk();

        void doCancle();
    }


    /**
     * Unset fields keep Java defaults: false, null and 0. The context must be set before build,
     * because the constructor passes it to Dialog and later casts it to Activity.
     */
    public static class Builder{
        Context context ;
        boolean showOneBtn;
        CharSequence titleStr;
        CharSequence contentStr;
        String btnStr;
        OnDialogClickListener listener ;
        int confirmColor;

        public Context getContext() {
            return context;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public boolean isShowOneBtn() {
            return showOneBtn;
        }

        public Builder setShowOneBtn(boolean showOneBtn) {
            this.showOneBtn = showOneBtn;
            return this;
        }

        public CharSequence getTitleStr() {
            return titleStr;
        }

        public Builder setTitleStr(CharSequence titleStr) {
            this.titleStr = titleStr;
            return this;
        }

        public CharSequence getContentStr() {
            return contentStr;
        }

        public Builder setContentStr(CharSequence contentStr) {
            this.contentStr = contentStr;
            return this;
        }

        public String getBtnStr() {
            return btnStr;
        }

        public Builder setBtnStr(String btnStr) {
            this.btnStr = btnStr;
            return this;
        }

        public OnDialogClickListener getListener() {
            return listener;
        }

        public Builder setListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public int getConfirmColor() {
            return confirmColor;
        }

        public Builder setConfirmColor(int confirmColor) {
            this.confirmColor = confirmColor;
            return  this;
        }

        /**
         * Each call creates a new dialog from the Builder's current values, so one Builder can
         * produce several dialogs.
         */
        public AuthenticationResponseDialog build(){
            return new AuthenticationResponseDialog(this);
        }
    }
}
