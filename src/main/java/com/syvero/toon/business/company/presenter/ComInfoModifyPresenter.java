/*
 * Edits a company's name, address and phone. On the first resume it fetches the company by comId
 * with the admin credentials from the intent, and shows it only when the stream completes.
 * updateCompanyInfo checks for empty input and illegal words, then sends only the changed fields.
 * If nothing changed it returns without a request. After a successful update it rewrites the name
 * and address in the locally cached account list, then returns to the front view.
 */
package com.syvero.toon.business.company.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.CompanyForm;
import com.syvero.toon.business.bean.toontnp.CompanyInput;
import com.syvero.toon.business.bean.toontnp.CompanyOutput;
import com.syvero.toon.business.company.contract.ComInfoModifyContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

public class ComInfoModifyPresenter implements ComInfoModifyContract.Presenter {
    private ComInfoModifyContract.View mView;
    private ComInfoModifyContract.Model mModel;
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private OrgAdminEntity mOrgAdminEntity;
    /**
     * Starts as an empty object so the field comparisons in updateCompanyInfo have something to
     * read even if the fetch fails.
     */
    private CompanyOutput mCompanyOutput = new CompanyOutput();
    /**
     * Set only when data arrives, so a failed load is retried on the next resume.
     */
    private boolean editMode = false;

    public ComInfoModifyPresenter(ComInfoModifyContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
        this.mModel = new CompanyModel();
    }

    @Override
    public void onIntentInit(Intent intent) {
        mOrgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
    }

    @Override
    public void onCreatePresenter() {
    }

    @Override
    public void onResumePresenter() {
        if (mOrgAdminEntity != null && !editMode) {
            CompanyInput input = new CompanyInput();
            // comId is turned into the string the input form expects by concatenating it with "".
            input.setComId(mOrgAdminEntity.getComId() + "");
            mView.showLoadingDialog(true);
            Subscription subscription = mModel.getCompanyInfoByComId(input, mOrgAdminEntity.getAdminAccount()
                    , mOrgAdminEntity.getAuthAdminKey()).subscribe(new Action1<CompanyOutput>() {
                @Override
                public void call(CompanyOutput companyOutput) {
                    // onNext only stores the result; the view is filled in the completion
                    // callback.
                    editMode = true;
                    mCompanyOutput = companyOutput;
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (mView == null)
                        return;
                    mView.dismissLoadingDialog();
                    if (throwable != null) {
                        if (throwable instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                        } else {
                            ToonLog.log_d(mView.getTag(), throwable.getMessage());
                        }
                    }
                }
            }, new Action0() {
                @Override
                public void call() {
                    if (mView == null)
                        return;
                    mView.dismissLoadingDialog();
                    mView.showCompanyView(mCompanyOutput);
                }
            });
            mSubscription.add(subscription);
        }
    }


    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        mOrgAdminEntity = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void updateCompanyInfo(String comName, String comAddr, String comPhone) {
        if (mOrgAdminEntity != null) {
            // Checks run in order name, address, phone, and only the first empty field is
            // reported.
            if (TextUtils.isEmpty(comName)) {
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext()
                        , mView.getContext().getResources().getString(R.string.company_pop_hint_name));
            } else if (TextUtils.isEmpty(comAddr)) {
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext()
                        , mView.getContext().getResources().getString(R.string.company_pop_hint_point));
            } else if (TextUtils.isEmpty(comPhone)) {
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext()
                        , mView.getContext().getResources().getString(R.string.company_pop_hint_telephone));
            } else {
                //非法字符检测
                if (StringMatchUtil.isIllegalWord(comName)) {
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.company_illegal_string));
                } else if (StringMatchUtil.isIllegalWord(comAddr)) {
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.company_illegal_string));
                } else if (StringMatchUtil.isIllegalWord(comPhone)) {
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.company_illegal_string));
                } else {
                    // Only differing fields go into the form. Example: unchanged name, new address
                    // and unchanged phone send just comAddr plus comId.
                    boolean isValueChange = false;
                    CompanyForm form = new CompanyForm();
                    if (CompanyUtil.isValueChange(mCompanyOutput.getComName(), comName)) {
                        form.setComName(comName);
                        isValueChange = true;
                    }
                    if (CompanyUtil.isValueChange(mCompanyOutput.getComAddr(), comAddr)) {
                        form.setComAddr(comAddr);
                        isValueChange = true;
                    }
                    if (CompanyUtil.isValueChange(mCompanyOutput.getComPhone(), comPhone)) {
                        form.setComPhone(comPhone);
                        isValueChange = true;
                    }
                    // With no edits the screen closes without a network call.
                    if (!isValueChange) {
                        mView.openFrontView();
                        return;
                    }
                    mView.showLoadingDialog(true);
                    form.setComId(mOrgAdminEntity.getComId() + "");
                    Subscription subscription = mModel.updateCompanyInfo(form, mOrgAdminEntity.getAdminAccount()
                            , mOrgAdminEntity.getAuthAdminKey()).subscribe(Actions.empty()
                            , new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (mView == null)
                                        return;
                                    mView.dismissLoadingDialog();
                                    if (throwable instanceof RxError) {
                                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                                    } else if (throwable != null) {
                                        ToonLog.log_d(mView.getTag(), throwable.getMessage());
                                    }
                                }
                            }, new Action0() {
                                @Override
                                public void call() {
                                    if (mView == null)
                                        return;
                                    mView.dismissLoadingDialog();
                                    // Runs only after the update completes. The cached entries get
                                    // the new name and address; the phone is not written there.
                                    setOrgAdminInfo(comName, comAddr, mOrgAdminEntity);
                                    mView.openFrontView();
                                }
                            });
                    mSubscription.add(subscription);
                }
            }
        }
    }

    private void setOrgAdminInfo(String comName, String comAddress, OrgAdminEntity entity) {
        // The cache key combines a fixed prefix with the logged-in mobile, so each mobile has its
        // own list of company accounts.
        Object tempResult = SharedPreferencesUtil.getInstance().getObject("logined_company_account_"
                + SharedPreferencesUtil.getInstance().getMobile(), ArrayList.class);
        // If nothing is cached under that key, nothing is written.
        if (tempResult != null) {
            ArrayList<OrgAdminEntity> result = new ArrayList<>();
            ArrayList<OrgAdminEntity> list = (ArrayList<OrgAdminEntity>) tempResult;
            String orgFeedId = entity.getOrgFeedId();
            // Every entry with the same orgFeedId is updated and the rest are copied unchanged,
            // then the whole list is stored back under the same key.
            for (OrgAdminEntity temp : list) {
                if (TextUtils.equals(temp.getOrgFeedId(), orgFeedId)) {
                    temp.setCompanyName(comName);
                    temp.setCompanyAddress(comAddress);
                }
                result.add(temp);
            }
            SharedPreferencesUtil.getInstance().setObject("logined_company_account_"
                    + SharedPreferencesUtil.getInstance().getMobile(), result);
        }
    }
}
