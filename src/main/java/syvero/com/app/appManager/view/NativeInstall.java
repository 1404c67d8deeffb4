/*
 * Registers (installs) an app for the current user through a cross-module router and reports the
 * outcome with toasts; it also fetches an app's details by id. toAdd builds a registration form
 * from the OpenAppInfo and the app-library output. It chooses a per-app form when companyId is
 * empty and an organisation form otherwise, then opens the matching router path, which yields an
 * RxJava Observable. Each request is subscribed on the io scheduler and observed on the Android
 * main thread, where the toasts and the caller's callback run. The single instance from
 * getInstance holds no state.
 */
package syvero.com.app.appManager.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import syvero.com.app.R;
import syvero.com.app.appManager.bean.ICallbackAppinfo;
import syvero.com.app.appManager.bean.TNPAddInfoByIdOutput;
import syvero.com.app.appManager.bean.TNPInfoByAppIdInput;
import syvero.com.app.appManager.service.AppMgrModel;
import syvero.com.app.appManager.utils.ActivityHelper;
import syvero.com.app.appManager.utils.SystemUtils;
import syvero.com.app.bean.TNPGetNewAppLibOutput;
import syvero.com.app.bean.TNPNewRegisterAppInput;
import syvero.com.app.bean.TNPNewRegisterAppOutput;
import syvero.com.app.bean.TNPNewRegisterOrgInput;

public class NativeInstall {
    /**
     * Log tag, taken from the class's simple name.
     */
    private static String TAG = NativeInstall.class.getSimpleName();
    /**
     * Values for the pubStatus argument of toAdd; they are sent as decimal strings, so
     * PUB_SELF_STATUS goes out as "2".
     */
    public static final int PUB_ALL_STATUS = 0;
    public static final int PUB_FRIEND_STATUS = 1;
    public static final int PUB_SELF_STATUS = 2;

    /**
     * Private constructor, so instances come only from getInstance.
     */
    private NativeInstall() {
    }

    private static class SingletonHolder {
        private static final NativeInstall INSTANCE = new NativeInstall();
    }


