/*
 * Posts a comment input as JSON to /user/addComment on the MyFocusAndShareConfig domain and emits
 * the parsed result. The response pair of meta and body is first mapped to a typed
 * DoAndCancelFollowBean, then flatMapped through toObservable, which turns the meta code into a
 * value or an error.
 */
package com.syvero.content.model;

import android.support.v4.util.Pair;

import com.syvero.content.bean.DoAndCancelFollowBean;
import com.syvero.content.bean.input.AddCommentInput;
import com.syvero.content.config.MyFocusAndShareConfig;
import com.syvero.content.contract.AddCommentContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

public class AddCommentModel implements AddCommentContract.Model {

    @Override
    public Observable<DoAndCancelFollowBean> sendComment(AddCommentInput bean) {

        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(MyFocusAndShareConfig.DOMAIN, "/user/addComment", bean)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, DoAndCancelFollowBean>>() {
                    @Override
                    public Pair<MetaBean, DoAndCancelFollowBean> call(Pair<MetaBean, Object> data) {

                        // The string form of the body object is parsed as JSON into the bean.
                        DoAndCancelFollowBean t = JsonConversionUtil.fromJson(data.second.toString(), DoAndCancelFollowBean.class);
                        return new Pair<>(data.first, t);
                    }
                }).flatMap(new Func1<Pair<MetaBean, DoAndCancelFollowBean>, Observable<DoAndCancelFollowBean>>() {
                    @Override
                    public Observable<DoAndCancelFollowBean> call(Pair<MetaBean, DoAndCancelFollowBean> metaBeanDoAndCancelFollowBeanPair) {
                        return toObservable(metaBeanDoAndCancelFollowBeanPair);
                    }
                });

    }

    /**
     * A missing meta gives RxError.create(-1, -1). Code 0 emits the bean. Any other code, for
     * example 5, gives an error built from 1, that code and the server message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null)
            return Observable.error(RxError.create(-1, -1));
        else if (pair.first.getCode() == 0)
            return Observable.just(pair.second);
        else return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));

    }
}
