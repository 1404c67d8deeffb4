/*
 * Fetches the card-type list and the card info for one type by POSTing JSON requests to the ECard
 * domain. Each call goes through the same two steps. map parses the raw payload with Gson into a
 * typed list, keeping the meta beside it. flatMap then turns that pair into either the list or an
 * RxError, using toObservable. Nothing runs until a caller subscribes to the returned Observable.
 */
package com.syvero.bjt.biz.home.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.bjt.biz.home.bean.DisabledGetCardInfoRequest;
import com.syvero.bjt.biz.home.bean.DisabledGetCardInfoResponse;
import com.syvero.bjt.biz.home.bean.DisabledGetCardListRequest;
import com.syvero.bjt.biz.home.bean.DisabledGetCardListResponse;
import com.syvero.bjt.biz.home.contract.DisabledCardContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.citycore.common.configs.ToonDomainConfig;
import com.syvero.toon.citycore.util.DLog;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DisabledCardModel implements DisabledCardContract.Model {

    /**
     * Both paths are joined to ToonDomainConfig.ECard.DOMAIN by the request wrapper.
     */
    private static final String GET_CARD_LIST = "/api/toon/getCardList";
    private static final String GET_CARD_INFO = "/api/toon/getCardInfoByEcardTypeCode";


    @Override
    public Observable<List<DisabledGetCardListResponse>> getDisabledCardList(DisabledGetCardListRequest request) {

        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(ToonDomainConfig.ECard.DOMAIN, GET_CARD_LIST, request)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<DisabledGetCardListResponse>>>() {
                    @Override
                    public Pair<MetaBean, List<DisabledGetCardListResponse>> call(Pair<MetaBean, Object> data) {
                        // data.second may be null; a null payload yields a null result and the
                        // meta check below decides the outcome.
                        DLog.e("getDisabledCardList",String.valueOf(data.second));
                        Gson gson = new Gson();
                        // The TypeToken keeps the element type of the List, which erasure would
                        // otherwise lose, so Gson builds DisabledGetCardListResponse objects
                        // rather than generic maps. The payload's toString() text is parsed as a
                        // JSON array.
                        List<DisabledGetCardListResponse> result = data.second == null ? null : gson.fromJson(data.second.toString(), new TypeToken<List<DisabledGetCardListResponse>>(){}.getType());
                        return new Pair<MetaBean, List<DisabledGetCardListResponse>>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<DisabledGetCardListResponse>>, Observable<List<DisabledGetCardListResponse>>>() {
                    @Override
                    public Observable<List<DisabledGetCardListResponse>> call(Pair<MetaBean, List<DisabledGetCardListResponse>> data) {
                        // The success check happens here and not in map, so the parsed list only
                        // travels downstream when the meta code allows it.
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<List<DisabledGetCardInfoResponse>> getDisabledCardInfo(DisabledGetCardInfoRequest request) {

        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(ToonDomainConfig.ECard.DOMAIN, GET_CARD_INFO, request)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<DisabledGetCardInfoResponse>>>() {
                    @Override
                    public Pair<MetaBean, List<DisabledGetCardInfoResponse>> call(Pair<MetaBean, Object> data) {
                        DLog.e("getDisabledCardInfo",String.valueOf(data.second));
                        Gson gson = new Gson();
                        // Same parsing as the list call. A null payload gives a null list, and
                        // toObservable then emits that null as a success when the meta code is 0.
                        List<DisabledGetCardInfoResponse> result = data.second == null ? null : gson.fromJson(data.second.toString(), new TypeToken<List<DisabledGetCardInfoResponse>>(){}.getType());

                        return new Pair<MetaBean, List<DisabledGetCardInfoResponse>>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<DisabledGetCardInfoResponse>>, Observable<List<DisabledGetCardInfoResponse>>>() {
                    @Override
                    public Observable<List<DisabledGetCardInfoResponse>> call(Pair<MetaBean, List<DisabledGetCardInfoResponse>> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Decides success from the meta alone. If the meta has code 0, pair.second is emitted, even
     * when it is null. If the meta has code 5 and some message, the stream fails with
     * RxError.create(1, 5, message). If the meta is null, it fails with RxError.create(-1, -1).
     */
    private  <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return pair.first != null ?
                (pair.first.getCode() == 0 ? Observable.just(pair.second) : Observable.<T>error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()))) : Observable.<T>error(RxError.create(-1, -1));
    }
}
