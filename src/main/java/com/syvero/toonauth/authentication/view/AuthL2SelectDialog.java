/*
 * Shows a dialog that offers two routes through second-level verification, face check or bank
 * card, plus a cancel row. The constructor stores the flags, inflates the layout, binds views,
 * subscribes to the RxBus and wires the click handlers, in that order. Each route tracks a Sensors
 * event, reads the cached real-name status and asks AuthCheckUtil whether to go on. The face route
 * then branches on the bound and primary-auth flags, while the bank route opens the bank-card
 * screen with the strings given through the setters. The dialog closes on cancel or on a matching
 * bus event, and dismiss ends the bus subscription.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.facecheck.FaceCheckLogic;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 二级认证时的选择弹框
 */
public class AuthL2SelectDialog extends Dialog {

    private Activity mActivity;
    private View mCheckFaceView;
    private View mBankCardView;
    private View mCancelTv;
    /**
     * Used only on the face route when mIsBound is true; if it is null, that click does nothing
     * more after the gate.
     */
    private OnClickSelectListener mListener;
    private TextView mTitleTv;
    private boolean mIsPrimmaryAuthed;//是否已经一级认证了
    /**
     * Created in init and unsubscribed and set to null on the first dismiss, so later dismiss
     * calls skip it.
     */
    private CompositeSubscription mSubscriptions;
    private boolean mIsBound;//是否从换绑手机过来
    public OnClickSelectListener getListener() {
        return mListener;
    }

    /**
     * Returns the dialog so the call can be chained before show.
     */
    public AuthL2SelectDialog setListener(OnClickSelectListener mListener) {
        this.mListener = mListener;
        return this;
    }

    /**
     * 确定回调
     */
    public interface OnClickSelectListener {
        /**
         * Called in place of starting face check when the dialog was built with isbound true.
         */
        void changeBoundForCheckFace();
    }

    /**
     * Passed unchanged to the bank-card screen; they stay null unless the setters run before the
     * user taps the bank-card row.
     */
    private String mNameStr;
    private String mIdCardStr;

    public AuthL2SelectDialog(Activity activity,boolean isPrimmaryAuthed,boolean isbound) {
        super(activity, R.style.dialog_normal);
        init(activity,isPrimmaryAuthed,isbound);
    }

    public void setNameStr(String nameStr) {
        mNameStr = nameStr;
    }

    public void setIdCardStr(String idCardStr) {
        mIdCardStr = idCardStr;
    }

    /**
     * The flags must be stored before initView, because the title depends on mIsBound.
     * setContentView must come before initView, because findViewById needs the layout. The
     * CompositeSubscription must exist before registerEvent adds to it.
     */
    private void init(Activity activity, boolean isPrimmaryAuthed,boolean isbound) {
        mActivity = activity;
        mIsPrimmaryAuthed = isPrimmaryAuthed;
        mIsBound = isbound;
        mSubscriptions = new CompositeSubscription();
        setContentView(R.layout.auth_l2_select_dialog);
        initView();
        registerEvent();
        setDataAndListener();

    }

    private void initView() {
        mCheckFaceView = findViewById(R.id.rl_checkface);
        mBankCardView = findViewById(R.id.rl_bankcard);
        mCancelTv = findViewById(R.id.tv_cancel);
        mTitleTv = findViewById(R.id.tv_title);

        // Only bound mode replaces the title; otherwise the layout's own title text stays.
        if(mIsBound){
            mTitleTv.setText(mActivity.getResources().getString(R.string.authl2sel_bound_title));
        }
    }


    /**
     * Closes the dialog when any Intent with action refresh_auto_success is posted on the bus;
     * null intents and other actions are filtered out, and close runs on the main thread.
     */
    private void registerEvent() {
        Subscription subscribe = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent baseEvent) {
                        if (baseEvent == null) {
                            return false;
                        } else if (TextUtils.equals(baseEvent.getAction(), "refresh_auto_success")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                               @Override
                               public void call(Intent topicCatalog) {
                                  close();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
        // Kept here so dismiss can end the subscription.
        mSubscriptions.add(subscribe);
    }

    private void setDataAndListener() {
        mCheckFaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //神策打点[TNP用户点击人脸识别认证的数量]
                SensorsDataUtils.track("HRAL2FaceAut");
                //检查审核状态
                TNPUserNewAuditStatus authStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
                // The face route passes 1 to the gate; a false result stops the click here. The
                // no-chance listener does nothing.
                boolean isContinueAuth = AuthCheckUtil.checkIsContinueAuth(mActivity, authStatus, 1, new AuthCheckUtil.NoChanceDialogClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
                if(!isContinueAuth){
                    return;
                }
                // There are three outcomes. If not bound and already primary-authed, liveness
                // check starts at once. If not bound and not primary-authed, the name and ID
                // screen opens first. If bound, control goes to the listener.
                if(!mIsBound) {
                    if (mIsPrimmaryAuthed) {
                        FaceCheckLogic faceCheckLogic = new FaceCheckLogic(mActivity, true);
                        faceCheckLogic.startLivingCheck();
                    } else {//跳转到确认姓名和身份证界面
                        NameIdCardAuthActivity.startActivity(mActivity, 2, true);
                    }
                }else{
                    if(mListener != null){
                        mListener.changeBoundForCheckFace();
                    }
                }
            }
        });
        mBankCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //神策打点[TNP用户点击银行卡认证的数量]
                SensorsDataUtils.track("HRAL2BankCardCer");
                //检查审核状态
                TNPUserNewAuditStatus authStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
                // The same gate as the face route, but with 2 for the bank-card route.
                boolean isContinueAuth = AuthCheckUtil.checkIsContinueAuth(mActivity,authStatus, 2, new AuthCheckUtil.NoChanceDialogClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
                // The last argument marks bound mode as "1", otherwise "0".
                if (isContinueAuth)
                AuthenticationBankCardActivity.launch(mActivity,0, mNameStr, mIdCardStr,mIsBound ? "1" : "0");
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //神策打点[TNP用户点击关闭弹框的数量]
                SensorsDataUtils.track("HRAL2ClickClose");
                close();
            }
        });
    }
    /**
     * Does nothing once the activity is finishing. Otherwise it posts the dismiss to the UI
     * thread, so it works from the bus callback too, and checks isShowing first.
     */
    public void close() {
        if (!mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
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
     * Every dismissal passes through here and stops the bus listener; mSubscriptions is null after
     * the first call, so repeat calls only dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }

}
