/*
 * Reports a failed living check at once through the shared AbstractLivingCheck.mCallBack, when one
 * is set, and finishes without showing any layout.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.os.Bundle;

import com.syvero.toonauth.authentication.facecheck.AbstractLivingCheck;

/**
 * 海鑫活体检测入口页面。检测由海鑫活体 SDK 完成，该 SDK（设备端原生库）不在此处：
 * 检测无法进行，通过 AbstractLivingCheck.mCallBack 返回失败并关闭页面。
 */
public class HaiXinStartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AbstractLivingCheck.mCallBack != null) {
            AbstractLivingCheck.mCallBack.onFail();
        }
        finish();
    }
}
