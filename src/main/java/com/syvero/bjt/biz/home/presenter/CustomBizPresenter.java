/*
 * Drives the home screen's real-name state. It loads cached audit info and a DPF flag from local
 * storage on an io thread, then queries audit status and audit info over the network. Non-null
 * results are kept in fields, saved locally and pushed to the view. A fresh audit info also
 * triggers the master-card request. RefreshAuthStatueEvent on the RxBus causes new queries. Almost
 * every subscription goes into one CompositeSubscription, which onDestroyPresenter unsubscribes.
 * Callbacks check view for null before they use it.
 */
package com.syvero.bjt.biz.home.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.bjt.biz.home.bean.LoadDataBean;
import com.syvero.bjt.biz.home.contract.CustomHomeBizContract;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toonlib.business.homepageround.util.AppDisplayHelper;
import com.syvero.toon.citycore.util.DLog;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toonauth.authentication.bean.AuditStatusBean;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.contract.AuthenticationInfoContract;
import com.syvero.toonauth.authentication.model.AuthenticationModel;
import com.syvero.toonauth.authentication.rxevent.RefreshAuthStatueEvent;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthenticationIntroduceActivity;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.RoleBean;
import com.syvero.toonlib.business.homepageround.models.BJAppModel;
import com.syvero.toonlib.business.homepageround.util.HSensorsUtils;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.view.CustomHomePageFragment;
import com.solbeto.router.AndroidRouter;
import com.solvotec.logger.log.ToonLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CustomBizPresenter implements CustomHomeBizContract.Presenter {
    public static final String TAG = CustomBizPresenter.class.getSimpleName();
    private CustomHomeBizContract.View view;
    private CompositeSubscription mSubscriptions;
    /**
     * Latest audit info, set only in refreshUserAuditInfo's onNext. loadMasterCard reads it and
     * expects it to be non-null.
     */
    private TNPUserNewAuditInfo tnpUserNewAuditInfo;
    /**
     * Latest audit status, set only in getUserAuditStatus's onNext. openAuth does nothing while
     * this is still null.
     */
    private TNPUserNewAuditStatus tnpUserNewAuditStatus;
    private AuthenticationInfoContract.Model authModel;

    /**
     * Subscribes to the bus right away, so refresh events are handled from construction until
     * onDestroyPresenter.
     */
    public CustomBizPresenter(CustomHomeBizContract.View view) {
        this.view = view;
        mSubscriptions = new CompositeSubscription();
        authModel = new AuthenticationModel();
        synchronousUserStatus();
    }

    @Override
    public void onDestroyPresenter() {
        // The view is dropped and all subscriptions are released; network callbacks check view
        // for null before using it.
        view = null;
        // In RxJava 1, a CompositeSubscription that has been unsubscribed also unsubscribes
        // anything added to it later. Calls that complete after destroy therefore lose their
        // subscriptions at once.
        mSubscriptions.unsubscribe();
    }

    public void initData() {
       loadLocalData();
    }

    private void loadLocalData() {
        // Emits one bean and no onCompleted. If reading the cache throws after the bean is
        // created, the bean still goes out, with null info and a DPF flag of 0.
        Observable.create(new Observable.OnSubscribe<LoadDataBean>() {
            @Override
            public void call(Subscriber<? super LoadDataBean> subscriber) {
                LoadDataBean loadDataBean = null;
                try {
                    loadDataBean = new LoadDataBean();
                    TNPUserNewAuditInfo tnpUserNewAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                    loadDataBean.setTnpUserNewAuditInfo(tnpUserNewAuditInfo);
                    int hasDpfPermissions = 0;
                    // Only selector type 2 can grant DPF. Type 2 with role "2005" gives 1. Type 2
                    // with any other role or no role gives 0, and every other type also gives 0.
                    int selectorType = HomePreferencesUtil.getInstance().getSelectorType();
                    switch (selectorType) {
                        case 2:
                            RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
                            if (roleBean != null&&TextUtils.equals(roleBean.getRole(), "2005")) {
                                hasDpfPermissions = 1;
                            }
                            break;
                        default:
                            break;
                    }
                    loadDataBean.setDpfStatus(hasDpfPermissions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onNext(loadDataBean);
                // The subscriber is added from the io thread so that destroy can cancel delivery
                // that is still pending.
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoadDataBean>() {
                    @Override
                    public void call(LoadDataBean data) {
                        // The view may already be null if destroy ran before the main thread got
                        // the bean. The DPF flag is set even when the cached info is missing.
                        if (data != null && view != null) {
                            if (data.getTnpUserNewAuditInfo() != null) {
                                view.setUserApproveStatus(data.getTnpUserNewAuditInfo());
                            }
                            //控制DPF人员权限显示
                            view.setDPFStatus(data.getDpfStatus());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * The two requests run independently, so their results may reach the view in either order.
     */
    public void doRefresh() {
        //刷新认证状态
        getUserAuditStatus();
        //刷新用户认证信息
        refreshUserAuditInfo();
    }

    /**
     * Precondition: tnpUserNewAuditInfo and its data are non-null. The only caller runs after the
     * field is assigned. The app id comes from the saved background settings first and from the
     * audit data when that is empty. Only status L1 or L2 starts the request, and its errors are
     * ignored.
     */
    private void loadMasterCard() {
        BackgroundBean backgroundBean = HomePreferencesUtil.getInstance().getBackgroundInfo();
        String ecardAppID = backgroundBean == null ? "" : backgroundBean.getCardAppid();
        if (TextUtils.isEmpty(ecardAppID)) {
            ecardAppID = tnpUserNewAuditInfo.getData().getMyECardAppId();
        }
        String authStatus = tnpUserNewAuditInfo.getData().getStatusCode();
        String toonNo = tnpUserNewAuditInfo.getData().getToonNo();
        if (authStatus.equals("L1") ||
                authStatus.equals("L2")) {
            Subscription subscription = new BJAppModel().generateCypherTextForBJToon(ecardAppID, toonNo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {
                            //加载master卡
                            Map<String, Object> params = new HashMap<>();
                            params.put("toonCode", s);
                            // The generated text is passed to the router as toonCode.
                            AndroidRouter.open("toon", "virtualCardQrCodeProvider", "/queryMasterECard", params).call();
                        }
                    });
            mSubscriptions.add(subscription);
        } else {
            DLog.d(TAG, "===用户未实名");
        }
    }


    /**
     * Queries by the mobile number saved in preferences.
     */
    private void getUserAuditStatus() {
        Subscription auditStatusSubscription = authModel.newQueryUserAuditStatus(SharedPreferencesUtil.getInstance().getMobile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserNewAuditStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToonLog.log_e(TAG, e.toString());
                        // Errors are treated as RxError, and its error code is mapped to a user
                        // message that is shown as a toast.
                        RxError rxError = (RxError)e;
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);

                    }

                    @Override
                    public void onNext(TNPUserNewAuditStatus userstatus) {
                        // Nothing is cached or saved once the view is gone, so openAuth keeps
                        // seeing the last status that arrived before destroy.
                        if (userstatus != null && view != null) {
                            tnpUserNewAuditStatus = userstatus;
                            //将实名认证升级接口的数据保存到本地
                            RealNameAuthUtil.getInstance().saveRealNameStatus(userstatus);
                            view.setUserApproveUpgrade(tnpUserNewAuditStatus);
                        }
                    }
                });
        mSubscriptions.add(auditStatusSubscription);
    }

    /**
     * Errors are silent here, unlike the status query, so a failure leaves the view unchanged.
     */
    public void refreshUserAuditInfo() {
        Subscription auditInfoSubscription = authModel.newQueryUserAuditInfo(SharedPreferencesUtil.getInstance().getMobile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserNewAuditInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TNPUserNewAuditInfo userNewAuditInfo) {
                        ToonLog.log_d(TAG, "用户认证状态onNext");
                        if (userNewAuditInfo != null && view != null) {
                            // The field must be assigned before loadMasterCard, which reads it.
                            tnpUserNewAuditInfo = userNewAuditInfo;
                            RealNameAuthUtil.getInstance().saveRealNameInfo(userNewAuditInfo);
                            view.setUserApproveStatus(tnpUserNewAuditInfo);
                            //加载master卡
                            loadMasterCard();
                        }
                    }
                });
        mSubscriptions.add(auditInfoSubscription);
    }

    /**
     * Each event triggers both refreshes after a 2000 ms delay. The constructor's bus subscription
     * also handles the same event, so once this is called an event gives one refresh at once and
     * another 2 s later.
     */
    public void setOnAuthInfoChangeListener(){
        Subscription subscription = RxBus.getInstance()
                .toObservable(RefreshAuthStatueEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshAuthStatueEvent>() {
                    @Override
                    public void call(RefreshAuthStatueEvent intent) {
                        ToonLog.log_v(TAG, "===Home.认证信息发生改变");
                        Observable.timer(2000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                getUserAuditStatus();
                                refreshUserAuditInfo();
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 用户状态同步
     */
    private void synchronousUserStatus(){
        // Null events are filtered out. Up to 100 pending events are buffered after the switch to
        // the main thread. An overflow or any error ends this subscription, after which later
        // events are no longer handled.
        Subscription bubbleRefreshSub = RxBus.getInstance().toObservable(RefreshAuthStatueEvent.class)
                .filter(new Func1<RefreshAuthStatueEvent, Boolean>() {
                    @Override
                    public Boolean call(RefreshAuthStatueEvent intent) {
                        return intent != null;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer(100)
                .subscribe(new Action1<RefreshAuthStatueEvent>() {
                    @Override
                    public void call(RefreshAuthStatueEvent intent) {
                        getUserAuditStatus();
                        refreshUserAuditInfo();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The log uses the fragment's class name as its tag, not this presenter's
                        // TAG.
                        ToonLog.log_e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
                    }
                });
        mSubscriptions.add(bubbleRefreshSub);
    }

    /**
     * 打开我的EC名片
     *
     * @param userinfo
     */
    public void openMyECardList(TNPUserNewAuditInfo userinfo) {
        if (userinfo != null) {
            BackgroundBean backgroundBean = HomePreferencesUtil.getInstance().getBackgroundInfo();
            String ecardUrl = backgroundBean == null ? "" : backgroundBean.getCardUrl();
            String ecardAppId = backgroundBean == null ? "" : backgroundBean.getCardAppid();
            if (TextUtils.isEmpty(ecardUrl)) {
                ecardUrl = userinfo.getData().getMyECardUrl();
            }
            if (TextUtils.isEmpty(ecardAppId)) {
                ecardAppId = userinfo.getData().getMyECardAppId();
            }
            //为我的eka 跳转参数隐私模式固定为1
            AppDisplayHelper.openAppDisplayWithAuthInfo((Activity) view.getContext(), "", ecardUrl, ecardAppId, 1);
            // The user name from the audit data is sent as the card name.
            addAuthSensorPoint(ecardAppId, userinfo.getData().getUserName());
        }
    }

    /**
     * 我的ECard的埋点
     * @param appId
     * @param userName
     */
    private void addAuthSensorPoint(String appId, String userName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("my_card_id", appId);
            jsonObject.put("my_card_name", userName);
            SensorsDataUtils.track("HMyCardSee", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tracking event is always sent before any check. The method then returns early if the
     * device is offline or no status data has been fetched yet.
     */
    @Override
    public void openAuth() {
        //发送神策埋点
        HSensorsUtils.sendAutemticationSensorsData();
        if (!NetWorkUtils.isNetworkAvailable(ToonApplication.getInstance()) || tnpUserNewAuditStatus == null || tnpUserNewAuditStatus.getData() == null) {
            DLog.e(TAG,"====tnpUserNewAuditStatus is null or tnpUserNewAuditStatus.getData() is null");
            return;
        }
        AuditStatusBean bean = tnpUserNewAuditStatus.getData().getBasicAuditStatus();
        // A basic audit status of "2" shows a prompt and stops the flow.
        if (bean != null && "2".equals(bean.getStatus())) {
            ToastUtil.showTextViewPrompt(com.syvero.toon.R.string.authentication_hint_unauthorized_audit);
            return;
        }
        // The introduce screen opens with argument 2 only when an audit URL is present; otherwise
        // nothing happens.
        if (!TextUtils.isEmpty(tnpUserNewAuditStatus.getData().getUserAuditUrl())) {
            AuthenticationIntroduceActivity.startActivity(view.getContext(), 2);
        }
    }



}
