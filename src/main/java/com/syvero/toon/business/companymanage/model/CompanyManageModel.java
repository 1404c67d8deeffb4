/*
 * Model layer for company admin management, turning each CompanyManageService request into an
 * Observable of its payload. Every service call yields a Pair of MetaBean and data, and flatMap
 * hands it to toObservable, which emits the data when the MetaBean code is 0 and otherwise shows
 * an error toast and fails with an RxError. Requests that act for a logged-in admin build their
 * header from that admin's account and auth key. The list of admin accounts that have logged in is
 * saved in and loaded from SharedPreferences, keyed by the current mobile number, on the
 * computation scheduler.
 */
package com.syvero.toon.business.companymanage.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonNetUtils;
import com.syvero.toon.business.bean.toontnp.ChangeAdminAccountForm;
import com.syvero.toon.business.bean.toontnp.CheckUserRegistInfoInput;
import com.syvero.toon.business.bean.toontnp.OrgCardTransferOutput;
import com.syvero.toon.business.bean.toontnp.TNPAdminAccountInputForm;
import com.syvero.toon.business.bean.toontnp.TNPAdminInfoForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPModifyPasswordForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgAdminForm;
import com.syvero.toon.business.bean.toontnp.TNPQuickLoginCkeckForm;
import com.syvero.toon.business.bean.toontnp.TNPTransferOrgCardInput;
import com.syvero.toon.business.bean.toontnp.TNPVeriCodeForm;
import com.syvero.toon.business.company.contract.ComCardManageContract;
import com.syvero.toon.business.company.contract.ComManageContract;
import com.syvero.toon.business.companymanage.contract.ChangeAccountContract;
import com.syvero.toon.business.companymanage.contract.CreateAccountContract;
import com.syvero.toon.business.companymanage.contract.FindPasswordContract;
import com.syvero.toon.business.companymanage.contract.LoginManagerContract;
import com.syvero.toon.business.companymanage.contract.ManagerChangeContract;
import com.syvero.toon.business.companymanage.contract.ModifyPasswordContract;
import com.syvero.toon.business.companymanage.contract.QuickLoginContract;
import com.syvero.toon.business.companymanage.contract.ResetPasswordContract;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One instance serves every listed contract's Model role, so presenters for account creation,
 * login, password, transfer and management screens share the same service object.
 */
