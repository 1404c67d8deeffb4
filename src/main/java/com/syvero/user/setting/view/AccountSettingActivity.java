/*
 * Account security screen: shows the phone number, email status and safety-question status, and
 * opens the email, question, phone-change and password-manager flows. The presenter comes from
 * SpecialStartActivitiesUtil in onCreateContentView, and initView reads the tele code and phone
 * from it right away. Email status is requested in initDataForActivity and again after request
 * 1000 returns, and the question status is re-read on every onResume. Fields are protected so
 * subclasses can reach the bound views.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.user.setting.contract.AccountSettingContract;
import com.syvero.user.setting.mutual.OpenSettingAssist;
import com.syvero.user.setting.presenter.AccountSettingPresenter;

import syvero.com.user.R;

/**
 *   账号安全页面
 *
 */
public class AccountSettingActivity extends BaseTitleActivity implements View.OnClickListener, AccountSettingContract.View {
    protected RelativeLayout changePhoneNumItem;
    protected RelativeLayout setEmail;
    protected RelativeLayout passwordManger;
    protected RelativeLayout setQuestion;
    protected AccountSettingContract.Presenter mPresenter;
    /**
     * teleNum is the label beside the number, phoneNum shows the number itself, and changeEmail
     * and safeQuestion show status text.
     */
    protected TextView teleNum, phoneNum, changeEmail, safeQuestion;
    protected String teleCode;
    protected View mView;
    protected ImageView questionArrow,emailArrow;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(syvero.com.user.R.string.account_setting)
               .setBackButton(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       finish();
                   }
               });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Must run before initView below, which reads from the presenter straight away.
        mPresenter = (AccountSettingContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(AccountSettingPresenter.class, this);
        mView = View.inflate(this, syvero.com.user.R.layout.activity_account_set_safe, null);
        phoneNum = (TextView) mView.findViewById(syvero.com.user.R.id.tv_phone_num);
        changePhoneNumItem = (RelativeLayout) mView.findViewById(syvero.com.user.R.id.rl_change_phone_num);
        setEmail = (RelativeLayout) mView.findViewById(syvero.com.user.R.id.rl_set_email);
        passwordManger = (RelativeLayout) mView.findViewById(syvero.com.user.R.id.rl_password_manager);
        setQuestion = (RelativeLayout) mView.findViewById(syvero.com.user.R.id.rl_set_question);
        changeEmail = (TextView) mView.findViewById(syvero.com.user.R.id.tv_change_email);
        safeQuestion = (TextView) mView.findViewById(syvero.com.user.R.id.tv_safe_question);
        teleNum = (TextView) mView.findViewById(syvero.com.user.R.id.tv_phone);
        questionArrow = (ImageView) mView.findViewById(syvero.com.user.R.id.icon_question_arrow);
        emailArrow = (ImageView) mView.findViewById(syvero.com.user.R.id.icon_email_arrow);
        setEmail.setOnClickListener(this);
        setQuestion.setOnClickListener(this);
        changePhoneNumItem.setOnClickListener(this);
        passwordManger.setOnClickListener(this);
        // initView is called only after every view is bound and the click listeners are attached.
        initView();
        return mView;
    }

    public void initView() {
        teleCode = mPresenter.getTeleCode();
        // getTeleCode must not return null, or equals throws. For "0000" the phone-change row and
        // email arrow are hidden and the email and question rows are disabled; questionArrow is
        // left unchanged.
        if (teleCode.equals("0000")) {
            changePhoneNumItem.setVisibility(View.GONE);
            teleNum.setText(syvero.com.user.R.string.operation_num);
            emailArrow.setVisibility(View.GONE);
            setEmail.setEnabled(false);
            setQuestion.setEnabled(false);

        } else {
            // This branch does not re-enable the email or question rows; it only differs from the
            // "0000" branch because initView runs once.
            changePhoneNumItem.setVisibility(View.VISIBLE);
            teleNum.setText(syvero.com.user.R.string.register_phone_num);
        }
        showPhone(mPresenter.getPhone());
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The presenter is expected to answer through showEmailStatus, as it does after the
        // refresh at request 1000.
        mPresenter.getEmailStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the label updates after returning from the question flow.
        updateQuestion(mPresenter.getSafeQuestion());
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == syvero.com.user.R.id.rl_set_email) {
            mPresenter.openSetEmail();

        } else if (i == syvero.com.user.R.id.rl_set_question) {
            // The safety-question row opens the presenter's openSetBirthday flow.
            mPresenter.openSetBirthday();

        } else if (i == syvero.com.user.R.id.rl_change_phone_num) {
            mPresenter.openChangePhoneNum();

        } else if (i == syvero.com.user.R.id.rl_password_manager) {
            // Password management goes through OpenSettingAssist directly and not through the
            // presenter.
            new OpenSettingAssist().openPasswordManager(this);

        }
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showTextViewPrompt(content);
    }

    @Override
    public void showPhone(String content) {
        phoneNum.setText(content);
    }

    @Override
    public void showEmailStatus(String email) {
        changeEmail.setText(email);
    }

    protected void updateQuestion(boolean isSet) {
        safeQuestion.setText(isSet ? syvero.com.user.R.string.set : syvero.com.user.R.string.not_set);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 设置邮箱返回后刷新邮箱状态
        if(requestCode == 1000) {
            // Request code 1000 is the one this refresh expects from the email flow, whatever
            // result code it returns.
            mPresenter.getEmailStatus();
        }
    }

    @Override
    public void setPresenter(AccountSettingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and nulled, so a later callback here would have to check for
        // null.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
