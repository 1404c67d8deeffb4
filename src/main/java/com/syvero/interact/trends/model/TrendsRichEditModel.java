/*
 * Creates new trends content and fetches the cloud type from the trends service, returning each
 * reply as an Observable of a parsed bean. Both methods chain the request Observable from
 * ToonServiceRxWrapper into a map that parses the raw data with Gson while keeping the metadata. A
 * flatMap then passes the pair to TrendsModelUtil.toObservable, which returns the Observable given
 * to the caller.
 */
package com.syvero.interact.trends.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.trends.bean.CloudTypeResult;
import com.syvero.interact.trends.bean.TrendsAddContentInput;
import com.syvero.interact.trends.bean.TrendsAddContentResult;
import com.syvero.interact.trends.config.TrendsConfig;
import com.syvero.interact.trends.contract.RichEditContract;
import com.syvero.interact.trends.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;
import rx.functions.Func1;

public class TrendsRichEditModel implements RichEditContract.Model {

    @Override
    public Observable<TrendsAddContentResult> addTrendsContent(TrendsAddContentInput RequestData) {
        // Creation is a JSON POST to the CREATE_TRENDS_CONTENT endpoint. The reply, not the input,
        // becomes the emitted TrendsAddContentResult.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, TrendsConfig.CREATE_TRENDS_CONTENT, RequestData)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsAddContentResult>>() {
                    @Override
                    public Pair<MetaBean, TrendsAddContentResult> call(Pair<MetaBean, Object> pair) {
                        TrendsAddContentResult result = new Gson().fromJson(pair.second.toString(),
                                new TypeToken<TrendsAddContentResult>() {
                                }.getType());

                        return new Pair<MetaBean, TrendsAddContentResult>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TrendsAddContentResult>, Observable<TrendsAddContentResult>>() {
                    @Override
                    public Observable<TrendsAddContentResult> call(Pair<MetaBean, TrendsAddContentResult> metaBeantrendsModulePair) {
                        return TrendsModelUtil.toObservable(metaBeantrendsModulePair);
                    }
                });
    }

    @Override
    public Observable<CloudTypeResult> getCloudType() {
        // The GET takes null as its request data, so no input bean is sent for the cloud type
        // lookup.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, "/user/getCloudType", null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CloudTypeResult>>() {
                    @Override
                    public Pair<MetaBean, CloudTypeResult> call(Pair<MetaBean, Object> pair) {
                        // The raw data is parsed as one CloudTypeResult, and the metadata rides
                        // along for the code check in the next step.
                        CloudTypeResult result = new Gson().fromJson(pair.second.toString(),
                                new TypeToken<CloudTypeResult>() {
                                }.getType());

                        return new Pair<MetaBean, CloudTypeResult>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CloudTypeResult>, Observable<CloudTypeResult>>() {
                    @Override
                    public Observable<CloudTypeResult> call(Pair<MetaBean, CloudTypeResult> metaBeanCloudTypeResultPair) {
                        return TrendsModelUtil.toObservable(metaBeanCloudTypeResultPair);
                    }
                });
    }

}