    /**
     * Holder idiom: the instance is created on the first call, under the JVM's guarantee that
     * class initialisation runs once.
     */
    public static NativeInstall getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 查询AddAppId详细信息
     *
     * @param context
     * @param openAppInfo
     */
    public void getAddAppIdInfo(final Context context, OpenAppInfo openAppInfo, final ICallbackAppinfo callbackAppinfo) {
        // A null info ends here with a toast, and callbackAppinfo is then never called.
        if (openAppInfo == null) {
            ActivityHelper.toast(context, "openAppInfo is null!");
            return;
        }
        // The catch only covers exceptions thrown while building and subscribing; failures of the
        // request itself arrive later in onError.
        try {
            TNPInfoByAppIdInput input = new TNPInfoByAppIdInput();
            input.setAppId(openAppInfo.appId);

            // A new AppMgrModel is made on each call, and its getAddAppInfo supplies the
            // Observable that is subscribed below.
            AppMgrModel appmgrModel = new AppMgrModel();
            Observable<TNPAddInfoByIdOutput> observable = appmgrModel.getAddAppInfo(input);
            // The request runs on an io thread; observeOn moves every callback to the main thread
            // so the toasts and callbackAppinfo may touch views.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPAddInfoByIdOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure only a toast is shown; callbackAppinfo is not called, so
                            // the caller gets no signal.
                            ActivityHelper.toast(context, "get add appid info failure!" + e.toString());
                        }

                        @Override
                        public void onNext(TNPAddInfoByIdOutput infoBean) {

                            ActivityHelper.toast(context, "get add appid info success! ");
                            // Runs once per emitted result, after the success toast;
                            // callbackAppinfo must be non-null, because it is used without a
                            // check.
                            callbackAppinfo.onCallBack(infoBean);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装应用
     *
     * @param context                目标activity
     * @param openAppInfo           应用参数
     * @param tnpGetNewAppLibOutput 应用详细信息
     */
    public void toAdd(Context context, OpenAppInfo openAppInfo, TNPGetNewAppLibOutput tnpGetNewAppLibOutput, int pubStatus) {
        // Only delegates. The context must be an Activity because addRegisteredApp casts it, and
        // openAppInfo must be non-null.
        addRegisteredApp(context, openAppInfo, tnpGetNewAppLibOutput, pubStatus);
    }


    private void addRegisteredApp(final Context context, OpenAppInfo openAppInfo, TNPGetNewAppLibOutput tnpGetNewAppLibOutput, final int pubStatus) {
        // A null or empty companyId selects the per-app path keyed by feedId; any other value,
        // such as "c1", selects the organisation path keyed by comId.
        if (TextUtils.isEmpty(openAppInfo.companyId)) {
            //不带companyId时按应用注册
            TNPNewRegisterAppInput input = getTNPRegisterAppInput((Activity) context, openAppInfo, tnpGetNewAppLibOutput, pubStatus);
            // The router's Observable is subscribed on io and observed on the main thread, where
            // the casts to Activity below are made.
            addRegisteredAppRouter(context, input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPNewRegisterAppOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors show the generic failure prompt, and nothing is reported back
                            // to the caller.
                            Activity activity = (Activity) context;
                            ToastUtil.showTextViewPrompt(activity, activity.getString(R.string.app_add_failure));
                        }

                        @Override
                        public void onNext(TNPNewRegisterAppOutput statusBean) {
                            Activity activity = (Activity) context;
                            // A null result counts as failure and gets the same prompt as onError;
                            // any non-null result is treated as success.
                            if (statusBean != null) {
                                ToastUtil.showTextViewPrompt(activity, activity.getString(R.string.app_add_success));
                            } else {
                                ToastUtil.showTextViewPrompt(activity, activity.getString(R.string.app_add_failure));
                            }
                        }
                    });

        } else {
            //带companyId时按组织注册
            TNPNewRegisterOrgInput input = getTNPRegisterOrgInput((Activity) context, openAppInfo, tnpGetNewAppLibOutput, pubStatus);
            // Same scheduling and toast handling as the per-app branch; only the form type and the
            // router path differ.
            addRegisteredOrgRouter(context, input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPNewRegisterAppOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Activity activity = (Activity) context;
                            ToastUtil.showTextViewPrompt(activity, activity.getString(R.string.app_add_failure));
                        }

                        @Override
                        public void onNext(TNPNewRegisterAppOutput statusBean) {
                            Activity activity = (Activity) context;
                            if (statusBean != null) {
                                ToastUtil.showTextViewPrompt(activity, activity.getString(R.string.app_add_success));
                            } else {
                                ToastUtil.showTextViewPrompt(activity, activity.getString(R.string.app_add_failure));
                            }
                        }
                    });
        }

    }


    /**
     * Fills the per-app form: client type and version, user id from shared preferences, appId and
     * feedId from openAppInfo, and name, icon, scope, url and type from the library output.
     */
    private TNPNewRegisterAppInput getTNPRegisterAppInput(Activity activity,
                                                          OpenAppInfo openAppInfo,
                                                          TNPGetNewAppLibOutput tnpGetNewAppLibOutput,
                                                          int isPubStatus) {
        TNPNewRegisterAppInput input = new TNPNewRegisterAppInput();
        // Numeric values are sent as decimal strings here and for pubStatus and appType below; for
        // example, appType 3 becomes "3".
        input.setToonType(String.valueOf(ToonMetaData.TOON_APP_TYPE));

        //ToonVersion：当前app的版本号 ：
        input.setToonVersion(SystemUtils.getVersionName(activity));

        input.setAppId(openAppInfo.appId);

        //userId：当前用户Id
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());

        //feedId：安装的feedId
        input.setFeedId(openAppInfo.feedId);

        //appName  ：安装应用的名称
        input.setAppName(tnpGetNewAppLibOutput.getAppName());

        //appIcon  ：安装应用的图片
        input.setAppIcon(tnpGetNewAppLibOutput.getAppIcon());

        input.setSourceScope(tnpGetNewAppLibOutput.getSourceScope());

        //pubStatus：appId对用户的授权，0(对所有人可见)
        input.setPubStatus(String.valueOf(isPubStatus));

        //appUrl：要安装的url
        input.setAppUrl(tnpGetNewAppLibOutput.getAppUrl());

        //appType：安装的应用类别
        input.setAppType(String.valueOf(tnpGetNewAppLibOutput.getAppType()));
        return input;
    }

    /**
     * Mirrors getTNPRegisterAppInput, except that comId is filled from openAppInfo.companyId in
     * place of feedId.
     */
    private TNPNewRegisterOrgInput getTNPRegisterOrgInput(Activity activity,
                                                          OpenAppInfo openAppInfo,
                                                          TNPGetNewAppLibOutput tnpGetNewAppLibOutput,
                                                          int pubStatus) {
        TNPNewRegisterOrgInput input = new TNPNewRegisterOrgInput();
        input.setToonType(String.valueOf(ToonMetaData.TOON_APP_TYPE));


        //ToonVersion：当前APP的版本号 ：
        input.setToonVersion(SystemUtils.getVersionName(
                activity));

        input.setAppId(openAppInfo.appId);

        //userId：当前用户Id
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());

        //comId 安装的comId
        input.setComId(openAppInfo.companyId);

        //appName  ：安装应用的名称
        input.setAppName(tnpGetNewAppLibOutput.getAppName());

        //appIcon  ：安装应用的图片
        input.setAppIcon(tnpGetNewAppLibOutput.getAppIcon());

        input.setSourceScope(tnpGetNewAppLibOutput.getSourceScope());

        //pubStatus：appId对用户的授权，0(对所有人可见)
        input.setPubStatus(String.valueOf(pubStatus));

        //appUrl：要安装的url
        input.setAppUrl(tnpGetNewAppLibOutput.getAppUrl());

        //appType：安装的应用类别
        input.setAppType(String.valueOf(tnpGetNewAppLibOutput.getAppType()));
        return input;
    }

    /**
     * Passes the form under "inputForm" and the context under "activity" to the router path, then
     * casts the raw returned value to the typed Observable.
     */
    private Observable<TNPNewRegisterAppOutput> addRegisteredAppRouter(Context context,
                                                                       TNPNewRegisterAppInput tnpRegisterAppInput) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("inputForm", tnpRegisterAppInput);
        paramsMap.put("activity", context);

        // On rejection the handler only writes an info log. addRegisteredApp chains subscribeOn on
        // the returned value right away, so that value has to be an Observable.
        return (Observable) AndroidRouter.open("toon", "appProvider", "/addRegisteredAppNew", paramsMap)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        Log.i(TAG, "跨模块调用error，路径为：path==/addRegisteredAppNew");
                    }
                });

    }

    /**
     * Same as addRegisteredAppRouter, but for the organisation form and its router path.
     */
    private Observable<TNPNewRegisterAppOutput> addRegisteredOrgRouter(Context context,
                                                                       TNPNewRegisterOrgInput tnpRegisterOrgInput) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("inputForm", tnpRegisterOrgInput);
        paramsMap.put("activity", context);

        return (Observable) AndroidRouter.open("toon", "appProvider", "/addRegisteredOrgNew", paramsMap)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        Log.i(TAG, "跨模块调用error，路径为：path==/addRegisteredOrgNew");
                    }
                });
    }

}
