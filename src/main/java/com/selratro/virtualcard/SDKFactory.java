/*
 * Provides the SDK entry point as a lazily created singleton that prepares the device and then
 * registers the app. sdkInit fills the shared AuthHeader, then inside one Observable checks write
 * permission, sets up logs, the init pack and the database, and compares the signing certificate
 * fingerprint against a fixed list. On success it starts a background fetch of server ccks ids and
 * calls sdkRegister. sdkRegister loads init.pack into the static se, reads its challenge and
 * serial, and then either reuses an existing dev.pack or sends a registration request and decrypts
 * the returned pack with initDec. close releases se afterwards.
 */
package com.selratro.virtualcard;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.selratro.ccks.AndroidSEFactory;
import com.selratro.ccks.CCKSLogLevel;
import com.selratro.ccks.ICCKSLog;
import com.selratro.ccks.SE;
import com.selratro.ccks.exceptions.SecurityLibExecption;
import com.selratro.virtualcard.http.AuthHeader;
import com.selratro.virtualcard.http.LogUpdateHelper;
import com.selratro.virtualcard.http.ServerCcks;
import com.selratro.virtualcard.http.request.AppRegistRequest;
import com.selratro.virtualcard.http.request.GetServerCcksIdRequest;
import com.selratro.virtualcard.http.response.AppRegistResponse;
import com.selratro.virtualcard.http.response.GetServerCcksIdResponse;
import com.selratro.virtualcard.http.service.IUserService;
import com.selratro.virtualcard.log.CrashHandler;
import com.selratro.virtualcard.log.SDKLogs;
import com.selratro.virtualcard.utils.DatabaseHelper;
import com.selratro.virtualcard.utils.FileUtils;
import com.selratro.virtualcard.utils.PackageUtils;
import com.selratro.virtualcard.utils.ParamsUtils;
import com.selratro.virtualcard.utils.SharedPreferenceUtils;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description : SDK对外的接口实现，提供sdk的初始化和se的关闭
 *
 *
 */
public class SDKFactory implements ISDKFactory {

    /**
     * volatile makes the double-checked lock in getSingleton publish a fully constructed instance
     * to other threads.
     */
    private static volatile SDKFactory singleton = null;
    /**
     * Holds the challenge read from se in sdkRegister. It is sent with the registration request
     * and later passed to initDec, so both steps use the same value.
     */
    private String validCode;
    /**
     * Static so that the static initDec can reach it. It stays null until sdkRegister loads
     * init.pack, so initDec needs sdkRegister to have run first.
     */
    private static SE se;

    private SDKFactory() {
    }

