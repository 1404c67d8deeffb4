/*
 * Screen for adding or editing one common-information entry, a title and content pair. An entry
 * passed in the intent switches it to edit mode: the header title changes and both fields are
 * pre-filled. The header's finish button sends the trimmed text and the original entry, null when
 * adding, to the presenter, which shows toasts and toggles the finish button through this view.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.bean.TNPUserCommonInfo;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.user.setting.contract.AddOrEditCommonInformationContract;
import com.syvero.user.setting.presenter.AddOrEditCommonInformationPresenter;

import syvero.com.user.R;

/**
 * 编辑常用信息
 */
public class AddOrEditCommonInformationActivity extends BaseTitleActivity implements
        AddOrEditCommonInformationContract.View {
    private AddOrEditCommonInformationContract.Presenter mPresenter;
    private EditTextWithDel etTitle;
    private EditTextWithDel etContent;
    private TNPUserCommonInfo info;
    private boolean isEdit;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // info stays null when the intent has no extras, which means add mode everywhere
            // below.
            info = (TNPUserCommonInfo) getIntent().getExtras().getSerializable("editCommonInformationBean");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        builder.setRightButton(syvero.com.user.R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed here, so text made only of whitespace reaches the
                // presenter as "".
                String title = etTitle.getText().toString().trim();
                String content = etContent.getText().toString().trim();
                mPresenter.addCommonInformation(title, content, info);
            }
        })
                .setTitle(syvero.com.user.R.string.add_common_information);
        return builder.build();

    }

    @Override
    public View onCreateContentView() {
        // The header already exists at this point, so its title is switched to the edit string
        // when an entry was passed in.
        if (mHeader != null) {
            mHeader.getTitleView().setText((info == null) ? syvero.com.user.R.string.add_common_information : syvero
                    .com.user.R.string.edit_common_information);
        }

        // Here the presenter is built directly rather than through SpecialStartActivitiesUtil.
        mPresenter = new AddOrEditCommonInformationPresenter(this);
        View mView = View.inflate(this, syvero.com.user.R.layout.activity_add_infor, null);
        etTitle = (EditTextWithDel) mView.findViewById(syvero.com.user.R.id.et_title);
        etContent = (EditTextWithDel) mView.findViewById(syvero.com.user.R.id.et_content);
        // EditTextLengthFilter caps the title at 10 and the content at 1000, in whatever units
        // that filter counts.
        etTitle.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 10, "")});
        etContent.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 1000, "")});

        // Each field is filled only when its value is non-empty; only the title moves its cursor
        // to the end.
        if (info != null && !TextUtils.isEmpty(info.getSimpleName())) {
            etTitle.setText(info.getSimpleName());
            etTitle.setSelection(etTitle.getText().length());
            isEdit = true;
        }
        if (info != null && !TextUtils.isEmpty(info.getContent())) {
            etContent.setText(info.getContent());
            isEdit = true;
        }
        return mView;
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void setRightBtnIsClick(boolean mAble) {
        // The call is ignored until the header exists.
        if (mHeader != null) {
            if (mAble) {
                mHeader.setRightBtnEnable(true);
            } else {
                mHeader.setRightBtnEnable(false);
            }
        }
    }

    @Override
    public void setPresenter(AddOrEditCommonInformationContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to release its resources, and the reference is dropped.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
