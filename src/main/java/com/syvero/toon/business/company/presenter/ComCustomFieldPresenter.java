/*
 * Backs a screen that adds, edits or deletes one staff custom field (a name and value pair) under
 * a feed id. onIntentInit reads the mode, feed id, field, list position and admin entity from the
 * launching intent; onResumePresenter then fills the view, and commitData validates the input and
 * sends it to CompanyModel. Each request is held in a CompositeSubscription that
 * onDestroyPresenter cancels. When a request completes, openFrontForResult returns the field, its
 * position and the operation type as RESULT_OK so the calling list can update that row.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldAddForm;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldDeleteForm;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldOutput;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldUpdateForm;
import com.syvero.toon.business.company.contract.ComCustomFieldContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.StaffCustomField;
import com.solvotec.logger.log.ToonLog;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

public class ComCustomFieldPresenter implements ComCustomFieldContract.Presenter {

    private ComCustomFieldContract.View mView;
    private ComCustomFieldContract.Model mModel;

    /**
     * The field being edited, taken from the intent; after a successful add or edit it holds the
     * new name and value and is sent back to the caller.
     */
    private StaffCustomField mCustomFieldBean;
    private OrgAdminEntity mOrgAdminEntity;
    /**
     * Holds every pending request so that onDestroyPresenter can cancel them all at once.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    private String mTitle;
    private int mType;//1：添加自定义字段 2：编辑自定义字段 3：删除自定义字段
    private String mFeedId;
    private int mPosition;

    public ComCustomFieldPresenter(ComCustomFieldContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
        mModel = new CompanyModel();
    }

    @Override
    public void onIntentInit(Intent intent) {
        // With no intent or no extras, every field keeps its default, so mType stays 0: no delete
        // button is shown and commitData matches no switch case.
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            mTitle = extras.getString("field_title");
            mType = extras.getInt("field_type");
            mFeedId = extras.getString("field_feedId");
            mCustomFieldBean = (StaffCustomField) extras.getSerializable("field_info");
            mPosition = extras.getInt("field_position");
            mOrgAdminEntity = (OrgAdminEntity) extras.getSerializable("orgAdminEntity");

        }
    }

    @Override
    public void onCreatePresenter() {
        //空实现
    }

    @Override
    public void onResumePresenter() {
        // Only edit mode (2) shows the delete button and pre-fills the current field name and
        // value; add mode starts with empty inputs.
        mView.showDeleteButton(mType == 2);
        if (mType == 2) {
            mView.showFieldValue(mCustomFieldBean.getFieldValue());
            mView.showFieldName(mCustomFieldBean.getFieldName());
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Dropping the view and unsubscribing means later request callbacks cannot reach a
        // destroyed screen; the callbacks also check mView for null.
        mView = null;
        mModel = null;
        mCustomFieldBean = null;
        mOrgAdminEntity = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //空实现

    }

    @Override
    public String getTitle() {
        // Returns an empty string instead of null when no title was passed.
        return TextUtils.isEmpty(mTitle) ? "" : mTitle;
    }

    /**
     * 提交字段信息
     *
     * @param fieldName
     * @param fieldValue
     */
    @Override
    public void commitData(final String fieldName, final String fieldValue) {
        // Checks run in order and stop at the first failure: an empty name is reported before an
        // empty value, and the illegal-word check runs only when both are present.
        if (TextUtils.isEmpty(fieldName)) {
            mView.showTextViewPrompt(R.string.company_field_empty);
        } else if (TextUtils.isEmpty(fieldValue)) {
            mView.showTextViewPrompt(R.string.company_field_value_empty);
        } else if (StringMatchUtil.isIllegalWord(mView.getContext(), fieldName, mView.getContext().getResources().getString(R.string.company_illegal_string))
                || StringMatchUtil.isIllegalWord(mView.getContext(), fieldValue,
                mView.getContext().getResources().getString(R.string.company_illegal_string))) {
        } else {
            // The loading dialog and the disabled commit button stay until a request's error or
            // completion callback resets them.
            mView.showLoadingDialog(true);
            mView.updateCommitStatus(false);
            switch (mType) {
                case 1:
                    createCustomField(fieldName, fieldValue);
                    break;
                case 2:
                    if (mCustomFieldBean != null) {
                        // When nothing changed (for example name "Role" and value "Lead" are both
                        // resubmitted as is), the screen closes without a request; this break
                        // leaves the switch, so editCustomField is skipped.
                        if (mCustomFieldBean.getFieldValue().equals(fieldValue) && mCustomFieldBean.getFieldName().equals(fieldName)) {
                            mView.openFrontView();
                            break;
                        }
                    }
                    editCustomField(fieldName, fieldValue);
                    break;
            }
        }
    }

    /**
     * 增加新的字段
     *
     * @param fieldName
     * @param fieldValue
     */
    private void createCustomField(final String fieldName, final String fieldValue) {
        // The add request carries the feed id and the entered texts, authorised with the admin
        // account and key from the intent.
        StaffCustomFieldAddForm staffCustomFieldAddForm = new StaffCustomFieldAddForm();
        staffCustomFieldAddForm.setFeedId(mFeedId);
        staffCustomFieldAddForm.setFieldName(fieldName);
        staffCustomFieldAddForm.setFieldValue(fieldValue);
        Subscription loadStaffCustomField = mModel.addStaffCustomField(staffCustomFieldAddForm, mOrgAdminEntity.getAdminAccount(), mOrgAdminEntity.getAuthAdminKey())
                .subscribe(new Action1<StaffCustomFieldOutput>() {
                    @Override
                    public void call(StaffCustomFieldOutput staffCustomFieldOutput) {
                        // A new bean replaces mCustomFieldBean, so the result sent back describes
                        // the created field; its feed id and numeric field id come from the server
                        // response when present.
                        mCustomFieldBean = new StaffCustomField();
                        mCustomFieldBean.setFieldName(fieldName);
                        mCustomFieldBean.setFieldValue(fieldValue);
                        if (staffCustomFieldOutput != null) {
                            mCustomFieldBean.setFeedId(staffCustomFieldOutput.getFeedId());
                            if (staffCustomFieldOutput.getFieldId() != null) {
                                mCustomFieldBean.setFieldId(Integer.parseInt(staffCustomFieldOutput.getFieldId()));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the dialog closes and the commit button is enabled again so
                        // the user can retry; RxError codes become a user message toast, and other
                        // errors are only logged.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.updateCommitStatus(true);
                            if (throwable != null) {
                                if (throwable instanceof RxError) {
                                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                                } else {
                                    ToonLog.log_d(mView.getTag(), throwable.getMessage());
                                }
                            }
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // On completion the result is sent with type 1 so the caller treats it as
                        // a new row.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mType = 1;
                            openFrontForResult();
                        }
                    }
                });
        mSubscription.add(loadStaffCustomField);
    }

    /**
     * 编辑已有字段
     *
     * @param fieldName
     * @param fieldValue
     */
    private void editCustomField(final String fieldName, final String fieldValue) {
        StaffCustomFieldUpdateForm staffCustomFieldUpdateForm = new StaffCustomFieldUpdateForm();
        staffCustomFieldUpdateForm.setFeedId(mFeedId);
        staffCustomFieldUpdateForm.setFieldName(fieldName);
        staffCustomFieldUpdateForm.setFieldValue(fieldValue);
        // The numeric field id is turned into a string by concatenation, as the update form
        // expects.
        staffCustomFieldUpdateForm.setFieldId(mCustomFieldBean.getFieldId() + "");
        Subscription loadOrgStaffTags = mModel.updateStaffCustomField(staffCustomFieldUpdateForm, mOrgAdminEntity.getAdminAccount(), mOrgAdminEntity.getAuthAdminKey())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The local bean is updated only after the server accepts the change, so
                        // the returned data matches what was saved.
                        if (mCustomFieldBean != null) {
                            mCustomFieldBean.setFieldName(fieldName);
                            mCustomFieldBean.setFieldValue(fieldValue);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.updateCommitStatus(true);
                            if (throwable != null) {
                                if (throwable instanceof RxError) {
                                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                                } else {
                                    ToonLog.log_d(mView.getTag(), throwable.getMessage());
                                }
                            }
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Type 2 tells the caller to replace the row at mPosition.
                            mType = 2;
                            openFrontForResult();
                        }
                    }
                });

        mSubscription.add(loadOrgStaffTags);
    }

    /**
     * 删除已有字段
     */
    @Override
    public void deleteCustomField() {
        // Only opens the confirmation dialog; the delete request itself is sent from
        // onDialogCancelClick.
        mView.showDeleteDialog();
    }

    @Override
    public void onDialogCancelClick() {
        // Sends the delete request only in edit mode, since only an existing field has a field id
        // to delete.
        if (mType == 2) {
            StaffCustomFieldDeleteForm staffCustomFieldDeleteForm = new StaffCustomFieldDeleteForm();
            staffCustomFieldDeleteForm.setFeedId(mFeedId);
            staffCustomFieldDeleteForm.setFieldId(mCustomFieldBean.getFieldId() + "");
            mView.showLoadingDialog(true);
            mView.updateCommitStatus(false);
            Subscription loadOrgStaffTags = mModel.deleteStaffCustomField(staffCustomFieldDeleteForm, mOrgAdminEntity.getAdminAccount(), mOrgAdminEntity.getAuthAdminKey())
                    .subscribe(Actions.empty(), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                mView.updateCommitStatus(true);
                                if (throwable != null) {
                                    if (throwable instanceof RxError) {
                                        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                                    } else {
                                        ToonLog.log_d(mView.getTag(), throwable.getMessage());
                                    }
                                }
                            }
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Type 3 tells the caller to remove the row at mPosition; the old
                                // bean is still sent so the caller can identify it.
                                mType = 3;
                                openFrontForResult();
                            }
                        }
                    });

            mSubscription.add(loadOrgStaffTags);
        }
    }

    /**
     * 将参数传递到列表以更新数据
     */
    private void openFrontForResult() {
        // The extra keys match those read in onIntentInit, so the caller reads the same
        // field_info, field_position and field_type names.
        Intent intent = new Intent();
        intent.putExtra("field_info", mCustomFieldBean);
        intent.putExtra("field_position", mPosition);
        intent.putExtra("field_type", mType);
        mView.openFrontViewWithData(Activity.RESULT_OK, intent);
    }
}
