/*
 * Starts the settings, account-security and about screens for a caller Activity, with one method
 * per screen. Each method packs its arguments as extras under string keys, and the target screen
 * must read them back under the same names. It then starts the screen either straight through the
 * Activity or through SpecialStartActivitiesUtil. Methods that start for a result use either a
 * request code from the caller or a fixed one, and the caller's onActivityResult must check for
 * that code. The class holds no state, so one instance can serve any number of calls.
 */
package com.syvero.user.setting.mutual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.toon.bean.TNPUserCommonInfo;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.user.common.tnp.TNPUserGetListAllSecretQuestionOutput;
import com.syvero.user.login.view.SettingPasswordActivity;
import com.syvero.user.setting.view.AboutToonActivity;
import com.syvero.user.setting.view.AccountSettingActivity;
import com.syvero.user.setting.view.AddOrEditCommonInformationActivity;
import com.syvero.user.setting.view.AddOrEditCommonPositionActivity;
import com.syvero.user.setting.view.ChangePasswordActivity;
import com.syvero.user.setting.view.ChangePhoneNumActivity;
import com.syvero.user.setting.view.CommonInformationActivity;
import com.syvero.user.setting.view.CommonPositionsActivity;
import com.syvero.user.setting.view.NewFunctionIntroductionActivity;
import com.syvero.user.setting.view.NewMessageSetActivity;
import com.syvero.user.setting.view.PasswordManagerActivity;
import com.syvero.user.setting.view.SafeCodeActivity;
import com.syvero.user.setting.view.SelectQuestionActivity;
import com.syvero.user.setting.view.ServiceProtocolActivity;
import com.syvero.user.setting.view.SetBirthdayActivity;
import com.syvero.user.setting.view.SetEmailActivity;
import com.syvero.user.setting.view.SetFontSizeActivity;
import com.syvero.user.setting.view.SetFontSizeFragment;
import com.syvero.user.setting.view.SetQuestionActivity;
import com.syvero.user.setting.view.SetUpActivity;
import com.syvero.user.setting.view.UserAgreementActivity;

/**
 * 设置相关界面的辅助打开类
 */

public class OpenSettingAssist {

