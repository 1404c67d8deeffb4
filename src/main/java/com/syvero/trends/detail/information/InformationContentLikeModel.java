/*
 * Points the inherited like model at a separate host and paths for articles and replaces the
 * like-list request. requestLikeList sends a GET to getDomain and getLikeListPath with the post id
 * and the paging values. It parses the raw body into a ContentLikeListOutput and passes that, with
 * its meta, to TrendsModelUtil.toObservable, which produces the observable the caller gets. The
 * four getters return the constant host and paths declared at the top.
 */
package com.syvero.trends.detail.information;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.syvero.content.like.IContentLikeListInput;
import com.syvero.content.like.impl.ContentLikeListOutput;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.detail.TrendsContentDetailLikeModel;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class InformationContentLikeModel extends TrendsContentDetailLikeModel {

    /**
     * Host returned by getDomain, replacing the inherited one for every request that asks for the
     * domain.
     */
    protected final String mInformationDetailDomain = "api.topiccontent.example";
    protected final String mInformationDetailLikeListPath = "/user/getLikeList";
    protected final String mInformationDetailDoLikePath = "/user/addLike";
    protected final String mInformationDetailUndoLikePath = "/user/cancelDoLike";

    @Override
    public Observable<? extends ContentLikeListOutput> requestLikeList(@NonNull IContentLikeListInput input) {
        // The initial capacity is 4, but five entries go in; the map simply grows, so this only
        // affects allocation.
        Map<String, String> data = new HashMap<>(4);
        // The post id fills both rssId and contentId, while startId, endId and line are passed
        // through unchanged from the input.
        data.put("rssId", input.getPostId());
        data.put("contentId", input.getPostId());
        data.put("startId", input.getStartId());
        data.put("endId", input.getEndId());
        data.put("line", input.getLine());

        return ToonServiceRxWrapper.getInstance().addGetStringRequest(getDomain(), getLikeListPath(), data)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ContentLikeListOutput>>() {
                    @Override
                    public Pair<MetaBean, ContentLikeListOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The body is turned back into a string and parsed; an exception thrown
                        // inside this map function reaches the subscriber as an RxJava error
                        // rather than escaping.
                        ContentLikeListOutput likeListOutput = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), ContentLikeListOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, likeListOutput);
                    }
                }).flatMap(new Func1<Pair<MetaBean, ContentLikeListOutput>, Observable<ContentLikeListOutput>>() {
                    @Override
                    public Observable<ContentLikeListOutput> call(Pair<MetaBean, ContentLikeListOutput> metaBeanTrendsContentDetailShareOutputPair) {
                        // The meta and the parsed list go together into toObservable, which turns
                        // them into the single observable this method returns.
                        return TrendsModelUtil.toObservable(metaBeanTrendsContentDetailShareOutputPair);
                    }
                });
    }

    @Override
    protected String getDomain() {
        return mInformationDetailDomain;
    }

    @Override
    protected String getLikeListPath() {
        return mInformationDetailLikeListPath;
    }

    @Override
    protected String getDoLikePath() {
        return mInformationDetailDoLikePath;
    }

    @Override
    protected String getUndoLikePath() {
        return mInformationDetailUndoLikePath;
    }
}
