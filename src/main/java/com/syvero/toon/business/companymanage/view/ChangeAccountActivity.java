/*
 * Screen for changing a company account, where the user enters a new account and a verification
 * code and the presenter does the checking and requests. A tap on the code button asks the
 * presenter for a code for the trimmed account text, and startTimeRunning starts that button. The
 * header's finish button submits only when checkData accepts both trimmed values. The presenter is
 * built in initDataFromFront, reads the launching intent there and is released in onDestroy.
 */
package com.syvero.toon.business.companymanage.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.org.R;
import com.syvero.toon.business.companymanage.contract.ChangeAccountContract;
import com.syvero.toon.business.companymanage.presenter.ChangeAccountPresenter;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class ChangeAccountActivity extends BaseTitleActivity implements View.OnClickListener, ChangeAccountContract.View {
    public final String TAG = getClass().getSimpleName();
    private ChangeAccountPresenter mPresenter;
    private EditText mAccountET;
    private EditText mVerifyCodeET;
    private VerifyButton mVerifyCodeAgainBtn;

    @Override
    public void initDataFromFront() {
        mPresenter = new ChangeAccountPresenter(this);
        mPresenter.getIntentData(getIntent());
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder mBuilder = new Header.Builder(this, headerLayout);
        mBuilder.setTitle(R.string.company_change_company_account);
        mBuilder.setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mBuilder.setRightButton(R.string.finish, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The presenter is null only before initDataFromFront or after onDestroy,
                        // so taps in those windows do nothing.
                        if (mPresenter != null) {
                            String newAccount = mAccountET.getText().toString().trim();
                            String verifyCode = mVerifyCodeET.getText().toString().trim();
                            // changeAccount is reached only when checkData returns true for the
                            // same trimmed values.
                            if (mPresenter.checkData(newAccount, verifyCode)) {
                                mPresenter.changeAccount(newAccount, verifyCode);
                            }
                        }
                    }
                });
        return mBuilder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = CompanyManageUtil.getView(this, R.layout.activity_change_account);
        mAccountET = (EditText) view.findViewById(R.id.accountET);
        mVerifyCodeET = (EditText) view.findViewById(R.id.verifyCodeET);
        mVerifyCodeAgainBtn = (VerifyButton) view.findViewById(R.id.getCodeAgainBtn);
        // The button is handed the activity before its click listener is set, and this class
        // handles its taps in onClick.
        mVerifyCodeAgainBtn.init(this);
        mVerifyCodeAgainBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the resend-code button is registered with this listener, and the id check keeps any
        // other view from requesting a code.
        if (mPresenter != null && v.getId() == R.id.getCodeAgainBtn) {
            mPresenter.getVerifyCode(mAccountET.getText().toString().trim());
        }
    }

    @Override
    public void showToast(String content) {
        toastTest(content);
    }

    @Override
    public void showDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void startTimeRunning() {
        mVerifyCodeAgainBtn.start();
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * The presenter is constructed directly in initDataFromFront, so the one passed here is
     * ignored.
     */
    @Override
    public void setPresenter(ChangeAccountContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the presenter after onDestroyPresenter makes the null checks in the click
        // handlers turn later taps into no-ops.
        mVerifyCodeAgainBtn = null;
        if(mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