public class CompanyManageModel implements CreateAccountContract.Model,
        FindPasswordContract.Model, LoginManagerContract.Model,
        ResetPasswordContract.Model, ManagerChangeContract.Model, ModifyPasswordContract.Model,ChangeAccountContract.Model,QuickLoginContract.Model, ComCardManageContract.Model, ComManageContract.Model {

    /**
     * Created once in the constructor and not reassigned afterwards; every network method
     * delegates to it.
     */
    private CompanyManageService mService;

    public CompanyManageModel() {
        mService = new CompanyManageService();
    }


    /**
     * 处理返回结果 MeataBean 中code状态
     *
     * @param modelListener 回调接口
     * @param metaBean      服务端返回的基本信息
     * @param result        服务端返回的数据
     * @param <T>           数据Bean
     */
    private <T> void parseNetSuccResult(ToonModelListener<T> modelListener, MetaBean metaBean, T result) {
        // A null metaBean returns quietly, so neither onSuccess nor onFail reaches the listener
        // and the caller gets no callback at all.
        if (metaBean == null) {
            return;
        }
        int code = metaBean.getCode();
        // Code 0 means success; any other code first shows the server message as a prompt, then
        // passes that code to onFail.
        if (code == 0) {
            modelListener.onSuccess(metaBean, result);
        } else {
            ToastUtil.showTextViewPrompt(metaBean.getMessage());
            modelListener.onFail(metaBean.getCode());
        }
    }
    /**
     * flatMap replaces the raw pair with the entity or an error, and observeOn delivers the result
     * to subscribers on the Android main thread.
     */
    @Override
    public Observable<OrgAdminEntity> createOrgAdmin(TNPOrgAdminForm form) {
        return mService.createOrgAdmin(form)
                .flatMap(new Func1<Pair<MetaBean, OrgAdminEntity>, Observable<OrgAdminEntity>>() {
                    @Override
                    public Observable<OrgAdminEntity> call(Pair<MetaBean, OrgAdminEntity> metaBeanOrgAdminEntityPair) {
                        return toObservable(metaBeanOrgAdminEntityPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same unwrap-then-main-thread chain as createOrgAdmin, but it sends the form to the
     * registration request.
     */
    @Override
    public Observable<OrgAdminEntity> registOrgAdmin(TNPOrgAdminForm form) {
        return mService.registOrgAdmin(form)
                .flatMap(new Func1<Pair<MetaBean, OrgAdminEntity>, Observable<OrgAdminEntity>>() {
                    @Override
                    public Observable<OrgAdminEntity> call(Pair<MetaBean, OrgAdminEntity> metaBeanOrgAdminEntityPair) {
                        return toObservable(metaBeanOrgAdminEntityPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * On success this emits the OrgAdminEntity whose account and auth key the authenticated calls
     * below use to build their headers.
     */
    @Override
    public Observable<OrgAdminEntity> login4OrgAdmin(TNPAdminAccountInputForm form) {
        return mService.login4OrgAdmin(form)
                .flatMap(new Func1<Pair<MetaBean, OrgAdminEntity>, Observable<OrgAdminEntity>>() {
                    @Override
                    public Observable<OrgAdminEntity> call(Pair<MetaBean, OrgAdminEntity> metaBeanOrgAdminEntityPair) {
                        return toObservable(metaBeanOrgAdminEntityPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The payload is emitted as a plain Object, so callers mostly react only to success or to the
     * RxError on a non-zero code.
     */
    @Override
    public Observable<Object> resetAdminPwd(TNPAdminAccountInputForm form) {
        return mService.resetAdminPwd(form)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> sendPwdVeriCode(TNPVeriCodeForm form) {

        // Sends the form to the password-recovery verification-code request; a non-zero code shows
        // a toast and ends the stream in error.
        return mService.sendPwdVeriCode(form)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> sendRegistVeriCode(TNPVeriCodeForm form) {
        // Same pattern as sendPwdVeriCode, but it sends the form to the registration
        // verification-code request.
        return mService.sendRegistVeriCode(form)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * There is no observeOn here, so the Boolean reaches subscribers on whatever thread the
     * service emits on; a caller that updates views has to switch threads itself.
     */
    @Override
    public Observable<Boolean> checkVeriCode(TNPAdminInfoForm form) {
        return mService.checkVeriCode(form)
                .flatMap(new Func1<Pair<MetaBean, Boolean>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Pair<MetaBean, Boolean> metaBeanBooleanPair) {
                        return toObservable(metaBeanBooleanPair);
                    }
                });
    }

    /**
     * Checks the token carried in the quick-login form; success emits the server's Object payload
     * on the main thread.
     */
    @Override
    public Observable<Object> checkAdminToken(TNPQuickLoginCkeckForm form) {
        return mService.checkAdminToken(form)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> changeAdminAccount(ChangeAdminAccountForm changeAdminAccountForm, OrgAdminEntity orgAdminEntity) {
        // The header is built while this method runs, before any subscription, so a null
        // orgAdminEntity throws a NullPointerException straight away instead of producing an error
        // event.
        return mService.changeAdminAccount(changeAdminAccountForm,ToonNetUtils.buildHeader(orgAdminEntity.getAdminAccount(),orgAdminEntity.getAuthAdminKey())).flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
            @Override
            public Observable<?> call(Pair<MetaBean, Object> pair) {
                return toObservable(pair);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> updateAdminPwd(TNPModifyPasswordForm form, OrgAdminEntity orgAdminEntity) {
        // Authenticated like changeAdminAccount: the admin's account and auth key go into the
        // header, and the password form goes in the body.
        return mService.updateAdminPwd(form,ToonNetUtils.buildHeader(orgAdminEntity.getAdminAccount(),orgAdminEntity.getAuthAdminKey()))
                .flatMap(new Func1<Pair<MetaBean,Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<OrgCardTransferOutput> getOrgCardTransfer(TNPFeedIdInputForm tnpFeedIdInputForm, OrgAdminEntity orgAdminEntity) {
        // Emits the OrgCardTransferOutput for the feed in the input form, using the same admin
        // header as the other authenticated calls.
        return mService.getOrgCardTransfer(tnpFeedIdInputForm,ToonNetUtils.buildHeader(orgAdminEntity.getAdminAccount(),orgAdminEntity.getAuthAdminKey()))
                .flatMap(new Func1<Pair<MetaBean,OrgCardTransferOutput>, Observable<OrgCardTransferOutput>>() {
                    @Override
                    public Observable<OrgCardTransferOutput> call(Pair<MetaBean, OrgCardTransferOutput> metaBeanOrgCardTransferOutputPair) {
                        return toObservable(metaBeanOrgCardTransferOutputPair);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> transferOrgCard(TNPTransferOrgCardInput tnpTransferOrgCardInput, OrgAdminEntity orgAdminEntity) {
        // Delegates to the service's doTransferOrgCard; a non-zero code fails the stream with that
        // code and message.
        return mService.doTransferOrgCard(tnpTransferOrgCardInput,ToonNetUtils.buildHeader(orgAdminEntity.getAdminAccount(),orgAdminEntity.getAuthAdminKey()))
                .flatMap(new Func1<Pair<MetaBean,Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *为员工添加默认应用
     */

    public Observable<Integer> addDefaultAppForStaff(String comId, OrgAdminEntity entity) {
        // Not part of any contract interface and has no observeOn, so the Integer result arrives
        // on the service's emission thread.
        return mService.addDefaultAppForStaff(comId,ToonNetUtils.buildHeader(entity.getAdminAccount(),entity.getAuthAdminKey()))
                .flatMap(new Func1<Pair<MetaBean,Integer>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Pair<MetaBean, Integer> metaBeanIntegerPair) {
                        return toObservable(metaBeanIntegerPair);
                    }
                });
    }

    /**
     * 获取本地保存的OrgAdminEntity
     */
    @Override
    public Observable<List<OrgAdminEntity>> getOrgAdminEntityFormLocal() {
        // The emitter body runs on each subscription, on a computation thread because of
        // subscribeOn; there is no observeOn, so the list also arrives there.
        return Observable.fromEmitter(new Action1<Emitter<List<OrgAdminEntity>>>() {
            @Override
            public void call(Emitter<List<OrgAdminEntity>> listEmitter) {
                SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
                // The key is the fixed prefix plus the current mobile number, so each phone
                // account keeps its own list. The object is read as ArrayList and cast without
                // checking the element type.
                Object objectEntity = sharedPreferencesUtil.getObject("logined_company_account_"+ SharedPreferencesUtil.getInstance().getMobile(), ArrayList.class);
                if (objectEntity != null) {
                    List<OrgAdminEntity> result = (List<OrgAdminEntity>) objectEntity;
                    listEmitter.onNext(result);
                    listEmitter.onCompleted();
                } else {
                    // When nothing is stored under the key, the stream fails with an RxError of
                    // type 1 and code -1 rather than emitting an empty list, so a caller wanting
                    // an empty list on first use has to map this error.
                    listEmitter.onError(RxError.create(1, -1,"OrgEntity Type Error!"));
                }
            }
        }, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<Object> updateOrgAdminEntityToLocal(final List<OrgAdminEntity> orgAdminEntities) {
        // Replaces the whole stored list under the current mobile's key; the caller passes the
        // complete list, not just the changed entries.
        return Observable.fromEmitter(new Action1<Emitter<Object>>() {
            @Override
            public void call(Emitter<Object> objectEmitter) {
                SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
                // The key must match the one built in getOrgAdminEntityFormLocal, or saved
                // accounts would not be found again.
                sharedPreferencesUtil.setObject("logined_company_account_"+ SharedPreferencesUtil.getInstance().getMobile(),orgAdminEntities);
                // Only onCompleted is emitted and never onNext, so subscribers should act in their
                // completion callback.
                objectEmitter.onCompleted();
            }
        }, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<Object> checkUserRegistInfo(CheckUserRegistInfoInput checkUserRegistInfoInput) {
        return mService.checkUserRegistInfo(checkUserRegistInfoInput)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shared unwrap step for every network call. A null pair becomes RxError(-1, -1) with no
     * toast. Code 0 emits pair.second once and completes, even if it is null. Any other code, for
     * example 1001 with message m, shows m as an error toast and becomes RxError(1, 1001, m).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        Observable<T> result;
        if (pair == null) {
            result = Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            result = Observable.just(pair.second);
        } else {
            ToastUtil.showErrorToast(pair.first.getMessage());
            result = Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
        return result;
    }

    /**
     * Emits each list element as its own item, so a code of 0 with three elements gives three
     * onNext calls and then completion. A code of 0 with a null or empty list falls into the last
     * branch and fails with RxError(1, 0, message) and no toast.
     */
    private <T> Observable<T> toObservableByOne(Pair<MetaBean, List<T>> pair) {
        Observable<T> result;
        if (pair == null) {
            result = Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0 && pair.second != null && pair.second.size() > 0) {
            result = Observable.from(pair.second);
        } else {
            result = Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
        return result;
    }
}
