/*
 * Operations on a loaded user: applying for, reissuing, loading and querying electronic cards and
 * certificates, payment and order queries, merchant QR decoding, and identity checks. Results
 * arrive through rx Observables. Applications return an ApplyCardResult, whose id is what loadCard
 * or loadCert take.
 */
package com.selratro.virtualcard;

import android.app.Activity;
import android.nfc.Tag;

import java.util.List;

import rx.Observable;

/**
 * 用户认证类
 *
 **/
public interface IUser {
    /**
     *  电子卡申请
     * @param applyCard 申请参数
     * @return 申请电子卡Id
     */
    Observable<ApplyCardResult> applyCard(ApplyCard applyCard);

    /**
     *  电子卡补卡
     * @param vcardId 电子卡Id
     * @return 补卡电子卡Id
     */
    Observable<ApplyCardResult> getBackCard(String vcardId);

    /**
     *  加载电子卡，必须在获取Rx对象之前调用才能调用到特定方法
     * @param vcardId 电子卡Id
     * @return Rx对象，获取电子卡信息
     */
    Observable<VirtualCard> loadCard(String vcardId);

    /**
     *  查询电子卡信息列表
     * @return 电子卡信息列表
     */
    Observable<List<CardInfo>> queryCardList();

    /**
     *  查询电子卡信息
     * @param vcardId 电子卡Id
     * @return 电子卡信息
     */
    Observable<List<CardInfo>> queryCardInfo(String vcardId);
    /**
     *  查询支付信息
     * @param vcardId 电子卡Id
     * @param flag 是否查询明细
     * @return 支付信息
     */
    Observable<List<PayInfo>> getPayInfo(String vcardId, String flag);

    /**
     *  查询订单信息
     * @param orderId 订单id，扫码支付返回该参数
     * @return 订单信息
     */
    Observable<OrderInfo> queryOrderInfoById(String orderId);
    /**
     *  解析商户二维码
     * @param key 解密Key
     * @return 商户信息
     */
    Observable<MerInfo> decodeMerQrCode(String key);

    //电子证件
    Observable<ApplyCardResult> applyElectronicId(CertInfo certInfo);
    /**
     * The certificate calls mirror the card calls: apply, reissue, load, query one and query all.
     */
    Observable<ApplyCardResult> getBackElectronicId(String certId);
    Observable<VirtualCert> loadCert(String certId);
    Observable<CertInfo> queryCertInfo(String certId);
    Observable<List<CertInfo>> queryCertInfoList();
    /**
     * Takes no arguments and emits only the common Result fields.
     */
    Observable<Result> signCert();

    //人证核身
    void startLiveDetect(Activity activity);
    /**
     * Combines AuthData with an NFC Tag and a raw byte array; type selects the check, and its
     * values are not defined here.
     */
    Observable<AuthResult> idAuth(String type, AuthData auth, Tag tag, byte[] open);
}
