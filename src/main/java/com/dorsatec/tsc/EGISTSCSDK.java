/*
 * Singleton Android entry point that extends EGISTSCBaseSDK to produce time-based codes. init
 * stores the context, bind URL and NTP models, wraps the base init callback and starts a time
 * sync; login checks for an algorithm update and then delegates to the base login. generateTSCView
 * or refreshTSCViewInit then builds one EGISTSCView per code type from the base SDK's third-party
 * info and keeps it in egisDCViews, where the stop, pause, start and getter methods look it up by
 * code type. Time offsets arrive through onRefresh, which stores them in the base timestamp and in
 * a SharedPreferences file, retries failed syncs and falls back to the saved value. decodeTscCode
 * and localValidateDcCode use that offset to turn codes back into values.
 */
package com.dorsatec.tsc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.dorsatec.tsc.ntp.EGISTSCNtpConfigModel;
import com.dorsatec.tsc.ntp.EGISTSCNtpSync;
import com.dorsatec.tsc.sdk.base.EGISTSCBaseSDK;
import com.dorsatec.tsc.sdk.base.EGISTSCContext;
import com.dorsatec.tsc.sdk.base.EGISTSCThirdPartyInfoModel;
import com.dorsatec.tsc.util.CommonUtil;
import com.dorsatec.tsc.util.NetWorkUtil;
import com.dorsatec.tsc.util.TSCUserTokenUtils;
import com.priderex.caesar.sdksync.PriderexDidSdk;
import com.priderex.sdk.jni.dccodeNGJNI;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class EGISTSCSDK extends EGISTSCBaseSDK implements EGISTSCNtpSync.OnRefreshListener {
    private String appKey;
    private String partnerCode;
    /**
     * Holds at most one view per code type. createEgisDCView replaces an existing entry,
     * createEgisDCView2 keeps it, and stopTSCView removes it.
     */
    private Map<String, EGISTSCView> egisDCViews = new HashMap<String, EGISTSCView>();
    private static String sdkVersion = "4.7.1";
    protected static String CHECK_SO_URL = "/v2/checkAlgorithm";
    protected static String CHECK_SO_DOWNLOAD = "/v2/downloadAlgorithm";
    public static String USER_BIND = "/v2/registerToken";
    public static String CLEAR_TOKEN = "/v2/clearToken";
    public static final String QRCODE = "qrcodeModel";
    public static final String BARCODE = "barcodeModel";
    /**
     * Static, so it is shared by every caller; initSoLoadingMethod sets it true for any stored
     * so_version other than the default "30".
     */
    public static boolean HAS_NEW_SO = false;
    /**
     * Set true by refreshTSCViewInit on both success and failure; nothing here sets it back to
     * false.
     */
    private boolean manualInintFinished = false;

    /**
     * decodeTscCode accepts only all-digit strings of exactly this length.
     */
    private static final int TSC_LENGTH = 23;
    private static final String SO_DIR = "so";
    private static final String DIFFER_TIME_KEY = "differ_time_key";
    private static final String DIFFER_TIME_NAME = "differ_time_name";
    private static int MAX_TIMES = 3;
    /**
     * Static retry counter read by onRefresh. Starting from 0, failures with no pending callback
     * trigger re-syncs at counts 0, 1, 2 and 3, so there are four retries; at 4 the count resets
     * and the saved offset is used.
     */
    private static int failedTimes = 0;
    public static final int TIME_CHECK_TEXT = 0;
    public static final int TIME_CHECK_BUTTON = 1;
    public static final int TIME_CHECK_IMAGE = 2;
    protected List<EGISTSCNtpConfigModel> models;
    /**
     * Pending callback for one explicit sync request; it is nulled as soon as it is notified, so
     * it fires at most once.
     */
    private EGISActionCallback syncTimeCallBack;

    public List<EGISTSCNtpConfigModel> getModels() {
        return models;
    }

    public void setModels(List<EGISTSCNtpConfigModel> models) {
        this.models = models;
    }


    public interface GenerateTSCCreateCallback {
        public void createTSCQrCode(EGISTSCModel egisTSCModel);

        public void createTSCBarCode(EGISTSCModel egisTSCModel);

        public void createTSCDigitalCode(EGISTSCModel egisTSCModel);

        public void createFailed(EGISMessage egisMessage);
    }

    public interface CheckTimeCallback {
        public void checkTimeFinish(EGISCheckTimeResultModel resultModel);

        public void checkTimeStart();
    }

    public interface TSCViewLocationChangeCallback {
        public void onTscViewLocationChanged(int x, int y);
    }

    private static EGISTSCSDK EGISDynamicCodeSDK;

    private EGISTSCSDK() {
    }

    /**
     * 获取SDK单例对象
     */
    public static EGISTSCSDK getInstance(Context context) {
        // On the first call the SDK id is read from EGISSessionManagerHelper's context, so
        // setEgisContext must already have been called.
        if (EGISDynamicCodeSDK == null) {
            EGISDynamicCodeSDK = new EGISTSCSDK();
            EGISDynamicCodeSDK
                    .setSDKId(EGISSessionManagerHelper.getEgisContext().getAppId());
            EGISDynamicCodeSDK.setContext(context);
        }
        // Later calls fill in the context only when it is null; a different context passed
        // afterwards is ignored.
        if (EGISDynamicCodeSDK.getContext() == null) {
            EGISDynamicCodeSDK.setContext(context);
        }
        return EGISDynamicCodeSDK;
    }

    /**
     * 获取版本号
     */
    public static String getVersion() {
        return sdkVersion;
    }

    public void initSoLoadingMethod() {
        SharedPreferences spf = context.getSharedPreferences("so_versionfile", Context.MODE_PRIVATE);
        // When nothing is stored, the default "30" leaves HAS_NEW_SO false.
        String local_so_version = spf.getString("so_version", "30");
        if ("30".equals(local_so_version)) {
            HAS_NEW_SO = false;
        } else {
            HAS_NEW_SO = true;
        }
    }

    /**
     * 初始化sdk
     *
     * @param context         上下文
     * @param egisInitContext 初始化参数
     * @param callback        回调
     */
    @Override
    public void init(final Context context, EGISTSCContext egisInitContext, final EGISActionCallback callback) {
        // The context is assigned first because initSoLoadingMethod reads SharedPreferences
        // through it.
        this.context = context;
        initSoLoadingMethod();
        PriderexDidSdk didSdk = PriderexDidSdk.getInstance();

        // partnerCode is a fixed literal that is later passed to each view's create config and to
        // the so updater.
        this.partnerCode = "deleted";
        this.appKey = didSdk.getAppKey();
        this.baseBindUrl = egisInitContext.getUrl();
        this.models = egisInitContext.getModels();
        // Wraps the caller's callback. A base success is reported as status 0 only when a device
        // id exists, otherwise as status 101. A base failure is replaced by a fresh message with
        // status 101, so its original content is not passed on.
        super.init(context, egisInitContext, new EGISActionCallback() {

            @Override
            public void actionSucceed(EGISMessage egisMessage) {
                if (getDeviceId() == null) {
                    EGISMessage egisMessage2 = new EGISMessage();
                    egisMessage2.setStatus(101);
                    if (callback != null) {
                        callback.actionFailed(egisMessage2);
                    }
                } else {
                    if (callback != null) {
                        EGISMessage egisMessage2 = new EGISMessage();
                        egisMessage2.setStatus(0);
                        callback.actionSucceed(egisMessage2);
                    }
                }
            }

            @Override
            public void actionFailed(EGISMessage egisMessage) {
                EGISMessage egisMessage2 = new EGISMessage();
                egisMessage2.setStatus(101);
                if (callback != null) {
                    callback.actionFailed(egisMessage2);
                }
            }
        });
        // The sync starts as soon as super.init returns, without waiting for the init callback,
        // and is skipped entirely when there is no network.
        if (NetWorkUtil.isNetworkAvailable(context)) {
            syncTime();
        }
    }

    /**
     * 停止指定类型动态码的刷新
     */
    public void stopTSCView(final String codeType) {
        // The timer is stopped before the view is dropped from the map. Removing the third-party
        // entry as well makes createEgisDCView report status 101 for this type until that entry
        // exists again.
        if (egisDCViews != null && egisDCViews.containsKey(codeType)) {
            EGISTSCView egisTSCView = egisDCViews.get(codeType);
            egisTSCView.stopTimer();
            egisDCViews.remove(codeType);
        }
        Map<String, EGISTSCThirdPartyInfoModel> egisThirdPartyInfoModels = super
                .getEGISThirdPartyInfoModels();
        if (egisThirdPartyInfoModels != null
                && egisThirdPartyInfoModels.containsKey(codeType)) {
            egisThirdPartyInfoModels.remove(codeType);
        }
    }

    /**
     * 获取差值时间
     */
    public long getDifferTime() {
        // Returns the base timestamp, which onRefresh overwrites with each synced or saved offset.
        return super.getTimeStamp();
    }

    public String getCurrentTimeByOffset() {
        long currentTime = getDifferTime();
        return CommonUtil.getCurrentTimeStr(currentTime);
    }

    /**
     * 暂停指定类型动态码的刷新
     */
    public void pauseTSCView(String codeType) {
        // Unlike stopTSCView, the view stays in the map, so startTSCView can resume it.
        if (egisDCViews != null && egisDCViews.containsKey(codeType)) {
            EGISTSCView egisTSCView = egisDCViews.get(codeType);
            egisTSCView.stopTimer();
        }
    }

    /**
     * 启动指定类型动态码的刷新
     */
    public void startTSCView(String codeType) {
        if (egisDCViews != null && egisDCViews.containsKey(codeType)) {
            EGISTSCView egisTSCView = egisDCViews.get(codeType);
            egisTSCView.startTimer();
        }
    }

    /**
     * 检查so后登录指定类型的动态码
     */
    @Override
    public void login(final String codeType, final String externalId, final String account, final EGISActionCallback egisActionCallback) {
        // 首先检查so
        checkSoFile(context, null);
        // checkSoFile gets no callback and its result is not awaited, so the base login starts
        // immediately after the update is requested.
        super.login(codeType, externalId, account, egisActionCallback);
    }

    /**
     * Runs the same steps as login (so check, then base login) and creates no view.
     */
    public void preGenerate(final String codeType, final String externalId, final String account, final EGISActionCallback egisActionCallback) {
        // 首先检查so
        checkSoFile(context, null);
        super.login(codeType, externalId, account, egisActionCallback);
    }

    /**
     * 生成动态码view，结果通过回调返回
     */
    public void generateTSCView(final String codeType,
                                final String externalId, final String account,
                                final ConfigTscViewModel configTscViewModel,
                                final GenerateTSCCreateCallback egisTSCViewCallback) {
        // Failures are reported through the callback with status 101 rather than thrown. The
        // 32-byte limit counts bytes in the platform charset, so on Android's UTF-8 default, 11
        // CJK characters at 3 bytes each give 33 bytes and are rejected.
        if (externalId == null) {
            EGISMessage egisMessage = new EGISMessage();
            egisMessage.setStatus(101);
            egisMessage.setMessage("业务信息不能为空");
            egisTSCViewCallback.createFailed(egisMessage);
            return;
        }
        if (externalId.getBytes().length > 32) {
            EGISMessage egisMessage = new EGISMessage();
            egisMessage.setStatus(101);
            egisMessage.setMessage("业务信息不能超过32字节");
            egisTSCViewCallback.createFailed(egisMessage);
            return;
        }
        // If the code type is already logged in, the view is built directly; otherwise it is built
        // after a successful login, and a login failure is passed on with its status forced to
        // 101.
        if (super.isThisCodeTypeLogined(codeType)) {
            createEgisDCView(codeType, externalId, account, configTscViewModel,
                    egisTSCViewCallback);
        } else {
            this.login(codeType, externalId, account, new EGISActionCallback() {
                @Override
                public void actionSucceed(EGISMessage egisMessage) {
                    createEgisDCView(codeType, externalId, account,
                            configTscViewModel, egisTSCViewCallback);
                }

                @Override
                public void actionFailed(EGISMessage egisMessage) {
                    egisMessage.setStatus(101);
                    egisTSCViewCallback.createFailed(egisMessage);
                }
            });
        }
    }

    public void clearToken(final String appId, final String codeType, final String account,
                           final EGISActionCallback actionCallback) {
        // Both a missing token and a deleted token end with the view stopped and a status 0
        // success. Only an uninitialised SDK or a missing bind URL gives status 101.
        if (super.checkDidInited() && this.baseBindUrl != null) {
            String userToken = TSCUserTokenUtils.getUserToken(appId, codeType, this.baseBindUrl, account);
            if (userToken == null || "".equals(userToken)) {
                stopTSCView(codeType);
                EGISMessage egisMessage = new EGISMessage();
                egisMessage.setStatus(0);
                if (actionCallback != null) {
                    actionCallback.actionSucceed(egisMessage);
                }
                return;
            }
            TSCUserTokenUtils.deleteUserToken(appId, codeType, this.baseBindUrl, account);
            stopTSCView(codeType);
            EGISMessage egisMessage = new EGISMessage();
            egisMessage.setStatus(0);
            if (actionCallback != null) {
                actionCallback.actionSucceed(egisMessage);
            }
        } else {
            EGISMessage egisMessage = new EGISMessage();
            egisMessage.setStatus(101);
            if (actionCallback != null) {
                actionCallback.actionFailed(egisMessage);
            }
        }
    }

    /**
     * Needs third-party info for codeType. The view is configured with the device id, that entry's
     * user token, the current timestamp, partnerCode and the stored so version, then created and
     * its timer started. configTscViewModel must be non-null.
     */
    private void createEgisDCView(final String codeType,
                                  final String externalId, final String account,
                                  final ConfigTscViewModel configTscViewModel,
                                  GenerateTSCCreateCallback egisTSCViewCallback) {
        Map<String, EGISTSCThirdPartyInfoModel> egisThirdPartyInfoModels = super
                .getEGISThirdPartyInfoModels();
        // 存在codetype的信息
        if (egisThirdPartyInfoModels.containsKey(codeType)) {
            EGISTSCThirdPartyInfoModel egisTSCThirdPartyInfoModel = egisThirdPartyInfoModels
                    .get(codeType);
            // 创建一个EGISDCView
            EGISTSCView egisTSCView = new EGISTSCView(context);
            egisTSCView.setCodeType(codeType);
            egisTSCView.setExternalId(externalId);
            egisTSCView.setAccount(account);
            egisTSCView.setPgsDCViewItemDesModels(configTscViewModel.getEgisDCViewItemDesModels());
            egisTSCView.setSidesMargin(configTscViewModel.getSidesMargin());
            SharedPreferences sharedPreferences = context.getSharedPreferences("so_versionfile", Context.MODE_PRIVATE);
            String local_so_version = sharedPreferences.getString("so_version", "30");
            egisTSCView.setDCViewCreateConfig(getDeviceId(),
                    egisTSCThirdPartyInfoModel.getUserToken(), this.getTimeStamp(), this.partnerCode, local_so_version);
            egisTSCView.setGenerateTSCCreateCallback(egisTSCViewCallback);
            egisTSCView.create();
            egisTSCView.startTimer();
            if (egisDCViews.containsKey(codeType)) {
                egisDCViews.remove(codeType);
            }
            egisDCViews.put(codeType, egisTSCView);
        } else {
            EGISMessage egisMessage = new EGISMessage();
            egisMessage.setStatus(101);
            egisTSCViewCallback.createFailed(egisMessage);
        }
    }

    /**
     * Variant used by manual refresh: no callback and no timer start. It returns early when a view
     * for the type already exists, so that view's configuration is kept, and it does nothing when
     * no third-party info exists.
     */
    private void createEgisDCView2(final String codeType,
                                   final String externalId, final String account,
                                   final ConfigTscViewModel configTscViewModel) {
        Map<String, EGISTSCThirdPartyInfoModel> egisThirdPartyInfoModels = super
                .getEGISThirdPartyInfoModels();
        // 存在codetype的信息
        if (egisThirdPartyInfoModels.containsKey(codeType)) {
            if (egisDCViews.containsKey(codeType)) {
                return;
            }
            EGISTSCThirdPartyInfoModel egisTSCThirdPartyInfoModel = egisThirdPartyInfoModels
                    .get(codeType);
            // 创建一个EGISDCView
            EGISTSCView egisTSCView = new EGISTSCView(context);
            egisTSCView.setCodeType(codeType);
            egisTSCView.setExternalId(externalId);
            egisTSCView.setAccount(account);
            egisTSCView.setPgsDCViewItemDesModels(configTscViewModel.getEgisDCViewItemDesModels());
            egisTSCView.setSidesMargin(configTscViewModel.getSidesMargin());
            SharedPreferences sharedPreferences = context.getSharedPreferences("so_versionfile", Context.MODE_PRIVATE);
            String local_so_version = sharedPreferences.getString("so_version", "30");
            egisTSCView.setDCViewCreateConfig(getDeviceId(),
                    egisTSCThirdPartyInfoModel.getUserToken(), this.getTimeStamp(), this.partnerCode, local_so_version);
            egisTSCView.create();
            egisDCViews.put(codeType, egisTSCView);
        }
    }

    /**
     * 检查so是否可以更新
     */
    private void checkSoFile(Context context, EGISActionCallback egisActionCallback) {
        // The controller is a shared instance. The callback set here ignores both outcomes, so an
        // update result never reaches the caller; the so directory is the app-private directory
        // obtained from getDir.
        EGISSDKSoController egisSDKSoController = EGISSDKSoController.getInstance();
        egisSDKSoController.setSoDir(context.getDir(SO_DIR, Context.MODE_PRIVATE).getPath());
        egisSDKSoController.setEGISActionCallback(new EGISActionCallback() {
            @Override
            public void actionSucceed(EGISMessage egisMessage) {
            }

            @Override
            public void actionFailed(EGISMessage egisMessage) {

            }
        });
        // 更新so文件
        egisSDKSoController.updateSo(context, baseBindUrl,
                this.getDeviceId(), partnerCode, EGISSessionManagerHelper.getEgisContext().getAppId(), this.appKey, "");
    }

    /**
     * 获取三方码对应的状态值
     */
    public String getTSPCode(final String codeType) {
        // Returns null when no view exists for the type.
        if (egisDCViews != null && egisDCViews.containsKey(codeType)) {
            EGISTSCView egisTSCView = egisDCViews.get(codeType);
            return egisTSCView.getTSPCode();
        }
        return null;
    }

    /**
     * 获取加密之后的状态值
     */
    public String getTSCViewCode(final String codeType) {
        if (egisDCViews != null && egisDCViews.containsKey(codeType)) {
            EGISTSCView egisTSCView = egisDCViews.get(codeType);
            return egisTSCView.getEncodeVal();
        }
        return null;
    }

    /**
     * 手动刷新二维码初始化
     */
    public void refreshTSCViewInit(final Context context,
                                   final String codeType, final String externalId,
                                   final String account,
                                   final ConfigTscViewModel configTscViewModel,
                                   final EGISActionCallback egisDCViewCallback) {
        // On every path manualInintFinished becomes true before the callback runs. On success the
        // callback receives null instead of a message.
        if (super.isThisCodeTypeLogined(codeType)) {
            createEgisDCView2(codeType, externalId, account, configTscViewModel);
            manualInintFinished = true;
            if (egisDCViewCallback != null) {
                egisDCViewCallback.actionSucceed(null);
            }
        } else {
            this.login(codeType, externalId, account, new EGISActionCallback() {
                public void actionSucceed(EGISMessage egisMessage) {
                    createEgisDCView2(codeType, externalId, account,
                            configTscViewModel);
                    manualInintFinished = true;
                    if (egisDCViewCallback != null) {
                        egisDCViewCallback.actionSucceed(null);
                    }
                }

                public void actionFailed(EGISMessage egisMessage) {
                    egisMessage.setStatus(101);
                    manualInintFinished = true;
                    if (egisDCViewCallback != null) {
                        egisDCViewCallback.actionFailed(egisMessage);
                    }
                }
            });
        }
    }

    /**
     * 刷新二维码动态码
     */
    public Bundle refreshTSCView(Context context, final String codeType,
                                 String externalId) {
        // Invalid input produces a Toast and a null return. A view for codeType must already be in
        // the map, for example from refreshTSCViewInit, because the lookup result is used without
        // a null check.
        Bundle bundle = null;
        if (codeType == null) {
            Toast.makeText(context, "codeType不能为空", Toast.LENGTH_SHORT).show();
            return bundle;
        }
        if (externalId == null) {
            Toast.makeText(context, "业务信息不能为空",
                    Toast.LENGTH_SHORT).show();
            return bundle;
        }
        if (externalId.getBytes().length > 32) {
            Toast.makeText(context, "业务信息不能超过32字节",
                    Toast.LENGTH_SHORT).show();
            return bundle;
        }
        // The view's timer is stopped before the manual update and stays stopped until
        // startTSCView is called.
        this.pauseTSCView(codeType);
        EGISTSCView egisTSCView = egisDCViews.get(codeType);
        bundle = egisTSCView.manaulUpdateToken(externalId);
        return bundle;
    }

    public boolean isManualInintFinished() {
        return manualInintFinished;
    }

    /**
     * 获取用户注册Token
     */
    public String getUserToken(String codeType) {
        // Returns null when the base SDK holds no info for the type.
        Map<String, EGISTSCThirdPartyInfoModel> egisThirdPartyInfoModels = super
                .getEGISThirdPartyInfoModels();
        // 存在codetype的信息
        if (egisThirdPartyInfoModels.containsKey(codeType)) {
            return egisThirdPartyInfoModels.get(codeType).getUserToken();
        }
        return null;
    }


    /**
     * 解码状态值，返回数组：0 为前3位，1 为其余部分拼接当前时间
     *
     * @param code 状态值
     * @return 解码之后的状态值，如格式不符返回null
     */
    public String[] decodeTscCode(String code) {

        // code must be non-null. For example, "12345678901234567890123" gives head "123" and body
        // "45678901234567890123" followed by the current offset time string.
        int length = code.length();
        Pattern pattern = Pattern.compile("[0-9]*");
        if (length == TSC_LENGTH && pattern.matcher(code).matches()) {
            String[] strings = new String[2];
            String head = code.substring(0, 3);
            String body = code.substring(3) + getCurrentTimeByOffset();
            strings[0] = head;
            strings[1] = body;
            return strings;
        }
        return null;
    }

    @Override
    public void onRefresh(int type, long timeStamp) {
        // Type 1 is a successful sync: the offset is applied and persisted, the retry count is
        // reset and any pending callback gets status 0. On failure a pending callback gets status
        // 101 and no retry happens; otherwise the sync is retried, and after the retries the
        // persisted offset (0 if never saved) is applied.
        if (type == 1) {

            setTimeStamp(timeStamp);
            saveDifferTimeByFile(timeStamp);
            failedTimes = 0;
            if (syncTimeCallBack != null) {
                EGISMessage egisMessage2 = new EGISMessage();
                egisMessage2.setStatus(0);
                syncTimeCallBack.actionSucceed(egisMessage2);
                syncTimeCallBack = null;
            }
        } else {
            if (syncTimeCallBack != null) {
                EGISMessage egisMessage2 = new EGISMessage();
                egisMessage2.setStatus(101);
                syncTimeCallBack.actionFailed(egisMessage2);
                syncTimeCallBack = null;
            } else if (failedTimes <= MAX_TIMES) {
                syncTime();
                failedTimes++;
            } else {
                failedTimes = 0;
                long differTime = getDifferTimeByFile();
                setTimeStamp(differTime);
            }
        }

    }

    private void saveDifferTimeByFile(long differTime) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(DIFFER_TIME_NAME, Context.MODE_PRIVATE);
            // commit writes synchronously, so the saved offset is on disk before onRefresh
            // notifies the callback.
            sharedPreferences.edit().putLong(DIFFER_TIME_KEY, differTime).commit();
        }
    }

    private long getDifferTimeByFile() {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(DIFFER_TIME_NAME, Context.MODE_PRIVATE);
            // 0 when no sync has ever been saved.
            return sharedPreferences.getLong(DIFFER_TIME_KEY, 0L);
        }
        // Without a context the current in-memory value is returned, so onRefresh's setTimeStamp
        // leaves the timestamp unchanged.
        return getDifferTime();
    }

    public void syncTime() {
        // Uses the NTP models stored by init or setModels, with no callback.
        syncTime(models, null);
    }

    public void syncTime(EGISActionCallback actionCallback) {
        syncTime(models, actionCallback);
    }

    public void syncTime(List<EGISTSCNtpConfigModel> configModel, EGISActionCallback actionCallback) {
        // This replaces any pending callback. If queryTime throws, the exception is printed
        // and a pending callback receives a failure with status 101.
        this.syncTimeCallBack = actionCallback;
        try {
            EGISTSCNtpSync egisTSCNtpSync = new EGISTSCNtpSync();
            // Registering this object as listener routes every result of queryTime into onRefresh.
            egisTSCNtpSync.setOnRefreshListener(this);
            egisTSCNtpSync.queryTime(configModel);
        } catch (SocketException e) {
            e.printStackTrace();
            notifySyncTimeFailed(actionCallback);
        } catch (IOException e) {
            e.printStackTrace();
            notifySyncTimeFailed(actionCallback);
        }
    }

    private void notifySyncTimeFailed(EGISActionCallback actionCallback) {
        // The callback is failed only if it is still pending, so it is not notified twice if
        // onRefresh has already consumed it.
        if (actionCallback != null && syncTimeCallBack == actionCallback) {
            syncTimeCallBack = null;
            EGISMessage egisMessage2 = new EGISMessage();
            egisMessage2.setStatus(101);
            actionCallback.actionFailed(egisMessage2);
        }
    }

    /**
     * 根据二维码回来的密文 解析出状态值
     *
     * @param originalTsc 密文
     * @param scenesId    场景值
     */
    @SuppressLint("NewApi")
    public String localValidateDcCode(String originalTsc, String scenesId) {
        // The code is Base64 decoded with NO_WRAP. The offset time string must parse as a long, or
        // Long.valueOf throws NumberFormatException.
        byte[] decodeCodeByte = Base64.decode(originalTsc, Base64.NO_WRAP);
        String currentTime = CommonUtil.getCurrentTimeStr(EGISTSCSDK.getInstance(context).getDifferTime());
        long longTime = Long.valueOf(currentTime);
        byte[] bytes = dccodeNGJNI.verify_code(decodeCodeByte, scenesId, false, "", longTime);
        // A non-empty result is reduced to bytes 16 to 47 and read as UTF-8. Arrays.copyOfRange
        // throws when the result is shorter than 16 bytes and pads with zero bytes when it is
        // shorter than 48.
        if (bytes.length > 0) {
            bytes = Arrays.copyOfRange(bytes, 16, 48);
            try {
                return new String(bytes, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
