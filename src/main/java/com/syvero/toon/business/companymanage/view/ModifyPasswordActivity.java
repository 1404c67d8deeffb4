/*
 * Form for changing the company password, with old, new and confirm fields, each filtered by
 * NumAndLetterFilter with the "password" tag. The header's finish button reads the three trimmed
 * values and asks the presenter's checkPassword to accept them before calling modifyPassword. The
 * presenter reports back through the toast and loading dialog methods. onDestroy releases the
 * presenter and then clears the field references.
 */
package com.syvero.toon.business.companymanage.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.org.R;
import com.syvero.toon.business.companymanage.contract.ModifyPasswordContract;
import com.syvero.toon.business.companymanage.presenter.ModifyPasswordPresenter;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.business.companymanage.util.NumAndLetterFilter;
import com.syvero.toon.business.companymanage.view.custom.DelEditTextWithMatcher;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class ModifyPasswordActivity extends BaseTitleActivity implements ModifyPasswordContract.View {
    private final String TAG = getClass().getSimpleName();
    private ModifyPasswordPresenter mPresenter;
    private DelEditTextWithMatcher mOldPasswordET;
    private DelEditTextWithMatcher mNewPasswordET;
    private DelEditTextWithMatcher mConfirmPasswordET;

    @Override
    public void initDataFromFront() {
        mPresenter = new ModifyPasswordPresenter(this);
        mPresenter.getIntentData(getIntent());
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.company_change_company_password);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mPresenter is null after onDestroy, so a late tap does nothing.
                if (mPresenter != null) {
                    String oldPassword = mOldPasswordET.getText().toString().trim();
                    String newPassword = mNewPasswordET.getText().toString().trim();
                    String confirmPassword = mConfirmPasswordET.getText().toString().trim();

                    // The confirm value is used only in this check; modifyPassword receives just
                    // the old and new passwords, and nothing is sent if the check fails.
                    if (mPresenter.checkPassword(oldPassword, newPassword, confirmPassword)) {
                        mPresenter.modifyPassword(oldPassword, newPassword);
                    }
                }
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View contentView = CompanyManageUtil.getView(this, R.layout.activity_modify_password);
        mOldPasswordET = (DelEditTextWithMatcher) contentView.findViewById(R.id.oldPasswordET);
        mNewPasswordET = (DelEditTextWithMatcher) contentView.findViewById(R.id.newPasswordET);
        mConfirmPasswordET = (DelEditTextWithMatcher) contentView.findViewById(R.id.confirmPasswordET);
        // Plain filters with no post-match hook, unlike the login page, so the finish button is
        // never disabled and all validation happens on tap.
        mOldPasswordET.addMatcher(new NumAndLetterFilter("password"));
        mNewPasswordET.addMatcher(new NumAndLetterFilter("password"));
        mConfirmPasswordET.addMatcher(new NumAndLetterFilter("password"));
        return contentView;
    }

    @Override
    public void setPresenter(ModifyPasswordContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String string) {
        toastTest(string);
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
    public String getTag() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        // Cleared after the presenter is released, dropping the activity's hold on the form views.
        mOldPasswordET = null;
        mNewPasswordET = null;
        mConfirmPasswordET = null;
    }

}
