/*
 * Loads a person's trends from the trends domain: the full list, a small preview for a frame view,
 * and like/comment counts. The two frame methods build the same fixed query from a visitor feed id
 * and a visited feed id, with the relation between them taken from CardModuleRouter. Both reduce
 * the response to the trend count plus at most five image urls. One returns that result as a bean
 * and the other as its JSON text. Every request ends in the private toObservable, where the
 * response's meta decides between emitting the payload and raising an RxError.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;

import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.content.bean.LikeCommentNumInput;
import com.syvero.content.bean.PersonTrendsInput;
import com.syvero.content.bean.PraiseBean;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsContentListBean;
import com.syvero.trends.bean.TrendsForFrameBean;
import com.syvero.trends.bean.TrendsHomePageSocialContent;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.contract.PersonalTrendsContract;
import com.syvero.trends.router.CardModuleRouter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class PersonalTrendsModel implements PersonalTrendsContract.Model {

    @Override
    public Observable<TrendsContentListBean> getTrendsList(PersonTrendsInput input) {
        // Paging and feed fields come from the caller's input, and the parsed list bean is emitted
        // without further change.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GET_PERSONAL_TRENDS_LIST, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsContentListBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsContentListBean> call(Pair<MetaBean, Object> dataPair) {
                        TrendsContentListBean data = JsonConversionUtil.fromJson(dataPair.second.toString(), TrendsContentListBean.class);
                        return new Pair<MetaBean, TrendsContentListBean>(dataPair.first, data);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TrendsContentListBean>, Observable<TrendsContentListBean>>() {
                    @Override
                    public Observable<TrendsContentListBean> call(Pair<MetaBean, TrendsContentListBean> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Returns the frame preview as a typed TrendsForFrameBean. It builds the same query and does
     * the same reduction as getTrendsUrlListForFrame below, which serializes the result instead.
     */
    public Observable<TrendsForFrameBean> getTrendsUrlListForFrame_1(String visitFeedId, String visitedFeedId) {
        PersonTrendsInput input = new PersonTrendsInput();
        // The visited feed is the one whose trends are read, and the visitor's feed goes in as
        // myFeedId.
        input.setFeedId(visitedFeedId);
        input.setMyFeedId(visitFeedId);
        // The relation type is sent as text, so a router result of 2 becomes "2".
        input.setRelationType(getRelationType(visitFeedId, visitedFeedId) + "");
        // Start and end ids of "0" and line "20" are fixed, so the preview always comes from this
        // one request with no paging.
        input.setEndId("0");
        input.setStartId("0");
        input.setLine("20");
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GET_PERSONAL_TRENDS_LIST_FOR_FRAME, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsForFrameBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsForFrameBean> call(Pair<MetaBean, Object> dataPair) {
                        // The data is parsed as the ordinary list bean and then reduced. The
                        // result bean is built even when parsing yields null. On meta code 0 that
                        // case emits a bean with no count set and an empty url list.
                        TrendsContentListBean data = JsonConversionUtil.fromJson(dataPair.second.toString(), TrendsContentListBean.class);
                        TrendsForFrameBean rsp = new TrendsForFrameBean();
                        List<String> urlList = new ArrayList<>();
                        if (data != null) {
                            rsp.setTrendsCount(data.getTrendsCount());
                            List<ToonTrends> toonTrendsList = data.getTrendsContentList();
                            if (toonTrendsList != null && toonTrendsList.size() > 0) {
                                // Collect at most five image urls from card trends
                                trendsLoop:
                                for (ToonTrends toonTrend : toonTrendsList) {
                                    // Only trends with showType 1 are scanned. Their rssContent
                                    // holds JSON, which is parsed into a social-content bean whose
                                    // list carries the media.
                                    if (toonTrend.getShowType().intValue() == 1) {
                                        TrendsHomePageSocialContent mContent = JsonConversionUtil.fromJson(toonTrend.getRssContent(), TrendsHomePageSocialContent.class);
                                        if (mContent != null) {
                                            List<MediaBean> medias = mContent.getList();
                                            if (medias != null && medias.size() > 0) {
                                                for (MediaBean media : medias) {
                                                    // Only media of type 1 contribute urls. Example: a
                                                    // first trend with three type-1 media and a second
                                                    // with four give three urls from the first and two
                                                    // from the second. The labeled break then leaves
                                                    // both loops at five.
                                                    if (media.getType() == 1) {
                                                        urlList.add(media.getImageUrl());
                                                        if (urlList.size() == 5) {
                                                            break trendsLoop;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                        // The url list is set in every case, so consumers get an empty list rather
                        // than null when nothing matched.
                        rsp.setList(urlList);
                        // The original meta is kept, so toObservable still rejects a failed
                        // response after this reduction.
                        return new Pair<MetaBean, TrendsForFrameBean>(dataPair.first, rsp);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TrendsForFrameBean>, Observable<TrendsForFrameBean>>() {
                    @Override
                    public Observable<TrendsForFrameBean> call(Pair<MetaBean, TrendsForFrameBean> pair) {
                        return toObservable(pair);
                    }
                });
    }

    @Override
    public Observable<String> getTrendsUrlListForFrame(String visitFeedId, String visitedFeedId) {
        PersonTrendsInput input = new PersonTrendsInput();
        input.setFeedId(visitedFeedId);
        input.setMyFeedId(visitFeedId);
        input.setRelationType(getRelationType(visitFeedId, visitedFeedId) + "");
        input.setEndId("0");
        input.setStartId("0");
        input.setLine("20");
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GET_PERSONAL_TRENDS_LIST_FOR_FRAME, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> dataPair) {
                        // This is the same reduction as in getTrendsUrlListForFrame_1: the count
                        // when data parsed, plus up to five type-1 image urls from showType-1
                        // trends.
                        TrendsContentListBean data = JsonConversionUtil.fromJson(dataPair.second.toString(), TrendsContentListBean.class);
                        TrendsForFrameBean rsp = new TrendsForFrameBean();
                        List<String> urlList = new ArrayList<>();
                        if (data != null) {
                            rsp.setTrendsCount(data.getTrendsCount());
                            List<ToonTrends> toonTrendsList = data.getTrendsContentList();
                            if (toonTrendsList != null && toonTrendsList.size() > 0) {
                                // Collect at most five image urls from card trends
                                trendsLoop:
                                for (ToonTrends toonTrend : toonTrendsList) {
                                    if (toonTrend.getShowType().intValue() == 1) {
                                        TrendsHomePageSocialContent mContent = JsonConversionUtil.fromJson(toonTrend.getRssContent(), TrendsHomePageSocialContent.class);
                                        if (mContent != null) {
                                            List<MediaBean> medias = mContent.getList();
                                            if (medias != null && medias.size() > 0) {
                                                for (MediaBean media : medias) {
                                                    if (media.getType() == 1) {
                                                        urlList.add(media.getImageUrl());
                                                        if (urlList.size() == 5) {
                                                            break trendsLoop;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                        rsp.setList(urlList);
                        // The result bean is serialized back to JSON text, so subscribers receive
                        // a string holding the count and the url list rather than the bean.
                        return new Pair<MetaBean, String>(dataPair.first, JsonConversionUtil.toJson(rsp));
                    }
                }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * 获取点赞评论数
     */
    @Override
    public Observable<List<PraiseBean>> getLikeCommentNumList(LikeCommentNumInput input) {
        // Posts the input as a JSON body to the trends domain. The data is a JSON array parsed
        // element by element into PraiseBean objects.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN,
                TrendsConfig.LIKE_COMMENT_NUM_LIST, input).map(
                new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<PraiseBean>>>() {
                    @Override
                    public Pair<MetaBean, List<PraiseBean>> call(
                            Pair<MetaBean, Object> dataPair) {
                        List<PraiseBean> data = JsonConversionUtil.fromJsonList(dataPair.second.toString(), PraiseBean.class);
                        return new Pair<MetaBean, List<PraiseBean>>(dataPair.first, data);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<PraiseBean>>, Observable<List<PraiseBean>>>() {
            @Override
            public Observable<List<PraiseBean>> call(
                    Pair<MetaBean, List<PraiseBean>> pair) {
                return toObservable(pair);
            }
        });
    }

    /**
     * A null meta gives RxError.create(-1, -1), and code 0 emits the payload, even a null one. Any
     * other code gives RxError.create(1, code, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable
                    .error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }

    /**
     * A new CardModuleRouter is created on each call. The visitor feed id goes first and the
     * visited one second, and the int result is used only as the relationType parameter.
     */
    private int getRelationType(String feedId, String fId) {
        return new CardModuleRouter().getAspect(feedId,fId);
    }
}
