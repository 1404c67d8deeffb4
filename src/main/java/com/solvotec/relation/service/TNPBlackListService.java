/*
 * Issues the blacklist switch requests to the contact domain through the shared
 * ToonServiceRxWrapper and reshapes each response in an Rx map step. switchOff and switchOn send
 * the input as a JSON POST, while querySwitchInfo sends a GET. Each response Pair keeps its
 * MetaBean and has its payload re-parsed from its string form. A null response or payload becomes
 * a Pair of two nulls, so in that case callers lose the MetaBean as well.
 */
package com.solvotec.relation.service;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.contact.TNPSetSwitchInput;
import com.solvotec.relation.bean.TNPUserSwitchList;

import rx.Observable;
import rx.functions.Func1;

public class TNPBlackListService {

    private static final String url_switchOff = "/user/switchOff";
    private static final String url_switchOn = "/user/switchOn";
    private static final String url_querySwitchInfo = "/user/querySwitchInfo";

    private static final String contactDomain = "api.example";
    /**
     * 关闭
     */
    public static Observable<Pair<MetaBean, Object>> switchOff(TNPSetSwitchInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(contactDomain, url_switchOff, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> data) {
                        // The payload is serialized with toString and parsed again as a plain
                        // Object, so no fixed type is imposed on the switch result.
                        if (data != null && data.second != null) {
                            Object object = JsonConversionUtil.fromJson(data.second.toString(), Object.class);
                            return new Pair<>(data.first, object);
                        } else {
                            // Both halves become null, including first when data arrived with only
                            // a null second.
                            return new Pair<>(null, null);
                        }
                    }
                });
    }

    /**
     * 打开
     */
    public static Observable<Pair<MetaBean, Object>> switchOn(TNPSetSwitchInput input) {
        // This uses the same request and mapping as switchOff and differs only in the url path.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(contactDomain, url_switchOn, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> data) {
                        if (data != null && data.second != null) {
                            Object object = JsonConversionUtil.fromJson(data.second.toString(), Object.class);
                            return new Pair<>(data.first, object);
                        } else {
                            return new Pair<>(null, null);
                        }
                    }
                });
    }

    public static Observable<Pair<MetaBean, TNPUserSwitchList>> querySwitchInfo(TNPSetSwitchInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(contactDomain, url_querySwitchInfo, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserSwitchList>>() {
                    @Override
                    public Pair<MetaBean, TNPUserSwitchList> call(Pair<MetaBean, Object> data) {
                        if (data != null && data.second != null) {
                            // Here the payload string is parsed into TNPUserSwitchList, which
                            // gives callers a typed list alongside the MetaBean.
                            TNPUserSwitchList switchList = JsonConversionUtil.fromJson(data.second.toString(), TNPUserSwitchList.class);
                            return new Pair<>(data.first, switchList);
                        } else {
                            return new Pair<>(null, null);
                        }
                    }
                });
    }
}
