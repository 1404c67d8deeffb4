/*
 * Exposes user-module operations to a router under host userProvider and scheme toon, with each
 * public method bound to a path by @RouterPath. Most methods build a Bundle or Intent and pass it
 * to SpecialStartActivitiesUtil, OpenLoginAssist or OpenSettingAssist to open a screen; others
 * read common-position data from local storage or call SettingModel. Network calls run on the io
 * scheduler and deliver on the Android main thread. The promise-based ones settle the supplied
 * VPromise with the result or the error. The class keeps no fields, so each call builds its own
 * helpers.
 */
package com.syvero.user.common.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.log.TNLLogger;
import com.syvero.user.common.tnp.TNPUserCreateCommonPositionInput;
import com.syvero.user.common.tnp.TNPUserCreateCommonPositionOutput;
import com.syvero.user.common.tnp.TNPUserDeviceInfoInput;
import com.syvero.user.common.tnp.TNPUserGetListCommonPositionInput;
import com.syvero.user.common.tnp.TNPUserGetListCommonPositionOutput;
import com.syvero.user.common.util.VersionUpdateUtils;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.setting.contract.IUserCommonModel;
import com.syvero.user.setting.model.CommonPostionDBManager;
import com.syvero.user.setting.model.SettingDBModel;
import com.syvero.user.setting.model.SettingModel;
import com.syvero.user.setting.mutual.OpenSettingAssist;
import com.syvero.user.setting.util.SettingUtils;
import com.syvero.user.setting.view.CommonInformationActivity;
import com.syvero.user.setting.view.CommonPositionsActivity;
import com.syvero.user.setting.view.HelpAndBackActivity;
import com.syvero.user.setting.view.SettingFragment;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RouterModule(host = "userProvider", scheme = "toon")
public class UserProvider implements IRouter {


    // 空实现
    @RouterPath("/openPhoneNum")
    public void openPhoneNum(Activity activity,String prompt, String phone){
    }

    @RouterPath("/openSelectCountry")
    public void openSelectCountry(Activity activity,String value,int requestCodeOpenCountry){
        // Builds a fresh OpenLoginAssist, unlike the four-argument openLoginActivity, which
        // fetches one through getCurrentVersionObj.
        OpenLoginAssist utils = new OpenLoginAssist();
        utils.openSelectCountry(activity,value,requestCodeOpenCountry);
    }

    /**
     * 跳转常用位置列表
     */
    @RouterPath("/openCommonPosition")
    public void openCommonPosition(Activity context, int fromDiscover, int requestCode) {
        // fromDiscover is stored under enterCommonLocationListType, the same key
        // openCommonPositionWithAnim uses, so both routes hand CommonPositionsActivity this value
        // the same way.
        Bundle bundle = new Bundle();
        bundle.putInt("enterCommonLocationListType", fromDiscover);
        // Starts CommonPositionsActivity for a result through the shared launcher, tagged with the
        // caller's requestCode.
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(context, bundle, CommonPositionsActivity.class, requestCode);
    }

    /**
     * 跳转常用位置列表
     *
     * @param animationStyle 动画
     */
    @RouterPath("/openCommonPositionWithAnim")
    public void openCommonPositionWithAnim(Activity context, String leftText, String rightText, boolean isIconLeft, int fromDiscover, int requestCode, int[] animationStyle) {
        Bundle bundle = new Bundle();
        bundle.putString("leftText", leftText);
        bundle.putString("rightText", rightText);
        bundle.putBoolean("isIconLeft", isIconLeft);
        bundle.putInt("enterCommonLocationListType", fromDiscover);
        // A zero-length array is folded into null, so the launcher gets null for both a null and
        // an empty array; for example new int[0] becomes null, while a two-element array is passed
        // unchanged.
        if (animationStyle == null || animationStyle.length == 0) {
            animationStyle = null;
        }
        // Unlike openCommonPosition, this goes through specialStartActivity, carrying the title
        // texts, the icon flag, the requestCode and the normalized animationStyle.
        SpecialStartActivitiesUtil.getInstance().specialStartActivity(context, bundle, CommonPositionsActivity.class, null, 1, requestCode, animationStyle);
    }

    /**
     * 跳转常用信息列表
     */
    @RouterPath("/openCommonInformation")
    public void openCommonInformation(Activity context, int value, int requestCode) {
        Bundle bundle = new Bundle();
        // value is stored under enterCommonInformationListType, the same key
        // openCommonInformationWithAnim uses.
        bundle.putInt("enterCommonInformationListType", value);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(context, bundle, CommonInformationActivity.class, requestCode);
    }

    /**
     * 跳转常用信息列表
     *
     * @param animationStyle 动画
     */
    @RouterPath("/openCommonInformationWithAnim")
    public void openCommonInformationWithAnim(Activity context, String leftText, String rightText, boolean isIconLeft, int value, int requestCode, int[] animationStyle) {
        Bundle bundle = new Bundle();
        bundle.putString("leftText", leftText);
        bundle.putString("rightText", rightText);
        bundle.putBoolean("isIconLeft", isIconLeft);
        bundle.putInt("enterCommonInformationListType", value);
        // Same normalization as openCommonPositionWithAnim: a null or zero-length array reaches
        // the launcher as null.
        if (animationStyle == null || animationStyle.length == 0) {
            animationStyle = null;
        }
        SpecialStartActivitiesUtil.getInstance().specialStartActivity(context, bundle, CommonInformationActivity.class, null, 1, requestCode, animationStyle);
    }

