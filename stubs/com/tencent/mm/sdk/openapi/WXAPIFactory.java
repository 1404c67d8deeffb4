// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves: a payment
// SDK, so a plain stand-in; there is no WeChat app here and no payment is ever made.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    /** An API handle that finds no WeChat app installed and sends nothing. */
    public static IWXAPI createWXAPI(Context context, String appId) {
        // All calls return false, unlike the WeChat SDK, which checks for and calls the installed
        // WeChat app.
        return new IWXAPI() {
            private String registered = appId;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
