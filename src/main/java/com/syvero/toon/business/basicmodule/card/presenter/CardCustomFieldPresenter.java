/*
 * Runs the screen that creates, edits or deletes one custom card field, keeping its state in a
 * CardCustomFieldBean whose type selects the request: 1 create, 2 update, 3 delete. getShowData
 * attaches the field list bean and feed id, and fills the form when editing. commitData validates
 * the name and value, then either sends the change through the model or, when isEditAndSubmit is
 * false, returns the result straight away. Both paths end in setResultAndFinish, which puts type,
 * data and position into an Intent and closes the activity. An isCommitting flag blocks repeated
 * submits until a request fails.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.bean.local.CardCustomFieldBean;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCreateCustomFieldResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCustomFieldInput;
import com.syvero.toon.business.basicmodule.card.contract.CardCustomFieldContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.utils.SensitiveCheckUtils;
import com.syvero.toon.business.basicmodule.card.view.CardCustomFieldActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.card.TNPCustomFieldListBean;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CardCustomFieldPresenter implements CardCustomFieldContract.Presenter {

    private CardCustomFieldContract.View mView;

    private CardCustomFieldContract.Model mModel;

    /**
     * Holds the type, position, submit mode, commit flag and form values, and is shared by every
     * step until onDestroyPresenter clears it.
     */
    private CardCustomFieldBean cardCustomFieldBean;

    private CompositeSubscription mSubscription;

    /**
     * type picks the request in saveData (1 create, 2 update, 3 delete); clickPostion is only
     * handed back in the result Intent.
     */
    public CardCustomFieldPresenter(CardCustomFieldContract.View view, int type, boolean isEditAndSubmit, int clickPostion) {
        this.mView = view;
        this.mModel = new CardModel();
        this.cardCustomFieldBean = new CardCustomFieldBean();
        this.cardCustomFieldBean.setType(type);
        this.cardCustomFieldBean.setIsEditAndSubmit(isEditAndSubmit);
        this.cardCustomFieldBean.setPosition(clickPostion);
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getShowData(String feedId, TNPCustomFieldListBean customFieldBean) {
        // A missing bean is replaced by an empty one, so the feed id can always be attached and
        // returned in the result.
        if (customFieldBean == null) {
            customFieldBean = new TNPCustomFieldListBean();
        }
        customFieldBean.setFeedId(feedId);
        cardCustomFieldBean.setCustomFieldBean(customFieldBean);
        /*编辑*/
        if ( cardCustomFieldBean.getType() == 2 ) {
            mView.showFieldValue(cardCustomFieldBean.getFieldValue());
            mView.showFieldName(cardCustomFieldBean.getFieldName());
        }
        /*只有编辑自定义字段时展示删除自定义字段按钮*/
        boolean isVisible = (cardCustomFieldBean.getType() == 2) ;
        mView.showDeleteButton(isVisible);
    }

    @Override
    public void commitData(String fieldName, String fieldValue) {
        // The name is checked first, so when both fields are empty only the name toast appears.
        // Nothing is locked until both checks pass.
        if (TextUtils.isEmpty(fieldName)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.field_name_no_none));
            return;
        }
        if (TextUtils.isEmpty(fieldValue)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.field_value_no_none));
            return;
        }
        cardCustomFieldBean.setFieldName(fieldName);
        cardCustomFieldBean.setFieldValue(fieldValue);
        //loading层,锁定所有交互,避免多次点击
        mView.showLoadingDialog(true);
        // The commit button stays disabled until a failed request re-enables it or the activity
        // finishes.
        mView.updateCommitStatus(false);
        //具体业务开始
        synchronized (mView.getContext()) {
            // Only the first commit proceeds. The flag is reset only in the error callbacks, so
            // after a success nothing further can be submitted through this presenter.
            if (!cardCustomFieldBean.isCommitting()) {
                cardCustomFieldBean.setIsCommitting(true);
                //如果需要请求接口
                if (cardCustomFieldBean.isEditAndSubmit()) {
                    saveData();
                } else {
                    //不需要提交,则直接返回结果,由名片列表页决定是否调用保存接口
                    setResultAndFinish();
                }
            }
        }
    }

    private void saveData(){
        // Shows the loading dialog again because onDialogCancelClick calls this method without
        // going through commitData.
        mView.showLoadingDialog(true);
        TNPCustomFieldInput customFieldInput = new TNPCustomFieldInput();
        customFieldInput.setFeedId(cardCustomFieldBean.getFeedId());
        customFieldInput.setFieldId(cardCustomFieldBean.getFieldId());
        customFieldInput.setFieldName(cardCustomFieldBean.getFieldName());
        customFieldInput.setFieldValue(cardCustomFieldBean.getFieldValue());
        // Type 1 creates a field, and types 2 and 3 go through editOrDeleteCustomField; any other
        // type sends nothing.
        if(cardCustomFieldBean.getType() == 1){
            Subscription subscription = mModel.createCustomField(customFieldInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPCreateCustomFieldResult>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Error code 101005 shows the sensitive-word message from
                                // SensitiveCheckUtils, and every other failure shows the generic
                                // failure text. The commit flag and the button are then restored
                                // so the user can retry.
                                if(throwable != null && throwable instanceof RxError) {
                                    RxError rxError = (RxError) throwable;
                                    // 敏感词校验
                                    if (rxError.errorCode == 101005) {
                                        mView.showToast(SensitiveCheckUtils.sensitiveErrorMsg(rxError));
                                    } else {
                                        mView.showToast(mView.getContext().getString(R.string.option_fail));
                                    }
                                } else {
                                    mView.showToast(mView.getContext().getString(R.string.option_fail));
                                }
                                cardCustomFieldBean.setIsCommitting(false);
                                mView.updateCommitStatus(true);
                            }
                        }

                        @Override
                        public void onNext(TNPCreateCustomFieldResult data) {
                            if (mView != null) {
                                if(data != null){
                                    // The server-assigned id is stored in the bean before
                                    // setResultAndFinish runs. A null result finishes nothing and
                                    // leaves the commit flag set.
                                    cardCustomFieldBean.setFieldId(data.getFieldId());
                                    mView.showToast(mView.getContext().getString(R.string.option_success));
                                    setResultAndFinish();
                                }
                            }
                        }

                    });
            mSubscription.add(subscription);
        }else if(cardCustomFieldBean.getType() == 2 || cardCustomFieldBean.getType() == 3){
            // editOrDeleteCustomField returns null only for types other than 2 and 3, and in that
            // case nothing is sent.
            Observable<Object> observable = editOrDeleteCustomField(customFieldInput);
            if(observable != null){
                Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    if(throwable != null && throwable instanceof RxError) {
                                        RxError rxError = (RxError) throwable;
                                        // 敏感词校验
                                        if (rxError.errorCode == 101005) {
                                            // Unlike the create path, the sensitive-word message
                                            // here goes through ToastUtil instead of the view.
                                            ToastUtil.showTextViewPrompt(SensitiveCheckUtils.sensitiveErrorMsg(rxError));
                                        } else {
                                            mView.showToast(mView.getContext().getString(R.string.option_fail));
                                        }
                                    } else {
                                        mView.showToast(mView.getContext().getString(R.string.option_fail));
                                    }
                                    cardCustomFieldBean.setIsCommitting(false);
                                    mView.updateCommitStatus(true);
                                }
                            }

                            @Override
                            public void onNext(Object data) {
                                if (mView != null) {
                                    mView.showToast(mView.getContext().getString(R.string.option_success));
                                    // Any emitted item counts as success, and its content is
                                    // ignored.
                                    setResultAndFinish();
                                }
                            }

                        });
                mSubscription.add(subscription);
            }
        }
    }

    /**
     * Builds an update for type 2 or a delete for type 3 from the same input; any other type
     * returns null.
     */
    private Observable<Object> editOrDeleteCustomField(TNPCustomFieldInput tnpCustomFieldInput){
        Observable<Object> observable = null;
        switch (cardCustomFieldBean.getType()){
            case 2:
                observable = mModel.updateCustomField(tnpCustomFieldInput);
                break;
            case 3:
                observable = mModel.deleteCustomField(tnpCustomFieldInput);
                break;
            default:
                break;
        }
        return observable;
    }

    @Override
    public void deleteCustomField() {
        // Only asks for confirmation; the deletion itself runs from onDialogCancelClick.
        mView.showDeleteDialog();
    }

    @Override
    public void onDialogCancelClick() {
        // Setting type 3 before either branch makes saveData send a delete and makes the returned
        // Intent report type 3. This path bypasses commitData's validation and its isCommitting
        // check.
        cardCustomFieldBean.setType(3);
        if (cardCustomFieldBean.isEditAndSubmit()) {
            saveData();
        } else {
            setResultAndFinish();
        }
    }

    private void setResultAndFinish() {
        // The Intent carries the current type (3 after a delete), the field list bean and the
        // position given to the constructor. The view's context must be a CardCustomFieldActivity,
        // or the casts below throw.
        Intent intent = new Intent();
        intent.putExtra("type", cardCustomFieldBean.getType());
        intent.putExtra("data", cardCustomFieldBean.getCustomFieldBean());
        intent.putExtra("position", cardCustomFieldBean.getPosition());
        ((CardCustomFieldActivity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
        ((CardCustomFieldActivity) mView.getContext()).finish();
    }

    @Override
    public void onDestroyPresenter() {
        // Clears state before unsubscribing. The callbacks check mView first, so they do nothing
        // once it is null.
        this.cardCustomFieldBean = null;
        this.mView = null;
        this.mModel = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
