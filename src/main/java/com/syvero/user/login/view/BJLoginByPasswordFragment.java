/*
 * Password-login fragment variant that hides the forgot-password and message-login links, sets the
 * phone-number length to eight, and relabels the input as an employee number when the zone code is
 * "0000". When the input is not empty, updatePhoneNumTip loads a JSON array from the asset
 * key.json through getJson. It then replaces an entered operator ID with the job ID of the first
 * matching entry.
 */
package com.syvero.user.login.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.syvero.db.R;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.user.login.bean.OperateIdToJobIdBean;
import com.syvero.user.login.config.LoginConfigs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;

public class BJLoginByPasswordFragment extends LoginByPasswordFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BJSharedPreferencesUtil.getInstance().removeVirtualCardData();
        // This writes a static field on LoginConfigs, so every later reader in the process sees 8,
        // not just this fragment.
        LoginConfigs.PHONE_NUMBER_LENGTH=8;
    }
    @Override
    protected void setForgetPasswordColor() {
        tvForgetPassword.setTextColor(getResources().getColor(com.syvero.db.R.color.c12));
        tvMessageLogin.setTextColor(getResources().getColor(com.syvero.toon.R.color.inner_element_color));
        // The colors set above have no visible effect while both views are gone.
        tvMessageLogin.setVisibility(View.GONE);
        tvForgetPassword.setVisibility(View.GONE);
    }

    @Override
    protected void updatePhoneNumTip(){
        super.updatePhoneNumTip();
        if (TextUtils.equals("0000", zoneCodeForNet)){
            tvPhoneCode.setText("员工号");
            etPhoneNum.setHint("请输入员工号");
        }
        // Clearing the listener makes the zone-code label ignore taps, whatever the zone code is.
        tvPhoneCode.setOnClickListener(null);

        // 将输入的操作员号替换为对应的员工号
        if(!TextUtils.isEmpty(etPhoneNum.getText())){
            String fileName = "key.json";
            String strByJson=getJson(fileName);
            JsonParser parser = new JsonParser();
            // The asset must hold a top-level JSON array, and each element is mapped onto
            // OperateIdToJobIdBean.
            JsonArray jsonArray = parser.parse(strByJson).getAsJsonArray();
            Gson g = new Gson();
            for (JsonElement user : jsonArray) {
                OperateIdToJobIdBean operateIdToJobIdBean = g.fromJson(user, OperateIdToJobIdBean.class);
                // This is an exact string match against the current input, and the loop stops at
                // the first hit, so later duplicates are ignored. For example, input "1234" with
                // an entry whose operateId is "1234" becomes that entry's jobId.
                if(TextUtils.equals(operateIdToJobIdBean.getOperateId(),etPhoneNum.getText().toString())){
                    etPhoneNum.setText(operateIdToJobIdBean.getJobId());
                    break;
                }
            }
        }
    }

    /**
     * Opens the asset through the application context, decodes it as UTF-8 and joins the lines
     * without separators. On an IOException it prints the trace and returns whatever was read
     * before the failure, which may be empty.
     */
    public String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //将json数据变成字符串
        Context context = AppContextUtils.getAppContext();
        AssetManager assetManager = context.getAssets();
        try {

            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }

        } catch (IOException e) {

            e.printStackTrace();
        }

        return stringBuilder.toString();
    }
}
