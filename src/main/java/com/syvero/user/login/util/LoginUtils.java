/*
 * Helpers for the login and registration flow: they copy session and account fields from server
 * responses into the shared preferences singleton, check phone and password input, and convert
 * dialling codes between the "+" and "00" forms. After a successful login, the code sets up the
 * database and config fetch, syncs card feeds in the background, reports analytics and opens
 * either the main login target or the create-card screen. Preferences are the shared state
 * throughout, so the store methods must run before dealAfterLoginSuccess, whose analytics read the
 * stored user id and mobile back. Remote config lists are cached by a timestamp and fetched at
 * most once per calendar day.
 */
package com.syvero.user.login.util;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.common.utils.sync.ISyncTaskCallBack;
import com.syvero.toon.common.utils.sync.SyncTasksManage;
import com.syvero.toon.common.utils.sync.TaskEntity;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.user.common.router.CardModuleRouter;
import com.syvero.user.common.router.ToonModuleRouter;
import com.syvero.user.common.tnp.TNPConfigsInput;
import com.syvero.user.common.tnp.TNPConfigsOutput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.login.config.LoginConfigs;
import com.syvero.user.login.listener.AccountAndCustomConfigsListener;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.view.LoginActivity;
import com.syvero.user.setting.model.SettingModel;
import com.solbeto.router.AndroidRouter;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import syvero.com.user.R;

public class LoginUtils {

    /**
     * 设置登录成功后数据
     */
    public void setUserLoginData(TNPUserLoginOutput result, String teleCode) {
        // Stores token, ticket, user id and dialling code as given, even if null; they identify
        // the session for all later calls.
        String userId = result.getUserId();
        String token = result.getToken();
        String ticket = result.getTicket();
        SharedPreferencesUtil.getInstance().putToken(token);
        SharedPreferencesUtil.getInstance().putTicket(ticket);
        SharedPreferencesUtil.getInstance().putUserId(userId);
        SharedPreferencesUtil.getInstance().putTeleCode(teleCode);
        String email = "";
        if (result.getUserInfo() != null && result.getUserInfo().getEmail() != null) {
            email = result.getUserInfo().getEmail();
        }
        // The email is written only when it is non-empty, so an earlier stored email is kept when
        // the response has none.
        if (!TextUtils.isEmpty(email)) {
            SharedPreferencesUtil.getInstance().putUserEmail(email);
        }
    }

    public String encryptPwd(String originPwd) {
        return originPwd;
    }

    /**
     * Turns "+" into "00", e.g. "+86" gives "0086"; a code without "+" (e.g. "0086") or an empty
     * one gives "", not the input.
     */
    public String selectTeleCode(String teleCode) {
        String realTeleCode = "";
        if (!TextUtils.isEmpty(teleCode)) {
            if (teleCode.contains("+")) {
                realTeleCode = teleCode.replace("+", "00");
            }
        }
        return realTeleCode;
    }

    /**
     * Drops the first two characters and adds "+", e.g. "0086" gives "+86"; input without "00" or
     * only two characters long gives "".
     */
    public String selectVerifyCode(String teleCode) {
        String realVerCode = "";
        if (!TextUtils.isEmpty(teleCode)) {
            if (teleCode.contains("00")) {
                if (teleCode.length() > 2) {
                    realVerCode = "+" + teleCode.substring(2);
                }
            }
        }
        return realVerCode;
    }

    /**
     * 设置用户信息
     *
     * @param result 接口返回数据
     */
    public void putUserData(TNPUserCheckRegisterBeforeLoginOutput result, String operationNum) {
        String phoneNum = result.getMobile();                               //手机号码
        boolean loginProtectStatus = result.isLoginProtectStatus();         //登录保护开关的状态
        String email = result.getEmail();
        // Each flag from the pre-login check is stored separately so that later screens can read
        // which security settings the account already has.
        SharedPreferencesUtil.getInstance().putSetLoginPwd(result.isSetPassword());
        SharedPreferencesUtil.getInstance().putIsEmail(result.isSetEmail());
        SharedPreferencesUtil.getInstance().putSafeQuestion(result.isSetSafeQuestion());
        SharedPreferencesUtil.getInstance().putIsChangeDevice(result.isChangeDevice());
        SharedPreferencesUtil.getInstance().putMobile(phoneNum);
        SharedPreferencesUtil.getInstance().putSetPasswordSwitch(loginProtectStatus);
        // operationNum is stored as the dialling code, the same key that setUserLoginData writes.
        SharedPreferencesUtil.getInstance().putTeleCode(operationNum);
        // Unlike setUserLoginData, a non-null empty email is still written here and overwrites the
        // stored one.
        if (email != null) {
            SharedPreferencesUtil.getInstance().putUserEmail(email);
        }
    }

