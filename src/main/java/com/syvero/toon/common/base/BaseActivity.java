/*
 * Screen base that sets up the app context on create if none exists yet. It calls
 * AppContextUtils.pushActivity on every resume and popActivity on every pause, each time after the
 * superclass step.
 */
package com.syvero.toon.common.base;

import android.content.Context;
import android.os.Bundle;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * Base of the app's screens: keeps the activity stack current and asks for nothing by itself.
 */
public class BaseActivity extends PermissionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a screen created while there is no app context registers itself.
        if (AppContextUtils.getAppContext() == null) {
            AppContextUtils.initApp(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContextUtils.pushActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppContextUtils.popActivity(this);
    }

    public Context getContext() {
        return this;
    }

    /**
     * Shows a short prompt with the given text.
     */
    public void toastTest(String content) {
        ToastUtil.showTextViewPrompt(this, content);
    }
}
