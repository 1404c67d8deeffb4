/*
 * Base model for detail-page network calls. Subclasses provide the domain and paths through the
 * abstract getters. requestDetail sends a GET request and requestDelete sends a POST JSON request.
 * Both send feedId and rssId from the input, parse the response payload into ContentDetailOutput,
 * and pass the meta/result pair to TrendsModelUtil.toObservable to produce the returned stream.
 */
package com.syvero.content.detail.impl;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.syvero.content.detail.IContentDetailInput;
import com.syvero.content.detail.IContentDetailModel;
import com.syvero.content.feed.IContentFeed;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public abstract class AContentDetailModel implements IContentDetailModel {
    /**
     * Request parameter names, protected so subclasses can use them. In this class only
     * KEY_FEED_ID and KEY_RSS_ID are sent.
     */
    protected final String KEY_FEED_ID = "feedId";
    protected final String KEY_RSS_ID = "rssId";
    protected final String KEY_TRENDS_ID = "trendsId";
    protected final String KEY_START_ID = "startId";
    protected final String KEY_END_ID = "endId";
    protected final String KEY_LINE = "line";
    protected final String KEY_COMMENT_ID = "commentId";

    @Override

    public Observable<? extends IContentFeed> requestFeed(@NonNull String feedId) {
        return null;
    }

    @Override
    public <I extends IContentDetailInput> Observable<? extends ContentDetailOutput> requestDetail(@NonNull I input) {
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put(KEY_FEED_ID, input.getFeedId());
        params.put(KEY_RSS_ID, input.getRssId());
        // The full endpoint is built from getDomain() and getDetailPath().
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(getDomain(), getDetailPath(), params).
                map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ContentDetailOutput>>() {
                    @Override
                    public Pair<MetaBean, ContentDetailOutput> call(Pair<MetaBean, Object> data) {
                        // The raw payload is turned back into text with toString, then parsed. The
                        // meta part of the response travels alongside the parsed result.
                        ContentDetailOutput result = JsonConversionUtil.fromJson(data.second.toString(), ContentDetailOutput.class);
                        return new Pair<MetaBean, ContentDetailOutput>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, ContentDetailOutput>, Observable<ContentDetailOutput>>() {
                    @Override
                    public Observable<ContentDetailOutput> call(
                            Pair<MetaBean, ContentDetailOutput> metaBeanContentDetailOutputPair) {
                        // TrendsModelUtil.toObservable converts the meta/result pair into the
                        // stream returned to the caller.
                        return TrendsModelUtil.toObservable(metaBeanContentDetailOutputPair);
                    }
                });
    }

    @Override
    public Observable requestShare() {
        return null;
    }

    @Override
    public Observable requestCollect() {
        return null;
    }

    @Override
    public <I extends IContentDetailInput> Observable requestDelete(@NonNull I input) {
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put(KEY_FEED_ID, input.getFeedId());
        params.put(KEY_RSS_ID, input.getRssId());
        // Uses the same parameters as requestDetail, but posts them as JSON to
        // getDetailDeletePath().
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(getDomain(), getDetailDeletePath(), params).
                map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ContentDetailOutput>>() {
                    @Override
                    public Pair<MetaBean, ContentDetailOutput> call(Pair<MetaBean, Object> data) {
                        Pair<MetaBean, ContentDetailOutput> pair = null;
                        // A null response or payload maps to a null pair, and that null pair is
                        // still passed on to TrendsModelUtil.toObservable.
                        if (data != null && data.second != null) {
                            ContentDetailOutput result = JsonConversionUtil.fromJson(data.second.toString(), ContentDetailOutput.class);
                            pair = new Pair<MetaBean, ContentDetailOutput>(data.first, result);
                        }
                        return pair;
                    }
                }).flatMap(new Func1<Pair<MetaBean, ContentDetailOutput>, Observable<ContentDetailOutput>>() {
                    @Override
                    public Observable<ContentDetailOutput> call(
                            Pair<MetaBean, ContentDetailOutput> metaBeanContentDetailOutputPair) {
                        return TrendsModelUtil.toObservable(metaBeanContentDetailOutputPair);
                    }
                });
    }

    public static final String LOG_TAG = "AContentDetailModel";

    /**
     * Subclasses supply the host and the two paths that the requests combine.
     */
    protected abstract String getDomain();

    protected abstract String getDetailPath();

    protected abstract String getDetailDeletePath();
}
