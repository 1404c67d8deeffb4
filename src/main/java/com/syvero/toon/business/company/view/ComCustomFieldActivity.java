/*
 * Edits one custom field as a name and value pair, with a presenter making the decisions. The
 * presenter supplies the title and fills the fields through showFieldName and showFieldValue. It
 * also turns the header finish button on or off with updateCommitStatus and shows or hides the
 * delete row. Finish sends the trimmed name and value to commitData, and the delete row hands the
 * click to the presenter. onDestroy drops the view references and tells the presenter to clean up.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.org.R;
import com.syvero.toon.business.company.contract.ComCustomFieldContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.ComCustomFieldPresenter;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.dialog.view.DialogViewsTypeAsk;

public class ComCustomFieldActivity extends BaseComView<ComCustomFieldContract.Presenter> implements ComCustomFieldContract.View,View.OnClickListener{
    private EditTextWithDel mCustomFieldNameET;
    private EditTextWithDel mCustomFieldValueET;
    private LinearLayout mDeleteCustom;

    @Override
    protected void initPresenter() {
        // The presenter field is set only through setPresenter. onCreateHeader reads
        // presenter.getTitle, so the presenter must be set before the header is built.
        new ComCustomFieldPresenter(this);
    }

    @Override
    protected void initListener() {
        // The delete row is the only view given this listener, so onClick always means delete.
        mDeleteCustom.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mCustomFieldNameET = (EditTextWithDel) findViewById(R.id.et_custom_field_name);
        mCustomFieldValueET = (EditTextWithDel) findViewById(R.id.et_custom_field_value);
        mDeleteCustom = (LinearLayout) findViewById(R.id.ll_delete);
        // The field name is capped at 8 characters and the value at 20; setFilters replaces any
        // other filter on these fields.
        InputFilter[] filters = {new EditTextLengthFilter(getContext(), 8,"")};
        mCustomFieldNameET.setFilters(filters);
        InputFilter[] contentFilters = {new EditTextLengthFilter(getContext(), 20,"")};
        mCustomFieldValueET.setFilters(contentFilters);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_org_card_custom_field;
    }

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder mHeaderBuilder=new Header.Builder(this, layout);
        mHeaderBuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // The keyboard is hidden first, and back runs 100 ms later through a Handler on
                // the current thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 100);
            }
        }).setTitle(presenter.getTitle()).
                setRightButton(R.string.finish, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard();
                        // Both values are trimmed before commit, so leading and trailing spaces
                        // are never sent.
                        presenter.commitData(getFieldName(), getFieldValue());
                    }
                });
        return mHeaderBuilder.build();
    }

    @Override
    public void setPresenter(ComCustomFieldContract.Presenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public Context getContext() {
        return this;
    }

    private String getFieldName(){
        return mCustomFieldNameET.getText().toString().trim();
    }

    private String getFieldValue(){
        return mCustomFieldValueET.getText().toString().trim();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(){
        SysUtils.dismissKeyBoard(this);
    }

    @Override
    public void onClick(View v) {
        presenter.deleteCustomField();
    }

    /**
     * 更新提交按钮的状态
     * @param isCanCommit
     */
    @Override
    public void updateCommitStatus(boolean isCanCommit){
        // mHeader may still be null; in that case the call is skipped.
        if(mHeader!=null){
            mHeader.setRightBtnEnable(isCanCommit);
        }
    }


    /**
     * 显示或隐藏删除按钮
     * @param isShow
     */
    @Override
    public void showDeleteButton(boolean isShow){
        mDeleteCustom.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    /**
     * 显示字段名称
     * @param name
     */
    @Override
    public void showFieldName(String name){
        mCustomFieldNameET.setText(name);
    }

    /**
     * 显示字段值
     * @param value
     */
    @Override
    public void showFieldValue(String value){
        mCustomFieldValueET.setText(value);
    }

    @Override
    public void showDeleteDialog() {
        // The buttons are relabelled: the cancel button reads delete in red and the confirm button
        // reads retain. Choosing delete therefore fires doCancel and reaches onDialogCancelClick.
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(getContext(), R.string.click_delete, true,
                false,new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {

            }

            @Override
            public void doCancel() {
                presenter.onDialogCancelClick();
            }
        });
        dialog.setCancel(getString(R.string.delete));
        dialog.setConfirm(getString(R.string.retain));
        dialog.setCancelTextColor(getContext().getResources().getColor(R.color.guide_red));
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are released after super.onDestroy, and the presenter gets onDestroyPresenter
        // before its reference is dropped.
        mCustomFieldNameET=null;
        mCustomFieldValueET=null;
        mDeleteCustom=null;
        if(presenter!=null) {
            presenter.onDestroyPresenter();
            presenter=null;
        }
    }
}
