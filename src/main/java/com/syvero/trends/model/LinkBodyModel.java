/*
 * Implements the link-body contract's three remote calls as RxJava 1 Observables built on the
 * ToonServiceRxWrapper singleton: loading one shared content item, deleting a shared item and
 * deleting a comment. Each call sends its input bean to a host and path and gets back a raw (meta,
 * data) pair. It parses the data's string form as JSON into a typed bean while carrying the meta
 * along unchanged. A final flatMap turns that pair into either the bean or an error. The first two
 * calls use this class's private toObservable for that last step, while deleteComment uses
 * TrendsModelUtil.toObservable. The class holds no fields, so calls share no state.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.bean.CommentDeleteInput;
import com.syvero.trends.bean.CommentDeleteResult;
import com.syvero.trends.bean.DeleteShareContentInput;
import com.syvero.trends.bean.DeleteShareContentOutput;
import com.syvero.interact.trends.bean.TrendsShareContentInput;
import com.syvero.trends.bean.TrendsShareContentOutput;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.contract.LinkBodyContract;
import com.syvero.trends.util.TrendsModelUtil;
import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.functions.Func1;

public class LinkBodyModel implements LinkBodyContract.Model {

    @Override
    public Observable<TrendsShareContentOutput> getShareContentById(TrendsShareContentInput input) {
        ToonLog.log_d("LinkBodyModel", "getShareContentById 参数：" + input.toString());
        String extraString = TrendsConfig.DOMAIN;
        // Sends the input with a GET string request to the fixed trends domain and the configured
        // share-content path.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(extraString, TrendsConfig.GETSHARECONTENTBYID, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsShareContentOutput>>() {
                    @Override
                    public Pair<MetaBean, TrendsShareContentOutput> call(Pair<MetaBean, Object> dataPair) {
                        ToonLog.log_d("LinkBodyModel", "返回值，meta=" + dataPair.first.toString());
                        ToonLog.log_d("LinkBodyModel", "返回值，data=" + dataPair.second.toString());
                        // The payload arrives as an untyped Object, so its toString() is treated
                        // as JSON text and parsed into the output bean. The meta is copied into
                        // the new pair so the next step can still decide success or failure.
                        TrendsShareContentOutput data = JsonConversionUtil.fromJson(dataPair.second.toString(), TrendsShareContentOutput.class);
                        return new Pair<MetaBean, TrendsShareContentOutput>(dataPair.first, data);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TrendsShareContentOutput>, Observable<TrendsShareContentOutput>>() {
                    @Override
                    public Observable<TrendsShareContentOutput> call(Pair<MetaBean, TrendsShareContentOutput> pair) {
                        // Here the typed pair becomes the stream the caller sees: the parsed bean
                        // on meta code 0, otherwise an error.
                        return toObservable(pair);
                    }
                });
    }

    @Override
    public Observable<DeleteShareContentOutput>deleteShareContent(DeleteShareContentInput input) {
        ToonLog.log_d("LinkBodyModel", "getShareContentById 参数：" + input.toString());
        String extraString = TrendsConfig.DOMAIN;
        // The host depends on input.getFromType(). One fixed label routes to the colleagues host
        // and a second to the posts host. Any other value, null included, keeps the trends domain.
        // Calling equals on the literal means a null fromType does not throw.
        if ("同事圈".equals(input.getFromType())) {
            extraString = "api.colleagues.example";
        } else if ("帖子".equals(input.getFromType())) {
            extraString = "api.posts.example";
        }
        // Unlike the lookup above, this posts the input bean as a JSON body.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(extraString, TrendsConfig.DELETESHARECONTENT, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, DeleteShareContentOutput>>() {
                    @Override
                    public Pair<MetaBean, DeleteShareContentOutput> call(Pair<MetaBean, Object> dataPair) {
                        ToonLog.log_d("LinkBodyModel", "返回值，meta=" + dataPair.first.toString());
                        ToonLog.log_d("LinkBodyModel", "返回值，data=" + dataPair.second.toString());
                        DeleteShareContentOutput data = JsonConversionUtil.fromJson(dataPair.second.toString(), DeleteShareContentOutput.class);
                        return new Pair<MetaBean, DeleteShareContentOutput>(dataPair.first, data);
                    }
                }).flatMap(new Func1<Pair<MetaBean, DeleteShareContentOutput>, Observable<DeleteShareContentOutput>>() {
                    @Override
                    public Observable<DeleteShareContentOutput> call(Pair<MetaBean, DeleteShareContentOutput> pair) {
                        return toObservable(pair);
                    }
                });
    }

    @Override
    public Observable<CommentDeleteResult> deleteComment(CommentDeleteInput input) {
        // The path here is a literal rather than a TrendsConfig constant, and it always goes to
        // the trends domain. Nothing is logged for this call.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN
                , "/user/deleteComment"
                , input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CommentDeleteResult>>() {
                    @Override
                    public Pair<MetaBean, CommentDeleteResult> call(Pair<MetaBean, Object> dataPair) {
                        CommentDeleteResult data = JsonConversionUtil.fromJson(dataPair.second.toString(), CommentDeleteResult.class);
                        return new Pair<MetaBean, CommentDeleteResult>(dataPair.first, data);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CommentDeleteResult>, Observable<CommentDeleteResult>>() {
                    @Override
                    public Observable<CommentDeleteResult> call(Pair<MetaBean, CommentDeleteResult> pair) {
                        // This call judges the meta with TrendsModelUtil.toObservable rather than
                        // the private helper below, so its success rule is the one defined there.
                        return TrendsModelUtil.toObservable(pair);
                    }
                });
    }

    /**
     * Maps a (meta, payload) pair to a one-item stream. A null meta becomes RxError.create(-1,
     * -1). Code 0 emits the payload as is, even when it is null. Any other code becomes an error
     * carrying that code and the server message. Example: meta code 0 with a parsed bean emits the
     * bean, while meta code 1003 yields RxError.create(1, 1003, message).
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
}
