/*
 * Runs the company-admin login screen: it reads optional app info and an existing admin record
 * from the launching Intent, validates and submits the account and password, then picks the next
 * screen from the returned admin entity. When no app info was passed and the entity already has a
 * company feed, the entity is also recorded in a per-mobile list of logged-in company accounts.
 * That list is built on a computation thread and stored through SharedPreferencesUtil. Results
 * from the screens it starts come back through onActivityResult, which can finish the hosting
 * activity. The login subscription is kept in a CompositeSubscription that onDestroyPresenter
 * releases.
 */
package com.syvero.toon.business.companymanage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.TNPAdminAccountInputForm;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.companymanage.contract.LoginManagerContract;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.mutual.OpenCompanyManageAssist;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginManagerPresenter implements LoginManagerContract.Presenter{
    private LoginManagerContract.View mView;
    private LoginManagerContract.Model mModel;
    /**
     * Set only by getIntentData from the "appInfo" extra; when it is null, login's success
     * callback takes the plain-login branch.
     */
    private OpenAppInfo mAppInfo;
    /**
     * Filled from the "orgAdmin" extra. isCheckAdminExit reports whether it is present, and
     * getAdminAccount dereferences it, so that value is meaningful only when isCheckAdminExit
     * returns true.
     */
    private OrgAdminEntity mOrgAdminEntity;
    /**
     * A login error code that gets the company_password_error_overrun toast instead of the generic
     * mapped message.
     */
    private final int mSpecialErrorCode = 103106;
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public LoginManagerPresenter(LoginManagerContract.View view){
        mView = view;
        mModel = new CompanyManageModel();
    }

    @Override
    public void getIntentData(Intent intent) {
        if(null != intent){
            mAppInfo = (OpenAppInfo) intent.getSerializableExtra("appInfo");
            mOrgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra("orgAdmin");
        }
    }

    @Override
    public void login(String account, String password) {
        TNPAdminAccountInputForm loginInput = new TNPAdminAccountInputForm();
        // The account is checked before the password; the first empty one produces its own toast
        // and nothing is sent.
        if(TextUtils.isEmpty(account)){
            mView.showToast(mView.getContext().getResources().
                    getString(R.string.company_input_email_phone));
            return;
        }
        loginInput.setAdminAccount(account);
        if(TextUtils.isEmpty(password)){
            mView.showToast(mView.getContext().getResources().
                    getString(R.string.company_password_input_hint));
            return;
        }
        // The form receives the output of CompanyManageUtil.encryptPwd rather than the typed text.
        loginInput.setAdminPwd(new CompanyManageUtil().encryptPwd(password));
        mView.showDialog();
        // dismissDialog is called in the success, error and completion callbacks, so the progress
        // dialog goes away however the request ends.
        Subscription subscription = mModel.login4OrgAdmin(loginInput)
                .subscribe(new Action1<OrgAdminEntity>() {
                    @Override
                    public void call(OrgAdminEntity orgEntity) {
                        if(null != mView){
                            mView.dismissDialog();
                            // With no app info, an entity without a company feed goes to the
                            // create-company screen with request code 104. Otherwise the entity is
                            // recorded as a logged-in company and the staff-setting screen opens
                            // with request code 100.
                            if(mAppInfo == null) {
                                if (!isCreateCompanyCard(orgEntity)) {
                                    OpenCompanyAssist assist = new OpenCompanyAssist();
                                    assist.openCreateCompanyActivity((Activity) mView.getContext(), orgEntity, 104);
                                } else {
                                    tagLoginedCompany(orgEntity);
                                    if (orgEntity != null) {
                                        OpenCompanyAssist assist = new OpenCompanyAssist();
                                        assist.openOrgStaffSetting((Activity) mView.getContext(), orgEntity, true,
                                                100);
                                    } else {
                                        Intent intent = new Intent();
                                        mView.openFrontViewWithResult(16, intent);
                                    }
                                }
                            }else {
                                // With app info, only the create-company step is offered; an
                                // entity that already has a company feed just gets the
                                // company_created_account toast.
                                if(!isCreateCompanyCard(orgEntity)){
                                    //创建公司
                                    OpenCompanyAssist assist = new OpenCompanyAssist();
                                    assist.openCreateCompanyActivity((Activity) mView.getContext(), orgEntity, 104);
                                }else {
                                    mView.showToast(mView.getContext().getResources().getString(R.string.company_created_account));
                                }
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(null != mView && throwable != null){
                            mView.dismissDialog();
                            if(throwable instanceof RxError){
                                int errorCode = ((RxError) throwable).errorCode;
                                if(errorCode == mSpecialErrorCode){
                                    mView.showToast(mView.getContext().getString(R.string.company_password_error_overrun));
                                }else {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                                }
                            } else {
                                ToonLog.log_d(mView.getTag(), throwable.getMessage());
                            }
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        if(null != mView) {
                            mView.dismissDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * The list built by getTagLoginedAccountObservable is stored under "logined_company_account_"
     * plus the current mobile, so each mobile number keeps its own list. A failure is only logged,
     * and this subscription is not tracked by mSubscription.
     */
    private void tagLoginedCompany(final OrgAdminEntity entity) {
        Observable<List<OrgAdminEntity>> tagObservable = getTagLoginedAccountObservable(entity);
        tagObservable.subscribe(new Action1<List<OrgAdminEntity>>() {
            @Override
            public void call(List<OrgAdminEntity> entities) {
                SharedPreferencesUtil.getInstance().setObject(
                        "logined_company_account_" + SharedPreferencesUtil.getInstance().getMobile(),
                        entities);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToonLog.log_e(LoginManagerPresenter.this.getClass().getSimpleName(), "SP store Error!");
            }
        });
    }

    /**
     * A company card counts as created when the feed id is non-empty and not the string "0"; a
     * feed id of "0" or "" sends the user to create a company.
     */
    private boolean isCreateCompanyCard(OrgAdminEntity data) {
        return !TextUtils.isEmpty(data.getOrgFeedId()) && !"0".equals(data.getOrgFeedId());
    }

    @Override
    public void register() {
        OpenCompanyManageAssist assist = new OpenCompanyManageAssist();
        // Passes the app info on to account creation; 104 is the request code that
        // onActivityResult checks.
        assist.openCreateAccountActivity((Activity) mView.getContext(), mAppInfo, 104);
    }

    @Override
    public void forgetPassword() {
        OpenCompanyManageAssist assist = new OpenCompanyManageAssist();
        assist.openFindPasswordActivity((Activity) mView.getContext());
    }

    @Override
    public OpenAppInfo getOpenAppInfo() {
        return mAppInfo;
    }

    /**
     * Only request codes 104 and 100 are handled. For 104, a child result of -2 is passed back to
     * this activity's caller and the activity finishes. For 100, the activity finishes with
     * RESULT_OK whatever the child returned. Other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode) {
        Activity activity = (Activity) mView.getContext();
        switch (requestCode){
            case 104:
                if (-2 == resultCode) {
                    activity.setResult(-2);
                    activity.finish();
                }
                break;
            case 100:
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
        }
    }

    @Override
    public boolean isCheckAdminExit() {
        return mOrgAdminEntity != null;
    }

    @Override
    public String getAdminAccount() {
        return mOrgAdminEntity.getAdminAccount();
    }

    @Override
    public void onDestroyPresenter() {
        // Callbacks check mView, so nulling it first makes late results no-ops before the
        // subscriptions are cancelled.
        mView = null;
        mModel = null;
        mOrgAdminEntity = null;
        mAppInfo = null;

        if(mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Emits one list with the entity at index 0, followed by the stored entries that have a
     * different company id, or a new one-element list when nothing is stored yet. For example,
     * stored [A(1), B(2)] plus a new B(2) gives [B(2), A(1)].
     */
    private Observable<List<OrgAdminEntity>> getTagLoginedAccountObservable(final OrgAdminEntity entity) {
        return Observable.fromEmitter(new Action1<Emitter<List<OrgAdminEntity>>>() {
            @SuppressWarnings("unchecked")
            @Override
            public void call(Emitter<List<OrgAdminEntity>> objectEmitter) {
                //判断数据有效性
                if (!isDataCorrect(entity)) {
                    objectEmitter.onCompleted();
                }
                //sp 数据处理
                List<OrgAdminEntity> entities = (List<OrgAdminEntity>) SharedPreferencesUtil.getInstance()
                        .getObject("logined_company_account_" + SharedPreferencesUtil.getInstance().getMobile(),
                                ArrayList.class);
                if (entities != null) {
                    // Drops an existing entry with the same company id, so that the add at index 0
                    // moves it to the front instead of duplicating it.
                    isEntityExit(entity, entities);
                    entities.add(0, entity);
                } else {
                    entities = new ArrayList();
                    entities.add(entity);
                }
                objectEmitter.onNext(entities);
                objectEmitter.onCompleted();
            }
        }, Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation());
    }

    /**
     * 验证 公司实体的有效性
     */
    private boolean isDataCorrect(OrgAdminEntity entity) {
        // A company counts as valid only when its name, admin account, auth admin key and feed id
        // are all non-empty and its company id is non-zero.
        if (
                entity == null
                        || TextUtils.isEmpty(entity.getCompanyName())
                        || entity.getComId() == 0L
                        || TextUtils.isEmpty(entity.getAdminAccount())
                        || TextUtils.isEmpty(entity.getAuthAdminKey())
                        || TextUtils.isEmpty(entity.getOrgFeedId())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 验证 单个公司是否存在
     * 存在 即删除，再在外部重新插入
     *
     * @param entity   待验证实体
     * @param entities 集合
     */
    private boolean isEntityExit(OrgAdminEntity entity, List<OrgAdminEntity> entities) {
        // Entries with company id 0 are never matched. Only the first match is removed, and
        // returning right after the removal keeps the for-each loop from advancing over the
        // changed list.
        for (OrgAdminEntity temp : entities) {
            if (temp.getComId() == 0L) {
                continue;
            } else {
                if (temp.getComId() == entity.getComId()) {
                    entities.remove(temp);
                    return true;
                }
            }
        }
        return false;
    }

}
