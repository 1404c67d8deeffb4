/*
 * Builds an AuthenticationResponseDialog whose OK action starts the real-name password setup from
 * the given activity. With network, stored real-name data leads to phone verification for that
 * toonNo, and missing data leads to the real-name introduction page. Cancel does nothing.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.mutual.AuthenticationAssist;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

/**
 * 提示先设置安全密码（实名认证密码）。确定后先短信验证本人手机，再进入设置密码页；
 * 尚未实名认证时确定进入实名认证说明页。
 */
public class SafetyPwdDialog extends AuthenticationResponseDialog {

    public SafetyPwdDialog(final Activity activity) {
        super(activity, false, activity.getString(R.string.safety_pwd_title),
                activity.getString(R.string.safety_pwd_content), activity.getString(R.string.safety_pwd_set),
                new OnDialogClickListener() {
                    @Override
                    public void doOk() {
                        // The network check comes first, so without a connection neither page
                        // opens. PwdManagerActivity differs here: it opens the introduction page
                        // even offline.
                        if (!CheckNetUtil.getNetStatus(activity)) {
                            return;
                        }
                        TNPUserNewAuditInfo info = RealNameAuthUtil.getInstance().readRealNameInfo();
                        if (info != null && info.getData() != null) {
                            new AuthenticationAssist().openVerifyPhone(activity, info.getData().getToonNo(), "", "1", "", 0);
                        } else {
                            AuthenticationIntroduceActivity.startActivity(activity, 0);
                        }
                    }

                    @Override
                    public void doCancle() {
                    }
                });
    }
}
