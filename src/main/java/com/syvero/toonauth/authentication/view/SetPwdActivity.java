/*
 * Lets the user set a six-digit numeric password for real-name authentication, using a pwdToken
 * from an earlier SMS check. Callers open it through startActivity with the toon number and token,
 * and initDataFromFront reads them back. onCreateContentView builds the presenter and the two
 * fields, and onClick checks the input before handing it to SetPwdPresenter. The presenter answers
 * through showSucc, showErrorMsg or showDoPastDue; success marks the cached real-name info as
 * having a password and ends with RESULT_OK.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.contract.SetPwdContract;
import com.syvero.toonauth.authentication.mutual.AuthenticationAssist;
import com.syvero.toonauth.authentication.presenter.SetPwdPresenter;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

/**
 * 设置实名认证（安全）密码：输入两次 6 位数字密码，凭短信验证得到的 pwdToken 保存
 */
public class SetPwdActivity extends BaseTitleActivity implements SetPwdContract.View, View.OnClickListener {

    /**
     * Both entries must be exactly this many characters, and all of them digits.
     */
    private static final int PWD_LENGTH = 6;

    private SetPwdPresenter mPresenter;
    private EditText mPwdEt;
    private EditText mConfirmPwdEt;
    private String mToonNo;
    private String mPwdToken;

    /**
     * The extras are read back in initDataFromFront under the same AuthenticationAssist keys.
     */
    public static void startActivity(Activity activity, String toonNo, String pwdToken) {
        Intent intent = new Intent(activity, SetPwdActivity.class);
        intent.putExtra(AuthenticationAssist.TOON_ID, toonNo);
        intent.putExtra(AuthenticationAssist.PWD_TOKEN, pwdToken);
        activity.startActivity(intent);
    }

    @Override
    public void initDataFromFront() {
        // Without an intent both fields stay null, and they are passed to the presenter as null.
        if (getIntent() != null) {
            mToonNo = getIntent().getStringExtra(AuthenticationAssist.TOON_ID);
            mPwdToken = getIntent().getStringExtra(AuthenticationAssist.PWD_TOKEN);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setTitle(R.string.setpwd_title);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter is created with the content view; onDestroy checks it for null in case
        // this never ran.
        mPresenter = new SetPwdPresenter(this);
        View view = View.inflate(this, R.layout.activity_auth_set_pwd, null);
        mPwdEt = (EditText) view.findViewById(R.id.et_pwd);
        mConfirmPwdEt = (EditText) view.findViewById(R.id.et_confirm_pwd);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            String pwd = mPwdEt.getText().toString();
            String confirmPwd = mConfirmPwdEt.getText().toString();
            // Format is checked before equality: "12345" fails on length and "12a456" fails on
            // digits. Only "123456" with a matching confirmation reaches the presenter.
            if (pwd.length() != PWD_LENGTH || !TextUtils.isDigitsOnly(pwd)) {
                showErrorMsg(getString(R.string.setpwd_format_error));
            } else if (!TextUtils.equals(pwd, confirmPwd)) {
                showErrorMsg(getString(R.string.setpwd_not_same));
            } else {
                showLoadingDialog(true);
                // The toon number and token from the intent go along unchanged with the checked
                // password.
                mPresenter.checkLockAndSavePassword(pwd, mToonNo, mPwdToken);
            }
        }
    }

    @Override
    public void showErrorMsg(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSucc() {
        // 本地缓存的认证资料记为已设置密码
        TNPUserNewAuditInfo info = RealNameAuthUtil.getInstance().readRealNameInfo();
        // Only a cached record with data is updated; with none, the flag is not written but
        // success is still reported.
        if (info != null && info.getData() != null) {
            info.getData().setPasswordFlag("1");
            RealNameAuthUtil.getInstance().saveRealNameInfo(info);
        }
        Toast.makeText(this, R.string.setpwd_succ, Toast.LENGTH_SHORT).show();
        // RESULT_OK tells a caller that started this screen for a result that the password was
        // saved.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * pwdToken 已过期，需重新短信验证
     */
    @Override
    public void showDoPastDue(String message) {
        // Other errors leave the screen open for another try; this one closes it.
        showErrorMsg(message);
        finish();
    }

    @Override
    public void setPresenter(SetPwdContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity is torn down.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        super.onDestroy();
    }
}
