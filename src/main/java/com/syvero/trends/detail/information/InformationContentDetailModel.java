/*
 * Detail model for information content that overrides both network calls so they send a content
 * id. Each call builds a feedId/contentId parameter map from the input, sends it to this model's
 * host and path through the shared Rx service wrapper, parses the raw payload into a
 * ContentDetailOutput, and lets TrendsModelUtil turn the response meta and parsed body into the
 * observable the presenter subscribes to.
 */
package com.syvero.trends.detail.information;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.syvero.content.detail.IContentDetailInput;
import com.syvero.content.detail.impl.ContentDetailOutput;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.detail.TrendsContentDetailModel;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public class InformationContentDetailModel extends TrendsContentDetailModel {

    protected final String KEY_CONTENT_ID = "contentId";
    /**
     * Host and paths are not final, so they can be replaced before a call; getDomain and the path
     * getters read them on every request.
     */
    protected String mInformationDetailDomain = "api.topiccontent.example";
    protected String mInformationDetailPath = "/user/getDetailContent";
    protected String mInformationDetailDeletePath = "/user/deleteContent";

    @Override
    public <I extends IContentDetailInput>
    Observable<? extends ContentDetailOutput> requestDetail(@NonNull I input) {
        HashMap<String, String> paramsMap = new HashMap<>(1);
        paramsMap.put("feedId", input.getFeedId());
        // The value sent as contentId comes from the input's getRssId, which the information
        // presenter answers with its content id.
        paramsMap.put(KEY_CONTENT_ID, input.getRssId());
        // Detail is fetched with a GET request, while delete below posts the same kind of map as
        // JSON.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(getDomain(), getDetailPath(), paramsMap)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ContentDetailOutput>>() {
                    @Override
                    public Pair<MetaBean, ContentDetailOutput> call(Pair<MetaBean, Object> data) {
                        // The payload object is turned back into a string with toString and
                        // parsed, so its string form must be JSON that maps onto
                        // ContentDetailOutput.
                        ContentDetailOutput output = JsonConversionUtil.fromJson(data.second.toString(), ContentDetailOutput.class);
                        return new Pair<>(data.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ContentDetailOutput>, Observable<ContentDetailOutput>>() {
                    @Override
                    public Observable<ContentDetailOutput> call(Pair<MetaBean, ContentDetailOutput> metaBeanContentDetailOutputPair) {
                        // flatMap replaces the pair with whatever observable
                        // TrendsModelUtil.toObservable builds from the response meta and body.
                        return TrendsModelUtil.toObservable(metaBeanContentDetailOutputPair);
                    }
                });
    }

    @Override
    public <I extends IContentDetailInput> Observable requestDelete(@NonNull I input) {
        HashMap<String, String> paramsMap = new HashMap<>(1);
        paramsMap.put("feedId", input.getFeedId());
        paramsMap.put(KEY_CONTENT_ID, input.getRssId());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(getDomain(), getDetailDeletePath(), paramsMap)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ContentDetailOutput>>() {
                    @Override
                    public Pair<MetaBean, ContentDetailOutput> call(Pair<MetaBean, Object> data) {
                        // A delete reply is parsed into the same output type as a detail response.
                        ContentDetailOutput output = JsonConversionUtil.fromJson(data.second.toString(), ContentDetailOutput.class);
                        return new Pair<>(data.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ContentDetailOutput>, Observable<ContentDetailOutput>>() {
                    @Override
                    public Observable<ContentDetailOutput> call(Pair<MetaBean, ContentDetailOutput> metaBeanContentDetailOutputPair) {
                        return TrendsModelUtil.toObservable(metaBeanContentDetailOutputPair);
                    }
                });
    }

    @Override
    protected String getDomain() {
        return mInformationDetailDomain;
    }

    @Override
    protected String getDetailPath() {
        return mInformationDetailPath;
    }

    @Override
    protected String getDetailDeletePath() {
        return mInformationDetailDeletePath;
    }

}
