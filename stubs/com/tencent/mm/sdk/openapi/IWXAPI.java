// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves: a payment
// SDK, so a plain stand-in; there is no WeChat app here and no payment is ever made.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(PayReq req);
}
