/*
 * Requests a ciphertext for an app id and toon number. It fills a TNPSecretKeyForBJInput and sends
 * it through ToonServiceRxWrapper to the fixed domain and path. It then pairs the response body,
 * as a string, with its MetaBean and hands that pair to PairlUtil.toObservable to yield the
 * returned Observable<String>.
 */
package com.syvero.toon.hybrid.model;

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

    //获取bjtoon的密文
    public Observable<String> generateCypherTextForBJToon(String appid, String toonNo) {

        TNPSecretKeyForBJInput input = new TNPSecretKeyForBJInput();
        input.setAppId(appid);
        input.setToonNo(toonNo);

        Observable<Pair<MetaBean, String>> observer = ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url_generateCypherTextForBJToon, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The body arrives typed as Object, so toString() turns it into the String
                        // that the flatMap below expects.
                        return new Pair<>(metaBeanObjectPair.first, metaBeanObjectPair.second.toString());
                    }
                });

        return observer.flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
            @Override
            public Observable<String> call(Pair<MetaBean, String> metaBeanStringPair) {
                return PairlUtil.toObservable(metaBeanStringPair);
            }
        });
    }
}
