/*
 * Fetches a temporary token by posting the given request as JSON to a fixed path on one of two
 * hosts. The wrapper answers with a pair of meta and body. That pair is mapped into a TokenInPut
 * holding the body's toString text. toObservable then turns a success meta into that token and any
 * other outcome into an RxError.
 */
package com.syvero.bjt.biz.wifibeijing.model;

import android.support.v4.util.Pair;

import com.syvero.bjt.biz.wifibeijing.bean.TokenInPut;
import com.syvero.bjt.biz.wifibeijing.bean.TokenOutPut;
import com.syvero.bjt.biz.wifibeijing.contract.WifiBeijingContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.ToonMetaData;

import rx.Observable;
import rx.functions.Func1;

public class WifiBeijingModel implements WifiBeijingContract.Model{
    /**
     * The host follows TOON_DOMAIN: an empty value selects the first address and any other value
     * the second. The token domain below makes the same test.
     */
    public static final String MYWIFI_FEEDBACK_URL = ToonMetaData.TOON_DOMAIN.equals("")?
            "https://feedback.example/appfeedback/index.html" : "http://t200feedback.example/appfeedback/index.html";
    private final String MYWIFI_GET_TOKEN_DOMIN = ToonMetaData.TOON_DOMAIN.equals("")?
            "feedback.example" : "t200feedback.example";
    private final String MYWIFI_GET_TOKEN_URL = "/api/getTempToken";

    @Override
    public Observable<TokenInPut> getTempToken(TokenOutPut tokenOutPut) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(MYWIFI_GET_TOKEN_DOMIN,
                MYWIFI_GET_TOKEN_URL,tokenOutPut)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TokenInPut>>() {
                    @Override
                    public Pair<MetaBean, TokenInPut> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TokenInPut tokenInPut = new TokenInPut();
                        tokenInPut.setData(metaBeanObjectPair.second.toString());
                        return new Pair<MetaBean, TokenInPut>(metaBeanObjectPair.first, tokenInPut);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TokenInPut>, Observable<TokenInPut>>() {
            @Override
            public Observable<TokenInPut> call(Pair<MetaBean, TokenInPut> metaBeanTokenInPutPair) {
                return toObservable(metaBeanTokenInPutPair);
            }
        });
    }

    /**
     * With no meta the result is an RxError built from -1 and -1. Code 0 emits the body. Any other
     * code, e.g. 1001, gives RxError(1, 1001, message) and drops the body.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (null == pair.first) {
            return Observable.error(RxError.create(-1, -1));
        }
        int code = pair.first.getCode();
        if (code == 0) {
            return  Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }
}
