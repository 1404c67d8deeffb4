/*
 * Reaches the user module only through router calls to scheme "toon", host "userProvider", one
 * path per method. It is used to log the user out and to open the login screen with a prompt and
 * phone number.
 */
package com.syvero.network.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls into the user module for a session the server no longer accepts: log out, then open the
 * login screen with a prompt.
 */
public class UserModuleRouterNetwork {
    private static final String scheme = "toon";
    private static final String host = "userProvider";

    /**
     * 用户退出
     */
    public void userQuit() {
        AndroidRouter.open(scheme, host, "/userQuit").call();
    }

    /**
     * 打开登录页面
     */
    public void openLoginActivity(Activity activity, String prompt, String phone) {
        // The activity, prompt and phone travel by key in this map, and none of them is checked
        // for null here.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("prompt", prompt);
        params.put("phone", phone);
        AndroidRouter.open(scheme, host, "/openLoginActivity", params).call();
    }
}
