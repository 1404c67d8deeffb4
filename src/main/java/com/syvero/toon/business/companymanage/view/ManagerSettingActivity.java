/*
 * Settings menu for the admin: shows the account and three rows that open the change-admin,
 * modify-password and edit-company-info pages, each through ManagerSettingPresenter. The presenter
 * is built from the intent in initDataFromFront. initDataForActivity then writes the presenter's
 * account into mAccountTextView, so it relies on onCreateContentView having found that view.
 * Results from the opened pages go back to the presenter along with their data.
 */
package com.syvero.toon.business.companymanage.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.business.companymanage.contract.ManagerSettingContract;
import com.syvero.toon.business.companymanage.presenter.ManagerSettingPresenter;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * 设置页面
 */
public class ManagerSettingActivity extends BaseTitleActivity implements View.OnClickListener, ManagerSettingContract.View {

    private ManagerSettingPresenter mPresenter;
    private TextView mAccountTextView;

    @Override
    public void initDataFromFront() {
        mPresenter = new ManagerSettingPresenter(this);
        mPresenter.getIntentData(getIntent());
    }

    @Override
    public void initDataForActivity() {
        mAccountTextView.setText(mPresenter.getAccount());
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.setting);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View contentView = CompanyManageUtil.getView(this, R.layout.activity_manager_setting);
        mAccountTextView = (TextView) contentView.findViewById(R.id.accountTv);
        contentView.findViewById(R.id.managerChangeLayout).setOnClickListener(this);
        contentView.findViewById(R.id.modifyPasswordLayout).setOnClickListener(this);
        contentView.findViewById(R.id.modify_company_info_Layout).setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View view) {
        // mPresenter is null after onDestroy, so taps arriving after that do nothing.
        if (mPresenter != null) {
            if (view.getId() == R.id.managerChangeLayout) {
                // The activity is passed so that the presenter can start pages from it and their
                // results come back to onActivityResult.
                mPresenter.openChangeAccountActivity(this);
            } else if (view.getId() == R.id.modifyPasswordLayout) {
                mPresenter.openModifyPasswordActivity(this);
            } else if (view.getId() == R.id.modify_company_info_Layout) {
                mPresenter.openModifyCompanyInfoView(this);
            }
        }
    }

    @Override
    public void setPresenter(ManagerSettingContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the login page, this page forwards the returned intent data, so the presenter can
        // read what the opened page sent back.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
