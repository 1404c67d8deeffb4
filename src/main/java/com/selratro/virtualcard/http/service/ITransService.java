/*
 * Declares the transaction endpoints for payment QR creation, merchant-scan initialization,
 * payment queries and refund requests. Each is a Retrofit POST that serializes its argument as the
 * body and delivers the response through an Observable. Method names don't all match their paths:
 * refundInit posts to refund/qrCode and scanMerPayment posts to payment/list.
 */
package com.selratro.virtualcard.http.service;

import com.selratro.virtualcard.http.HttpUtil;
import com.selratro.virtualcard.http.request.PayQrCreateRequest;
import com.selratro.virtualcard.http.request.RefundQrCodeRequest;
import com.selratro.virtualcard.http.request.ScanMerInitRequest;
import com.selratro.virtualcard.http.request.ScanMerPaymentRequest;
import com.selratro.virtualcard.http.response.PayQrCreateResponse;
import com.selratro.virtualcard.http.response.RefundQrCodeResponse;
import com.selratro.virtualcard.http.response.ScanMerInitResponse;
import com.selratro.virtualcard.http.response.ScanMerPaymentResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ITransService {

    /**
     * Shared proxy from HttpUtil.HeadService; nothing is sent until a returned Observable is
     * subscribed.
     */
    ITransService INSTANCE = HttpUtil.HeadService(ITransService.class);

    /**
     * 获取收款码（付款码）
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/trans/personal/qrcode")
    Observable<PayQrCreateResponse> payQrCreate(@Body PayQrCreateRequest body);

    /**
     * 初始化结果查询
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/qrcode/psScanMerInit")
    Observable<ScanMerInitResponse> scanMerInit(@Body ScanMerInitRequest body);

    /**
     * 支付订单查询 接口
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/payment/list")
    Observable<ScanMerPaymentResponse> scanMerPayment(@Body ScanMerPaymentRequest body);

    /**
     * 发起退款申请
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/refund/qrCode")
    Observable<RefundQrCodeResponse> refundInit(@Body RefundQrCodeRequest body);
}
