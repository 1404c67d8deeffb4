/*
 * Drives the screen that creates a company admin account. Depending on the result of
 * checkToonAccountRegisted, it takes one of two paths. If the logged-in mobile is already
 * registered, creation requires a verification code and goes through createOrgAdmin; otherwise it
 * goes through registOrgAdmin with no code. onCreatedAccount validates the input in a fixed order
 * and builds the form, optionally hashing the password. Both creation paths open the
 * create-company screen and then chain a call that adds the default apps for the new organization.
 * All subscriptions share one CompositeSubscription, which onDestroyPresenter cancels.
 */
package com.syvero.toon.business.companymanage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.business.bean.TNPCardServiceInfoBean;
import com.syvero.toon.business.bean.toontnp.CheckUserRegistInfoInput;
import com.syvero.toon.business.bean.toontnp.TNPOrgAdminForm;
import com.syvero.toon.business.bean.toontnp.TNPVeriCodeForm;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.router.AppRouter;
import com.syvero.toon.business.company.router.ViewRouter;
import com.syvero.toon.business.companymanage.contract.CreateAccountContract;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.mutual.OpenCompanyManageAssist;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class CreateAccountPresenter implements CreateAccountContract.Presenter {
    private CreateAccountContract.View mView;
    private CreateAccountContract.Model mModel;
    private AppRouter mAppRouter;
    private CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * Chooses the creation path and whether the verification code length is checked.
     * checkToonAccountRegisted sets it from the server, and setHasToonRegister can also override
     * it.
     */
    private boolean mHasToonRegister = false;
    private ViewRouter mViewRouter;
    /**
     * Minimum password length, in characters.
     */
    private static final int PWD_LENGTH = 8;
    /**
     * Minimum verification code length; it applies only when mHasToonRegister is true.
     */
    private static final int CODE_LENGTH = 4;
    private boolean needMd5Pwd = true;//是否需要md5

    public CreateAccountPresenter(CreateAccountContract.View mView) {
        this.mView = mView;
        mAppRouter = new AppRouter();
        mModel = new CompanyManageModel();
        mViewRouter = new ViewRouter();
    }


    @Override
    public void setHasToonRegister(boolean hasToonRegister) {
        mHasToonRegister = hasToonRegister;
    }

    @Override
    public void setNeedMd5Pwd(boolean Md5Pwd) {
        needMd5Pwd = Md5Pwd;
    }

    @Override
    public boolean isNeedMd5Pwd() {
        return needMd5Pwd;
    }

    @Override
    public boolean hasToonRegistered() {
        return mHasToonRegister;
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public void openLoginAdminView() {
        TNPCardServiceInfoBean serviceCardInfo = new TNPCardServiceInfoBean();
        serviceCardInfo.setUseLicense("0");
        serviceCardInfo.setCompanySignFlag("3");
        OpenAppInfo info = new OpenAppInfo("", "", "toonApps.organizeCard.dev.syvero.com", "apply_form.html", serviceCardInfo, "", false);
        new OpenCompanyManageAssist().openLoginManagerActivity((Activity) mView.getContext(), info, null, 102);
    }

    @Override
    public void checkToonAccountRegisted() {
        CheckUserRegistInfoInput input = new CheckUserRegistInfoInput();
        // Checks the mobile stored for the logged-in user, not the account typed on this screen.
        input.setAdminAccount(SharedPreferencesUtil.getInstance().getMobile());
        Subscription subscription = mModel.checkUserRegistInfo(input)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        if (mView != null) {
                            // Only a Boolean reply updates mHasToonRegister. A non-Boolean reply
                            // or an error tells the view false but leaves the field at its
                            // previous value.
                            if (object instanceof Boolean) {
                                mHasToonRegister = (boolean) object;
                                mView.setData(mHasToonRegister);
                            }else{
                                mView.setData(false);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.setData(false);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onRequestVerifyCode(String account) {
        // An empty account and a badly formatted account show the same toast.
        if (TextUtils.isEmpty(account)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_verify_account_is_correct));
        } else if (!CompanyManageUtil.checkPhone(account) && !CompanyManageUtil.checkEmail(account)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_verify_account_is_correct));
        } else {
            TNPVeriCodeForm form = new TNPVeriCodeForm();
            form.setTargetNo(account);
            Subscription subscription = mModel.sendRegistVeriCode(form).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    if (mView != null) {
                        // Unlike ChangeAccountPresenter, this flow shows no loading dialog; on
                        // success it only starts the countdown.
                        mView.startTimeRunning();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (mView != null && throwable != null) {
                        // Re-enables the code button on any failure before showing the specific
                        // message, so the user can retry.
                        mView.resetVericodeButton();
                        if (throwable instanceof RxError) {
                            int errorCode = ((RxError) throwable).errorCode;
                            if (errorCode == 103104) {
                                mViewRouter.dialogExistTitleOneBtn(mView.getContext(),
                                        mView.getContext().getString(R.string.prompt),
                                        mView.getContext().getString(R.string.company_get_code_uptime),
                                        mView.getContext().getString(R.string.company_confirm),
                                        new DialogViewListener.DialogViewListenerImpl());
                            } else {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                        } else {
                            ToonLog.log_d(mView.getTag(), throwable.getMessage());
                        }
                    }
                }
            });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void onCreatedAccount(String account, String password, String verifyCoed) {
        // An empty password returns with no message to the user, before any other check.
        if (TextUtils.isEmpty(password)){
            return;
        }
        // The checks run in this order and stop at the first failure: account format, password
        // length, code length, then password rule. For example, a valid email with the 7-character
        // password "abc1234" stops at the length toast, even if the code is also too short.
        if (!CompanyManageUtil.checkEmail(account) && !CompanyManageUtil.checkPhone(account)) {
            mView.showToast(mView.getContext().getString(R.string.company_verify_account_is_correct));
        } else if (password.length() < PWD_LENGTH) {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_reset_password_error_length));
        } else if (mHasToonRegister && verifyCoed.length() < CODE_LENGTH) {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_hint_verify_input));
        } else if (needMd5Pwd && !CompanyManageUtil.checkPassword(password)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_manage_password_reminder));
        } else {
            TNPOrgAdminForm form = new TNPOrgAdminForm();
            form.setAdminAccount(account);
            CompanyManageUtil util = new CompanyManageUtil();
            // With hashing disabled, an empty string is sent as the password instead of the typed
            // one.
            form.setAdminPwd(needMd5Pwd ? util.encryptPwd(password) : "");
            form.setCreatorId(SharedPreferencesUtil.getInstance().getUserId());
            if (mHasToonRegister) {
                createOrgAdminWithVerifyCode(form, verifyCoed);
            } else {
                createOrgAdminWithoutVerifyCode(form);
            }
        }
    }

    /**
     * This is the registered-user path: the code goes into the form and the request uses
     * createOrgAdmin.
     */
    private void createOrgAdminWithVerifyCode(TNPOrgAdminForm form, String verifyCoed) {
        form.setVeriCode(verifyCoed);
        mView.showDialog();
        // doOnNext runs for each emitted entity before flatMap. It dismisses the dialog and opens
        // the create-company screen with request code 104 even before the entity is checked below.
        Subscription subscription = mModel.createOrgAdmin(form).doOnNext(new Action1<OrgAdminEntity>() {
            @Override
            public void call(OrgAdminEntity entity) {
                if (mView != null) {
                    mView.dismissDialog();
                    new OpenCompanyAssist().openCreateCompanyActivity((Activity) mView.getContext(), entity, 104);
                }
            }
        }).flatMap(new Func1<OrgAdminEntity, Observable<?>>() {
            @Override
            public Observable<?> call(OrgAdminEntity entity) {
                // The default-app call is made only for a non-null entity with a non-zero company
                // id, and the id is sent as a string. Otherwise it emits an RxError, which reaches
                // the error handler below.
                return entity != null && entity.getComId() != 0 ? mAppRouter.addDefaultAppForOrg(entity.getOrgFeedId(),
                        entity.getComId() + "", entity) : Observable.error(RxError.create(1, -1));
            }
        }).subscribe(Actions.empty(), new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null && throwable != null) {
                    mView.dismissDialog();
                    if (throwable instanceof RxError) {
                        int errorCode = ((RxError) throwable).errorCode;
                        // This error code gets a one-button dialog; any other RxError shows the
                        // message from ErrorCodeUtil.
                        if (errorCode == 103105) {
                            mViewRouter.dialogExistTitleOneBtn(mView.getContext(),
                                    mView.getContext().getString(R.string.prompt),
                                    mView.getContext().getString(R.string.company_get_code_again_prompt),
                                    mView.getContext().getString(R.string.company_confirm),
                                    new DialogViewListener.DialogViewListenerImpl());
                        } else {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                        }
                    } else {
                        ToonLog.log_d(mView.getTag(), throwable.getMessage());
                    }
                }
            }
        });
        mSubscription.add(subscription);
    }

    /**
     * This is the unregistered path: there is no code, the request uses registOrgAdmin, and every
     * RxError is shown as a toast with no special-case dialog.
     */
    private void createOrgAdminWithoutVerifyCode(TNPOrgAdminForm form) {
        mView.showDialog();
        Subscription subscription = mModel.registOrgAdmin(form).doOnNext(new Action1<OrgAdminEntity>() {
            @Override
            public void call(OrgAdminEntity entity) {
                if (mView != null) {
                    mView.dismissDialog();
                    new OpenCompanyAssist().openCreateCompanyActivity((Activity) mView.getContext(), entity, 104);
                }
            }
        }).flatMap(new Func1<OrgAdminEntity, Observable<?>>() {
            @Override
            public Observable<?> call(OrgAdminEntity entity) {
                return entity != null && entity.getComId() != 0 ? mAppRouter.addDefaultAppForOrg(entity.getOrgFeedId(), entity.getComId() + "", entity) : Observable.error(RxError.create(1, -1));
            }
        }).subscribe(Actions.empty(), new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null && throwable != null) {
                    mView.dismissDialog();
                    if (throwable instanceof RxError) {
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                    } else {
                        ToonLog.log_d(mView.getTag(), throwable.getMessage());
                    }
                }
            }
        });
        mSubscription.add(subscription);
    }


    @Override
    public void onDestroyPresenter() {
        // Nulling mView turns late callbacks into no-ops through their mView != null checks. After
        // unsubscribe, mSubscription is null, so the presenter cannot issue new requests.
        mView = null;
        mModel = null;
        mAppRouter = null;
        mViewRouter = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
