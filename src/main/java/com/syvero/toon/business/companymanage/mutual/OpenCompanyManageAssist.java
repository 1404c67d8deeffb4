/*
 * Opens the company-management screens by building an explicit Intent for each target Activity,
 * attaching the inputs as extras under fixed string keys, and starting it from the caller's
 * Activity. Methods that take a requestCode use startActivityForResult, so the caller's
 * onActivityResult receives the outcome. The other methods start the screen without expecting a
 * result. The extra keys are a contract with the receiving screens: for example,
 * ChangeAccountPresenter.getIntentData reads "orgAdminEntity" back with getSerializableExtra, so
 * renaming a key here breaks the reader.
 */
package com.syvero.toon.business.companymanage.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.companymanage.view.ChangeAccountActivity;
import com.syvero.toon.business.companymanage.view.CreateAccountActivity;
import com.syvero.toon.business.companymanage.view.FindPasswordActivity;
import com.syvero.toon.business.companymanage.view.LoginManagerActivity;
import com.syvero.toon.business.companymanage.view.ManagerChangeActivity;
import com.syvero.toon.business.companymanage.view.ManagerSettingActivity;
import com.syvero.toon.business.companymanage.view.ModifyPasswordActivity;
import com.syvero.toon.business.companymanage.view.QuickLoginActivity;
import com.syvero.toon.business.companymanage.view.ResetPasswordActivity;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

/**
 * Holds no state, so a fresh instance per call, as CreateAccountPresenter does, behaves the same
 * as a shared one.
 */
public class OpenCompanyManageAssist {

    /**
     * Stores the admin entity under "orgAdmin", not the "orgAdminEntity" key used by the other
     * methods. CreateAccountPresenter calls this with a null entity and request code 102.
     */
    public void openLoginManagerActivity(Activity activity, OpenAppInfo appInfo, OrgAdminEntity entity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginManagerActivity.class);
        intent.putExtra("appInfo", appInfo);
        intent.putExtra("orgAdmin", entity);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openQuickLoginManagerActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, QuickLoginActivity.class);
        activity.startActivity(intent);
    }

    public void openFindPasswordActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, FindPasswordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Passes the account and the previously obtained code under "manageAccount" and "verifyCode"
     * for the reset screen to submit.
     */
    public void openResetPasswordActivity(Activity activity, String account, String veriCode, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ResetPasswordActivity.class);
        intent.putExtra("manageAccount", account);
        intent.putExtra("verifyCode", veriCode);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openCreateAccountActivity(Activity activity, OpenAppInfo info, int requestCode) {
        Intent intent = new Intent(activity, CreateAccountActivity.class);
        intent.putExtra("appInfo", info);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes the entity along with the previous account and its telecode, and starts the screen
     * with startActivity, so the caller gets no result back.
     */
    public void openManagerChangeActivity(Activity activity, OrgAdminEntity orgAdminEntity, String oldManager, String teleCode) {
        Intent intent = new Intent(activity, ManagerChangeActivity.class);
        intent.putExtra("orgAdminEntity", orgAdminEntity);
        intent.putExtra("oldManagerAccount", oldManager);
        intent.putExtra("oldTelecode", teleCode);
        activity.startActivity(intent);
    }

    public void openManagerSettingActivity(Activity activity, OrgAdminEntity orgAdminEntity, int requestCode) {
        Intent intent = new Intent(activity, ManagerSettingActivity.class);
        intent.putExtra("orgAdminEntity", orgAdminEntity);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openModifyPasswordActivity(Activity activity, OrgAdminEntity orgAdminEntity) {
        Intent intent = new Intent(activity, ModifyPasswordActivity.class);
        intent.putExtra("orgAdminEntity", orgAdminEntity);
        activity.startActivity(intent);
    }

    /**
     * After a successful change, ChangeAccountPresenter sets result code 1 and finishes, and that
     * result is delivered to the caller under this requestCode.
     */
    public void openChangeAccountActivity(Activity activity, OrgAdminEntity orgAdminEntity, int requestCode) {
        Intent intent = new Intent(activity, ChangeAccountActivity.class);
        intent.putExtra("orgAdminEntity", orgAdminEntity);
        activity.startActivityForResult(intent, requestCode);
    }
}
