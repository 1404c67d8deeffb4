/*
 * Fetches and deletes shared-link content and deletes comments on the trends service, each call
 * returning an Observable of the parsed reply. Every method chains the request Observable from
 * ToonServiceRxWrapper into a map that parses the raw data with Gson and keeps the metadata. A
 * flatMap then turns the metadata code into either the bean or an error. The two share-content
 * methods log their input and the raw reply and check through this class's private toObservable.
 * deleteComment parses with a TypeToken and checks through TrendsModelUtil.toObservable instead.
 */
package com.syvero.interact.trends.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.trends.bean.CommentDeleteInput;
import com.syvero.interact.trends.bean.CommentDeleteResult;
import com.syvero.interact.trends.bean.DeleteShareContentInput;
import com.syvero.interact.trends.bean.DeleteShareContentOutput;
import com.syvero.interact.trends.bean.TrendsShareContentInput;
import com.syvero.interact.trends.bean.TrendsShareContentOutput;
import com.syvero.interact.trends.config.TrendsConfig;
import com.syvero.interact.trends.contract.LinkBodyContract;
import com.syvero.interact.trends.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.functions.Func1;

public class LinkBodyModel implements LinkBodyContract.Model {

    @Override
    public Observable<TrendsShareContentOutput> getShareContentById(TrendsShareContentInput data) {
        // The log calls data.toString(), so data must be non-null before the request is even
        // built.
        ToonLog.log_d("LinkBodyModel", "getShareContentById 参数：" + data.toString());
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GETSHARECONTENTBYID, data)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsShareContentOutput>>() {
                    @Override
                    public Pair<MetaBean, TrendsShareContentOutput> call(Pair<MetaBean, Object> pair) {
                        // Both log lines call toString on the metadata and on the data, so each
                        // must be non-null here. The data text logged is the same string that Gson
                        // parses next.
                        ToonLog.log_d("LinkBodyModel", "返回值，meta=" + pair.first.toString());
                        ToonLog.log_d("LinkBodyModel", "返回值，data=" + pair.second.toString());
                        // Parsing by class gives the same outcome as the TypeToken form used
                        // elsewhere, because the result type is not generic.
                        TrendsShareContentOutput result = new Gson().fromJson(pair.second.toString(),
                                TrendsShareContentOutput.class);

                        return new Pair<MetaBean, TrendsShareContentOutput>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TrendsShareContentOutput>, Observable<TrendsShareContentOutput>>() {
                    @Override
                    public Observable<TrendsShareContentOutput> call(Pair<MetaBean, TrendsShareContentOutput> metaBeantrendsModulePair) {
                        return toObservable(metaBeantrendsModulePair);
                    }
                });
    }

    @Override
    public Observable<DeleteShareContentOutput> deleteShareContent(DeleteShareContentInput input) {
        ToonLog.log_d("LinkBodyModel", "getShareContentById 参数：" + input.toString());
        // Deletion goes out as a POST with a JSON body, unlike the GET used to fetch content. The
        // reply then passes through the same parse-and-check steps.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, TrendsConfig.DELETESHARECONTENT, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, DeleteShareContentOutput>>() {
                    @Override
                    public Pair<MetaBean, DeleteShareContentOutput> call(Pair<MetaBean, Object> pair) {
                        ToonLog.log_d("LinkBodyModel", "返回值，meta=" + pair.first.toString());
                        ToonLog.log_d("LinkBodyModel", "返回值，data=" + pair.second.toString());
                        DeleteShareContentOutput result = new Gson().fromJson(pair.second.toString(),
                                DeleteShareContentOutput.class);

                        return new Pair<MetaBean, DeleteShareContentOutput>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, DeleteShareContentOutput>, Observable<DeleteShareContentOutput>>() {
                    @Override
                    public Observable<DeleteShareContentOutput> call(Pair<MetaBean, DeleteShareContentOutput> metaBeantrendsModulePair) {
                        return toObservable(metaBeantrendsModulePair);
                    }
                });

    }

    @Override
    public Observable<CommentDeleteResult> deleteComment(CommentDeleteInput RequestData) {
        // The endpoint path is written inline rather than taken from TrendsConfig. The result
        // check goes to TrendsModelUtil rather than the private helper below.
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

    /**
     * Null metadata becomes an error from RxError.create(-1, -1), and code 0 emits the bean. Any
     * other code, such as 7, becomes an error built from 1, that code and the server message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        }

        return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }
}
