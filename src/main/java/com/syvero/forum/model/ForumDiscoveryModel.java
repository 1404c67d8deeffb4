/*
 * Loads the data for the forum discovery page: the category list, the groups in one category, and
 * the banner list. Each public method pairs with a private one that issues a GET through
 * ToonServiceRxWrapper and parses the payload with Gson, keeping the MetaBean. The public method
 * then flat-maps the pair through toObservable, which emits the parsed value only when the
 * MetaBean code is 0 and emits an RxError otherwise. The category and category-groups calls share
 * one host; banners use another.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.bean.ClassifyOfDataRequest;
import com.syvero.forum.bean.ForumDiscoveryClassifyDetailsResponse;
import com.syvero.forum.bean.ForumDiscoveryClassifyResponse;
import com.syvero.forum.contract.ForumDiscoveryContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * ================================================
 * 功能： 论坛发现页面
 * ================================================
 */

public class ForumDiscoveryModel implements ForumDiscoveryContract.Model{

    /**
     * Host shared by the category and category-groups requests; the two paths below are appended
     * per call.
     */
    private String domain = "new.group.forum.example";
    private String getclassify_url = "/user/getBbsCategory";
    private String getclassifyofdata_url = "/user/getGroupByCategory";

    /**
     * Banner requests go to a separate host from the category calls.
     */
    private String banner_domain = "api.appconfig.forum.example";//广告图
    private String banner_url = "/user/getListGroupFoundBanner";

    @Override
    public Observable<ForumDiscoveryClassifyResponse> getClassifyData() {
        // Subscribers receive the parsed category response only after toObservable has accepted
        // its status code.
        return getClassifyDatas()
                .flatMap(new Func1<Pair<MetaBean, ForumDiscoveryClassifyResponse>, Observable<ForumDiscoveryClassifyResponse>>() {
                    @Override
                    public Observable<ForumDiscoveryClassifyResponse> call(Pair<MetaBean, ForumDiscoveryClassifyResponse> metaBeanStringPair) {
                        return toObservable(metaBeanStringPair);
                    }
                });
    }

    /**
     * Sends no query parameters; the payload is parsed into a ForumDiscoveryClassifyResponse and
     * paired with its MetaBean.
     */
    private Observable<Pair<MetaBean, ForumDiscoveryClassifyResponse>> getClassifyDatas() {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest
                (domain, getclassify_url, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ForumDiscoveryClassifyResponse>>() {
                    @Override
                    public Pair<MetaBean, ForumDiscoveryClassifyResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // A new Gson instance is created per response; the TypeToken supplies the
                        // target type.
                        Gson gson = new Gson();
                        ForumDiscoveryClassifyResponse mEntity = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<ForumDiscoveryClassifyResponse>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, mEntity);
                    }
                });
    }

    @Override
    public Observable<ForumDiscoveryClassifyDetailsResponse> getClassifyOfData(ClassifyOfDataRequest bean) {
        // The request bean is passed unchanged as the query source for the category-groups lookup.
        return getClassifyOfDatas(bean)
                .flatMap(new Func1<Pair<MetaBean, ForumDiscoveryClassifyDetailsResponse>, Observable<ForumDiscoveryClassifyDetailsResponse>>() {
                    @Override
                    public Observable<ForumDiscoveryClassifyDetailsResponse> call(Pair<MetaBean, ForumDiscoveryClassifyDetailsResponse> metaBeanStringPair) {
                        return toObservable(metaBeanStringPair);
                    }
                });
    }

    /**
     * Same parse-and-pair shape as getClassifyDatas, but it targets the category-groups path and a
     * ForumDiscoveryClassifyDetailsResponse.
     */
    private Observable<Pair<MetaBean, ForumDiscoveryClassifyDetailsResponse>> getClassifyOfDatas(ClassifyOfDataRequest bean) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest
                (domain, getclassifyofdata_url, bean)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ForumDiscoveryClassifyDetailsResponse>>() {
                    @Override
                    public Pair<MetaBean, ForumDiscoveryClassifyDetailsResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        ForumDiscoveryClassifyDetailsResponse mEntity = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<ForumDiscoveryClassifyDetailsResponse>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, mEntity);
                    }
                });
    }

    @Override
    public Observable<List<BannerBean>> getBannerList() {
        // Emits the banner list or an RxError, depending on the status code checked in
        // toObservable.
        return getBannerLists()
                .flatMap(new Func1<Pair<MetaBean, List<BannerBean>>, Observable<List<BannerBean>>>() {
                    @Override
                    public Observable<List<BannerBean>> call(Pair<MetaBean, List<BannerBean>> metaBeanStringPair) {
                        return toObservable(metaBeanStringPair);
                    }
                });
    }

    private Observable<Pair<MetaBean, List<BannerBean>>> getBannerLists() {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest
                (banner_domain, banner_url, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<BannerBean>>>() {
                    @Override
                    public Pair<MetaBean, List<BannerBean>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        // The TypeToken keeps the BannerBean element type, which a plain
                        // List.class would lose to erasure, leaving Gson to build generic maps
                        // instead.
                        List<BannerBean> mEntity = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<BannerBean>>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, mEntity);
                    }
                });
    }

    /**
     * Maps a MetaBean and value pair to a single-item stream or to an error. A missing MetaBean
     * gives RxError.create(-1, -1). Code 0 emits the value, even when it is null. Any other code,
     * say 500, yields RxError.create(1, 500, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        // Without a MetaBean no status can be checked, so the call fails whatever the body holds.
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else {
            if (pair.first.getCode() == 0) {
                return Observable.just(pair.second);
            } else {
                // The server's code and message are carried into the RxError along with the fixed
                // first argument 1.
                return Observable.error(RxError.create(1
                        , pair.first.getCode(), pair.first.getMessage()));
            }
        }
    }
}
