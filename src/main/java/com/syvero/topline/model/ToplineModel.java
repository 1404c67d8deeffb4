/*
 * Wraps four requests to the interact service in RxJava 1 Observables for the topline contract.
 * Each method issues a GET or POST through the shared request wrapper. It maps the raw Pair of
 * MetaBean and payload by turning the payload into a string and parsing it with Gson or a bean
 * helper. It then flatMaps the pair through toObservable, which emits the parsed value only when
 * the meta code is 0 and an RxError otherwise. The header list request also writes its parsed
 * result to ToplinePreferencesUtil on the way.
 */
package com.syvero.topline.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.bean.DoLikeBean;
import com.syvero.interact.bean.GetLikeCommentInput;
import com.syvero.interact.bean.InteractMainListInput;
import com.syvero.interact.bean.NewsDetailInput;
import com.syvero.interact.bean.NewsDetailResult;
import com.syvero.interact.trends.bean.ContentBean;
import com.syvero.interact.trends.bean.TrendsContentListBean;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.contract.ToplineContract;
import com.syvero.topline.util.ToplinePreferencesUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ToplineModel implements ToplineContract.Model {

    /**
     * 获取焦点新闻和最新新闻列表
     */
    @Override
    public Observable<TrendsContentListBean> getInteractList(InteractMainListInput input) {
        // GET with the input as parameters, parsed into a single TrendsContentListBean. An
        // exception thrown while parsing, for instance on malformed JSON or a null payload,
        // reaches the subscriber as an error through map rather than as an RxError.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.interact.syvero.com", "/user/getBannerAndNews", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsContentListBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsContentListBean> call(Pair<MetaBean, Object> data) {
                        TrendsContentListBean listBean = new Gson().fromJson(data.second.toString(), new TypeToken<TrendsContentListBean>() {
                            }.getType());
                        return new Pair<>(data.first, listBean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsContentListBean>, Observable<TrendsContentListBean>>() {
                    @Override
                    public Observable<TrendsContentListBean> call(Pair<MetaBean, TrendsContentListBean> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * 获取点赞、评论数列表
     */
    @Override
    public Observable<List<DoLikeBean>> getLikeCommentNumList(GetLikeCommentInput input) {
        // Unlike the other three requests, this one is a POST with the input sent as a JSON body.
        // The result is a list, so the TypeToken carries the generic element type that Gson needs
        // to build DoLikeBean items.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.interact.syvero.com", "/user/getLikeCommentCount", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<DoLikeBean>>>() {
                    @Override
                    public Pair<MetaBean, List<DoLikeBean>> call(Pair<MetaBean, Object> data) {
                        List<DoLikeBean> list = new Gson().fromJson(data.second.toString(), new TypeToken<List<DoLikeBean>>() {
                        }.getType());
                        return new Pair<>(data.first, list);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<DoLikeBean>>, Observable<List<DoLikeBean>>>() {
                    @Override
                    public Observable<List<DoLikeBean>> call(Pair<MetaBean, List<DoLikeBean>> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * 头条数据获取
     */
    @Override
    public Observable<List<ToplineHeaderBean>> getToplineHeaderList() {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.interact.syvero.com", "/headline/moduleDatas", null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<ToplineHeaderBean>>>() {
                    @Override
                    public Pair<MetaBean, List<ToplineHeaderBean>> call(Pair<MetaBean, Object> data) {
                        List<ToplineHeaderBean> headerList= ToplineHeaderBean.jsonToList(data.second.toString());
                        // The cache is written here, before toObservable checks the meta code, so
                        // it changes whenever the payload parses to a non-empty list.
                        // setHeaderList ignores null or empty lists, which keeps the previously
                        // cached headers in that case.
                        ToplinePreferencesUtil.getInstance().setHeaderList(headerList);
                        return new Pair<>(data.first, headerList);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<ToplineHeaderBean>>, Observable<List<ToplineHeaderBean>>>() {
                    @Override
                    public Observable<List<ToplineHeaderBean>> call(Pair<MetaBean, List<ToplineHeaderBean>> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * 根据ID获取新闻详情数据
     */
    @Override
    public Observable<NewsDetailResult> getNewsDetailById(NewsDetailInput input) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.interact.syvero.com", "/user/getNewsDetailById", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, NewsDetailResult>>() {
                    @Override
                    public Pair<MetaBean, NewsDetailResult> call(Pair<MetaBean, Object> data) {
                        // The detail payload is parsed twice: first into NewsDetailResult, then
                        // its detailContent field, which holds a JSON array as a string, into a
                        // list of ContentBean set back on the same object. A null model or an
                        // empty detailContent skips the second step, so detailContentList is not
                        // set here.
                        NewsDetailResult model=new Gson().fromJson(data.second.toString(), new TypeToken<NewsDetailResult>() {
                        }.getType());
                        if(model !=null) {
                            if (!TextUtils.isEmpty(model.getDetailContent())) {
                                List<ContentBean> list = new Gson().fromJson(model.getDetailContent(), new TypeToken<List<ContentBean>>() {
                                }.getType());
                                model.setDetailContentList(list);
                            }
                        }
                        return new Pair<>(data.first,model);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, NewsDetailResult>, Observable<NewsDetailResult>>() {
                    @Override
                    public Observable<NewsDetailResult> call(Pair<MetaBean, NewsDetailResult> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Turns the meta and value pair into the stream result. A missing MetaBean gives
     * RxError.create(-1, -1). Code 0 emits the value once and completes. Any other code gives an
     * RxError carrying that code and the server message. For example, a response with code 0 and a
     * null value still emits null as a normal item.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }

}
