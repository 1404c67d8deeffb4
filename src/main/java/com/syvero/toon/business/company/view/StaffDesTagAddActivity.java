/*
 * Adds a new staff function tag or edits an existing one with a single input field. The
 * presenter's addTag result picks the title. Confirm checks the trimmed text locally before
 * calling updateOrNewDesTag, and getCurrentTagValue exposes that same trimmed text.
 * showCurrentTagValue loads an existing value into the field. Back dismisses the keyboard and
 * opens the previous view after a short delay.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.org.R;
import com.syvero.toon.business.company.contract.StaffDesTagAddContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.StaffDesTagAddPresenter;
import com.syvero.toon.business.company.view.customview.ForbidIllegalEditText;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * 员工职能界面
 */

public class StaffDesTagAddActivity extends BaseComView<StaffDesTagAddContract.Presenter> implements StaffDesTagAddContract.View {

    /**
     * The field view class is ForbidIllegalEditText. Its text is also checked by
     * SecurityStringFilter before it is submitted.
     */
    private ForbidIllegalEditText mTagInput;

    @Override
    protected void initPresenter() {
        new StaffDesTagAddPresenter(this);
    }

    @Override
    public void setPresenter(StaffDesTagAddContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        mTagInput = (ForbidIllegalEditText) findViewById(R.id.et_des_tag_input);
        // EditTextLengthFilter gets the value 8 here, unlike the 60 used for the staff name.
        mTagInput.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 8, "")});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_add_des_tag;
    }

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        // This reads presenter during header construction, so the presenter must already be set.
        // Otherwise building the header throws a NullPointerException.
        builder.setTitle(presenter.addTag() ? R.string.company_add_tag_title : R.string.company_edit_tag_title);
        builder.setRightButton(R.string.company_confirm,
                        new OnClickListenerThrottle() {
                            @Override
                            public void onClickBack(View view) {
                                // Only text that passes the check reaches updateOrNewDesTag.
                                // Failing input just shows a toast and keeps the screen open.
                                if (SecurityStringFilter(mTagInput.getText().toString().trim())) {//过滤实体名称是否合法
                                    presenter.updateOrNewDesTag(); // 确认按钮回调
                                }
                            }
                        });
        builder.setBackButton(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View view) {
                        SysUtils.dismissKeyBoard(StaffDesTagAddActivity.this);
                        // The Handler is created on the click thread and posts openFrontView to
                        // run 100 ms after the keyboard dismissal has been requested.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openFrontView();
                            }
                        }, 100);
                    }
                });
        return builder.build();
    }

    /**
     * Empty text is checked first, so isIllegalWord is only called with text that is not empty.
     * Each failure shows its own toast. For example, input of only spaces trims to "" and shows
     * company_fill_des.
     */
    private boolean SecurityStringFilter(String inputString) {
        boolean isVerifyPass = true;
        if (TextUtils.isEmpty(inputString)) {
            ToastUtil.showTextViewPrompt(this, getString(R.string.company_fill_des));
            isVerifyPass = false;
        } else if (StringMatchUtil.isIllegalWord(inputString)) {
            ToastUtil.showTextViewPrompt(this, getString(R.string.company_illegal_string));
            isVerifyPass = false;
        }

        return isVerifyPass;
    }

    @Override
    public void showCurrentTagValue(String value) {
        // A null or empty value leaves whatever the field already shows. Otherwise the cursor goes
        // to the end of the loaded text.
        if (!TextUtils.isEmpty(value)) {
            mTagInput.setText(value);
            mTagInput.setSelection(value.length());
        }
    }

    @Override
    public String getCurrentTagValue() {
        // This trims the text in the same way the confirm check does, so the stored value and the
        // checked value match.
        return mTagInput.getText().toString().trim();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