    public static SDKFactory getSingleton() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (singleton == null) {
            synchronized (SDKFactory.class) {
                if (singleton == null) {
                    singleton = new SDKFactory();
                }
            }
        }
        return singleton;
    }


    /**
     * Description : SDK的初始化，初始化appid等一切所需参数
     *
     */
    @SuppressWarnings("unchecked")
    @Override
    public Observable<SDKUser> sdkInit(final Context context, final String appId, final String appVersion) {
        // The header fields are set as soon as sdkInit is called, before anything subscribes, so
        // they are already in place for the requests made later in the chain.
        AuthHeader authHeader = AuthHeader.getInstance();
        authHeader.setAppId(appId);
        authHeader.setAppVersion(appVersion);
        authHeader.setOsType("android");
        authHeader.setOsVersion(android.os.Build.VERSION.RELEASE);

        // The checks below run only when the returned Observable is subscribed. The Callable
        // reports -1 for missing write permission, -2 for an unknown signature and 0 when every
        // check passes.
        Observable<SDKUser> observable = Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                /**
                 * 1 检查文件读写权限
                 */
                boolean permiss = PackageUtils.selfPermissionGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE");
                Log.i("savelog", "permiss:" + permiss);
                // Returning before initLogs means no log directory, pack file or database is
                // created when storage cannot be written.
                if (!permiss) return -1;
                /**
                 *创建log文件目录
                 */
                SDKLogs.initLogs(context);

                ParamsUtils paramsUtils = ParamsUtils.getInstance();
                paramsUtils.setContext(context);
                /**
                 * 2 保存ccks库init.pack文件
                 */
                FileUtils.saveInitPack(paramsUtils.getContext());

                /**
                 * 3 创建数据库
                 */
                DatabaseHelper.setupDatabase(paramsUtils.getContext());

                String SHA1Fingerprint = PackageUtils.getCertificateSHA1Fingerprint(paramsUtils.getContext());
                Log.i("savelog", "SHA1Fingerprint:" + SHA1Fingerprint);
                // The fingerprint must equal one of five fixed strings exactly. equals is
                // case-sensitive, so a fingerprint written in another letter case counts as
                // unknown and yields -2.
                if (!SHA1Fingerprint.equals("F8851E114D6AC22C8A87A23CD7DB850D945643EB")//debugkey
                        && !SHA1Fingerprint.equals("8DD61B45D2C87C8F3D89AABEBF259B2ACF678B67")//开发
                        && !SHA1Fingerprint.equals("C994F2B09386B88ABAB0C5FDCF6388E51157F0C1")//测试
                        && !SHA1Fingerprint.equals("D12750F0EB1A86FB0DFBB5278F79917EB2805634")//集成测试
                        && !SHA1Fingerprint.equals("2E6C3EF5C128B91AC1C026B2314BEE2195FE7BAF")//生产
                        ) {
                    return -2;
                }

                return 0;
            }


        }).flatMap(new Func1<Integer, Observable<SDKUser>>() {
            // Maps the check code to an error Observable with S007 or S001. For 0 it starts the
            // ccks id fetch without waiting for it and returns the Observable from sdkRegister.
            @Override
            public Observable<SDKUser> call(Integer checkResult) {
                //没有写的权限
                if (checkResult == -1) return error("S007", "没有文件读写权限");
                //非法签名
                else if (checkResult == -2) return error("S001", "签名不匹配");
                    //正常获取pack
                else {
                    //延迟（后台）获取两个se的ccks_id
                    getServerCcksId(appId, appVersion);
                    //初始化SE（包括服务端的se和设备本身的se）
                    return sdkRegister(appId, appVersion);
                }
            }
        });
        // Nothing runs until a subscriber arrives. Only the registration request sets subscribeOn,
        // so the checks and the synchronous part of sdkRegister run on the subscriber's thread.
        return observable;
    }


    /**
     * Description : 关闭se
     *
     */
    @Override
    public void close() {
        // The null check makes close do nothing before sdkRegister has loaded init.pack.
        if (se != null) {
            se.close();
        }
    }

    /**
     * Description : 获取两个se的ccks_id后再初始化SE
     *
     */
    private Observable<SDKUser> getServerCcksIds(final String appId, final String appVersion) {
        GetServerCcksIdRequest request = new GetServerCcksIdRequest();
        request.setAppId(appId);
        request.setAppVersion(appVersion);

        Observable<GetServerCcksIdResponse> observable = IUserService.NOHEAD_INSTANCE.getServerCcksId(request);
        // Unlike getServerCcksId, this chains registration after the ids arrive, so sdkRegister
        // starts only once the server list has been stored.
        return observable.map(new Func1<GetServerCcksIdResponse, Boolean>() {
            @Override
            public Boolean call(GetServerCcksIdResponse getServerCcksIdResponse) {
                Log.i("savelog", "getServerCcksIds true");
                List<ServerCcks> list = getServerCcksIdResponse.getData().getServerList();
                // A null or empty list leaves any previously stored server list untouched.
                if (list != null && list.size() > 0) {
                    ParamsUtils.getInstance().setServerList(list);
                }
                return true;
            }
        }).flatMap(new Func1<Boolean, Observable<SDKUser>>() {
            @Override
            public Observable<SDKUser> call(Boolean aBoolean) {
                Log.i("virtualcard", "getServerCcksIds SDKUser");
                return sdkRegister(appId, appVersion);
            }
        });
    }

    /**
     * Description : 初始化两个se的dec.pack，若已经存在则跳过此步骤
     *
     */
    private Observable<SDKUser> sdkRegister(final String appId, final String appVersion) {
        Log.i("savelog", "sdkRegister start");
        Context context = ParamsUtils.getInstance().getContext();
        String deviceId = "";

        // Loads init.pack into the static se and reads its challenge into validCode and its serial
        // as deviceId. A SecurityLibExecption is only printed and leaves deviceId empty, while any
        // other Throwable ends registration with error S010.
        try {
            //第一次初始化SE并获取deviceId和validCode
            se = AndroidSEFactory.init(context, FileUtils.getStorePath() + "/init.pack", null, FileUtils.getLogPath(), new ICCKSLog() {
                @Override
                public void log(CCKSLogLevel ccksLogLevel, String tag, String message) {
                    // Only levels whose numeric value is below the level of INFO are forwarded to
                    // LogUpdateHelper, formatted as [LEVEL]message.
                    if (ccksLogLevel.getLevel() < CCKSLogLevel.INFO.getLevel()) {
                        String msg = String.format("[%s]%s", ccksLogLevel.toString(), message);
                        if (!TextUtils.isEmpty(msg)) {
                            LogUpdateHelper.update(msg);
                        }
                    }
                }
            });
            validCode = se.getChallenge();
            deviceId = se.getSn();
        } catch (SecurityLibExecption e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUpdateHelper.update(CrashHandler.getStackTraceString(throwable));
            return error("S010", "找不到so文件");
        }

        /**
         * 将deviceid设置到请求头里面
         */
        AuthHeader authHeader = AuthHeader.getInstance();
        // Set before any registration request so that later calls carry the device id. If init
        // failed it is the empty string.
        authHeader.setDeviceId(deviceId);


        String devPath = FileUtils.getStorePath() + "/dev.pack";

        String devCcks = SharedPreferenceUtils.getDeviceCcksIdFromSp(context);

        // 检查dev.pack是否存在，存在并且被解密成功，并且子项子项ccks_id是以deviceId开头，则跳过此步骤
        Log.i("savelog","deviceId:"+deviceId);
        Log.i("savelog","devCcks:"+devCcks);
        // Example: deviceId AB12 with stored devCcks AB12-7 passes checkSkip, while devCcks
        // AB99-7, or AB12 itself, does not.
        boolean skip = checkSkip(deviceId, devCcks);

        Log.i("savelog","dev se skip:"+skip);
        // The skip test further down needs all four conditions: dev.pack loaded, a non-empty
        // stored device ccks id, checkApp true for this app id and version, and the prefix match.
        boolean isExist = SharedPreferenceUtils.checkApp(context, appId, appVersion);
        boolean devLoad = false;
        try {
            // This second init only tests whether dev.pack loads. Its return value is discarded,
            // so se still holds the instance built from init.pack.
            AndroidSEFactory.init(context, devPath, null, FileUtils.getLogPath(), new ICCKSLog() {
                @Override
                public void log(CCKSLogLevel ccksLogLevel, String tag, String message) {
                    if (ccksLogLevel.getLevel() < CCKSLogLevel.INFO.getLevel()) {
                        String msg = String.format("[%s]%s", ccksLogLevel.toString(), message);
                        if (!TextUtils.isEmpty(msg)) {
                            LogUpdateHelper.update(msg);
                        }
                    }
                }
            });
            devLoad = true;
        } catch (SecurityLibExecption e) {
            devLoad = false;
            e.printStackTrace();
        }

        if (devLoad && !TextUtils.isEmpty(devCcks) && isExist && skip){
            // Fast path that emits the shared SDKUser marked successful without any network
            // request.
            return Observable.create(new Observable.OnSubscribe<SDKUser>() {
                @Override
                public void call(Subscriber<? super SDKUser> subscriber) {
                    SDKUser sdkUser = SDKUser.getSingleton();
                    sdkUser.setSuccess(true);
                    subscriber.onNext(sdkUser);
                }
            });
        }

        /**
         *  向服务端发送本地参数
         */
        AppRegistRequest request = new AppRegistRequest();
        // The request carries the challenge and device id read from se above, plus the current
        // time in milliseconds as text.
        request.setAppId(appId);
        request.setAppVersion(appVersion);
        request.setOsType("android");
        request.setOsVersion(android.os.Build.VERSION.RELEASE);
        request.setDeviceName(android.os.Build.MODEL);
        request.setTimestamp("" + System.currentTimeMillis());
        request.setValidCode(validCode);
        request.setDeviceId(deviceId);
        Observable<AppRegistResponse> observable = IUserService.NOHEAD_INSTANCE.appRegist(request);
        // subscribeOn(Schedulers.io()) moves the network subscription off the caller's thread, and
        // the map below runs on the thread where the response is delivered.
        return observable.subscribeOn(Schedulers.io())
                .map(new Func1<AppRegistResponse, SDKUser>() {
                    @Override
                    public SDKUser call(AppRegistResponse appRegistResponse) {
                        SDKUser sdkUser = SDKUser.getSingleton();
                        Log.i("virtualcard", "--->>appRegistResponse:" + appRegistResponse.getRetCode());
                        sdkUser.setRetCode(appRegistResponse.getRetCode());
                        Context context = ParamsUtils.getInstance().getContext();
                        // The server ccks id is saved for every response, before the retCode
                        // check.
                        SharedPreferenceUtils.saveServiceCcksIdToSp(context, appRegistResponse.getServerCcksId());
                        //0000 success
                        if (appRegistResponse.getRetCode().equals("0000")) {
                            //解密得到dev.pack并保存至本地
                            String se = appRegistResponse.getData().getSe();
                            // The se payload is decoded as URL-safe Base64 without padding or line
                            // wrapping, so these flags must match how the payload was encoded.
                            byte[] enc = Base64.decode(se, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                            // initDec receives validCode, the same challenge that was sent in the
                            // request above.
                            byte[] result = initDec(enc, validCode);
                            FileUtils.savePackToSD(result);
                            // The device ccks id is stored only after the pack is saved, and on
                            // the next run it is read back as devCcks for the skip test.
                            SharedPreferenceUtils.saveDeviceCcksIdToSp(context, appRegistResponse.getData().getCcks_id());
                            SharedPreferenceUtils.saveAppId(context, appId);
                            SharedPreferenceUtils.saveAppVersion(context, appVersion);
                            sdkUser.setSuccess(true);
                        } else {
                            // Any code other than 0000 yields setSuccess(false), with the code
                            // kept in retCode, instead of an error signal.
                            sdkUser.setSuccess(false);
                        }

                        return sdkUser;
                    }
                });
    }

    /**
     * Description : 检查是否跳过重复初始化dev.pack的步骤
     *
     */
    private boolean checkSkip(String deviceId, String devCcks) {
        boolean skip = false;
        // Returns false when either id is empty or devCcks is not strictly longer than deviceId,
        // which also keeps the substring below in range.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(devCcks) || devCcks.length() <= deviceId.length()) {
            return false;
        }

        // Takes the first deviceId.length() characters of devCcks and compares them with deviceId.
        String substring = devCcks.substring(0, deviceId.length());
        if (deviceId.equals(substring)) {
            skip = true;
        }
        return skip;
    }

    /**
     * Description : 单独异步获取服务端两个se的ccckid，用于接下来加解密指令
     *
     */
    private void getServerCcksId(String appId, String appVersion) {
        GetServerCcksIdRequest request = new GetServerCcksIdRequest();
        request.setAppId(appId);
        request.setAppVersion(appVersion);

        Observable<GetServerCcksIdResponse> observable = IUserService.NOHEAD_INSTANCE.getServerCcksId(request);
        // sdkInit does not wait for this response, so the server list may still be unset when
        // sdkRegister runs.
        observable.subscribe(new Observer<GetServerCcksIdResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(GetServerCcksIdResponse getServerCcksIdResponse) {
                List<ServerCcks> list = getServerCcksIdResponse.getData().getServerList();
                if (list != null && list.size() > 0) {
                    ParamsUtils.getInstance().setServerList(list);
                }
            }
        });
    }

    /**
     * Description : 错误异常
     *
     */
    private <T> Observable<T> error (final String errCode, final String errMsg) {
        // Defers the failure until subscription, then signals onError with an SDKExpection holding
        // the code and message.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                subscriber.onError(new SDKExpection(errCode, errMsg));
            }
        });
    }

    //cos的dec.pack
    public static synchronized byte[] initDec(byte[] result, String challengeCode) {
        // Synchronized on the class, so concurrent callers never enter se.initDec at the same
        // time. On SecurityLibExecption it returns null, and sdkRegister passes that null on to
        // savePackToSD.
        byte[] dev = null;
        try {
            dev = se.initDec(result, challengeCode);
        } catch (SecurityLibExecption securityLibExecption) {
            securityLibExecption.printStackTrace();
        }
        return dev;
    }
}
