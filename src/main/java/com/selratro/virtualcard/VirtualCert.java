/*
 * A certificate record returned by User.loadCert that signs caller data with the user SE and wraps
 * the signature in a one-item Observable. Signing runs at once on the calling thread, before
 * anyone subscribes, unlike the network calls elsewhere.
 */
package com.selratro.virtualcard;

import android.util.Base64;

import com.selratro.ccks.SE;
import com.selratro.ccks.exceptions.SecurityLibExecption;

import java.nio.charset.StandardCharsets;

import rx.Observable;

/**
 * Description : 已加载的电子证件：以用户SE对数据签名(信任签发)
 */
public class VirtualCert extends Result {
    private final String certId;

    VirtualCert(String certId) {
        this.certId = certId;
    }

    public String getCertId() {
        return certId;
    }

    /**
     * Description : 信任签发：签名串为 URL 安全 Base64
     */
    public Observable<SignResult> getCertificateSign(String certId, String data) {
        SignResult result = new SignResult();
        SE se = SDKUser.getUserSe();
        // A missing user SE yields a failed result rather than an exception.
        if (se == null) {
            result.setSuccess(false).setRetCode(Error.USER_SE_IS_NULL);
            return Observable.just(result);
        }
        try {
            // Uses the same encoding and signing arguments as SDKUser.sign, but a failure here
            // keeps the SE's message in the result.
            byte[] sig = se.signData(0, data.getBytes(StandardCharsets.UTF_8), 0, 0);
            result.setCertificateSign(Base64.encodeToString(sig,
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
            result.setSuccess(true).setRetCode("0000");
        } catch (SecurityLibExecption e) {
            result.setSuccess(false).setRetCode(Error.USER_LOAD_ERROR).setRetMsg(e.getMessage());
        }
        return Observable.just(result);
    }
}
