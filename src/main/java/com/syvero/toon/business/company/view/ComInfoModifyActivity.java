/*
 * Edits a company's name, address and phone number. initView caps the length of each field's
 * input. showCompanyView fills the fields from a CompanyOutput. When the header's finish button is
 * tapped, the three current texts go to the presenter. setPresenter is the only place here that
 * assigns presenter, and the finish handler depends on that having happened.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.CompanyOutput;
import com.syvero.toon.business.company.contract.ComInfoModifyContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.ComInfoModifyPresenter;
import com.syvero.toon.business.company.view.customview.ForbidIllegalEditText;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.EditTextLengthFilter;

public class ComInfoModifyActivity extends BaseComView<ComInfoModifyContract.Presenter>
        implements ComInfoModifyContract.View {
    private ForbidIllegalEditText mCreateCompanyNameET;
    //公司地址
    private ForbidIllegalEditText mCreateCompanyAddressET;
    private ForbidIllegalEditText mCreateCompanyTelephoneET;

    /**
     * The presenter gets this view in its constructor; the instance is kept only through
     * setPresenter.
     */
    @Override
    protected void initPresenter() {
        //绑定presenter
        new ComInfoModifyPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        mCreateCompanyNameET = (ForbidIllegalEditText) findViewById(R.id.et_create_company_name);
        mCreateCompanyAddressET = (ForbidIllegalEditText) findViewById(R.id.et_create_company_address);
        mCreateCompanyTelephoneET = (ForbidIllegalEditText) findViewById(R.id.et_create_company_telephone);
        // setFilters replaces the whole filter array, so each field keeps only its
        // EditTextLengthFilter. The limits are 40 for the name, 100 for the address and 11 for the
        // phone number.
        mCreateCompanyNameET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 40, "")});
        mCreateCompanyAddressET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 100, "")});
        mCreateCompanyTelephoneET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 11, "")});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_modify_info;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setTitle(R.string.company_modify_company_info);
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The texts are read when the button is tapped and passed in name, address, phone
                // order, with no check made in this class.
                presenter.updateCompanyInfo(mCreateCompanyNameET.getText().toString(),
                        mCreateCompanyAddressET.getText().toString(),
                        mCreateCompanyTelephoneET.getText().toString());
            }
        });
        return builder.build();
    }

    @Override
    public void setPresenter(ComInfoModifyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context the presenter asks for.
        return this;
    }

    @Override
    public void showCompanyView(CompanyOutput companyInfo) {
        mCreateCompanyNameET.setText(companyInfo.getComName());
        // An empty or null address becomes "". Otherwise every newline is removed, so "Road
        // 1\nBlock 2" is shown as "Road 1Block 2".
        mCreateCompanyAddressET.setText(TextUtils.isEmpty(companyInfo.getComAddr()) ? ""
                : companyInfo.getComAddr().replaceAll("\\n", ""));
        mCreateCompanyTelephoneET.setText(companyInfo.getComPhone());
    }
}
