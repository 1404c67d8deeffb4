/*
 * Login screen that hosts a password fragment and a code fragment in one container and switches
 * between them by hiding and showing. onCreate first reads the intent extras, which picks the
 * initial fragment and may show a prompt dialog. It then inflates the layout, sets up the cancel
 * button for the bottom-push entry type, cleans old skin resources on a pool thread and checks for
 * an update. Activity results reach the fragments by request code.
 */
package com.syvero.user.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseSimpleFragmentActivity;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.skin.SkinResourcesManager;
import com.syvero.toon.common.utils.skin.SkinResouresLoad;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.common.util.VersionUpdateUtils;
import com.syvero.user.login.config.LoginConfigs;
import com.syvero.user.login.listener.ChangeViewListener;
import com.syvero.user.login.util.LoginUtils;

import syvero.com.user.R;

/**
 * 登录页面
 */
public class LoginActivity extends BaseSimpleFragmentActivity implements ChangeViewListener {

    private LoginByPasswordFragment mPasswordFragment;
    private LoginByCodeFragment mCodeFragment;
    private String prompt;
    private String enterType;
    private int enterAnim;
    private int exitAnim;
    /**
     * The flag is static, so it spans all LoginActivity instances. checkShowKick sets it and
     * onDestroy resets it.
     */
    public static boolean isFirstKick=false;

    private String loginType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.activity_login);
        TextView cancel = (TextView) findViewById(R.id.tv_login_cancel);
        if (TextUtils.equals(enterType, LoginConfigs.BOTTOM_PUSH_INTO_LOGIN)){
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    // When neither animation extra was supplied, both are 0 and the default
                    // slide-down exit is used. Otherwise the supplied pair is applied, even if one
                    // of them is 0.
                    if (exitAnim==0&&enterAnim==0){
                        overridePendingTransition(0, R.anim.push_bottom_out);
                    }else{
                        overridePendingTransition(enterAnim, exitAnim);
                    }
                }
            });
        }else{
            cancel.setVisibility(View.GONE);
        }

        // Running this on a pool thread keeps file deletion off the UI thread. The old skin
        // directory is deleted only while the flag is set, and the flag is cleared right after.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                //删除存储的上一版本图片资源
                SkinResourcesManager.clean();
                SkinResouresLoad.clean();
                //在子线程中，删除存储的上一版本图片资源
                if (SharedPreferencesUtil.getInstance().isDeleteOldTheme()) {
                    FileUtils.deleteAllFiles(Environment.getExternalStorageDirectory().getPath() + "/toon/skin");
                    SharedPreferencesUtil.getInstance().setDeleteOldTheme(false);
                }


                // The returned color is discarded here.
                ThemeUtil.getTitleTxtColor();
            }
        });

        new VersionUpdateUtils().checkVersion(this);
    }

    private void getIntentData() {
        // Without extras, loginType is still null, so only the code fragment is shown, with no
        // arguments.
        if (getIntent()!=null && getIntent().getExtras()!=null){
             prompt = getIntent().getExtras().getString("prompt");
             loginType = getIntent().getExtras().getString("loginType");
            //纯数字的code转换为区号
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("code"))){
                String code = getIntent().getExtras().getString("code");
                // A purely numeric code is converted through LoginUtils.selectVerifyCode and
                // written back under the same key. The extras passed to showChangeView below are
                // fetched after this, so they carry the converted value.
                if (!TextUtils.isEmpty(code)&& StringsUtils.isFullNumber(code)){
                    String teleCode = new LoginUtils().selectVerifyCode(code);
                    getIntent().putExtra("code", teleCode);
                }
            }
            enterType = getIntent().getExtras().getString("enter_type_of_login");
            enterAnim = getIntent().getExtras().getInt("enter_anim");
            exitAnim = getIntent().getExtras().getInt("exit_anim");

            checkShowKick();
            showChangeView(loginType, getIntent().getExtras());
        }else{
            showChangeView(loginType, null);
        }

    }

    private void checkShowKick() {
        // The dialog shows only for a non-empty prompt, and only once until onDestroy resets
        // isFirstKick.
        if(!TextUtils.isEmpty(prompt)&&!isFirstKick){
            isFirstKick=true;
            new DialogUtilRouter().showDialogOneBtn(this, getString(R.string.prompt), prompt);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 goes to the code fragment and 2 to the password fragment, and results
        // with any other code reach neither.
        if (mCodeFragment != null && requestCode == 1)
            mCodeFragment.onActivityResult(requestCode, resultCode, data);
        if (mPasswordFragment != null && requestCode == 2)
            mPasswordFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showChangeView(String index, Bundle bundle) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only "2" selects the password fragment, and any other value, including null, selects the
        // code fragment. For example, loginType "2" shows the password form, while "1" or a
        // missing value shows the code form.
        if (TextUtils.equals("2", index)) {
            if (mCodeFragment != null) {
                transaction.hide(mCodeFragment);
            }
            if (mPasswordFragment == null) {
                // Each fragment is created and added to user_login_frame once. Later switches only
                // hide and show it, and the bundle goes through setPhone instead of the arguments.
                mPasswordFragment = (LoginByPasswordFragment) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginByPasswordFragment.class);
                mPasswordFragment.setArguments(bundle);
                transaction.add(R.id.user_login_frame, mPasswordFragment);
            } else {
                mPasswordFragment.setPhone(bundle);
                transaction.show(mPasswordFragment);
            }
        } else {
            if (mPasswordFragment != null) {
                transaction.hide(mPasswordFragment);
            }
            if (mCodeFragment == null) {
                mCodeFragment = (LoginByCodeFragment) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginByCodeFragment.class);
                mCodeFragment.setArguments(bundle);
                transaction.add(R.id.user_login_frame, mCodeFragment);
            } else {
                mCodeFragment.setPhone(bundle);
                transaction.show(mCodeFragment);
            }
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // For the bottom-push entry, the exit animation is chosen the same way as for the cancel
        // button.
        if (TextUtils.equals(enterType, LoginConfigs.BOTTOM_PUSH_INTO_LOGIN)){
            finish();
            if (exitAnim==0&&enterAnim==0){
                overridePendingTransition(0, R.anim.push_bottom_out);
            }else{
                overridePendingTransition(enterAnim, exitAnim);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading dialogs of either fragment are dismissed, and resetting isFirstKick lets the
        // next login screen show its prompt again.
        if (mCodeFragment != null)
            mCodeFragment.dismissLoadingDialog();
        if (mPasswordFragment != null)
            mPasswordFragment.dismissLoadingDialog();
        isFirstKick=false;
    }

}
