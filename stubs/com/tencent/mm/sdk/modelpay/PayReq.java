// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves: a payment
// SDK, so a plain stand-in; the request only carries the fields the caller fills in.
package com.tencent.mm.sdk.modelpay;

/**
 * Unlike the WeChat SDK's PayReq, this has no checkArgs to validate its fields.
 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
