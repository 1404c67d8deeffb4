/*
 * Requests a cypher text for an app id and toon number from the apps host with a GET request, and
 * returns the reply body as a plain string. It sends no personal token header and does no Gson
 * parsing.
 */
package com.syvero.toonauth.authentication.model;

import android.support.v4.util.Pair;

import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toonauth.authentication.bean.TNPSecretKeyForBJInput;

import rx.Observable;
import rx.functions.Func1;

public class BJAppModel {

    private static final String domain = "api.apps.example";
    private static final String url_generateCypherTextForBJToon = "/user/generateCypherTextForBJToon";

    public Observable<String> generateCypherTextForBJToon(String appId, String toonNo){

        TNPSecretKeyForBJInput input = new TNPSecretKeyForBJInput();
        input.setAppId(appId);
        input.setToonNo(toonNo);
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain ,url_generateCypherTextForBJToon, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The body is only converted with toString(), so whatever object the
                        // wrapper yields is passed on as text. A null body throws
                        // NullPointerException, which arrives as onError.
                        Pair<MetaBean, String> result = new Pair<>(metaBeanObjectPair.first, metaBeanObjectPair.second.toString());

                        return result;
                    }
                }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> metaBeanToonPair) {
                        return TrendsModelUtil.toObservable(metaBeanToonPair);
                    }
                });
    }

}
