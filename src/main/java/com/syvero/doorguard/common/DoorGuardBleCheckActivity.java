/*
 * Intermediate activity that asks BleUtil to open the Bluetooth settings on creation. When the
 * user comes back with Bluetooth on, it starts the activity named in the targetPageClassName
 * extra; otherwise it shows a toast. In either case it then finishes.
 */
package com.syvero.doorguard.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.doorguard.R;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * 请求蓝牙权限检查的 界面
 */
public class DoorGuardBleCheckActivity extends Activity {

    //跳转页面
    private String targetClassName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra, targetClassName stays null and nothing is launched after Bluetooth is
        // enabled.
        if (getIntent().hasExtra("targetPageClassName")) {
            targetClassName = getIntent().getStringExtra("targetPageClassName");
        }
        BleUtil.getInstance().toOpenBleSetting(this);
    }

    @Override//请求跳转设置界面返回判断
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1012) {
            // ble 设置  处理
            if (BleUtil.getInstance().checkBleEnabled(this)) {
                //说明 用户已经打开 蓝牙设备 进行权限判断
                MyLog.e("蓝牙已打开...");

                if (!TextUtils.isEmpty(targetClassName)) {
                    Class startClass;
                    try {
                        // The name must be a fully qualified class name; for an unknown name the
                        // stack trace is printed and no page opens.
                        startClass = Class.forName(targetClassName);
                        Intent intent = new Intent(this, startClass);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }


            } else {
                ToastUtil.showTextViewPrompt(R.string.dg_ble_switch_alert);
            }

            // Other request codes leave this activity open.
            finish();
            //退出此次界面
        }
    }
}
