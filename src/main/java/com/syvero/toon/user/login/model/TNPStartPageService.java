/*
 * Sends a GET request for the start-page list through ToonServiceRxWrapper, using the input bean
 * as the request data. It then converts the raw result into a typed pair. The meta part passes
 * through unchanged, while the payload's toString() is parsed with Gson into a
 * WelcomePageOutputListBean.
 */
package com.syvero.toon.user.login.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.user.login.bean.WelcomePagInputBean;
import com.syvero.toon.user.login.bean.WelcomePageOutputListBean;

import rx.Observable;
import rx.functions.Func1;

/**
 * 能返回meta信息
 */
public class TNPStartPageService {
    private static final String urlAddress="/user/getAppStartUpPic";
    private static final String domain="api.appconfig.example";

    public static Observable<Pair<MetaBean,WelcomePageOutputListBean>> getFindPage(WelcomePagInputBean bean){
       return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain,urlAddress,bean).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, WelcomePageOutputListBean>>() {
            @Override
            public Pair<MetaBean, WelcomePageOutputListBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Gson gson = new Gson();
                // Parses the payload's string form as JSON, so the payload must print as valid
                // JSON for the parse to succeed.
                WelcomePageOutputListBean outputBean = gson.fromJson(metaBeanObjectPair.second.toString(),new TypeToken<WelcomePageOutputListBean>(){}.getType());
                return new Pair<>(metaBeanObjectPair.first,outputBean);
            }
        });
    }
}
