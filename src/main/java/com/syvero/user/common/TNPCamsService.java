/*
 * Static calls that send POST JSON requests through the shared ToonServiceRxWrapper and map each
 * raw (meta, payload) pair into a typed pair. The payload is turned into a string with toString()
 * and parsed by JsonConversionUtil. The meta part is passed through unchanged. One call parses the
 * payload into a single version object and the other into a list.
 */
package com.syvero.user.common;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.user.common.tnp.TNPOnlineVersion;
import com.syvero.user.common.tnp.TNPOnlineVersionInputForm;
import com.syvero.user.common.tnp.TnpUserGetFunDescInput;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class TNPCamsService {

    /**
     * 获取版本
     */
    public static Observable<Pair<MetaBean, TNPOnlineVersion>> check(TNPOnlineVersionInputForm inputForm) {
        // Posts the input form to the version-check path and parses the payload into one
        // TNPOnlineVersion.
        return ToonServiceRxWrapper
                .getInstance()
                .addPostJsonRequest("apicams.service.example",
                        "/user/checkNewVersion", inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPOnlineVersion>>() {
                    @Override
                    public Pair<MetaBean, TNPOnlineVersion> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPOnlineVersion onlineVersion = JsonConversionUtil.fromJson(
                                metaBeanObjectPair.second.toString(), TNPOnlineVersion.class);
                        return new Pair<MetaBean, TNPOnlineVersion>(metaBeanObjectPair.first, onlineVersion);
                    }
                });
    }

    /**
     * 获取功能描述
     */
    public static Observable<Pair<MetaBean, List<TnpUserGetFunDescInput>>> getFunDesc(){
        // Sends no request body and parses the payload as a JSON list, one TnpUserGetFunDescInput
        // per element.
        return ToonServiceRxWrapper
                .getInstance()
                .addPostJsonRequest("apicams.service.example",
                        "/user/getFunDesc", null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TnpUserGetFunDescInput>>>() {
                    @Override
                    public Pair<MetaBean, List<TnpUserGetFunDescInput>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        List<TnpUserGetFunDescInput> eqipmentIds = JsonConversionUtil.fromJsonList(
                                metaBeanObjectPair.second.toString(), TnpUserGetFunDescInput.class);
                        return new Pair<>(metaBeanObjectPair.first, eqipmentIds);
                    }
                });
    }
}
