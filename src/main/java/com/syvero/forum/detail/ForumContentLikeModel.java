/*
 * Sends like, unlike and like-list requests for forum posts to the group-content service. The two
 * write calls build a parameter map from the input, merge in any extra parameters and POST it as
 * JSON. The list call sends string parameters by GET. Each response pair of meta and body is
 * parsed from the body's JSON into an output object, then handed to TrendsModelUtil.toObservable,
 * and that observable is what callers subscribe to. Domain and paths come from overridable
 * getters, so a subclass can point the same request code at other endpoints.
 */
package com.syvero.forum.detail;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.syvero.content.like.IContentLikeInput;
import com.syvero.content.like.IContentLikeListInput;
import com.syvero.content.like.IContentLikeOutput;
import com.syvero.content.like.impl.AContentLikeModel;
import com.syvero.content.like.impl.ContentLikeListOutput;
import com.syvero.content.like.impl.ContentLikeOutput;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class ForumContentLikeModel extends AContentLikeModel {

    public final static String GROUP_FEEDID = "groupFeedId";
    /**
     * The request methods read these through getDomain and the path getters, not directly.
     */
    protected final String forumDetailDomain = "api.groupcontent.example";
    protected final String forumDetailLikeListPath = "/user/getLikeList";
    protected final String forumDetailDoLikePath = "/user/doLike";
    protected final String forumDetailUndoLikePath = "/user/cancelDoLike";

    @Override
    public Observable<? extends IContentLikeOutput> requestDoLike(@NonNull IContentLikeInput contentLikeInput) {
        // The size is only a starting capacity; the map grows when extra parameters are added.
        Map<String, Object> params = new HashMap<>(2);
        params.put("contentId", contentLikeInput.getPostId());
        // feedId is sent as a one-element list, while contentId stays a plain value.
        params.put("feedId", Collections.singletonList(contentLikeInput.getFeedId()));

        // Extra parameters are copied after the fixed ones, so an extra key named "contentId" or
        // "feedId" replaces the value set above.
        if (contentLikeInput.getExtraInputParams() != null) {
            for (String key : contentLikeInput.getExtraInputParams().keySet()) {
                params.put(key, contentLikeInput.getExtraInputParams().get(key));
            }
        }

        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(getDomain(), getDoLikePath(), params)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, IContentLikeOutput>>() {
                    @Override
                    public Pair<MetaBean, IContentLikeOutput> call(Pair<MetaBean, Object> data) {
                        // The body is turned back into a string and parsed as a ContentLikeOutput;
                        // the meta part is carried along unchanged.
                        IContentLikeOutput result = JsonConversionUtil.fromJson(data.second.toString(), ContentLikeOutput.class);
                        return new Pair<MetaBean, IContentLikeOutput>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, IContentLikeOutput>, Observable<IContentLikeOutput>>() {
                    @Override
                    public Observable<IContentLikeOutput> call(Pair<MetaBean, IContentLikeOutput> data) {
                        // The meta and parsed output are handed over together, so TrendsModelUtil
                        // decides what the returned observable emits.
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<? extends IContentLikeOutput> requestUndoLike(@NonNull IContentLikeInput contentLikeInput) {
        // Same parameters and merge rule as requestDoLike; only the path differs.
        Map<String, Object> params = new HashMap<>(2);
        params.put("contentId", contentLikeInput.getPostId());
        params.put("feedId", Collections.singletonList(contentLikeInput.getFeedId()));

        if (contentLikeInput.getExtraInputParams() != null) {
            for (String key : contentLikeInput.getExtraInputParams().keySet()) {
                params.put(key, contentLikeInput.getExtraInputParams().get(key));
            }
        }

        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(getDomain(), getUndoLikePath(), params)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, IContentLikeOutput>>() {
                    @Override
                    public Pair<MetaBean, IContentLikeOutput> call(Pair<MetaBean, Object> data) {
                        IContentLikeOutput result = JsonConversionUtil.fromJson(data.second.toString(), ContentLikeOutput.class);
                        return new Pair<MetaBean, IContentLikeOutput>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, IContentLikeOutput>, Observable<IContentLikeOutput>>() {
                    @Override
                    public Observable<IContentLikeOutput> call(Pair<MetaBean, IContentLikeOutput> data) {
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<? extends ContentLikeListOutput> requestLikeList(@NonNull IContentLikeListInput iContentLikeListInput) {
        Map<String, String> params = new HashMap<>(5);
        // The post id is sent under both "rssId" and "contentId".
        params.put("rssId", iContentLikeListInput.getPostId());
        params.put("contentId", iContentLikeListInput.getPostId());
        // startId, endId and line come straight from the input as strings and set the page window
        // the server returns.
        params.put("startId", iContentLikeListInput.getStartId());
        params.put("endId", iContentLikeListInput.getEndId());
        params.put("line", iContentLikeListInput.getLine());

        // Sent as a GET with string parameters, unlike the two like calls, which POST JSON.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(getDomain(), getLikeListPath(), params)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ContentLikeListOutput>>() {
                    @Override
                    public Pair<MetaBean, ContentLikeListOutput> call(Pair<MetaBean, Object> data) {
                        // Parsed straight into ContentLikeListOutput, the type this method
                        // returns.
                        ContentLikeListOutput result = JsonConversionUtil.fromJson(data.second.toString(), ContentLikeListOutput.class);
                        return new Pair<MetaBean, ContentLikeListOutput>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ContentLikeListOutput>, Observable<ContentLikeListOutput>>() {
                    @Override
                    public Observable<ContentLikeListOutput> call(Pair<MetaBean, ContentLikeListOutput> data) {
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    protected String getDomain() {
        // Overriding this or the path getters below changes where all three requests go.
        return forumDetailDomain;
    }

    @Override
    protected String getLikeListPath() {
        return forumDetailLikeListPath;
    }

    @Override
    protected String getDoLikePath() {
        return forumDetailDoLikePath;
    }

    @Override
    protected String getUndoLikePath() {
        return forumDetailUndoLikePath;
    }
}
