/*
 * Password management screen with a change-password row and a login-password switch, laid out from
 * values read through SharedPreferencesUtil. The presenter is obtained through
 * SpecialStartActivitiesUtil for PasswordManagerPresenter. It handles switch taps and answers
 * through updateSwitchBg and showOneButtonNoticeDialog. The change-password row opens another
 * screen through OpenSettingAssist with request code 1111. When that screen returns with data, the
 * switch image is set from its "status" extra and the layout is rebuilt from the stored
 * preferences.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.setting.contract.PasswordManagerContract;
import com.syvero.user.setting.mutual.OpenSettingAssist;
import com.syvero.user.setting.presenter.PasswordManagerPresenter;

import syvero.com.user.R;

public class PasswordManagerActivity extends BaseTitleActivity implements PasswordManagerContract.View,View.OnClickListener {

    protected RelativeLayout changePasswordItem;
    protected RelativeLayout loginPasswordItem;
    protected ImageView switchIcon;
    protected PasswordManagerContract.Presenter mPresenter;
    private boolean pwdStatus;
    private boolean pwdSwitchStatus;
    private TextView safePasswordTitle;
    private String teleCode;
    private View vChangePwd;

    public PasswordManagerActivity() {
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.account_password_manager);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {

        // The instance comes from SpecialStartActivitiesUtil, given the presenter class and this
        // view, and is cast to the contract type, so whatever it returns must implement
        // PasswordManagerContract.Presenter.
        mPresenter = (PasswordManagerContract.Presenter) SpecialStartActivitiesUtil.getInstance().
                getCurrentVersionObj(PasswordManagerPresenter.class,this);
        View rootView = View.inflate(this, R.layout.activity_password_manager, null);
        changePasswordItem = (RelativeLayout)rootView. findViewById(R.id.rl_change_password);
        loginPasswordItem = (RelativeLayout) rootView.findViewById(R.id.rl_login_password);
        safePasswordTitle = (TextView) rootView.findViewById(R.id.tv_login_switch_title);
        vChangePwd = rootView.findViewById(R.id.v_change_password);
        switchIcon = (ImageView) rootView.findViewById(R.id.iv_switch_icon);
        switchIcon.setOnClickListener(this);
        changePasswordItem.setOnClickListener(this);
        // initView reads the preferences fresh each time it runs, which is why it is called again
        // after the change-password screen returns.
        initView();

        return rootView;
    }

    private void initView() {
        teleCode = SharedPreferencesUtil.getInstance().getTeleCode();
        // When the stored tele code equals "0000", the title shows the old-password text and the
        // login-password row and the v_change_password view are hidden; neither stored password
        // flag is read in this case.
        if (TextUtils.equals(teleCode, "0000")) {
            safePasswordTitle.setVisibility(View.VISIBLE);
            safePasswordTitle.setText(R.string.old_password);
            loginPasswordItem.setVisibility(View.GONE);
            vChangePwd.setVisibility(View.GONE);
        } else {
            // Otherwise two stored flags drive the layout: the switch flag picks the on or off
            // image, and the login-password flag shows the title and the change-password row when
            // true and hides both when false.
            pwdStatus = SharedPreferencesUtil.getInstance().getSetLoginPwd();
            pwdSwitchStatus = SharedPreferencesUtil.getInstance().getSetPasswordSwitch();
            switchIcon.setImageDrawable(this.getResources().getDrawable(pwdSwitchStatus ? R.drawable.common_switch_on : R.drawable.common_switch_off));
            if (pwdStatus) {
                safePasswordTitle.setVisibility(View.VISIBLE);
                safePasswordTitle.setText(R.string.login_switch_title);
                changePasswordItem.setVisibility(View.VISIBLE);
            } else {
                safePasswordTitle.setVisibility(View.GONE);
                changePasswordItem.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.rl_change_password){
            // The request code 1111 must match the check in onActivityResult, or the return will
            // not refresh the screen.
            new OpenSettingAssist().openChangePassword(this, 1111);
        }else if(v.getId() == R.id.iv_switch_icon){
            mPresenter.showSwitchStatus();
        }
    }
    @Override
    public void updateSwitchBg(boolean isShow) {
        switchIcon.setImageDrawable(this.getResources().getDrawable(isShow ? R.drawable.common_switch_on : R.drawable.common_switch_off));
    }

    @Override
    public void showOneButtonNoticeDialog(String title, String str) {
        DialogUtilRouter router = new DialogUtilRouter();
        router.showDialogOneBtn(this,title,str);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a data intent are ignored whatever the result code; a missing "status"
        // extra reads as false and gives the off image.
        if(requestCode == 1111 && data != null){
            boolean isShow = data.getBooleanExtra("status",false);
            updateSwitchBg(isShow);
            // Outside the "0000" case, initView sets the switch image again from the stored flag,
            // so the preference decides the final image; in the "0000" case the image from the
            // extra stays.
            initView();
        }
    }

    @Override
    public void setPresenter(Object presenter) {}

    @Override
    public Context getContext() {
        return PasswordManagerActivity.this;
    }
}
