/*
 * Covers loading, deleting and liking a trends item, plus its read receipts and comments, on the
 * trends service. Each method starts a GET or a JSON POST through ToonServiceRxWrapper and maps
 * the returned metadata/raw-data pair into a pair holding a Gson-parsed bean. It then flatMaps
 * that pair through TrendsModelUtil.toObservable, which produces the Observable handed back to the
 * caller. Only getDetailContentById does extra parsing: it expands an embedded JSON string into a
 * list of content blocks.
 */
package com.syvero.interact.trends.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.trends.bean.CommentDeleteInput;
import com.syvero.interact.trends.bean.CommentDeleteResult;
import com.syvero.interact.trends.bean.CommentInput;
import com.syvero.interact.trends.bean.CommentResult;
import com.syvero.interact.trends.bean.ContentBean;
import com.syvero.interact.trends.bean.ReadReceiptInput;
import com.syvero.interact.trends.bean.ReadReceiptResult;
import com.syvero.interact.trends.bean.SaveReadInput;
import com.syvero.interact.trends.bean.SaveReadReceiptResult;
import com.syvero.interact.trends.bean.TrendsDeleteInput;
import com.syvero.interact.trends.bean.TrendsDeleteResult;
import com.syvero.interact.trends.bean.TrendsGetDetailInput;
import com.syvero.interact.trends.bean.TrendsGetDetailResult;
import com.syvero.interact.trends.bean.TrendsLikeInput;
import com.syvero.interact.trends.bean.TrendsLikeResult;
import com.syvero.interact.trends.config.TrendsConfig;
import com.syvero.interact.trends.contract.RichDetailContract;
import com.syvero.interact.trends.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Has no fields, so one instance can serve any number of calls. Every method builds a fresh Gson
 * and TypeToken for each reply.
 */
public class TrendsRichDetailModel implements RichDetailContract.Model {

