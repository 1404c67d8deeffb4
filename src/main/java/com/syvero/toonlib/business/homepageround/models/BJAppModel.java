/*
 * Requests a cipher text for an app id and account number from one fixed host and path, and
 * exposes it as an RxJava stream. The response pair is reduced to its meta plus the payload's
 * string form, then handed to PairlUtil.toObservable to become the Observable the caller
 * subscribes to.
 */
package com.syvero.toonlib.business.homepageround.models;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.tooncloud.utils.PairlUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toonlib.business.homepageround.bean.TNPSecretKeyForBJInput;

import rx.Observable;
import rx.functions.Func1;

public class BJAppModel {

    private static final String domain = "api.app.example";
    private static final String url_generateCypherTextForBJToon = "/user/generateCypherTextForBJToon";

    /**
     * Both arguments are set on a fresh input bean each call, and the network wrapper sends that
     * bean with a GET request.
     */
    public Observable<String> generateCypherTextForBJToon(String appId, String toonNo) {
        TNPSecretKeyForBJInput input = new TNPSecretKeyForBJInput();
        input.setAppId(appId);
        input.setToonNo(toonNo);
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_generateCypherTextForBJToon, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The payload is turned into text with toString rather than parsed, so
                        // whatever object the wrapper returns becomes its string form. A null
                        // payload would throw here, and RxJava passes that to the subscriber as an
                        // error.
                        return new Pair<MetaBean, String>(metaBeanObjectPair.first, metaBeanObjectPair.second.toString());
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> metaBeanStringPair) {
                        return PairlUtil.toObservable(metaBeanStringPair);
                    }
                });
    }
}
