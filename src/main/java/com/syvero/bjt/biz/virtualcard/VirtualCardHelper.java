/*
 * Drives a virtual card SDK through RxJava chains: SDK initialization, user registration and
 * initialization, card and certificate loading, signing, QR payment setup, and a backend query
 * that finds the user's master e-card number. Each public method that starts a chain subscribes on
 * the io scheduler and delivers on the Android main thread. Results come back through callbacks,
 * RxBus or BJSharedPreferencesUtil flags, while failures mostly end in logs and toasts. The
 * singleton shares mutable state across chains: bjtNum comes from the real-name record, and sdk
 * and user are replaced as SDK steps return. An SDK handle must be stored by init or qrCodePayInit
 * before registerInitUser can proceed, and queryMasterECard needs setToonCode first.
 */
package com.syvero.bjt.biz.virtualcard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.bjt.biz.virtualcard.bean.QueryMasterECardBean;
import com.syvero.bjt.biz.virtualcard.bean.QueryMasterEcardInput;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.citycore.common.configs.ToonDomainConfig;
import com.syvero.toon.citycore.util.DLog;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.selratro.virtualcard.QrCodeResult;
import com.selratro.virtualcard.Result;
import com.selratro.virtualcard.SDKFactory;
import com.selratro.virtualcard.SDKUser;
import com.selratro.virtualcard.SignResult;
import com.selratro.virtualcard.User;
import com.selratro.virtualcard.UserInfo;
import com.selratro.virtualcard.VirtualCard;
import com.selratro.virtualcard.VirtualCert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VirtualCardHelper {
    public static final String TAG = "VirtualCardHelper";
    public static final String TYPE_VIRTUAL_CARD = "virtualcard";
    public static final String TYPE_VIRTUAL_CERT = "virtualcert";
    private static final String V_CARD_URL = "/ecard/external/queryMasterEcard";

    /**
     * Created on the first getInstance call; every field below lives on this one shared object, so
     * concurrent chains read and overwrite the same values.
     */
    private static VirtualCardHelper instance = null;

    /**
     * Toon number from the real-name record, overwritten by qrCodePayInit and isCurrentUserAuthed
     * and read by every register and init step, so each step sees whatever the last read stored.
     */
    private String bjtNum;
    private String toonCode;
    /**
     * Latest SDKUser handed back by the SDK; each step that yields a new SDKUser replaces it, and
     * registerInitUser refuses to run while it is null.
     */
    private SDKUser sdk;
    /**
     * Initialized user cached by validateUserResult or qrCodePayInit and reused by
     * getInitedValidUser when the preference flag agrees.
     */
    private User user;

    private VirtualCardHelper() {
    }

    public static VirtualCardHelper getInstance() {
        if (instance == null) {
            instance = new VirtualCardHelper();
        }
        return instance;
    }

    public void setToonCode(String toonCode) {
        this.toonCode = toonCode;
    }

    public void setSDK(SDKUser sdk) {
        this.sdk = sdk;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Re-initializes the SDK, initializes the user under bjtNum, loads the card and asks it for QR
     * payment data. It returns without subscribing when there is no real-name record or
     * virtualNumber is empty. A card that fails to load is filtered out, so the chain completes
     * with neither callback nor onError; the callback, which may be null, fires only for a
     * successful QrCodeResult.
     */
    public void qrCodePayInit(final String virtualNumber, final QrCodePayInitCallback callback) {
        Context context = ToonApplication.getInstance().getApplicationContext();

        DLog.d(TAG, "=====reloadVirtualQrCodeResult====");

        TNPUserNewAuditInfo auditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        // The Toon number is the identity passed to userInit below, so without it nothing is
        // started.
        if (auditInfo == null || auditInfo.getData().getToonNo() == null) {
            DLog.w(TAG, "====reloadVirtualQrCodeResult 当前用户未实名");
            return;
        }
        bjtNum = auditInfo.getData().getToonNo();

        if (TextUtils.isEmpty(virtualNumber)) {
            DLog.e(TAG, "===reloadVirtualQrCodeResult failed , virtualNumber is null");
            return;
        }
        getInitSDKObservable(context)
                .flatMap(new Func1<SDKUser, Observable<User>>() {
                    @Override
                    public Observable<User> call(SDKUser sdkUser) {
                        // Storing each fresh handle lets later chains, such as registerInitUser,
                        // reuse this SDK instead of calling sdkInit again.
                        setSDK(sdkUser);
                        return sdkUser.userInit(bjtNum);
                    }
                })
                .flatMap(new Func1<User, Observable<VirtualCard>>() {
                    @Override
                    public Observable<VirtualCard> call(User user) {
                        setUser(user);
                        return user.loadCard(virtualNumber);
                    }
                })
                .filter(new Func1<VirtualCard, Boolean>() {
                    @Override
                    public Boolean call(VirtualCard virtualCard) {
                        boolean success = virtualCard.isSuccess();
                        if (success) {
                            DLog.d(TAG, "===load virtualCard success");
                        } else {
                            DLog.e(TAG, "===load virtualCard failed");
                        }
                        return success;
                    }
                })
                .flatMap(new Func1<VirtualCard, Observable<QrCodeResult>>() {
                    @Override
                    public Observable<QrCodeResult> call(VirtualCard virtualCard) {
                        return virtualCard.qrCodePayInit(virtualNumber);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QrCodeResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error whose message contains S008 gets its own log line and no stack
                        // trace; any other error prints the trace.
                        if (e.getMessage() != null && e.getMessage().contains("S008")) {
                            DLog.e(TAG, "===onError.reloadVirtualQrCodeResult.正在加载中");
                        } else {
                            DLog.e(TAG, "===onError.reloadVirtualQrCodeResult.获取失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(QrCodeResult qrCodeResult) {
                        if (qrCodeResult.isSuccess()) {
                            DLog.v(TAG, "===获取二维码信息成功：" + qrCodeResult.getQrCodeStr());
                            if (callback != null) {
                                callback.onQrCodePayInitSuccess(qrCodeResult);
                            }
                        } else {
                            // A non-success result is shown as a toast and the callback is not
                            // invoked.
                            ToastUtil.showErrorToast("获取二维码失败");
                            DLog.e(TAG, "===onNext.reloadVirtualQrCodeResult.获取失败:" + qrCodeResult.getRetCode());
                        }
                    }
                });
    }

    @NonNull
    private Observable<SDKUser> getInitSDKObservable(Context context) {
        return Observable.just(context)
                .flatMap(new Func1<Context, Observable<SDKUser>>() {
                    @Override
                    public Observable<SDKUser> call(Context context) {
                        return SDKFactory.getSingleton().sdkInit(context, "2001", "1.0");
                    }
                })
                .filter(new Func1<SDKUser, Boolean>() {
                    @Override
                    public Boolean call(SDKUser sdkUser) {
                        boolean success = sdkUser.isSuccess();
                        if (success) {
                            DLog.d(TAG, "===SDK 初始化 成功");
                            BJSharedPreferencesUtil.getInstance().setVirtualCardSDKInitSuccess(true);
                        } else {
                            DLog.e(TAG, "===SDK 初始化 失败");
                            BJSharedPreferencesUtil.getInstance().setVirtualCardSDKInitSuccess(false);
                        }
                        return success;
                    }
                });
    }

    /**
     * Startup sequence: initialize the SDK, check real-name status, register the user, wait one
     * second, then initialize the user. Registration runs on every call that gets past the SDK and
     * real-name checks, not only the first. The resulting User goes to validateUserResult, which
     * caches it and sets the preference flag, or starts the device-change flow.
     */
    public void init(Context context) {
        DLog.d(TAG, "===start init...");
        getInitSDKObservable(context)
                .flatMap(new Func1<SDKUser, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(SDKUser sdkUser) {
                        setSDK(sdkUser);
                        return isCurrentUserAuthed();
                    }
                })
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean isAuthed) {
                        // 判断用户是否实名
                        if (!isAuthed) {
                            DLog.w(TAG, "===用户未实名");
                        }
                        // Returning false ends the chain with onCompleted only, so neither
                        // registration nor onError happens for a user without a real-name record.
                        return isAuthed;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<SDKUser>>() {
                    @Override
                    public Observable<SDKUser> call(Boolean isAuthed) {
                        // bjtNum was set by isCurrentUserAuthed and sdk by setSDK in the preceding
                        // steps; the order of the flatMaps guarantees both are in place here.
                        UserInfo userInfo = buildRegisterInfo(bjtNum);
                        return sdk.userRegister(bjtNum, userInfo);
                    }
                })
                .delay(1000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<SDKUser, Observable<User>>() {
                    @Override
                    public Observable<User> call(SDKUser sdkUser) {
                        setSDK(sdkUser);
                        return sdkUser.userInit(bjtNum);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() != null && e.getMessage().contains("S008")) {
                            DLog.e(TAG, "===user register loading");
                        } else {
                            DLog.e(TAG, "===初始化失败");
                        }
                        // Both branches print the stack trace; only the log line differs.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(User user) {
                        validateUserResult(user);
                    }
                });
    }

    /**
     * Accepts a User when isSuccess is true or the code is C013: it caches the user, sets the
     * preference flag and returns true. C012 starts the asynchronous device-change flow and
     * returns false at once, so the current chain drops this user and a replacement arrives later
     * through userChangeDevice. Any other code just returns false. It serves both as a subscriber
     * action and as the filter in getInitedValidUser.
     */
    private boolean validateUserResult(User user) {
        boolean valid = false;
        if (user.isSuccess() || user.getRetCode().equals("C013")) {
            DLog.d(TAG, "===validateUserResult OK");
            setUser(user);
            BJSharedPreferencesUtil.getInstance().setVirtualUserInitSuccess(true);
            valid = true;
        } else if (user.getRetCode().equals("C012")) {
            // 用户已更换设备
            DLog.w(TAG, "===validateUserResult 用户已更换设备");
            userChangeDevice();
        }
        return valid;
    }

    /**
     * Reads the real-name record when this method is called, not when the returned Observable is
     * subscribed, and stores the Toon number in bjtNum as a side effect that the later register
     * and init steps rely on.
     */
    private Observable<Boolean> isCurrentUserAuthed() {
        boolean isAuthed = false;
        TNPUserNewAuditInfo auditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (auditInfo != null && auditInfo.getData().getToonNo() != null) {
            bjtNum = auditInfo.getData().getToonNo();
            isAuthed = true;
        }
        return Observable.just(isAuthed);
    }

    @NonNull
    private UserInfo buildRegisterInfo(String bjtNum) {
        UserInfo userInfo = new UserInfo();
        userInfo.setPidType("1");
        userInfo.setCell("11111111111");
        userInfo.setPidCd(bjtNum);
        userInfo.setExtUserId(bjtNum);
        return userInfo;
    }

    /**
     * Tells the SDK the device changed. If that succeeds or returns C013, it re-registers and
     * re-initializes through registerInitUser and validates the new user. There is no subscribeOn,
     * so the chain starts on the thread that called validateUserResult. Because validateUserResult
     * can call back here on another C012, the flow can repeat.
     */
    private void userChangeDevice() {
        sdk.changeDevice("")
                .filter(new Func1<SDKUser, Boolean>() {
                    @Override
                    public Boolean call(SDKUser sdkUser) {
                        boolean success;
                        if (sdkUser.isSuccess() || sdkUser.getRetCode().equals("C013")) {
                            DLog.v(TAG, "===用户更换设备.更换成功");
                            success = true;
                            // The new SDKUser must replace sdk before registerInitUser runs,
                            // because registerInitUser reads the handle from the field.
                            setSDK(sdkUser);
                        } else {
                            DLog.e(TAG, "===用户更换设备.更换失败:getRetCode=" + sdkUser.getRetCode());
                            success = false;
                        }
                        return success;
                    }
                })
                .flatMap(new Func1<SDKUser, Observable<User>>() {
                    @Override
                    public Observable<User> call(SDKUser sdkUser) {
                        // The changeDevice result is not passed on; registerInitUser picks it up
                        // from the sdk field stored above.
                        return registerInitUser();
                    }
                }).subscribe(new Action1<User>() {
            @Override
            public void call(User user) {
                validateUserResult(user);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Signs the certificate for a validated user and records the outcome in the signing preference
     * flag. A non-success Result leaves the flag untouched, an error sets it false, and if no
     * valid user is available the chain completes without touching it.
     */
    public void signCert() {
        DLog.d(TAG, "===signCert");
        getInitedValidUser()
                .flatMap(new Func1<User, Observable<Result>>() {
                    @Override
                    public Observable<Result> call(User user) {
                        return user.signCert();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        DLog.v(TAG, "===签约失败");
                        BJSharedPreferencesUtil.getInstance().setIsVirtualCardSignCertSuccess(false);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isSuccess()) {
                            DLog.v(TAG, "===签约成功");
                            BJSharedPreferencesUtil.getInstance().setIsVirtualCardSignCertSuccess(true);
                        }

                    }
                });
    }

    /**
     * Registers and initializes the current user against the stored SDK handle without running
     * sdkInit again, and with no delay between userRegister and userInit, unlike init. It
     * completes empty when sdk is null or there is no real-name record. bjtNum is updated by
     * isCurrentUserAuthed as soon as this method is called.
     */
    private Observable<User> registerInitUser() {
        return isCurrentUserAuthed()
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean isAuthed) {
                        if (sdk == null) {
                            // sdk null, 未初始化
                            DLog.e(TAG, "===SDK 未初始化");
                            // Forcing false makes a missing SDK end the chain empty instead of
                            // reaching sdk.userRegister below.
                            isAuthed = false;
                        } else if (!isAuthed) {
                            // 判断用户是否实名
                            DLog.w(TAG, "===用户未实名");
                        }
                        return isAuthed;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<SDKUser>>() {
                    @Override
                    public Observable<SDKUser> call(Boolean isAuthed) {
                        UserInfo userInfo = buildRegisterInfo(bjtNum);
                        return sdk.userRegister(bjtNum, userInfo);
                    }
                })
                .flatMap(new Func1<SDKUser, Observable<User>>() {
                    @Override
                    public Observable<User> call(SDKUser sdkUser) {
                        // The SDKUser returned by registration replaces sdk before userInit, so
                        // later calls use the newest handle.
                        setSDK(sdkUser);
                        return sdkUser.userInit(bjtNum);
                    }
                });
    }

    /**
     * Needs no user or SDK state: it asks the given VirtualCert for a signature of cardId and
     * certType. The callback must not be null, because it is called without a check, and it fires
     * only for a successful SignResult. Errors and non-success results both show the same toast
     * text as QR loading.
     */
    public void getCertificateSign(VirtualCert virtualCert, String cardId, String certType,
            final LoadCertificateSignCallback callback) {
        Observable<SignResult> observable = virtualCert.getCertificateSign(cardId, certType);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SignResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showErrorToast("获取二维码失败");
                        DLog.e(TAG, "===getCertificateSign.获取失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(SignResult signResult) {
                        if (signResult.isSuccess()) {
                            DLog.v(TAG, "===获取成功" + signResult.getCertificateSign());
                            callback.onLoadCertificateSignSuccess(signResult);
                        } else {
                            ToastUtil.showErrorToast("获取二维码失败");
                            DLog.e(TAG, "===getCertificateSign.获取失败");
                        }
                    }
                });
    }

    /**
     * Loads the certificate for cardId through a validated user and passes a successful
     * VirtualCert to loadCertCallback, which must not be null. If no valid user can be obtained,
     * the chain completes with neither callback nor toast.
     */
    public void loadCert(String cardId, final LoadCertCallback loadCertCallback) {
        DLog.d(TAG, "===loadCert");
        getInitedValidUser()
                .flatMap(new Func1<User, Observable<VirtualCert>>() {
                    @Override
                    public Observable<VirtualCert> call(User user) {
                        return user.loadCert(cardId);
                    }
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VirtualCert>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showErrorToast("获取二维码失败");
                        DLog.e(TAG, "===loadCert.加载失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(VirtualCert virtualCert) {
                        if (virtualCert.isSuccess()) {
                            loadCertCallback.onLoadCertSuccess(virtualCert);
                        } else {
                            ToastUtil.showErrorToast("获取二维码失败");
                            DLog.e(TAG, "===loadCert.加载失败");
                        }
                    }
                });
    }

    @NonNull
    private Observable<User> getInitedValidUser() {
        boolean virtualUserInitSuccess = BJSharedPreferencesUtil.getInstance().isVirtualUserInitSuccess();
        DLog.d(TAG, "===initializedUserObservable :" + virtualUserInitSuccess);
        Observable<User> initedUserObservable;
        if (virtualUserInitSuccess && user != null) {
            initedUserObservable = Observable.just(user);
        } else {
            initedUserObservable = registerInitUser();
        }
        return initedUserObservable
                .filter(new Func1<User, Boolean>() {
                    @Override
                    public Boolean call(User user) {
                        return validateUserResult(user);
                    }
                });
    }

    /**
     * Asks the backend for the master e-card of the stored toonCode, saves its virtual number to
     * preferences, and loads that card. setToonCode must have set a non-null value first, because
     * URLEncoder.encode throws NullPointerException on null. The catch covers only
     * UnsupportedEncodingException, which UTF-8 never raises because every Java platform supports
     * it.
     */
    public void queryMasterECard() {
        try {
            // Only the presence of toonCode is logged, not its value.
            DLog.d(TAG, "queryMasterECard , valid toonCode:" + !TextUtils.isEmpty(toonCode));
            QueryMasterEcardInput input = new QueryMasterEcardInput();
            input.setToonCode(URLEncoder.encode(toonCode, "UTF-8"));
            getQueryMasterECard(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<QueryMasterECardBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            DLog.e(TAG, "===queryMasterECard failed");
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(QueryMasterECardBean ecard) {
                            String virtualNumber = ecard.getVirtuaNumber();
                            DLog.v(TAG, "===queryMasterECard ，virtualNumber = " + virtualNumber);
                            // The number is saved before loadCard runs, so it is kept even if
                            // loading the card later fails.
                            BJSharedPreferencesUtil.getInstance().putVirtualNumber(virtualNumber);
                            loadCard(virtualNumber);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the virtual card under a validated user. A successful card sets the load flag true and
     * is sent over RxBus, an error sets the flag false, and a non-success card only logs and
     * leaves the flag as it was.
     */
    private void loadCard(final String virtualCardNumber) {
        DLog.d(TAG, "===ZCSDK.loadCard , virtualCardNumber:" + virtualCardNumber);
        getInitedValidUser()
                .flatMap(new Func1<User, Observable<VirtualCard>>() {
                    @Override
                    public Observable<VirtualCard> call(User user) {
                        return user.loadCard(virtualCardNumber);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VirtualCard>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        BJSharedPreferencesUtil.getInstance().setVirtualCardLoadSuccess(false);
                        DLog.e(TAG, "===母卡加载虚拟卡.加载失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(VirtualCard virtualCard) {
                        if (virtualCard.isSuccess()) {
                            BJSharedPreferencesUtil.getInstance().setVirtualCardLoadSuccess(true);
                            DLog.v(TAG, "===母卡加载虚拟卡.加载成功:" + virtualCard);
                            RxBus.getInstance().send(virtualCard);
                        } else {
                            DLog.e(TAG, "===onNext 母卡加载虚拟卡.加载失败");
                        }
                    }
                });
    }

    /**
     * Turns the response pair into a stream of just the body, or into an error when the meta
     * reports failure, by way of toObservable.
     */
    private Observable<QueryMasterECardBean> getQueryMasterECard(QueryMasterEcardInput input) {
        return loadMasterECard(input)
                .flatMap(new Func1<Pair<MetaBean, QueryMasterECardBean>, Observable<QueryMasterECardBean>>() {
                    @Override
                    public Observable<QueryMasterECardBean> call(
                            Pair<MetaBean, QueryMasterECardBean> pair) {
                        return toObservable(pair);
                    }
                });
    }

    private Observable<Pair<MetaBean, QueryMasterECardBean>> loadMasterECard(
            QueryMasterEcardInput input) {
        // Issues a GET to V_CARD_URL on the e-card domain with input as parameters. The body
        // arrives as an untyped Object whose toString is parsed again by Gson into
        // QueryMasterECardBean, while the meta is passed through unchanged.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(ToonDomainConfig.ECard.DOMAIN, V_CARD_URL, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, QueryMasterECardBean>>() {
                    @Override
                    public Pair<MetaBean, QueryMasterECardBean> call(
                            Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        QueryMasterECardBean result = gson.fromJson(
                                metaBeanObjectPair.second.toString(),
                                new TypeToken<QueryMasterECardBean>() {
                                }.getType());
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Maps the response meta to a stream. A missing meta gives RxError.create(-1, -1), and code 0
     * emits the body. Any other code, say 5 with message m, gives RxError.create(1, 5, m).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable
                    .error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }


    /**
     * Receives the SignResult from getCertificateSign, on the main thread and only when isSuccess
     * is true.
     */
    public interface LoadCertificateSignCallback {
        void onLoadCertificateSignSuccess(SignResult signResult);
    }
    /**
     * Optional callback for qrCodePayInit, called on the main thread and only with a successful
     * QrCodeResult.
     */
    public interface QrCodePayInitCallback {
        void onQrCodePayInitSuccess(QrCodeResult qrCodeResult);
    }
    /**
     * Receives a successful VirtualCert from loadCert on the main thread.
     */
    public interface LoadCertCallback {
        void onLoadCertSuccess(VirtualCert virtualCert);
    }

}