    /**
     * 根据TrendsId获取Trends详情
     */
    @Override
    public Observable<TrendsGetDetailResult> getDetailContentById(TrendsGetDetailInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GET_DETAIL_CONTENT, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsGetDetailResult>>() {
                    @Override
                    public Pair<MetaBean, TrendsGetDetailResult> call(Pair<MetaBean, Object> pair) {
                        // The first parse reads the raw data text into the outer result. A blank
                        // reply makes Gson return null, and the guard below allows for that.
                        TrendsGetDetailResult result = new Gson().fromJson(pair.second.toString(),
                                new TypeToken<TrendsGetDetailResult>() {
                                }.getType());
                        //解析出content_bean
                        if (result!=null && !TextUtils.isEmpty(result.getDetailContent())) {
                            List<ContentBean> list = new Gson().fromJson(result.getDetailContent(), new TypeToken<List<ContentBean>>() {
                            }.getType());
                            result.setDetailContentList(list);
                        }

                            // The metadata travels with the result even when the nested parse was
                            // skipped, so the shared check in the next step decides the outcome.
                            return new Pair<MetaBean, TrendsGetDetailResult>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TrendsGetDetailResult>, Observable<TrendsGetDetailResult>>() {
                    @Override
                    public Observable<TrendsGetDetailResult> call(Pair<MetaBean, TrendsGetDetailResult> metaBeantrendsModulePair) {
                        // TrendsModelUtil.toObservable receives the metadata and the parsed bean
                        // together and returns the Observable the caller subscribes to.
                        return TrendsModelUtil.toObservable(metaBeantrendsModulePair);
                    }
                });
    }

    /**
     * 删除Trends
     */
    @Override
    public Observable<TrendsDeleteResult> deleteTrends(TrendsDeleteInput input) {
        // Deletion is a JSON POST. The parsed TrendsDeleteResult and its metadata go to the shared
        // check in TrendsModelUtil.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, TrendsConfig.DELETE_TRENDS, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsDeleteResult>>() {
                    @Override
                    public Pair<MetaBean, TrendsDeleteResult> call(Pair<MetaBean, Object> pair) {
                        TrendsDeleteResult result = new Gson().fromJson(pair.second.toString(),
                                new TypeToken<TrendsDeleteResult>() {
                                }.getType());

                        return new Pair<MetaBean, TrendsDeleteResult>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TrendsDeleteResult>, Observable<TrendsDeleteResult>>() {
                    @Override
                    public Observable<TrendsDeleteResult> call(Pair<MetaBean, TrendsDeleteResult> metaBeantrendsModulePair) {
                        return TrendsModelUtil.toObservable(metaBeantrendsModulePair);
                    }
                });
    }

    @Override
    public Observable<TrendsLikeResult> doLike(TrendsLikeInput input) {
        // doLike and cancelLike differ only in the endpoint, DO_LIKE here and CANCEL_LIKE below.
        // Both parse the reply as TrendsLikeResult.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, TrendsConfig.DO_LIKE, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsLikeResult>>() {
                    @Override
                    public Pair<MetaBean, TrendsLikeResult> call(Pair<MetaBean, Object> dataPair) {
                        // The parameter is named dataPair here but has the same layout as in the
                        // other maps: metadata first, raw data second.
                        TrendsLikeResult result = new Gson().fromJson(dataPair.second.toString(),
                                new TypeToken<TrendsLikeResult>() {
                                }.getType());

                        return new Pair<MetaBean, TrendsLikeResult>(dataPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TrendsLikeResult>, Observable<TrendsLikeResult>>() {
                    @Override
                    public Observable<TrendsLikeResult> call(Pair<MetaBean, TrendsLikeResult> metaBeanTrendsLikeResultPair) {
                        return TrendsModelUtil.toObservable(metaBeanTrendsLikeResultPair);
                    }
                });
    }

    @Override
    public Observable<TrendsLikeResult> cancelLike(TrendsLikeInput input) {
        // Follows the same chain as doLike but with the CANCEL_LIKE endpoint, so the caller gets a
        // TrendsLikeResult in either direction.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, TrendsConfig.CANCEL_LIKE, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsLikeResult>>() {
                    @Override
                    public Pair<MetaBean, TrendsLikeResult> call(Pair<MetaBean, Object> dataPair) {
                        TrendsLikeResult result = new Gson().fromJson(dataPair.second.toString(),
                                new TypeToken<TrendsLikeResult>() {
                                }.getType());

                        return new Pair<MetaBean, TrendsLikeResult>(dataPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TrendsLikeResult>, Observable<TrendsLikeResult>>() {
                    @Override
                    public Observable<TrendsLikeResult> call(Pair<MetaBean, TrendsLikeResult> metaBeanTrendsLikeResultPair) {
                        return TrendsModelUtil.toObservable(metaBeanTrendsLikeResultPair);
                    }
                });
    }

    @Override
    public Observable<SaveReadReceiptResult> saveReadReceipt(SaveReadInput RequestData) {
        // Saving a read receipt is a JSON POST to a path written inline. The reply is parsed into
        // SaveReadReceiptResult before the shared metadata check.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, "/user/saveReadReceipt", RequestData)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, SaveReadReceiptResult>>() {
                    @Override
                    public Pair<MetaBean, SaveReadReceiptResult> call(Pair<MetaBean, Object> dataPair) {
                        SaveReadReceiptResult result = new Gson().fromJson(dataPair.second.toString(),
                                new TypeToken<SaveReadReceiptResult>() {
                                }.getType());

                        return new Pair<MetaBean, SaveReadReceiptResult>(dataPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, SaveReadReceiptResult>, Observable<SaveReadReceiptResult>>() {
                    @Override
                    public Observable<SaveReadReceiptResult> call(Pair<MetaBean, SaveReadReceiptResult> metaBeansaveReadReceiptResultPair) {
                        return TrendsModelUtil.toObservable(metaBeansaveReadReceiptResultPair);
                    }
                });
    }

    @Override
    public Observable<ReadReceiptResult> getReadReceiptListByRssId(ReadReceiptInput RequestData) {
        // Read receipts are fetched with a GET to a path written inline. The reply is parsed as
        // one ReadReceiptResult object, not as a bare list.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, "/user/queryReadReceiptListByRssId", RequestData)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ReadReceiptResult>>() {
                    @Override
                    public Pair<MetaBean, ReadReceiptResult> call(Pair<MetaBean, Object> dataPair) {
                        ReadReceiptResult result = new Gson().fromJson(dataPair.second.toString(),
                                new TypeToken<ReadReceiptResult>() {
                                }.getType());

                        return new Pair<MetaBean, ReadReceiptResult>(dataPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, ReadReceiptResult>, Observable<ReadReceiptResult>>() {
                    @Override
                    public Observable<ReadReceiptResult> call(Pair<MetaBean, ReadReceiptResult> metaBeanReadReceiptResultPair) {
                        return TrendsModelUtil.toObservable(metaBeanReadReceiptResultPair);
                    }
                });
    }

    @Override
    public Observable<CommentDeleteResult> deleteComment(CommentDeleteInput RequestData) {
        // Uses the same path, request method and parsing as LinkBodyModel.deleteComment, so a
        // change to this endpoint must be made in both places.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, "/user/deleteComment", RequestData)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CommentDeleteResult>>() {
                    @Override
                    public Pair<MetaBean, CommentDeleteResult> call(Pair<MetaBean, Object> pair) {
                        CommentDeleteResult result = new Gson().fromJson(pair.second.toString(),
                                new TypeToken<CommentDeleteResult>() {
                                }.getType());

                        return new Pair<MetaBean, CommentDeleteResult>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CommentDeleteResult>, Observable<CommentDeleteResult>>() {
                    @Override
                    public Observable<CommentDeleteResult> call(Pair<MetaBean, CommentDeleteResult> metaBeantrendsModulePair) {
                        return TrendsModelUtil.toObservable(metaBeantrendsModulePair);
                    }
                });
    }

    @Override
    public Observable<CommentResult> getCommentList(CommentInput RequestData) {
        // Comments are listed with a GET to a path written inline, and the whole reply is parsed
        // into one CommentResult before the shared metadata check.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, "/user/queryCommentListByRssId", RequestData)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CommentResult>>() {
                    @Override
                    public Pair<MetaBean, CommentResult> call(Pair<MetaBean, Object> pair) {
                        CommentResult result = new Gson().fromJson(pair.second.toString(),
                                new TypeToken<CommentResult>() {
                                }.getType());

                        return new Pair<MetaBean, CommentResult>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CommentResult>, Observable<CommentResult>>() {
                    @Override
                    public Observable<CommentResult> call(Pair<MetaBean, CommentResult> metaBeanCommentResultPair) {
                        return TrendsModelUtil.toObservable(metaBeanCommentResultPair);
                    }
                });
    }

}
