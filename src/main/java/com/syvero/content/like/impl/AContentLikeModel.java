/*
 * Base model that turns like, unlike and like-list requests into network calls, leaving the domain
 * and the three paths to subclasses. Each method builds a string parameter map from its input and
 * sends it through ToonServiceRxWrapper: a JSON POST for like and unlike, a GET for the list. It
 * then parses the string form of the response body into ContentLikeOutput or ContentLikeListOutput
 * and hands the meta/result pair to TrendsModelUtil.toObservable, whose observable is what callers
 * receive. No state is held between calls beyond the constant parameter keys.
 */
package com.syvero.content.like.impl;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.syvero.content.like.IContentLikeInput;
import com.syvero.content.like.IContentLikeListInput;
import com.syvero.content.like.IContentLikeModel;
import com.syvero.content.like.IContentLikeOutput;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public abstract class AContentLikeModel implements IContentLikeModel {

    /**
     * Request parameter names; each request sends a subset of them, and feedId goes only with like
     * and unlike.
     */
    protected final String KEY_FEED_ID = "feedId";
    protected final String KEY_RSS_ID = "rssId";
    protected final String KEY_CONTENT_ID = "contentId";
    protected final String KEY_START_ID = "startId";
    protected final String KEY_END_ID = "endId";
    protected final String KEY_LINE = "line";

    @Override
    public Observable<? extends IContentLikeOutput> requestDoLike(@NonNull IContentLikeInput contentLikeInput) {
        Map<String, String> params = new HashMap<>(2);
        // The post id goes out under both rssId and contentId; with ContentLikeInput, getPostId
        // returns the rssId given to its constructor.
        params.put(KEY_RSS_ID, contentLikeInput.getPostId());
        params.put(KEY_CONTENT_ID, contentLikeInput.getPostId());
        params.put(KEY_FEED_ID, contentLikeInput.getFeedId());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(getDomain(), getDoLikePath(), params).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, IContentLikeOutput>>() {
            @Override
            public Pair<MetaBean, IContentLikeOutput> call(Pair<MetaBean, Object> data) {
                // Whatever object type the wrapper delivers as the body, it is converted with
                // toString and parsed as ContentLikeOutput.
                IContentLikeOutput result = JsonConversionUtil.fromJson(data.second.toString(), ContentLikeOutput.class);
                return new Pair<MetaBean, IContentLikeOutput>(data.first, result);
            }
        }).flatMap(new Func1<Pair<MetaBean, IContentLikeOutput>, Observable<IContentLikeOutput>>() {
            @Override
            public Observable<IContentLikeOutput> call(Pair<MetaBean, IContentLikeOutput> data) {
                // The response meta is kept beside the parsed result so that
                // TrendsModelUtil.toObservable receives both.
                return TrendsModelUtil.toObservable(data);
            }
        });
    }

    /**
     * Same parameters, parsing and conversion as requestDoLike; only the path, taken from
     * getUndoLikePath, differs.
     */
    @Override
    public Observable<? extends IContentLikeOutput> requestUndoLike(@NonNull IContentLikeInput contentLikeInput) {
        Map<String, String> params = new HashMap<>(2);
        params.put(KEY_RSS_ID, contentLikeInput.getPostId());
        params.put(KEY_CONTENT_ID, contentLikeInput.getPostId());
        params.put(KEY_FEED_ID, contentLikeInput.getFeedId());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(getDomain(), getUndoLikePath(), params).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, IContentLikeOutput>>() {
            @Override
            public Pair<MetaBean, IContentLikeOutput> call(Pair<MetaBean, Object> data) {
                IContentLikeOutput result = JsonConversionUtil.fromJson(data.second.toString(), ContentLikeOutput.class);
                return new Pair<MetaBean, IContentLikeOutput>(data.first, result);
            }
        }).flatMap(new Func1<Pair<MetaBean, IContentLikeOutput>, Observable<IContentLikeOutput>>() {
            @Override
            public Observable<IContentLikeOutput> call(Pair<MetaBean, IContentLikeOutput> data) {
                return TrendsModelUtil.toObservable(data);
            }
        });

    }

    /**
     * Unlike the other two requests, this one is a GET and sends no feedId. The startId, endId and
     * line values are passed through as the input holds them, and any of them may be null when the
     * caller leaves them unset.
     */
    @Override
    public Observable<? extends ContentLikeListOutput> requestLikeList(@NonNull IContentLikeListInput iContentLikeListInput) {
        Map<String, String> params = new HashMap<>(4);
        params.put(KEY_RSS_ID, iContentLikeListInput.getPostId());
        params.put(KEY_CONTENT_ID, iContentLikeListInput.getPostId());
        params.put(KEY_START_ID, iContentLikeListInput.getStartId());
        params.put(KEY_END_ID, iContentLikeListInput.getEndId());
        params.put(KEY_LINE, iContentLikeListInput.getLine());
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(getDomain(), getLikeListPath(), params).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ContentLikeListOutput>>() {
            @Override
            public Pair<MetaBean, ContentLikeListOutput> call(Pair<MetaBean, Object> data) {
                // The body is parsed as ContentLikeListOutput, which carries both the page of
                // entries and the total like count that the presenter reads.
                ContentLikeListOutput result = JsonConversionUtil.fromJson(data.second.toString(), ContentLikeListOutput.class);
                return new Pair<MetaBean, ContentLikeListOutput>(data.first, result);
            }
        }).flatMap(new Func1<Pair<MetaBean, ContentLikeListOutput>, Observable<ContentLikeListOutput>>() {
            @Override
            public Observable<ContentLikeListOutput> call(Pair<MetaBean, ContentLikeListOutput> data) {
                return TrendsModelUtil.toObservable(data);
            }
        });
    }

    /**
     * Each path is passed together with getDomain to the wrapper; subclasses decide which service
     * the three requests reach.
     */
    protected abstract String getDoLikePath();

    protected abstract String getUndoLikePath();

    protected abstract String getLikeListPath();

    /**
     * Shared by all three requests, so a subclass cannot send like and list calls to different
     * domains.
     */
    protected abstract String getDomain();

}
