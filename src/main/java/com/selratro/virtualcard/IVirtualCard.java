package com.selratro.virtualcard;

import rx.Observable;

/**
 * 虚拟卡操作接口类
 *
 **/
public interface IVirtualCard {
    /**
     *  预充值初始化
     * @param vcardId 电子卡Id
     * @param amount  充值金额，单位：分
     * @return 预充值初始化结果
     */
    MacResult rechargeInit(String vcardId, String amount);
    /**
     *  扫码消费初始化
     * @return MacResult 扫码消费初始化结果
     */
    MacResult touchPayInit(String vcardId, String amount);

    //扫码支付
    /**
     *  扫码支付初始化
     * @param token 商户Token
     * @param amount 支付金额
     */
    MacResult merCodePayInit(String token, String amount);
    /**
     *  生成二维码
     * @return 返回二维码字符串
     */
    Observable<QrCodeResult> qrCodePayInit(String token);
    /**
     *  解析商户二维码
     * @param key 解密Key
     * @param mersig 商户公钥签名
     */
    Observable<MerInfo> decodeMerQrCode(String key, String mersig);
    /**
     *  退款获取二维码
     * @param orderId 订单号
     * @param refundAmount 退款金额
     */
    Observable<QrCodeResult> refundInit(String orderId, String refundAmount);

    /**
     * 关闭处理
     */
    void close();
}
