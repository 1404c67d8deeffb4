/*
 * Implements the three comment requests over the shared RxJava network wrapper, leaving the server
 * domain and the three paths to subclasses. Each method copies its input's getters into a
 * parameter map under the keys below and sends it: a GET for the list, a JSON POST for add and
 * delete. It then parses the response body's text into the concrete output class and hands the
 * response meta and that result to TrendsModelUtil.toObservable. The observable that call produces
 * becomes the return value, which AContentCommentPresenter subscribes to on the io scheduler.
 */
package com.syvero.content.comment.impl;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;

import com.syvero.content.comment.IContentCommentAddInput;
import com.syvero.content.comment.IContentCommentInput;
import com.syvero.content.comment.IContentCommentListInput;
import com.syvero.content.comment.IContentCommentModel;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public abstract class AContentCommentModel implements IContentCommentModel {
    /**
     * Request parameter names shared by the list, add and delete calls; changing one changes what
     * the server receives.
     */
    protected final String KEY_FEED_ID = "feedId";
    protected final String KEY_CONTENT = "content";
    protected final String KEY_PICTURE_LIST = "pictureList";
    protected final String KEY_TO_COMMENT_ID = "toCommentId";    //回复评论的commentId
    protected final String KEY_TO_FEED_ID = "toFeedId";
    protected final String KEY_RSS_ID = "rssId";
    protected final String KEY_START_ID = "startId";
    protected final String KEY_END_ID = "endId";
    protected final String KEY_LINE = "line";
    protected final String KEY_COMMENT_ID = "commentId";
    protected final String KEY_CONTENT_ID = "contentId";

    @Override
    public <I extends IContentCommentListInput> Observable<ContentCommentListOutput> requestCommentList(@NonNull I input) {
        final String domain = getDomain();
        final String path = getCommentListPath();
        // Values are strings because the list is sent as a GET. Five entries are put and the
        // initial capacity is only a hint, so the map grows past it.
        Map<String, String> params = new HashMap<>(1);
        params.put(KEY_START_ID, input.getStartId());
        params.put(KEY_END_ID, input.getEndId());
        params.put(KEY_LINE, input.getLine());
        params.put(KEY_RSS_ID, input.getRssId());
        params.put(KEY_CONTENT_ID, input.getContentId());
        return ToonServiceRxWrapper
                .getInstance()
                .addGetStringRequest(domain, path, params)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ContentCommentListOutput>>() {
                    @Override
                    public Pair<MetaBean, ContentCommentListOutput> call(Pair<MetaBean, Object> data) {
                        // The wrapper pairs response meta with an untyped body, and the body's
                        // string form is parsed as JSON. An exception thrown here, for example on
                        // a null body, ends the stream with onError, which the presenter forwards
                        // to the view's failure callback.
                        ContentCommentListOutput result = JsonConversionUtil.fromJson(data.second.toString(), ContentCommentListOutput.class);
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ContentCommentListOutput>, Observable<ContentCommentListOutput>>() {
                    @Override
                    public Observable<ContentCommentListOutput> call(Pair<MetaBean, ContentCommentListOutput> data) {
                        // flatMap lets TrendsModelUtil.toObservable decide, from meta and parsed
                        // result, what the subscriber receives: an emitted output or an error.
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public <I extends IContentCommentAddInput> Observable<ContentCommentOutput> requestAddComment(@NonNull I input) {
        final String domain = getDomain();
        final String path = getCommentAddPath();
        // Values are Objects here because the picture list is sent as a list inside the JSON body,
        // not flattened to a string.
        Map<String, Object> params = new ArrayMap<>(6);
        params.put(KEY_CONTENT, input.getContent());
        params.put(KEY_FEED_ID, input.getFeedId());
        params.put(KEY_PICTURE_LIST, input.getPictureList());
        params.put(KEY_RSS_ID, input.getRssId());
        params.put(KEY_CONTENT_ID, input.getContentId());
        // Reply targets are put even when the input leaves them null.
        params.put(KEY_TO_COMMENT_ID, input.getToCommentId());
        params.put(KEY_TO_FEED_ID, input.getToFeedId());
        return ToonServiceRxWrapper
                .getInstance()
                .addPostJsonRequest(domain, path, params)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ContentCommentOutput>>() {
                    @Override
                    public Pair<MetaBean, ContentCommentOutput> call(Pair<MetaBean, Object> data) {
                        // Same parsing as the list request, into the output that carries only a
                        // status.
                        ContentCommentOutput result = JsonConversionUtil.fromJson(data.second.toString(), ContentCommentOutput.class);
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ContentCommentOutput>, Observable<ContentCommentOutput>>() {
                    @Override
                    public Observable<ContentCommentOutput> call(Pair<MetaBean, ContentCommentOutput> data) {
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public <I extends IContentCommentInput> Observable<ContentCommentOutput> requestDelComment(@NonNull I input) {
        final String domain = getDomain();
        final String path = getCommentDelPath();
        // Three keys identify the comment to delete; the map grows past its initial size of two.
        Map<String, String> params = new ArrayMap<>(2);
        params.put(KEY_FEED_ID, input.getFeedId());
        params.put(KEY_CONTENT_ID, input.getContentId());
        params.put(KEY_COMMENT_ID, input.getCommentId());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, path, params)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ContentCommentOutput>>() {
                    @Override
                    public Pair<MetaBean, ContentCommentOutput> call(Pair<MetaBean, Object> data) {
                        ContentCommentOutput result = JsonConversionUtil.fromJson(data.second.toString(), ContentCommentOutput.class);
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ContentCommentOutput>, Observable<ContentCommentOutput>>() {
                    @Override
                    public Observable<ContentCommentOutput> call(Pair<MetaBean, ContentCommentOutput> data) {
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

    /**
     * Subclasses supply the path for each request and the domain it is sent to; each is read once
     * per request, at call time.
     */
    protected abstract String getCommentListPath();

    protected abstract String getCommentAddPath();

    protected abstract String getCommentDelPath();

    protected abstract String getDomain();
}
