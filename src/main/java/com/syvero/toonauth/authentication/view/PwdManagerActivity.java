/*
 * Shows the password management screen and hands its actions to PwdManagerPresenter, which calls
 * back through the PwdManagerContract.View methods here. The presenter is made in
 * onCreateContentView and used by onResume, so each return to the screen refreshes the switch
 * image, the change-password row and the real-name password label. Clicks on the switch and the
 * change-password row go straight to the presenter. The real-name password row leads to phone
 * verification or to the real-name introduction page, and any activity result is passed back to
 * the presenter.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.contract.PwdManagerContract;
import com.syvero.toonauth.authentication.mutual.AuthenticationAssist;
import com.syvero.toonauth.authentication.presenter.PwdManagerPresenter;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.user.common.router.DialogUtilRouter;
import com.solbeto.router.operators.CPromise;

/**
 * 密码管理：登录密码保护开关、修改登录密码，以及实名认证（安全）密码的设置/重置
 */
public class PwdManagerActivity extends BaseTitleActivity implements PwdManagerContract.View, View.OnClickListener {

    private PwdManagerPresenter mPresenter;
    private ImageView mSwitchIcon;
    private View mChangePasswordItem;
    private TextView mAuthPwdStatusTv;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PwdManagerActivity.class));
    }

    @Override
    public void initDataFromFront() {
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setTitle(R.string.pwd_manager_title);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new PwdManagerPresenter(this);
        View view = View.inflate(this, R.layout.activity_auth_pwd_manager, null);
        mSwitchIcon = (ImageView) view.findViewById(R.id.iv_switch_icon);
        mChangePasswordItem = view.findViewById(R.id.rl_change_password);
        mAuthPwdStatusTv = (TextView) view.findViewById(R.id.tv_auth_pwd_status);
        mSwitchIcon.setOnClickListener(this);
        mChangePasswordItem.setOnClickListener(this);
        view.findViewById(R.id.rl_auth_pwd).setOnClickListener(this);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.updateImage();
        // The change-password row is shown only when getLoginPwd reports true, and this is
        // re-checked on every resume.
        mChangePasswordItem.setVisibility(mPresenter.getLoginPwd() ? View.VISIBLE : View.GONE);
        mPresenter.checkHasRealAuthPwd();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_switch_icon) {
            mPresenter.showSwitchStatus();
        } else if (id == R.id.rl_change_password) {
            mPresenter.openChangePassword();
        } else if (id == R.id.rl_auth_pwd) {
            // 设置或重置实名认证密码都先短信验证本人手机
            TNPUserNewAuditInfo info = RealNameAuthUtil.getInstance().readRealNameInfo();
            // Without stored real-name data the user is sent to the introduction page first.
            // Otherwise phone verification starts only when the network check passes, and nothing
            // else happens when it fails.
            if (info == null || info.getData() == null) {
                AuthenticationIntroduceActivity.startActivity(this, 0);
            } else if (CheckNetUtil.getNetStatus(this)) {
                new AuthenticationAssist().openVerifyPhone(this, info.getData().getToonNo(), "", "1", "", 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request or result code, triggers onResult, leaving the
        // presenter to decide what to refresh.
        mPresenter.onResult();
    }

    @Override
    public CPromise showTwoButtonNoticeDialog(String title, String msg, String cancel) {
        return new DialogUtilRouter().showDialogTwoBtn(this, "", title, msg, cancel);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public CPromise showTwoButtonHaveEtDialog(Context context, String title, String hint, String cancel, String msg, String confirm) {
        return new DialogUtilRouter().showDialogExistEtText(context, title, hint, cancel, msg, confirm);
    }

    @Override
    public void updateSwitchBg(boolean isBool) {
        // Called by the presenter with the login-protection state; true shows the on image.
        mSwitchIcon.setImageResource(isBool ? R.drawable.common_switch_on : R.drawable.common_switch_off);
    }

    @Override
    public void hasRealAuthPassword(boolean isBool) {
        // true means a real-name password already exists, so the row offers reset instead of set.
        mAuthPwdStatusTv.setText(isBool ? R.string.pwd_manager_auth_reset : R.string.pwd_manager_auth_set);
    }

    @Override
    public void showOneButtonNoticeDialog(String title, String content) {
        new DialogUtilRouter().showDialogOneBtn(this, title, content);
    }

    @Override
    public void setPresenter(PwdManagerContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // mPresenter stays null if onCreateContentView never ran, hence the check.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        super.onDestroy();
    }
}
