/*
 * Posts a new comment and returns the reply as an Rx stream of the parsed result. The target host
 * is chosen from the input's type before the request is sent. The raw payload is parsed into a
 * DoAndCancelFollowBean and paired with its MetaBean. The private toObservable step then turns
 * that pair into either the bean or an error, based on the meta code.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.content.bean.DoAndCancelFollowBean;
import com.syvero.content.bean.input.AddCommentInput;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.contract.AddCommentContract;

import rx.Observable;
import rx.functions.Func1;

public class AddCommentModel implements AddCommentContract.Model {
    @Override
    public Observable<DoAndCancelFollowBean> sendComment(AddCommentInput input) {
        // Defaults to the trends config domain. Only an exact match on one of two fixed type
        // strings switches the host, so a null, empty or any other type keeps the default.
        String mDomain = TrendsConfig.DOMAIN;

        if (!TextUtils.isEmpty(input.getType()) && input.getType().equals("\u5e16\u5b50")) {
            mDomain = "api.topiccontent.example";
        } else if (!TextUtils.isEmpty(input.getType()) && input.getType().equals("\u540c\u4e8b\u5708")) {
            mDomain = "api.staffcss.example";
        }

        // The map step keeps the meta next to the parsed body, so the flatMap after it can still
        // check the code before anything is emitted downstream.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(mDomain, "/user/addComment", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, DoAndCancelFollowBean>>() {
                    @Override
                    public Pair<MetaBean, DoAndCancelFollowBean> call(final Pair<MetaBean, Object> data) {
                        final DoAndCancelFollowBean bean = JsonConversionUtil.fromJson(data.second.toString(), DoAndCancelFollowBean.class);
                        return new Pair<MetaBean, DoAndCancelFollowBean>(data.first, bean);
                    }
                }).flatMap(new Func1<Pair<MetaBean, DoAndCancelFollowBean>, Observable<DoAndCancelFollowBean>>() {
                    @Override
                    public Observable<DoAndCancelFollowBean> call(Pair<MetaBean, DoAndCancelFollowBean> metaBeanDoAndCancelFollowBeanPair) {
                        return toObservable(metaBeanDoAndCancelFollowBeanPair);
                    }
                });
    }

    /**
     * Maps a meta/body pair to a one-item stream. A missing meta gives RxError.create(-1, -1), and
     * code 0 emits the body. Any other code becomes an error carrying that code and the server
     * message; for example, code 500 with message "busy" reaches onError instead of onNext.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> data) {
        if (data.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (data.first.getCode() == 0) {
            return Observable.just(data.second);
        } else {
            return Observable.error(RxError.create(1, data.first.getCode(),data.first.getMessage()));
        }
    }
}
