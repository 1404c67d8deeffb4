/*
 * Fetches and deletes a shared post's detail on the inherited domain, using share-specific paths
 * from TrendsConfig. requestDetail sends a GET with the feed id and the input's rssId under the
 * name trendsId. It parses the body as TrendsContentDetailShareOutput and passes it, with its
 * meta, to TrendsModelUtil.toObservable. requestDelete posts feedId, rssId and trendsId as JSON
 * and parses the reply as a plain ContentDetailOutput in the same way. getDetailPath and
 * getDetailDeletePath return the two path fields to these requests.
 */
package com.syvero.trends.detail.share;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.syvero.content.detail.IContentDetailInput;
import com.syvero.content.detail.impl.ContentDetailOutput;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.detail.TrendsContentDetailModel;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

/**
 * 详情页数据 model
 */
public class TrendsContentDetailShareModel extends TrendsContentDetailModel {

    /**
     * These fields are protected and not final, so a subclass can change the paths that the
     * getters below return.
     */
    protected String mTrendsDetailPath = TrendsConfig.GETSHARECONTENTBYID;
    protected String mTrendsDetailDeletePath = TrendsConfig.DELETESHARECONTENT;

    @Override
    public <I extends IContentDetailInput>  Observable<? extends ContentDetailOutput>  requestDetail(@NonNull I input) {
        // The capacity of 1 is only a starting size; the map grows as more entries are added.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("feedId", input.getFeedId());
        // The value from getRssId is sent under the name trendsId, not rssId.
        params.put("trendsId", input.getRssId());
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(getDomain(), getDetailPath(), params)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsContentDetailShareOutput>>() {
                    @Override
                    public Pair<MetaBean, TrendsContentDetailShareOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Parsing into the share subclass keeps the share fields, such as
                        // rssContent, which its convertBean later reads.
                        TrendsContentDetailShareOutput commonOutput = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TrendsContentDetailShareOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, commonOutput);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TrendsContentDetailShareOutput>, Observable<TrendsContentDetailShareOutput>>() {
                    @Override
                    public Observable<TrendsContentDetailShareOutput> call(Pair<MetaBean, TrendsContentDetailShareOutput> metaBeanTrendsContentDetailShareOutputPair) {
                        // toObservable receives the meta together with the parsed share output and
                        // produces the observable that requestDetail returns.
                        return TrendsModelUtil.toObservable(metaBeanTrendsContentDetailShareOutputPair);
                    }
                });
    }

    @Override
    public <I extends IContentDetailInput> Observable requestDelete(@NonNull I input) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("feedId", input.getFeedId());
        params.put("rssId", input.getRssId());
        params.put("trendsId",input.getTrendsId());
        // Delete goes out through addPostJsonRequest, while detail uses addGetStringRequest.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(getDomain(), getDetailDeletePath(), params)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ContentDetailOutput>>() {
                    @Override
                    public Pair<MetaBean, ContentDetailOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Pair<MetaBean, ContentDetailOutput> commonOutput = null;
                        // Only this request checks for a missing pair or body; in that case the
                        // map emits a null pair, which flatMap then passes to toObservable.
                        if (metaBeanObjectPair != null && metaBeanObjectPair.second != null) {
                            ContentDetailOutput contentDetailOutput = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), ContentDetailOutput.class);
                            commonOutput = new Pair<>(metaBeanObjectPair.first, contentDetailOutput);
                        }
                        return commonOutput;
                    }
                }).flatMap(new Func1<Pair<MetaBean, ContentDetailOutput>, Observable<ContentDetailOutput>>() {
                    @Override
                    public Observable<ContentDetailOutput> call(Pair<MetaBean, ContentDetailOutput> metaBeanContentDetailOutputPair) {
                        return TrendsModelUtil.toObservable(metaBeanContentDetailOutputPair);
                    }
                });
    }

    @Override
    protected String getDetailPath() {
        return mTrendsDetailPath;
    }

    @Override
    protected String getDetailDeletePath() {
        return mTrendsDetailDeletePath;
    }
}
