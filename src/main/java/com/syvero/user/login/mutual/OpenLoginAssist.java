/*
 * Gathers the navigation calls the user module uses to reach the login, verification, password and
 * card pages. They are overridable instance methods, so a subclass can replace a single route.
 * Most methods build an Intent or Bundle and start one activity. The logout path goes through
 * openLoginActivityWithAnim or openLoginActivity: it quits the current user, fills a missing phone
 * number from preferences and sends a tracking event. It then picks login type "1" or "2"
 * directly, or through checkPhone, which asks the server and decides on the main thread. Every
 * path ends in loginByType, which starts LoginActivity with the prompt, phone, code and type as
 * extras, and takes task flags and transitions from the caller's bundle.
 */
package com.syvero.user.login.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.user.common.router.CardModuleRouter;
import com.syvero.user.common.router.ToonModuleRouter;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginOutput;
import com.syvero.user.login.listener.DealResultListener;
import com.syvero.user.login.model.LoginModel;
import com.syvero.user.login.view.ForgetPasswordActivity;
import com.syvero.user.login.view.LoginActivity;
import com.syvero.user.login.view.SelectCountryActivity;
import com.syvero.user.login.view.SettingPasswordActivity;
import com.syvero.user.login.view.UserProtocolActivity;
import com.syvero.user.login.view.VerifyBirthdayActivity;
import com.syvero.user.login.view.VerifyCodeActivity;
import com.syvero.user.login.view.VerifyEmailActivity;
import com.syvero.user.login.view.VerifyQuestionActivity;
import com.syvero.user.setting.util.SettingUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import syvero.com.user.R;

/**
 * 这里主要 存放 user 模块提供给外部跳转到登录页或者在本模块内跳转的方法，便于根据客户端进行替换
 */
public class OpenLoginAssist {

