/*
 * Network model for forum content detail: it fetches a detail, deletes it, and sets its top or
 * essential status on the forum service. Each request goes through ToonServiceRxWrapper and parses
 * the raw data part of the response into an output bean paired with its MetaBean. That pair goes
 * to a toObservable helper, which produces the stream callers subscribe to. The paths come from
 * the getters at the end, so a subclass can redirect any request by overriding them.
 */
package com.syvero.forum.detail;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.syvero.content.detail.IContentDetailInput;
import com.syvero.content.detail.impl.AContentDetailModel;
import com.syvero.content.detail.impl.ContentDetailOutput;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public class ForumContentDetailModel extends AContentDetailModel {
    protected final String KEY_CONTENT_ID = "contentId";
    protected final String forumDetailDomain = "api.groupcontent.syvero.com";
    protected final String forumDetailPath = "/user/getDetailedContent";
    protected final String forumDetailDeletePath = "/user/deleteGroupContent";
    protected final String forumDetailTop = "/user/topGroupContent";
    protected final String forumDetailEssential = "/user/addToEssential";

    @Override
    public <I extends IContentDetailInput> Observable<? extends ContentDetailOutput> requestDetail(@NonNull I input) {
        // Only two parameters are sent with this GET request: feedId, and the input's rss id under
        // contentId. For a ForumContentDetailInput the rss id is its content id.
        HashMap<String, String> inputMap = new HashMap<>(1);
        inputMap.put("feedId", input.getFeedId());
        inputMap.put("contentId", input.getRssId());
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(getDomain(), getDetailPath(), inputMap)
                //提取数据结构中的有用的数据部分
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ForumContentDetailOutput>>() {
                    @Override
                    public Pair<MetaBean, ForumContentDetailOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The data part is stringified and parsed into the forum output type. This
                        // fills fields such as isTop, essential and recommend, not just the base
                        // ContentDetailOutput ones.
                        ForumContentDetailOutput output = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), ForumContentDetailOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ForumContentDetailOutput>, Observable<ForumContentDetailOutput>>() {
                    @Override
                    public Observable<ForumContentDetailOutput> call(Pair<MetaBean, ForumContentDetailOutput> model) {
                        return TrendsModelUtil.toObservable(model);
                    }
                });
    }

    @Override
    public <I extends IContentDetailInput> Observable requestDelete(@NonNull I input) {
        // Sends the same two parameters as requestDetail, but posted as JSON; the response is
        // parsed as a plain ContentDetailOutput.
        HashMap<String, String> inputMap = new HashMap<>(1);
        inputMap.put("feedId", input.getFeedId());
        inputMap.put("contentId", input.getRssId());
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(getDomain(), getDetailDeletePath(), inputMap)
                //提取数据结构中的有用的数据部分
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ContentDetailOutput>>() {
                    @Override
                    public Pair<MetaBean, ContentDetailOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        ContentDetailOutput output = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), ContentDetailOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ContentDetailOutput>, Observable<ContentDetailOutput>>() {
                    @Override
                    public Observable<ContentDetailOutput> call(Pair<MetaBean, ContentDetailOutput> model) {
                        return TrendsModelUtil.toObservable(model);
                    }
                });
    }

    /**
     * The input is cast to ForumContentDetailInput, so any other IContentDetailInput throws
     * ClassCastException before a request is built.
     */
    public <I extends IContentDetailInput> Observable requestTop(@NonNull I input) {
        return setDetailStatus(getDetailTopPath(), (ForumContentDetailInput) input);
    }

    /**
     * Same flow as requestTop with the essential path. The input's status, 1 or 0 from
     * ForumContentDetailInput, goes out with the request.
     */
    public <I extends IContentDetailInput> Observable requestEssential(@NonNull I input) {
        return setDetailStatus(getDetailEssentialPath(), (ForumContentDetailInput) input);
    }

    /**
     * Unlike the other requests, the whole ForumContentDetailInput object is handed to the wrapper
     * as the JSON body, not a map. The pair is unwrapped by com.syvero.forum.utils.TrendsModelUtil
     * instead of the content package's helper.
     */
    private Observable setDetailStatus(String url, ForumContentDetailInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(getDomain(), url, input)
                //提取数据结构中的有用的数据部分
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ContentDetailOutput>>() {
                    @Override
                    public Pair<MetaBean, ContentDetailOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        ContentDetailOutput output = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), ContentDetailOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ContentDetailOutput>, Observable<ContentDetailOutput>>() {
                    @Override
                    public Observable<ContentDetailOutput> call(Pair<MetaBean, ContentDetailOutput> model) {
                        return com.syvero.forum.utils.TrendsModelUtil.toObservable(model);
                    }
                });
    }

    @Override
    protected String getDomain() {
        return forumDetailDomain;
    }

    @Override
    protected String getDetailPath() {
        return forumDetailPath;
    }

    @Override
    protected String getDetailDeletePath() {
        return forumDetailDeletePath;
    }

    /**
     * Unlike the getters above, these two do not override the parent; setDetailStatus callers use
     * them.
     */
    protected String getDetailTopPath() {
        return forumDetailTop;
    }

    protected String getDetailEssentialPath() {
        return forumDetailEssential;
    }
}
