/*
 * Declares the query endpoints for certificates, certificate-type ccks ids, orders and offline
 * cards, each a Retrofit POST to its relative path. Methods with a request object send it as the
 * serialized body. queryCertList and queryCertTypeCcksList take no arguments, so nothing from the
 * caller goes into those requests. Each method returns an Observable of its matching response
 * class, and all calls go through the shared INSTANCE.
 */
package com.selratro.virtualcard.http.service;

import com.selratro.virtualcard.http.HttpUtil;
import com.selratro.virtualcard.http.request.QueryCardInfoRequest;
import com.selratro.virtualcard.http.request.QueryCardListRequest;
import com.selratro.virtualcard.http.request.QueryCertInfoRequest;
import com.selratro.virtualcard.http.request.QueryOrderInfoRequest;
import com.selratro.virtualcard.http.response.QueryCardInfoResponse;
import com.selratro.virtualcard.http.response.QueryCardListResponse;
import com.selratro.virtualcard.http.response.QueryCertInfoResponse;
import com.selratro.virtualcard.http.response.QueryCertListResponse;
import com.selratro.virtualcard.http.response.QueryCertTypeCcksListResponse;
import com.selratro.virtualcard.http.response.QueryOrderInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IQueryService {

    /**
     * Created by HttpUtil.HeadService on first use of the interface, the same factory call that
     * the card, transaction and identity services use.
     */
    IQueryService INSTANCE = HttpUtil.HeadService(IQueryService.class);

    /**
     * 获取所有证书详情
     *
     * @return
     */
    @POST("tsm/sdk/vcert/list")
    Observable<QueryCertListResponse> queryCertList();

    /**
     * 获取单个证书详情
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/vcert/info")
    Observable<QueryCertInfoResponse> queryCertInfo(@Body QueryCertInfoRequest body);

    /**
     * 获取证书类型的ccksid
     *
     * @return
     */
    @POST("tsm/sdk/ccks/list")
    Observable<QueryCertTypeCcksListResponse> queryCertTypeCcksList();

    /**
     * 查询订单详情
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/order/info")
    Observable<QueryOrderInfoResponse> queryOrderInfo(@Body QueryOrderInfoRequest body);


    /**
     * 获取所有离线电子卡列表
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/vcard/getVcardInfoList")
    Observable<QueryCardListResponse> queryCardList(@Body QueryCardListRequest body);

    /**
     * 获取离线电子卡详情
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/vcard/findVcardInfo")
    Observable<QueryCardInfoResponse> queryCardInfo(@Body QueryCardInfoRequest body);
}
