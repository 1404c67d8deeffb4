/*
 * Success screen shown after face or bank-card authentication, which then leads the user either to
 * the main screen or to setting a security password. Callers start it through
 * startActivityForToonNumber with a password-set flag, a toon number and a type. initDataFromFront
 * broadcasts a refresh event and reads these extras, and onCreateContentView then builds the texts
 * from them. The submit button, the header back button and the system back key all branch on
 * whether the flag is "1": if so they go to the main screen, otherwise the user is led, directly
 * or through a confirm dialog, to the password step.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.mutual.AuthenticationAssist;
import com.syvero.toonauth.authentication.provider.MainProvider;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;

/**
 * 刷脸认证成功
 */

public class AuthCheckFaceSuccessActivity extends BaseTitleActivity{

    private static final String AUTH_IS_SET_PWD = "auth_is_set_pwd";
    private static final String AUTH_TOON_NUMBER = "auth_toon_number";
    private static final String TYPE = "type";
    private TextView mSubmitTv;
    private TextView mTipTv;
    private String mIsSetPwd;
    private String mToonNumber;
    private String type;//1:银行卡认证
    private AuthenticationAssist authenticationAssist;
    private TextView authStatusTitle;
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder hb = new Header.Builder(this, container);
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type "1" is tracked as the bank-card flow; any other value, including the
                // default "0", counts as face recognition. The tap then goes through
                // onBackPressed, so the unset-password dialog still applies.
                if ("1".equals(type)) {
                    SensorsDataUtils.track("HBCCSucReturn");
                } else {
                    SensorsDataUtils.track("HFRASucReturn");
                }
                onBackPressed();
            }
        }).setTitle("认证成功");
        return hb.build();
    }

    public static final void startActivityForToonNumber(Activity activity){
        startActivityForToonNumber(activity, null);
    }
    public static final void startActivityForToonNumber(Activity activity,String toonNumber){
        // Leaves isSetPwd null, so the screen treats the password as not set, and passes type "0".
        startActivityForToonNumber(activity,toonNumber,null,"0");
    }
    public static final void startActivityForToonNumber(Activity activity,String toonNumber,String isSetPwd,String type){
        Intent in = new Intent();
        in.setClass(activity, AuthCheckFaceSuccessActivity.class);
        in.putExtra(AUTH_IS_SET_PWD, isSetPwd);
        in.putExtra(AUTH_TOON_NUMBER, toonNumber);
        in.putExtra(TYPE, type);
        activity.startActivity(in);
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_auth_checkface_result,null);
        mSubmitTv=(TextView)view.findViewById(R.id.tv_setpwd);
        mTipTv=(TextView)view.findViewById(R.id.tv_auth_tip);
        authStatusTitle = (TextView) view.findViewById(R.id.tv_auth_status);
        // refreshUI reads mIsSetPwd and type, which initDataFromFront has to have filled already;
        // while they are null the password-not-set and face-recognition texts show.
        refreshUI();
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the password already set the button leads to the main screen; otherwise it
                // opens the password flow.
                if ("1".equals(mIsSetPwd)) {
                    if ("1".equals(type)) {
                        SensorsDataUtils.track("HBCCService");
                    } else {
                        SensorsDataUtils.track("HFRAEnjoyService");
                    }
                    onBack();
                } else {
                    if ("1".equals(type)) {
                        SensorsDataUtils.track("HBCCSecurityCode");
                    }else {
                        SensorsDataUtils.track("HFRASecurityCode");
                    }
                    goToSettingPwdActivity();
                }
            }
        });
        return view;
    }

    /**
     * 刷新ui
     */
    private void refreshUI(){
        if ("1".equals(mIsSetPwd)) {
            mSubmitTv.setText(getResources().getString(R.string.authsucc_enjoy));
            mTipTv.setVisibility(View.GONE);
        } else {
            mSubmitTv.setText(getResources().getString(R.string.authsucc_setpwd));
            mTipTv.setVisibility(View.VISIBLE);
        }
        if ("1".equals(type)) {
            authStatusTitle.setText("银行卡认证已通过");
        } else {
            authStatusTitle.setText("人脸识别已通过");
        }
    }

    /**
     * Waits one second on the calling thread, then opens the main activity from the menu with 2;
     * this activity is not finished here.
     */
    private void onBack(){
        MainProvider mainProvider = new MainProvider();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (mainProvider!=null){
            mainProvider.openMainActivityFromMenu(getContext(), 2);
        }
    }
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Sent before the extras are read, so subscribers hear about the success each time this
        // runs, whatever the extras hold.
        RxBus.getInstance().send(new Intent().setAction("refresh_auto_success"));
        if (getIntent() != null && getIntent().getExtras()!=null){
            mIsSetPwd=getIntent().getExtras().getString(AUTH_IS_SET_PWD);
            mToonNumber=getIntent().getExtras().getString(AUTH_TOON_NUMBER);
            type = getIntent().getExtras().getString(TYPE);
        }
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed(){
        // Back does not call the superclass, so the screen does not close by itself. Without a set
        // password, a non-cancelable dialog makes the user choose between setting it now and
        // leaving through onBack.
        if(!"1".equals(mIsSetPwd)){
            AuthenticationResponseDialog exitDialog = new AuthenticationResponseDialog.Builder().setContext(this).setShowOneBtn(false).setTitleStr(
                    "您确定不设置信息安全密码，这样可能会影响您服务使用和信息安全。").setBtnStr("立即设置").setConfirmColor(Color.parseColor("#222222")).setListener(new AuthenticationResponseDialog.OnDialogClickListener(){
                @Override
                public void doOk(){
                    goToSettingPwdActivity();
                    SensorsDataUtils.track("HRASCSetting");
                }

                @Override
                public void doCancle(){
                    SensorsDataUtils.track("HRASCCancel");
                    onBack();
                }
            }).build();
            exitDialog.setCancelable(false);
            exitDialog.show();
        }else{
            onBack();
        }
    }

    private void goToSettingPwdActivity(){
        // Without network the password flow is not opened and the user stays on this screen.
        if (!CheckNetUtil.getNetStatus(this))
            return;
        authenticationAssist = new AuthenticationAssist();
        //认证成功
        authenticationAssist.openVerifyPhone(this, mToonNumber, "","1","",0);

    }
}
