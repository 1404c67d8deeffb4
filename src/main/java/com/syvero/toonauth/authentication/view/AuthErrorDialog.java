/*
 * Dialog with a title and a single button, used to report authentication errors or to show a
 * generic message. It is created either through the Builder or through one of two public
 * constructors. Each of these loads the same layout, copies its settings into fields and runs
 * init. init binds the views, fills in a default title when none was given, applies texts and
 * sizes, and wires the button, which closes the dialog and then calls doOk on the listener if one
 * is set.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.syvero.toonauth.R;

/**
 * 人脸识别错误弹窗
 */

public class AuthErrorDialog extends Dialog {
    public OnDialogClickListener mOnClickListener;
    private TextView mTitleTv;
    private TextView mBtnTv;
    private Context mContext;
    private boolean mIsBankAuth;
    private boolean mIsCompareFace;
    private int mHasChanceCount;
    private String mTitleStr;
    private String mBtnStr;
    private int mTitleTextSize,mBtnTextSize;

    /**
     * Only this Builder path can set bank-auth mode and text sizes. The Builder's context has to
     * be set, and close later casts it to Activity.
     */
    private AuthErrorDialog(Builder builder) {
        super(builder.mContext, R.style.dialog_normal);
        setContentView(R.layout.auth_error_dialog);
        this.mContext = builder.mContext;
        this.mIsCompareFace = builder.mIsFaceCompare;
        this.mIsBankAuth = builder.mIsBankAuth;
        this.mHasChanceCount = builder.mHasChanceCount;
        this.mOnClickListener = builder.mOnClickListener;
        this.mTitleStr = builder.mTitleStr;
        this.mBtnStr = builder.mBtnStr;
        this.mTitleTextSize = builder.mTitleTextSize;
        this.mBtnTextSize = builder.mBtnTextSize;
        init();

    }

    private void init() {
        initView();
        // Runs before refreshView, which shows whatever mTitleStr holds once this step has filled
        // it.
        judgeTitleNullAndSetValue();
        refreshView();
        setListener();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.tv_dialog_title);
        mBtnTv = (TextView) findViewById(R.id.tv_sure);
    }
    private void refreshView(){
        if (!TextUtils.isEmpty(mTitleStr)) {
            mTitleTv.setText(mTitleStr);
        }
        if (!TextUtils.isEmpty(mBtnStr)) {
            mBtnTv.setText(mBtnStr);
        }
        // A size of 0, the unset default, keeps the layout's text size; any other value is applied
        // in dip.
        if (mTitleTextSize!=0){
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mTitleTextSize);
        }

        if (mBtnTextSize!=0){
            mBtnTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mBtnTextSize);
        }
    }

    private void judgeTitleNullAndSetValue(){
        // A given title always wins; otherwise face-compare mode, then bank-auth mode, then the
        // chance count decide. With a count of 2 the has-chance text is formatted with 2, while 0
        // or a negative count gives the no-chance text.
        if (TextUtils.isEmpty(mTitleStr)) {
            if (mIsCompareFace) {
                mTitleStr =  getContext().getResources().getString(R.string.auth_error_nochance_compareface);
            }else {
                if (mIsBankAuth) {
                    mTitleStr = getContext().getResources().getString(R.string.auth_error_nochance_bankauth);
                }else {
                    if (mHasChanceCount<=0) {
                        mTitleStr = getContext().getResources().getString(R.string.auth_error_nochance);
                    }else {
                        mTitleStr = String.format(getContext().getResources().getString(R.string.auth_error_haschance), mHasChanceCount);
                    }
                }
            }
        }
    }

    /**
     * 人脸识别错误
     *
     * @param isFaceCompare true:由于您的人脸与银行无法匹配默认为认证失败不可重复
     *                      或 false:用户取消了人脸识别认证,可重复
     */
    public AuthErrorDialog(Context context, boolean isFaceCompare, int hasChanceCount, OnDialogClickListener confirm) {
        // Leaves mIsBankAuth false, so an error without face compare falls through to the
        // chance-count text.
        super(context, R.style.dialog_normal);
        this.mContext = context;
        setContentView(R.layout.auth_error_dialog);
        this.mOnClickListener = confirm;
        this.mIsCompareFace = isFaceCompare;
        this.mHasChanceCount = hasChanceCount;
        init();

    }

    /**
     * 通用弹窗
     *
     * @param context
     * @param titleStr    标题
     * @param btnStr      按钮名字
     * @param confirm     点击回调
     */
    public AuthErrorDialog(Context context, String titleStr, String btnStr, AuthErrorDialog.OnDialogClickListener confirm) {
        super(context, R.style.dialog_normal);
        this.mContext = context;
        setContentView(R.layout.auth_error_dialog);
        this.mOnClickListener = confirm;
        // If the title is empty here, the default logic runs with every flag false and the count
        // at 0, giving the no-chance text.
        this.mTitleStr = titleStr;
        this.mBtnStr = btnStr;
        init();
    }

    /**
     * 设置弹窗中文字靠左还是居中
     *
     * @param gravity 类型
     */
    public void setTitleGravity(int gravity) {
        // Usable any time after construction, since every constructor runs init, which binds
        // mTitleTv.
        mTitleTv.setGravity(gravity);
    }

    private void setListener() {
        mBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click already arrives on the UI thread, where runOnUiThread runs at once, so
                // the dialog is dismissed before doOk runs.
                close();
                if (mOnClickListener != null) {
                    mOnClickListener.doOk();
                }
            }
        });
    }

    public void close() {
        // The context has to be an Activity for this cast; while that activity is finishing, the
        // dialog is left as it is.
        if(! ((Activity)mContext).isFinishing()) {
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The isShowing check lets close be called more than once without dismissing
                    // twice.
                    if (isShowing())
                        dismiss();
                }
            });
        }
    }

    /**
     * Fields left unset stay false, 0 or null, which selects the default title logic and the
     * layout's text sizes.
     */
    public static final class Builder {
        private Context mContext;
        private String mTitleStr;
        private String mBtnStr;
        private boolean mIsBankAuth;
        private boolean mIsFaceCompare;
        private int mHasChanceCount;
        private int mTitleTextSize,mBtnTextSize;

        private OnDialogClickListener mOnClickListener;

        public Builder() {
        }


        public Builder setContext(Context val) {
            mContext = val;
            return this;
        }
        public Builder setHasChanceCount(int val) {
            mHasChanceCount = val;
            return this;
        }
        public Builder setTitleStr(String titleStr) {
            mTitleStr = titleStr;
            return this;
        }

        public Builder setBtnStr(String btnStr) {
            mBtnStr = btnStr;
            return this;
        }
        public Builder setBankAuth(boolean isBankAuth) {
            mIsBankAuth = isBankAuth;
            return this;
        }

        public Builder setOnClickListener(OnDialogClickListener val) {
            mOnClickListener = val;
            return this;
        }
        public Builder setIsCompareFace(boolean isCompareFace) {
            mIsFaceCompare = isCompareFace;
            return this;
        }

        public Builder setTitleTextSizeForDip(int mTitleTextSize){
            this.mTitleTextSize = mTitleTextSize;
            return this;
        }

        public Builder setBtnTextSizeForDip(int mBtnTextSize){
            this.mBtnTextSize = mBtnTextSize;
            return this;
        }

        public AuthErrorDialog build() {
            return new AuthErrorDialog(this);
        }
    }

    public interface OnDialogClickListener {
        void doOk();
    }

}