    /**
     * 进入：常用信息
     *
     * @param activity
     */
    public void openCommonInformation(Activity activity) {
        // Goes through SpecialStartActivitiesUtil instead of a plain Intent, with no extras and no
        // result expected.
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, CommonInformationActivity.class);
    }

    /**
     * 进入：常用地址
     *
     * @param activity
     */
    public void openCommonLocation(Activity activity, String title, String backTitle, int from, int requestCode) {
        // The three values travel in one Bundle under the keys source, title and backTitle. The
        // result comes back to the caller's onActivityResult under the requestCode given here.
        Bundle bundle = new Bundle();
        bundle.putInt("source", from);
        bundle.putString("title", title);
        bundle.putString("backTitle", backTitle);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity, bundle, CommonPositionsActivity.class, requestCode);
    }

    /**
     * 进入：设置邮箱
     *
     * @param activity
     * @param email
     * @param emailStatus
     */
    public void openSetEmail(Activity activity, String email, String emailStatus) {
        Intent intent = new Intent();
        intent.setClass(activity, SetEmailActivity.class);
        // The status and current address are passed as given, so null values become null extras.
        // AccountSettingPresenter passes its own fields here, and those stay null until an email
        // status lookup has succeeded.
        intent.putExtra("email_status", emailStatus);
        intent.putExtra("showEmail", email);
        // The request code is fixed at 1000, so a caller must match 1000 in onActivityResult
        // instead of a code of its own.
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * 进入：修改密码
     *
     * @param activity
     */
    public void openChangePassword(Activity activity, int requestCode) {
        // A plain explicit Intent with no extras; the caller chooses the request code.
        Intent intent = new Intent();
        intent.setClass(activity, ChangePasswordActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 进入：修改手机号
     *
     * @param activity
     */
    public void openChangePhoneNum(Activity activity, String successSecret) {
        Bundle bundle = new Bundle();
        bundle.putString("successSecret", successSecret);
        // The secret is the only extra, and the screen is started without a result.
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, bundle, ChangePhoneNumActivity.class);

        // The calling Activity is finished right after the new screen is started, so leaving the
        // phone-change screen does not return to it. The caller must not go on using that Activity
        // after this call.
        activity.finish();
    }

    /**
     * 打开设置登录密码页面
     *
     * @param type
     * @param requestCode
     */
    public void openSettingPassword(Activity activity, String type, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, SettingPasswordActivity.class);
        // The type string is the only extra and is read under the key type_setting_password.
        intent.putExtra("type_setting_password", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 添加和编辑常用信息
     *
     * @param activity
     * @param info
     */
    public void openAddOrEditInformation(Activity activity, TNPUserCommonInfo info) {
        Intent intent = new Intent();
        intent.setClass(activity, AddOrEditCommonInformationActivity.class);
        // A null info is put as a null extra. The key and the fixed request code 10001 must match
        // the receiving screen and the caller's result handling.
        intent.putExtra("editCommonInformationBean", info);
        activity.startActivityForResult(intent, 10001);
    }

    /**
     * 添加常用地址
     *
     * @param activity
     * @param locationDetail
     * @param commonLocationId
     * @param requestCode
     */
    public void openAddLocation(Activity activity, String title, String backTitle,String locationTitle, String locationDetail, String commonLocationId, int requestCode) {
        // Each of the five strings goes under its own key. Unlike openCommonLocation, no source
        // value is passed. The result returns under the caller's requestCode.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("backTitle", backTitle);
        bundle.putString("locationTitle", locationTitle);
        bundle.putString("locationDetail", locationDetail);
        bundle.putString("commonLocationId", commonLocationId);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity, bundle, AddOrEditCommonPositionActivity.class, requestCode);
    }

    /**
     * 启动版本新功能
     *
     * @param activity
     */
    public void openNewFunctionIntroduction(Activity activity) {
        // Started with no extras and no result.
        Intent intent = new Intent(activity, NewFunctionIntroductionActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 用户协议
     *
     * @param activity
     */
    public void openUserProtocolToon(Activity activity) {
        // Like the other screens here that take no arguments, this one is started through
        // SpecialStartActivitiesUtil with no extras and no result.
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, UserAgreementActivity.class);
    }

    /**
     * 用户服务协议
     *
     * @param activity
     */
    public void openServiceUserProtocolToon(Activity activity) {
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, ServiceProtocolActivity.class);
    }

    /**
     * 安全与账户界面
     *
     * @param activity
     */
    public void openSafeAccount(Activity activity) {
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, AccountSettingActivity.class);
    }

    /**
     * 启动设置安全问题页面
     *
     * @param serviceBirthday
     * @param successSecret
     */
    public void openSetQuestion(Activity activity, String serviceBirthday, String successSecret) {
        Intent intent = new Intent(activity, SetQuestionActivity.class);
        // The birthday goes under the key "birthady" exactly as written, and the receiving screen
        // must read it under that same key. The request code is fixed at 0.
        intent.putExtra("birthady", serviceBirthday);
        intent.putExtra("successSecret", successSecret);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 打开安全与账户中的设置生日
     *
     * @param activity
     * @param successSecret
     * @param birthdayStatus
     */
    public void openSetBirthday(Activity activity, String successSecret, String birthdayStatus) {
        Intent intent = new Intent();
        intent.setClass(activity, SetBirthdayActivity.class);
        // Started without a result. AccountSettingPresenter calls this with an empty successSecret
        // and a birthdayStatus of "1" or "0", depending on whether a security question is set.
        intent.putExtra("successSecret", successSecret);
        intent.putExtra("birthdayStatus", birthdayStatus);
        activity.startActivity(intent);
    }

    /**
     * SelectQuestionActivity
     * 安全问题选择页面
     * 参数1:点击的选择的item位置
     */
    public void openSelectQuestion(Activity activity, int location
            , TNPUserGetListAllSecretQuestionOutput selectQuestionBeanFirstAnswer
            , TNPUserGetListAllSecretQuestionOutput selectQuestionBeanSecondAnswer
            , TNPUserGetListAllSecretQuestionOutput selectQuestionBeanThirdAnswer) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectQuestionActivity.class);
        Bundle bundle = new Bundle();
        // The clicked position and all three current selections go in one Bundle, the selections
        // as Serializable extras that may each be null. The Bundle is attached with putExtras. The
        // result returns under the fixed request code 0, the same code openSetQuestion uses, so a
        // caller that opens both cannot tell them apart by request code alone.
        bundle.putInt("selectQuestionLocation", location);
        bundle.putSerializable("selectQuestionFirst", selectQuestionBeanFirstAnswer);
        bundle.putSerializable("selectQuestionSecond", selectQuestionBeanSecondAnswer);
        bundle.putSerializable("selectQuestionThird", selectQuestionBeanThirdAnswer);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 打开设置界面
     *
     * @param activity
     */
    public void openSetUpSetting(Activity activity) {
        Intent intent = new Intent();
        // Started with no extras and no result, as is openNewMessageSet.
        intent.setClass(activity, SetUpActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 关于toon
     *
     * @param activity
     */
    public void openAboutToon(Activity activity) {
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, AboutToonActivity.class);
    }

    /**
     * 打开新消息提醒设置页面
     *
     * @param activity
     */
    public void openNewMessageSet(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, NewMessageSetActivity.class);
        activity.startActivity(intent);
    }


    /**
     * 打开安全中心
     */
    public void openSetSafeCode(Activity activity, String fromType, String type) {
        Bundle bundle = new Bundle();
        // The two strings go under fromType and type_register_and_lgoin.
        // AccountSettingPresenter.openChangePhoneNum calls this with both set to "2".
        bundle.putString("fromType", fromType);
        bundle.putString("type_register_and_lgoin", type);
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, bundle, SafeCodeActivity.class);
    }

    /**
     * 安全与账户界面密码设置界面
     *
     * @param activity
     */
    public void openPasswordManager(Activity activity) {
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, PasswordManagerActivity.class);
    }

    /**
     * 字体设置
     *
     * @param activity
     */
    public void openSetFontSize(Activity activity) {
        // Instead of a dedicated Activity, this starts the generic SingleFragmentActivity host
        // with the fragment class in the fragmentCls extra. That class is resolved through
        // getCurrentVersionClass, so the host may receive a class other than SetFontSizeFragment
        // itself.
        Intent it = new Intent(activity, SingleFragmentActivity.class);
        it.putExtra("fragmentCls", SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(SetFontSizeFragment.class));
        activity.startActivity(it);
    }

    /**
     * A second way into font-size settings that starts SetFontSizeActivity directly instead of the
     * fragment host that openSetFontSize uses.
     */
    public void openSetFontSizeActivity(Activity activity) {
        Intent it = new Intent(activity, SetFontSizeActivity.class);
        activity.startActivity(it);
    }
}
