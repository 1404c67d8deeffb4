package com.selratro.virtualcard;

import rx.Observable;

/**
 * 电子证件操作接口
 *
 **/
public interface IVirtualCert {
    /**
     *  信任签发
     * @param certId 证书ID
     * @param data 待签名数据
     * @return 签名结果及证书信息
     */
    Observable<SignResult> getCertificateSign(String certId, String data);

    /**
     * 关闭处理
     */
    void close();
}