    /**
     * 打开选择地区页面
     * @param fromActivity
     * @param enterType
     * @param requestCode
     */
    public void openSelectCountry(Activity fromActivity, String enterType, int requestCode) {
        // The selected country comes back to fromActivity's onActivityResult under requestCode.
        // The "type_select_country" extra tells the page how it was entered.
        Intent intent = new Intent(fromActivity, SelectCountryActivity.class);
        intent.putExtra("type_select_country", enterType);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开用户隐私协议界面
     */
    public void openAgreement(Activity context) {
        // Starts the page through SpecialStartActivitiesUtil rather than a plain Intent, so that
        // helper's start logic applies.
        SpecialStartActivitiesUtil.getInstance().startActivity(context, UserProtocolActivity.class);
    }

    /**
     * 打开验证身份界面
     */
    public void openVerifyBirthday(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, VerifyBirthdayActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开验证身份界面
     */
    public void openVerifyEmail(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, VerifyEmailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开验证码登录界面
     * @param  fromActivity
     * @param enterType 从哪进入验证码页面
     */
    public void openVerifyCode(Activity fromActivity, String enterType) {
        Bundle bundle = new Bundle();
        // The key is spelled "type_register_and_lgoin" as it stands, and VerifyCodeActivity must
        // read this exact key.
        bundle.putString("type_register_and_lgoin", enterType);
        SpecialStartActivitiesUtil.getInstance().startActivity(fromActivity, bundle, VerifyCodeActivity.class);
    }

    /**
     * 打开登录页面
     * @param context
     */
    public void openLogin(Context context){
        // The bundle stays empty here, while the BJ override puts indexPage 2 into it.
        Bundle bundle = new Bundle();
        new ToonModuleRouter().openMainActivityForAnim(context, bundle, true);
    }

    /**
     * 忘记密码
     */
    public void openForgetPwd(Activity fromActivity) {
        SpecialStartActivitiesUtil.getInstance().startActivity(fromActivity, ForgetPasswordActivity.class);
    }

    /**
     * 创建名片页面
     * @param activity
     * @param enterPage
     */
    public void openCreateCard(Activity activity, String enterPage){
        new CardModuleRouter().openCreateCard(activity, enterPage);
    }

    /**
     * 打开验证安全问题界面
     */
    public void openVerifyQuestion(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, VerifyQuestionActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 找回密码
     */
    public void openForgetPassword(Activity fromActivity) {
        Intent intent = new Intent();
        // The target class comes from getCurrentVersionClass, so a replacement for
        // ForgetPasswordActivity can be opened instead.
        intent.setClass(fromActivity, SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(ForgetPasswordActivity.class));
        fromActivity.startActivity(intent);
        // The transition is set after startActivity. The current page is then finished, so Back
        // does not return to it.
        fromActivity.overridePendingTransition(R.anim.out_left_in,R.anim.out_left_out);
        fromActivity.finish();
    }

    /**
     * 设置密码
     * @param activity
     * @param enterType 进入设置密码界面方式
     */
    public void openSettingPassword(Activity activity, String enterType) {
        Intent intent = new Intent();
        intent.setClass(activity, SettingPasswordActivity.class);
        intent.putExtra("type_setting_password", enterType);
        activity.startActivity(intent);
        // Finishing after the start drops the current page from the back stack.
        activity.finish();
    }

    /**
     * 退出登录接口
     *
     * @param context
     * @param pagePrompt 要在登录输入手机号码页面显示的提示，被踢，密码被修改等策略结果的提示
     * @param phoneNum  要在登录输入手机号码页面显示的手机号,如果不传的话，会直接从 SharedPreferencesUtil 内进行读取信息
     * @param telCode   要在登录输入手机号码页面显示的区号，仅在 SharedPreferencesUtil 内没有保存区号时使用
     */
    public void openLoginActivityWithAnim(Context context, String pagePrompt, String phoneNum, String telCode, int isAnim,DealResultListener dealResultListener, Bundle bundle) {
        // Delegates without change. isAnim later decides the exit transition in loginByType, where
        // 1 selects the push-left pair.
        openLoginActivity(context, pagePrompt, phoneNum, telCode, isAnim, dealResultListener, bundle);
    }

    /**
     * 退出当前用户并打开登录页面
     *
     * @param context
     * @param pagePrompt
     * @param phoneNum
     * @param telCode
     * @param isAnim 为 1 时使用左推动画
     */
    public void openLoginActivity(Context context, String pagePrompt, String phoneNum, String telCode, int isAnim,DealResultListener dealResultListener, Bundle bundle) {

        //退出当前用户
        new SettingUtils().userQuit();

        // A null or empty phone falls back to the stored mobile, which can itself be empty.
        // Everything below sees the value after this fallback.
        if (TextUtils.isEmpty(phoneNum)) {
            phoneNum = SharedPreferencesUtil.getInstance().getMobile();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // The tracked label depends on the phone after the fallback: empty gives the
            // registration label "注册", otherwise the login label "登录".
            jsonObject.put("login_type", TextUtils.isEmpty(phoneNum) ? "注册" : "登录");
            SensorsDataUtils.track("RegOpenLoginPage", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The stored area code wins. The telCode argument is used only when nothing is stored.
        String teleCode = SharedPreferencesUtil.getInstance().getTeleCode();
        if (TextUtils.isEmpty(teleCode)) {
            //本地没有区号
            teleCode = telCode;
            // With no stored area code the page always opens with type "1", even when a phone is
            // known, and no server check is made.
            loginByType(context, pagePrompt, phoneNum, teleCode, "1", isAnim, dealResultListener, bundle);
        } else if ("0000".equals(teleCode)) {
            //区号为 0000，密码登录
            loginByType(context, pagePrompt, phoneNum, teleCode, "2", isAnim, dealResultListener, bundle);
        } else {
            // Only a stored area code other than "0000" together with a non-empty phone reaches
            // the network check.
            if (TextUtils.isEmpty(phoneNum)) {
                //无手机号
                loginByType(context, pagePrompt, phoneNum, teleCode, "1", isAnim, dealResultListener, bundle);
            } else {
                //有手机号，检查登录方式
                checkPhone(context, pagePrompt, phoneNum, teleCode, isAnim,dealResultListener, bundle);
            }
        }
    }

    /**
     * 检查登录方式
     */
    public void checkPhone(final Context context, final String pagePrompt, final String phoneNum, final String telCode, final int isAnim,final DealResultListener dealResultListener,final Bundle bundle) {
        // The request carries the phone, the area code chosen by the caller and the device id from
        // preferences.
        TNPUserCheckRegisterBeforeLoginInput input = new TNPUserCheckRegisterBeforeLoginInput();
        input.setMobile(phoneNum);
        input.setTeleCode(telCode);
        input.setUuid(SharedPreferencesUtil.getInstance().getDeviceId());
        // The work runs on the io scheduler and results arrive on the main thread, so loginByType
        // starts the activity from the UI thread.
        new LoginModel().checkPhone(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserCheckRegisterBeforeLoginOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Any failure falls back to type "1", so the login page still opens when the
                    // check cannot be done.
                    @Override
                    public void onError(Throwable e) {
                        //设置默认验证码登录
                        loginByType(context, pagePrompt, phoneNum, telCode, "1", isAnim,dealResultListener,bundle);
                    }

                    @Override
                    public void onNext(TNPUserCheckRegisterBeforeLoginOutput data) {
                        //判断安全提醒状态，为true，则密码登录
                        if (data != null && data.isLoginProtectStatus()) {
                            loginByType(context, pagePrompt, phoneNum, telCode, "2", isAnim,dealResultListener,bundle);
                        } else {
                            //默认验证码登录
                            loginByType(context, pagePrompt, phoneNum, telCode, "1", isAnim,dealResultListener,bundle);
                        }

                    }
                });
    }


    /**
     * 按登录类型打开登录页面
     *
     * @param context
     * @param pagePrompt
     * @param loginType
     */
    private void loginByType(Context context, String pagePrompt, String phoneNum, String telCode, String loginType, int isAnim,DealResultListener dealResultListener,Bundle bundle) {
        //处理手机登录方式的状态
        if (dealResultListener != null) {
            // The listener is told true before the intent is built, on every path through this
            // method.
            dealResultListener.dealStatus(true);
        }
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        // Empty values are left out, so LoginActivity sees a missing extra rather than an empty
        // string. The same holds for phone, code and loginType.
        if (!TextUtils.isEmpty(pagePrompt)) {
            intent.putExtra("prompt", pagePrompt);
        }
        if (!TextUtils.isEmpty(phoneNum)) {
            intent.putExtra("phone", phoneNum);
        }
        if (!TextUtils.isEmpty(telCode)) {
            intent.putExtra("code", telCode);
        }
        if (!TextUtils.isEmpty(loginType)) {
            intent.putExtra("loginType", loginType);
        }

        // A null bundle, or a missing or empty "enter_type_of_login", leaves enterType empty,
        // which selects the clear-task branch below.
        String enterType = "";
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("enter_type_of_login"))) {
                enterType = bundle.getString("enter_type_of_login");
            }
        }

        if (TextUtils.isEmpty(enterType)) {
            // NEW_TASK together with CLEAR_TASK empties the existing task so LoginActivity becomes
            // its root. NEW_TASK also lets a non-Activity context start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (context instanceof Activity) {
                Activity activity =(Activity)context;
                activity.startActivity(intent);
                // The activity finishes first and the transition is set after. isAnim 1 gives
                // push_left_in/push_left_out, and any other value, such as 0, gives
                // out_left_in/out_left_out.
                activity.finish();
                if (isAnim == 1) {
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    activity.overridePendingTransition(R.anim.out_left_in, R.anim.out_left_out);
                }
            } else {
                // For a non-Activity context there is no finish and no custom transition.
                context.startActivity(intent);
            }
        } else {
            // All four ids start at 0. If the bundle's enter_anim is positive, only enter_anim is
            // taken and exit_anim stays 0, even if the bundle also holds one. Only when enter_anim
            // is absent is a positive exit_anim taken.
            int enter_anim = 0;
            int exit_anim = 0;
            int enter_anim_extra = 0;
            int exit_anim_extra = 0;
            if (bundle.getInt("enter_anim", 0) > 0) {
                enter_anim = bundle.getInt("enter_anim", 0);
            } else if (bundle.getInt("exit_anim", 0) > 0) {
                exit_anim = bundle.getInt("exit_anim", 0);
            } else if (bundle.getInt("enter_anim", 0) > 0) {
                enter_anim_extra = bundle.getInt("enter_anim", 0);
            } else if (bundle.getInt("exit_anim", 0) > 0) {
                exit_anim_extra = bundle.getInt("exit_anim", 0);
            }
            // Forwards the entry type so LoginActivity knows where it was opened from. No task
            // flags are added, so the caller stays in the back stack.
            intent.putExtra("enter_type_of_login", enterType);
            intent.putExtra("enter_anim", enter_anim_extra);
            intent.putExtra("exit_anim", exit_anim_extra);

            // This branch casts context to Activity for the transition, so it needs an Activity
            // context.
            context.startActivity(intent);
            // When neither id was given, push_bottom_in and translate_anim are used. Otherwise the
            // bundle's ids are used, with 0 for the side that was not given.
            if ((exit_anim == 0) && (enter_anim == 0)) {
                ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.translate_anim);
            } else {
                ((Activity) context).overridePendingTransition(enter_anim, exit_anim);
            }
        }
    }
}