    public boolean isPassword(String password) {
        boolean isPwdNswitch = false;
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        // Accepts 8 to 16 characters taken from letters, digits and \W, but not all digits, all
        // letters or all symbols: "abcd1234" passes, while "12345678" and "abcdefgh" fail.
        // Underscore is in neither \w's complement nor the letter or digit sets, so "abc_1234"
        // fails, as do Java's default ASCII-only character classes for non-ASCII letters being
        // symbols aside.
        String regular = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![\\W]+$)[a-zA-Z0-9\\W]{8,16}";
        Pattern p = Pattern.compile(regular);
        Matcher m = p.matcher(password);
        // matches() tests the whole string, so the 8 to 16 length bound holds even without a
        // trailing $.
        isPwdNswitch = m.matches();
        return isPwdNswitch;
    }

    /**
     * Only token and user id are stored after registration; ticket, dialling code and email keep
     * whatever values they had before.
     */
    public void setRegisterData(TNPUserRegisterOutput data){
        String userId = data.getUserId();
        String token = data.getToken();
        SharedPreferencesUtil.getInstance().putToken(token);
        SharedPreferencesUtil.getInstance().putUserId(userId);
    }

    public void isExistCard(Activity activity, LoginCallBack callBack) {
        // The sync runs on a pool thread because the card router calls and the task run can block;
        // only the screen change goes back to the UI thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // 数据下载
                // 首先，清理任务
                SyncTasksManage.getInstance().clearTasks(-1, -1);
                SyncTasksManage.getInstance().addTask("card1", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateCardFeeds"));
                SyncTasksManage.getInstance().addTask("card2", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateStaffFeeds"));
                SyncTasksManage.getInstance().addTask("card3", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateOrgCardFeeds"));
                // The callback is set before executeTasksLevelControl starts the tasks, so the
                // group-completion call cannot come before there is a listener.
                SyncTasksManage.getInstance().setSyncCallBack(new ISyncTaskCallBack() {
                    @Override
                    public void syncTaskCallBack(TaskEntity task, int taskGroupId, int taskLevelId, boolean groupDone) {
                        // The callback comes once per finished task; the card check, analytics and
                        // navigation run only once the whole group is done.
                        if (groupDone) {

                            // The check runs after all three feed updates, so it sees freshly
                            // synced card data.
                            boolean isExist = new CardModuleRouter().isExistCardByType();  //判断卡片是否存在
                            //神策登录数据上报
                            sensorsLoginData();
                            if (isExist) {
                                new ToonModuleRouter().startLoadDataService(activity, "login");
                            }
                            // Navigation touches the activity and must run on the UI thread;
                            // isExist is captured from the worker thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isExist) {
                                        // The caller's callback runs only when a card exists; with
                                        // no card the user goes to the create-card screen and the
                                        // callback is never called.
                                        if (callBack != null) {
                                            callBack.LoginCallBack();
                                        }
                                        // The assist is taken from the version-specific object
                                        // registry, so a replaced subclass decides where login
                                        // leads.
                                        OpenLoginAssist assist = (OpenLoginAssist) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(OpenLoginAssist.class);
                                        assist.openLogin(activity);
                                    } else {
                                        //展示完善信息
                                        new OpenLoginAssist().openCreateCard(activity, "0");
                                    }
                                }
                            });
                        }
                    }
                });
                SyncTasksManage.getInstance().executeTasksLevelControl(false);
            }
        });

    }

    /**
     * 神策登陆数据上报
     */
    private void sensorsLoginData() {
        //神策登录
        SensorsDataUtils.login(SharedPreferencesUtil.getInstance().getUserId());
        //神策登录成功事件调用
        try {
            JSONObject jsonObject = new JSONObject();
            String deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
            // With no stored device id, a random 32-character lowercase hex string from a UUID
            // without dashes is used; it is not saved, so each such login reports a different id.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
            }
            jsonObject.put("devicesNumber", deviceId);
            jsonObject.put("mobile", SharedPreferencesUtil.getInstance().getMobile());
            SensorsDataUtils.track("AppLoaded", jsonObject);

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("uid", SharedPreferencesUtil.getInstance().getUserId());
            jsonObject1.put("mobile", SharedPreferencesUtil.getInstance().getMobile());
            // profileSetOnce sets uid and mobile as one-time profile values after the login event
            // is sent.
            SensorsDataUtils.profileSetOnce(jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否是手机号
     */
    public static boolean isMobile(String paramMobile) {
        // Matches exactly 11 digits starting with 1 then 3 to 9, e.g. "13812345678" passes while
        // "12812345678" and "+8613812345678" fail.
        String PHONE_REG = "[1][3-9]\\d{9}";
        if (TextUtils.isEmpty(paramMobile)) {
            return false;
        }

        return paramMobile.matches(PHONE_REG);
    }

    public interface LoginCallBack {
        void LoginCallBack();
    }

    public void dealAfterLoginSuccess(final boolean isRegister, final Activity activity, final LoginCallBack callBack) {
        // The kick flag is cleared first so the login screen's handling of the first kick starts
        // over for the new session.
        LoginActivity.isFirstKick = false;
        // Database setup is called synchronously on the caller's thread before any background work
        // that may need it.
        AndroidRouter.open("toon", "mainProvider", "/initDB").call();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The config list is fetched in the background and nothing waits for it.
                AndroidRouter.open("toon", "configCenterProvider", "/getListAppConfig").call();
            }
        });
        // A new registration sends registration analytics and calls the callback right away with
        // no card sync; a plain login goes through isExistCard, where the callback depends on
        // whether a card exists.
        if (isRegister) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObjectTrack = new JSONObject();
                        jsonObjectTrack.put("register_type", "手机号");  //注册类型：手机号注册
                        SensorsDataUtils.track("RegRegister", jsonObjectTrack);
                        JSONObject jsonObjectProfilesetonce = new JSONObject();
                        jsonObjectProfilesetonce.put("channel", String.valueOf(ToonMetaData.UMENG_CHANNEL));//渠道
                        jsonObjectProfilesetonce.put("toon_type", String.valueOf(ToonMetaData.TOON_APP_TYPE));//用户使用途径分类标签
                        // signup_time is the device clock at the moment of this call, not a time
                        // sent by the server.
                        jsonObjectProfilesetonce.put("signup_time", new Date(System.currentTimeMillis()));//注册时间
                        SensorsDataUtils.profileSetOnce(jsonObjectProfilesetonce);//可设置属性
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            if (callBack != null) {
                callBack.LoginCallBack();
            }
        } else {
            isExistCard(activity, callBack);
        }
    }

    /**
     * Empty or non-numeric input gives false, so a missing or bad timestamp always leads to a
     * refetch.
     */
    private boolean isSameDay(String oldTime) {
        if(!TextUtils.isEmpty(oldTime)) {
            if(!StringsUtils.isFullNumber(oldTime)) {
                return false;
            }
            // nowCalendar holds the stored time and dateCalendar holds the present time; both use
            // the default time zone. A timestamp stored at 23:59 and checked at 00:01 the next day
            // gives false because the day differs.
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTime(new Date(Long.parseLong(oldTime)));
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(new Date(System.currentTimeMillis()));
            return nowCalendar.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR)
                    && nowCalendar.get(Calendar.MONTH) == dateCalendar.get(Calendar.MONTH)
                    && nowCalendar.get(Calendar.DAY_OF_MONTH) == dateCalendar.get(Calendar.DAY_OF_MONTH);
        }
        return false;
    }

    public void getListConfigs(Activity activity,AccountAndCustomConfigsListener listener){
        // Looks up the version-specific LoginUtils instance and delegates to it, so a subclass
        // that overrides getPhoneAndAccountConfigs takes effect.
        LoginUtils utils = (LoginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginUtils.class);
        utils.getPhoneAndAccountConfigs(activity,listener);
    }

    public void getPhoneAndAccountConfigs(final Activity activity, final AccountAndCustomConfigsListener listener) {
        String oldTime= SharedPreferencesUtil.getInstance().getObject(LoginConfigs.GET_CONFIGS_TIM, String.class);
        boolean isSameDay = new LoginUtils().isSameDay(oldTime);
        // When configs were fetched today, the network is skipped and success is still posted to
        // the UI thread, so the listener always runs on the main thread.
        if (isSameDay){
            if (listener != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.loadSuccess();
                    }
                });
            }
        }else {
            TNPConfigsInput input = new TNPConfigsInput();
            SettingModel mModel = new SettingModel();
            // The request runs on the IO scheduler and its results come back on the main thread,
            // where the listener and toast run.
            mModel.getListConfigParam(input).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPConfigsOutput>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the stored timestamp is left as it was, so the next call
                            // tries the request again.
                            if (listener != null) {
                                listener.loadFail();
                            }
                            ToastUtil.showTextViewPrompt(R.string.common_000_001);
                        }

                        @Override
                        public void onNext(TNPConfigsOutput output) {
                            // A null output calls neither loadSuccess nor loadFail, so the
                            // listener hears nothing in that case.
                            if (output!=null) {
                                // The fetch time is saved before the fields are read, so even a
                                // response without ACCOUNT or CUSTOMER marks today as fetched and
                                // stops a refetch until tomorrow.
                                SharedPreferencesUtil.getInstance().setObject(LoginConfigs.GET_CONFIGS_TIM, System.currentTimeMillis() + "");
                                // Missing sections leave the earlier stored phone numbers and tip
                                // in place rather than clearing them.
                                if (output.getACCOUNT()!=null){
                                    SharedPreferencesUtil.getInstance().setObject(LoginConfigs.ACCOUNT_CLOSURE_PHONE,output.getACCOUNT().getMSG_PHONE());//关户客服电话
                                    SharedPreferencesUtil.getInstance().setObject(LoginConfigs.ACCOUNT_CLOSURE_TIP,output.getACCOUNT().getACCOUNT_DISABLE_MSG());//关户提示
                                }
                                if (output.getCUSTOMER()!=null){
                                    SharedPreferencesUtil.getInstance().setObject(LoginConfigs.CUSTOM_PHONE,output.getCUSTOMER().getTELEPHONE());//客服电话

                                }
                                if (listener != null) {
                                    listener.loadSuccess();
                                }
                            }
                        }
                    });
        }



    }
}
