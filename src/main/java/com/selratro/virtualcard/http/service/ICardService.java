/*
 * Declares the card and certificate endpoints for Retrofit. Each method becomes a POST to its
 * relative path, sends its argument as the serialized body, and returns an RxJava Observable that
 * emits the parsed response or an error.
 */
package com.selratro.virtualcard.http.service;

import com.selratro.virtualcard.http.HttpUtil;
import com.selratro.virtualcard.http.request.ApplyCardRequest;
import com.selratro.virtualcard.http.request.ApplyElectronCardRequest;
import com.selratro.virtualcard.http.request.GetBackCardRequest;
import com.selratro.virtualcard.http.request.VcertSignRequest;
import com.selratro.virtualcard.http.response.ApplyCardResponse;
import com.selratro.virtualcard.http.response.ApplyElectronCardResponse;
import com.selratro.virtualcard.http.response.VcertSignResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The apply and get-back calls share response classes, and getBackElecCard also reuses the apply
 * request class, so editing one of those classes changes both routes.
 */
public interface ICardService {

    /**
     * One proxy, built by HttpUtil.HeadService when the interface initializes and shared by all
     * callers; a request goes out only when its Observable is subscribed.
     */
    ICardService INSTANCE = HttpUtil.HeadService(ICardService.class);

    /**
     * 申领电子卡
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/vcard/apply")
    Observable<ApplyCardResponse> applyCard(@Body ApplyCardRequest body);

    /**
     * 申领电子证书
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/vcert/apply")
    Observable<ApplyElectronCardResponse> applyElecCard(@Body ApplyElectronCardRequest body);

    /**
     * 取回电子卡
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/vcard/getBackVcardInfo")
    Observable<ApplyCardResponse> getBackCard(@Body GetBackCardRequest body);

    /**
     * 取回电子证书
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/vcert/getback")
    Observable<ApplyElectronCardResponse> getBackElecCard(@Body ApplyElectronCardRequest body);

    /**
     * 数字证书签名
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/vcert/sign")
    Observable<VcertSignResponse> vcertSign(@Body VcertSignRequest body);
}
