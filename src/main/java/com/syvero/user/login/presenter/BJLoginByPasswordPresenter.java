/*
 * Password-login presenter variant. checkLogin can swap a typed job id for an account and password
 * from the bundled key.json asset, stores the match through BJSharedPreferencesUtil, sets the area
 * code to "0000" and hands off to the inherited check. loginWithPassword encrypts the password
 * with loginUtils and requests a person token through BJLoginUtils. Errors are handled on the main
 * thread, and success goes to dealAfterResultSuccess with the original area code and phone.
 */
package com.syvero.user.login.presenter;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.user.login.bean.OperateIdToJobIdBean;
import com.syvero.user.login.bean.TNPUserLoginWithPTokenOutput;
import com.syvero.user.login.util.BJLoginUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import rx.Subscription;

public class BJLoginByPasswordPresenter extends LoginByPasswordPresenter {

    public BJLoginByPasswordPresenter(IBaseView baseView) {
        super(baseView);
    }

    @Override
    public void loginWithPassword(final String teleCode, final String phoneNum, String password) {
        // The password is encrypted before it is sent. teleCode and phoneNum are final so the
        // success callback can pass them on.
        Subscription personToken = BJLoginUtils.getPersonToken(teleCode, phoneNum, loginUtils.encryptPwd(password), new BJLoginUtils.IOnGetPersonToken() {
            @Override
            public void onError(final Throwable throwable) {
                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        loginWithPasswordErrorDeal(throwable);
                    }
                });
            }

            @Override
            public void onSuccess(TNPUserLoginWithPTokenOutput loginWithPTokenOutput) {
                // The success handler gets the area code and phone given to this call.
                dealAfterResultSuccess(teleCode, phoneNum, loginWithPTokenOutput);
            }
        });
        if (personToken != null) {
            // The subscription is kept so the presenter can cancel it. A null result is skipped.
            mSubscription.add(personToken);
        }
    }

    @Override
    public void checkLogin(String teleCode, String phoneNum, String password) {
        String jsonStr = "key.json";
        String strByJson = getJson(jsonStr);
        JsonParser parser = new JsonParser();
        // The asset must hold a JSON array. If reading fails, getJson returns an empty string and
        // getAsJsonArray throws.
        JsonArray jsonArray = parser.parse(strByJson).getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement userBean : jsonArray) {
            //遍历解析出来的每一条数据，转化成bean类，找到工号对应的账号和密码
            OperateIdToJobIdBean bean = gson.fromJson(userBean, OperateIdToJobIdBean.class);
            // Only the first matching entry is used, and the matched bean is persisted as JSON, without
            // its password.
            if (TextUtils.equals( bean.getJobId(),phoneNum)) {
                // For example, when an entry's jobId equals the typed value, phoneNum and password
                // become that entry's operateId and password. With no match both keep the caller's
                // values.
                phoneNum = bean.getOperateId();
                password = bean.getPassword();
                bean.setPassword(null);
                String jobIdAndOperateIdStr = gson.toJson(bean);
                BJSharedPreferencesUtil.getInstance().putJobIdAndOperateIdInfo(jobIdAndOperateIdStr);
                break;
            }
        }
        // The area code is "0000" on every call, whether or not an entry matched.
        teleCode = "0000";
        super.checkLogin(teleCode, phoneNum, password);
    }


    /**
     * 读取json
     */
    public String getJson(String filename) {
        // Lines are joined with no separator, which is harmless for JSON. On an IOException the
        // text read so far, possibly empty, is returned.
        StringBuilder sb = new StringBuilder();
        AssetManager am = AppContextUtils.getAppContext().getAssets();
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    am.open(filename), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
