/*
 * Wraps the interact service calls for the main tabs, comment lists, adding and deleting comments,
 * and like totals, each returning an RxJava Observable. Every call takes the same route. The
 * shared request wrapper returns a pair of response metadata and raw data. A map step parses the
 * raw data's string form with Gson into the matching bean. A flatMap step turns the pair into the
 * final stream: the tab call uses this class's own status check, while the others delegate to
 * TrendsModelUtil.toObservable. Reads use the GET-string request, writes use the JSON POST
 * request, and no state is shared between calls.
 */
package com.syvero.interact.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.bean.AddCommentInput;
import com.syvero.interact.bean.AddCommentResult;
import com.syvero.interact.bean.FavourInput;
import com.syvero.interact.bean.FavourResult;
import com.syvero.interact.bean.InteractCommentInput;
import com.syvero.interact.bean.InteractCommentResult;
import com.syvero.interact.bean.InteractMainTabBean;
import com.syvero.interact.bean.InteractMainTabInput;
import com.syvero.interact.contract.InteractContract;
import com.syvero.interact.trends.bean.CommentDeleteInput;
import com.syvero.interact.trends.bean.CommentDeleteResult;
import com.syvero.interact.trends.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.functions.Func1;

public class InteractModel implements InteractContract.Model {

    @Override
    public Observable<InteractMainTabBean> getInteractTabs(InteractMainTabInput input) {
        // Tab fetch is a GET and is the only method here that logs the raw response before parsing
        // it.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.interact.syvero.com", "/user/getTabs",
                input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, InteractMainTabBean>>() {
                    @Override
                    public Pair<MetaBean, InteractMainTabBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Both halves of the pair are logged via toString before the parse, so the
                        // debug log shows what Gson is about to receive.
                        ToonLog.log_d("InteractModel", "获取推广位  返回值，meta=" + metaBeanObjectPair.first
                                .toString());
                        ToonLog.log_d("InteractModel", "获取推广位  返回值，data=" + metaBeanObjectPair.second
                                .toString());

                        Gson gson = new Gson();
                        // A Gson parse exception thrown inside map is delivered to the subscriber
                        // through onError rather than thrown to the caller.
                        InteractMainTabBean result = gson.fromJson(metaBeanObjectPair.second.toString(), new
                                TypeToken<InteractMainTabBean>() {
                                }.getType());

                        // The metadata rides along untouched so the next step can check the
                        // response code.
                        return new Pair<MetaBean, InteractMainTabBean>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, InteractMainTabBean>, Observable<InteractMainTabBean>>() {
                    @Override
                    public Observable<InteractMainTabBean> call(Pair<MetaBean, InteractMainTabBean> pair) {

                        // Uses the private toObservable below, not TrendsModelUtil, so its errors
                        // are the RxError values built there.
                        return toObservable(pair);
                    }
                });

    }

    @Override
    public Observable<InteractCommentResult> getCommentList(InteractCommentInput body) {
        // The comment list is a GET read; the parsed result then passes to the shared utility's
        // status check.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.interact.syvero.com", "/user/getCommentList",
                body)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, InteractCommentResult>>() {
                    @Override
                    public Pair<MetaBean, InteractCommentResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        InteractCommentResult result = gson.fromJson(metaBeanObjectPair.second.toString(), new
                                TypeToken<InteractCommentResult>() {
                                }.getType());
                        return new Pair<MetaBean, InteractCommentResult>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, InteractCommentResult>, Observable<InteractCommentResult>>() {
                    @Override
                    public Observable<InteractCommentResult> call(Pair<MetaBean, InteractCommentResult> pair) {

                        return TrendsModelUtil.toObservable(pair);
                    }
                });

    }

    @Override
    public Observable<CommentDeleteResult> deleteComment(CommentDeleteInput body) {
        // Deletion posts the input as JSON and then runs the same parse-then-check chain.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.interact.syvero.com", "/user/deleteComment",
                body)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CommentDeleteResult>>() {
                    @Override
                    public Pair<MetaBean, CommentDeleteResult> call(Pair<MetaBean, Object> commentDeleteResultObjectPair) {
                        Gson gson = new Gson();
                        CommentDeleteResult result = gson.fromJson(commentDeleteResultObjectPair.second.toString(), new
                                TypeToken<CommentDeleteResult>() {
                                }.getType());
                        return new Pair<MetaBean, CommentDeleteResult>(commentDeleteResultObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CommentDeleteResult>, Observable<CommentDeleteResult>>() {
                    @Override
                    public Observable<CommentDeleteResult> call(Pair<MetaBean, CommentDeleteResult> pair) {

                        return TrendsModelUtil.toObservable(pair);
                    }
                });


    }

    @Override
    public Observable<AddCommentResult> addComment(AddCommentInput body) {
        // Adding a comment also posts JSON. The callback parameter names differ from the other
        // methods, but the steps are identical.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.interact.syvero.com", "/user/addComment",
                body)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, AddCommentResult>>() {
                    @Override
                    public Pair<MetaBean, AddCommentResult> call(Pair<MetaBean, Object> pair) {
                        Gson gson = new Gson();
                        AddCommentResult data = gson.fromJson(
                                pair.second.toString(), new TypeToken<AddCommentResult>() {
                                }.getType());
                        return new Pair<MetaBean, AddCommentResult>(pair.first, data);
                    }
                }).flatMap(new Func1<Pair<MetaBean, AddCommentResult>, Observable<AddCommentResult>>() {
                    @Override
                    public Observable<AddCommentResult> call(Pair<MetaBean, AddCommentResult> data) {
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<FavourResult> getLikeTotal(FavourInput body) {
        // Like totals are read with a GET through the same parse-then-check chain.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.interact.syvero.com", "/user/getLikeTotal",
                body)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, FavourResult>>() {
                    @Override
                    public Pair<MetaBean, FavourResult> call(Pair<MetaBean, Object> pair) {
                        Gson gson = new Gson();
                        FavourResult data = gson.fromJson(
                                pair.second.toString(), new TypeToken<FavourResult>() {
                                }.getType());
                        return new Pair<MetaBean, FavourResult>(pair.first, data);
                    }
                }).flatMap(new Func1<Pair<MetaBean, FavourResult>, Observable<FavourResult>>() {
                    @Override
                    public Observable<FavourResult> call(Pair<MetaBean, FavourResult> data) {
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

    /**
     * Null metadata becomes RxError(-1, -1), and code 0 emits data.second as is. Any other code,
     * for example 2, becomes RxError(1, 2, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> data) {
        return data.first == null
                ? Observable.error(RxError.create(-1, -1))
                : data.first.getCode() == 0 ? Observable.just(data.second)
                : Observable.error(RxError.create(1, data
                .first.getCode(), data.first.getMessage()));
    }




}
