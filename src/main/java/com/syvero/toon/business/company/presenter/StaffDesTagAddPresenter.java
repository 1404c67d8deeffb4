/*
 * Adds a new description tag to an organization or edits an existing one, chosen by the "isAdd"
 * extra read in onIntentInit. In edit mode the tag id and current value come from the intent, and
 * the value is shown again on every resume. updateOrNewDesTag reads the text from the view and
 * sends an add or update request with the admin credentials from OrgAdminEntity; on success the
 * keyboard is hidden and the view is asked to go back. Subscriptions go into one
 * CompositeSubscription released in onDestroyPresenter.
 */
package com.syvero.toon.business.company.presenter;

import android.content.Intent;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.bean.toontnp.OrgIntroductionForm;
import com.syvero.toon.business.company.contract.StaffDesTagAddContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.solvotec.logger.log.ToonLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class StaffDesTagAddPresenter implements StaffDesTagAddContract.Presenter {

    private StaffDesTagAddContract.View mView;
    private StaffDesTagAddContract.Model mModel;

    /**
     * True when adding; a missing extra gives false, which means edit mode.
     */
    private boolean mAdd;
    private OrgAdminEntity mOrgAdminEntity;
    private String mTagId;
    private String mTagValue;
    private CompositeSubscription mSubscription;

    public StaffDesTagAddPresenter(StaffDesTagAddContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
        this.mModel = new CompanyModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onIntentInit(Intent intent) {

        mAdd = intent.getBooleanExtra("isAdd", false);
        mOrgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
        if (!mAdd) {
            // The long id becomes a string, and a missing extra gives "0"; updateDesTag parses it
            // back with Long.parseLong.
            mTagId = "" + intent.getLongExtra("tag_id", 0);
            mTagValue = intent.getStringExtra("tag_value");
        }
    }

    @Override
    public void onCreatePresenter() {

    }

    @Override
    public void onResumePresenter() {

        // Runs on every resume, so the stored value fills the view again each time.
        if (!mAdd) {
            mView.showCurrentTagValue(mTagValue);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Request callbacks check mView and skip their UI work once it is null.
        mView = null;
        mModel = null;
        mOrgAdminEntity = null;
        if(null != mSubscription) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void updateOrNewDesTag() {
        if (mAdd) {
            newDesTag();
        } else {
            updateDesTag();
        }
    }

    @Override
    public boolean addTag() {
        return mAdd;
    }

    private void newDesTag() {
        OrgIntroductionForm orgIntroductionForm = new OrgIntroductionForm();
        orgIntroductionForm.setComId((int) mOrgAdminEntity.getComId());
        orgIntroductionForm.setIntroductionValue(mView.getCurrentTagValue());
        Subscription subscription = mModel.addIntroductionTag(orgIntroductionForm, mOrgAdminEntity.getAdminAccount(), mOrgAdminEntity.getAuthAdminKey())
				.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (null != mView) {
                            SysUtils.dismissKeyBoard(mView.getContext());
                            mView.openFrontView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An RxError shows the user message for its code and anything else is
                        // logged; the screen stays open, so the user can send again.
                        if (null != mView) {
                            if(throwable == null) return;
                            if(throwable instanceof RxError){
                                mView.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError)throwable).errorCode).userMessage);
                            } else {
                                ToonLog.log_e(mView.getTag(), throwable.getMessage());
                            }
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    private void updateDesTag() {
        OrgIntroductionForm orgIntroductionForm = new OrgIntroductionForm();
        orgIntroductionForm.setComId((int)mOrgAdminEntity.getComId());
        orgIntroductionForm.setIntroductionId(Long.parseLong(mTagId));
        orgIntroductionForm.setIntroductionValue(mView.getCurrentTagValue());
        Subscription subscription = mModel.updateIntroductionTag(orgIntroductionForm, mOrgAdminEntity.getAdminAccount(), mOrgAdminEntity.getAuthAdminKey())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if(null != mView) {
                            SysUtils.dismissKeyBoard(mView.getContext());
                            mView.openFrontView();
                        }
                    }
                }, new Action1<Throwable>() {
                    // A failed update gives no prompt and leaves the screen open.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mSubscription.add(subscription);
    }
}
