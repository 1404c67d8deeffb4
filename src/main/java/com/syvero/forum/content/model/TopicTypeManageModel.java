/*
 * Implements the topic-type manage contract's Model with three requests, each posted as JSON to
 * the same posts domain. requestObtainTypeList fetches the classify list, updateTypeList sends a
 * new order, and requestDelTypeItem deletes an item. Every request parses the response body into
 * its output type, keeps the MetaBean beside it, and passes the pair to the private toObservable.
 * That method emits the parsed value only when the status code is 0 and signals an RxError
 * otherwise.
 */
package com.syvero.forum.content.model;

import android.support.v4.util.Pair;

import com.syvero.forum.content.bean.DelTypeItemInput;
import com.syvero.forum.content.bean.DelTypeItemOutput;
import com.syvero.forum.content.bean.ObtainTypeListInput;
import com.syvero.forum.content.bean.ObtainTypeListOutput;
import com.syvero.forum.content.bean.UpdateTypeListInput;
import com.syvero.forum.content.contract.TopicTypeManageContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

public class TopicTypeManageModel implements TopicTypeManageContract.Model {


    @Override
    public Observable<ObtainTypeListOutput> requestObtainTypeList(ObtainTypeListInput obtainTypeListInput) {

        // The body becomes an ObtainTypeListOutput, which is emitted only after toObservable
        // accepts the status.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("forum-posts.example", "/user/getClassifyList", obtainTypeListInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ObtainTypeListOutput>>() {
                    @Override
                    public Pair<MetaBean, ObtainTypeListOutput> call(Pair<MetaBean, Object> output) {
                        ObtainTypeListOutput result = JsonConversionUtil.fromJson(output.second.toString(), ObtainTypeListOutput.class);
                        return new Pair<MetaBean, ObtainTypeListOutput>(output.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, ObtainTypeListOutput>, Observable<ObtainTypeListOutput>>() {
                    @Override
                    public Observable<ObtainTypeListOutput> call(Pair<MetaBean, ObtainTypeListOutput> input) {
                        return toObservable(input);
                    }
                });
    }

    @Override
    public Observable updateTypeList(UpdateTypeListInput updateTypeListInput) {

        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("forum-posts.example", "/user/updateClassifyOrder", updateTypeListInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> output) {
                        // Parsing into Object.class yields whatever generic structure fromJson
                        // builds, so callers get no typed payload and mostly need the success or
                        // error signal.
                        Object result = JsonConversionUtil.fromJson(output.second.toString(), Object.class);
                        return new Pair<MetaBean, Object>(output.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> input) {
                        return toObservable(input);
                    }
                });
    }

    @Override
    public Observable<DelTypeItemOutput> requestDelTypeItem(DelTypeItemInput delTypeItemInput) {

        // Deletion uses the same parse-then-gate pipeline as the list request, with
        // DelTypeItemOutput as the parsed type.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("forum-posts.example", "/user/deleteClassify", delTypeItemInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, DelTypeItemOutput>>() {
                    @Override
                    public Pair<MetaBean, DelTypeItemOutput> call(Pair<MetaBean, Object> output) {
                        DelTypeItemOutput result = JsonConversionUtil.fromJson(output.second.toString(), DelTypeItemOutput.class);
                        return new Pair<MetaBean, DelTypeItemOutput>(output.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, DelTypeItemOutput>, Observable<DelTypeItemOutput>>() {
                    @Override
                    public Observable<DelTypeItemOutput> call(Pair<MetaBean, DelTypeItemOutput> input) {
                        return toObservable(input);
                    }
                });

    }

    /**
     * The shared status gate for all three requests: a null MetaBean gives a fixed RxError, a
     * non-zero code gives an RxError with that code and message, and code 0 emits pair.second even
     * if parsing produced null.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        // Runs after the null check, so getCode is never called on a null MetaBean; for example,
        // code 0 passes and code 3 becomes an error.
        if (pair.first.getCode() != 0) {
            return Observable.error(
                    RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
        return Observable.just(pair.second);
    }
}