    /**
     * 检查升级
     */
    @RouterPath("/checkVersion")
    public void checkVersion(Activity context) {
        // A new VersionUpdateUtils is created on every call, and the check runs against the given
        // activity.
        VersionUpdateUtils versionUpdateUtils=new VersionUpdateUtils();
        versionUpdateUtils.checkVersion(context);
    }

    /**
     * 跳转常用位置选择
     */
    @RouterPath("/openCommonLocation")
    public void openCommonLocation(Activity context, String title, String backTitle, int source, int requestCode) {
        // Opens the same CommonPositionsActivity as openCommonPosition, but with source, title and
        // backTitle keys instead of enterCommonLocationListType.
        Bundle bundle = new Bundle();
        bundle.putInt("source", source);
        bundle.putString("title", title);
        bundle.putString("backTitle", backTitle);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(context, bundle, CommonPositionsActivity.class, requestCode);
    }


    /**
     * 获取常用位置信息更新时间
     */
    @RouterPath("/getCommonLocationUpdateTime")
    public String getCommonLocationUpdateTime() {
        // The update time is looked up for the user id held in shared preferences; when no id is
        // stored, the string "0" is returned instead.
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            return CommonPostionDBManager.getInstance().getCommonLocationUpdateTime(userId);
        }
        return "0";
    }

    /**
     * 获取常用位置更新时间
     */
    @RouterPath("/getConmLocaVersion")
    public String getConmLocaVersion() {
        // Unlike getCommonLocationUpdateTime, this has no user id check and reads the time through
        // SettingDBModel.
        SettingDBModel dbModel = new SettingDBModel();
        return dbModel.getCommonPositionUpdateTime();
    }


    /**
     * 获取常用位置
     */
    @RouterPath("/getCommonLocation")
    public List<TNPUserCommonPosition> getCommonLocation(String userId) {
        // An empty or null userId returns null rather than an empty list, so callers must check
        // the result for null.
        if (!TextUtils.isEmpty(userId)) {
            return CommonPostionDBManager.getInstance().getCommonPositionInfoByUserId(userId);
        } else {
            return null;
        }

    }


    /**
     * 上传设备信息
     */
    @RouterPath("/updateDeviceInfo")
    public void updateDeviceInfo() {
        //版本号变化时才上传
        if (SettingUtils.isVersionCodeChange()) {
            // The request carries only the device name and the channel constant from ToonMetaData.
            TNPUserDeviceInfoInput requestData = new TNPUserDeviceInfoInput();
            String name = SysUtils.getDeviceName();//获取设备名称
            requestData.setDeviceName(name);
            requestData.setChannel(ToonMetaData.UMENG_CHANNEL);
            // - 上传服务器
            IUserCommonModel userCommonModel = new SettingModel();
            // The observer ignores completion, errors and results, so a failed upload is not
            // reported to anyone and is not retried here.
            userCommonModel.updateDeviceInfo(requestData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object s) {
                        }
                    });
        }

    }

    /**
     * 用户退出
     */
    @RouterPath("/userQuit")
    public void userQuit() {
        // Logging out is handed entirely to userQuit on a new SettingUtils instance.
        SettingUtils settingUtils = new SettingUtils();
        settingUtils.userQuit();
    }


    @RouterPath("/getListCommonPosition")
    public void getListCommonPosition(String userId, final VPromise promise) {

        // The edit time is always sent as the string "0", since the caller has no parameter to set
        // it.
        TNPUserGetListCommonPositionInput commonPositionInput = new TNPUserGetListCommonPositionInput();
        commonPositionInput.setUserId(userId);
        commonPositionInput.setEditTime("0");

        // The request runs on the io scheduler and the promise is settled on the main thread:
        // onNext resolves it with the output, onError rejects it with the error wrapped in a new
        // Exception, and onCompleted does nothing.
        new SettingModel()
                .getListCommonPosition(commonPositionInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserGetListCommonPositionOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        promise.reject(new Exception(e));
                    }

                    @Override
                    public void onNext(TNPUserGetListCommonPositionOutput mCommonPositionOutput) {
                        promise.resolve(mCommonPositionOutput);
                    }
                });

    }

    @RouterPath("/addCommonPosition")
    public void addCommonPosition(String userId, String name, String locationDetail, String locationCoordinate, String adCodes, final VPromise promise) {
        // The five caller values are copied onto the create input without checks; adCodes goes to
        // setAdcodes.
        TNPUserCreateCommonPositionInput tnpUserCommonLocation = new TNPUserCreateCommonPositionInput();
        tnpUserCommonLocation.setUserId(userId);
        tnpUserCommonLocation.setName(name);
        tnpUserCommonLocation.setLocationDetail(locationDetail);
        tnpUserCommonLocation.setLocationCoordinate(locationCoordinate);
        tnpUserCommonLocation.setAdcodes(adCodes);

        // Same threading and promise handling as getListCommonPosition: the created-position
        // output resolves the promise, and any error rejects it wrapped in an Exception.
        new SettingModel()
                .addCommonPosition(tnpUserCommonLocation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserCreateCommonPositionOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        promise.reject(new Exception(e));
                    }

                    @Override
                    public void onNext(TNPUserCreateCommonPositionOutput mCreateCommonPositionOutput) {
                        promise.resolve(mCreateCommonPositionOutput);
                    }
                });
    }

    /**
     * 打开setting 首页
     */
    @RouterPath("/openSetting")
    public void openSetting(Activity activity) {
        // The Bundle is empty, so putExtras adds nothing; SingleFragmentActivity receives only the
        // fragmentCls extra, holding the SettingFragment class returned by getCurrentVersionClass.
        Bundle bundle = new Bundle();
        Intent it = new Intent(activity, SingleFragmentActivity.class);
        it.putExtra("fragmentCls", SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(SettingFragment.class));
        it.putExtras(bundle);
        activity.startActivity(it);
    }

    /**
     * 打开登录页面
     */
    @RouterPath("/openLoginActivity")
    public void openLoginActivity(Activity activity,String prompt, String phone, int requestCodeLogin) {
        // The helper comes from getCurrentVersionObj and is cast to OpenLoginAssist. The empty
        // string and two nulls fill the remaining arguments, and the last null is the slot where
        // the five-argument overload passes its Bundle.
        OpenLoginAssist utils = (OpenLoginAssist) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(OpenLoginAssist.class);
        utils.openLoginActivity(activity,prompt, phone, "", requestCodeLogin, null, null);
    }

    /**
     * 打开登录页面
     */
    @RouterPath("/openLoginByContext")
    public void openLoginByContext(Context context, String prompt, String phone, int requestCodeLogin) {
        // Same as the Activity overload but takes any Context, so it can be called where no
        // Activity is at hand.
        OpenLoginAssist utils = (OpenLoginAssist) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(OpenLoginAssist.class);
        utils.openLoginActivity(context, prompt, phone, "", requestCodeLogin, null, null);
    }

    /**
     * 打开登录页面
     */
    @RouterPath("/openLoginActivity")
    public void openLoginActivity(Activity context, String prompt, String phone, int requestCodeLogin, Bundle bundle) {
        // Unlike the four-argument overload, this builds OpenLoginAssist directly and forwards the
        // caller's Bundle as the last argument.
        OpenLoginAssist utils = new OpenLoginAssist();
        utils.openLoginActivity(context, prompt, phone, "", requestCodeLogin, null, bundle);
    }

    /**
     * 打开安全账号页面
     */
    @RouterPath("/openPersonalAccount")
    public void openPersonalAccount(Activity activity){
        // Each of these settings routes creates a new OpenSettingAssist and forwards the activity
        // to one of its open methods.
        new OpenSettingAssist().openSafeAccount(activity);
    }

    /**
     * 打开个人反馈
     */
    @RouterPath("/openPersonalFeedback")
    public void openPersonalFeedback(Activity activity){
        // The log record is submitted with the application context before HelpAndBackActivity
        // starts, so it is sent even if the launch fails.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),null,"1",
                "W0020",null,null,"4");
        Intent intent = new Intent(activity, HelpAndBackActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开通用设置
     */
    @RouterPath("/openCommonSetting")
    public void openCommonSetting(Activity activity){
        new OpenSettingAssist().openSetUpSetting(activity);
    }

    /**
     * 打开关于界面
     */
    @RouterPath("/openAboutToon")
    public void openAboutToon(Activity activity){
        new OpenSettingAssist().openAboutToon(activity);
    }

    /**
     * 打开消息设置
     */
    @RouterPath("/openNewMessageSet")
    public void openNewMessageSet(Activity activity){
        new OpenSettingAssist().openNewMessageSet(activity);
    }

    /**
     * 打电话
     *
     */
    @RouterPath("/openPhoneNum")
    public void openPhoneNum(Activity activity, String tel){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // A null or empty tel becomes "", so ACTION_DIAL opens the dialer with no number rather
        // than with "tel:null"; for example "123" gives the URI tel:123.
        intent.setData(Uri.parse("tel:" + (TextUtils.isEmpty(tel) ? "" : tel)));
        activity.startActivity(intent);
    }

    /**
     * 打开设置字体大小
     */
    @RouterPath("/openSetFontSize")
    public void openSetFontSize(Activity activity){
        new OpenSettingAssist().openSetFontSize(activity);
    }

    /**
     * 跳转字体大小设置页面2
     */
    @RouterPath("/openSetFontSizeActivity")
    public void openPreFontSizeaActivity(Activity activity){
        // The /openSetFontSizeActivity path goes to openSetFontSizeActivity on OpenSettingAssist,
        // separate from openSetFontSize above.
        new OpenSettingAssist().openSetFontSizeActivity(activity);
    }
}
