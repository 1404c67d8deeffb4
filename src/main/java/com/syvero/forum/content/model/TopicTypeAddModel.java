/*
 * Implements the topic-type add contract's Model with one request. requestAddTypeItem posts the
 * AddTypeItemInput as JSON to the addClassify path and parses the body into AddTypeItemOutput,
 * paired with its MetaBean. The private toObservable then turns that status into the stream's
 * outcome: an error for a missing or non-zero MetaBean, otherwise the parsed bean.
 */
package com.syvero.forum.content.model;

import android.support.v4.util.Pair;

import com.syvero.forum.content.bean.AddTypeItemInput;
import com.syvero.forum.content.bean.AddTypeItemOutput;
import com.syvero.forum.content.contract.TopicTypeAddContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

public class TopicTypeAddModel implements TopicTypeAddContract.Model {


    @Override
    public Observable<AddTypeItemOutput> requestAddTypeItem(AddTypeItemInput addTypeItemInput) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("forum-posts.example", "/user/addClassify", addTypeItemInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, AddTypeItemOutput>>() {
                    @Override
                    public Pair<MetaBean, AddTypeItemOutput> call(Pair<MetaBean, Object> output) {
                        AddTypeItemOutput result = JsonConversionUtil.fromJson(output.second.toString(), AddTypeItemOutput.class);
                        return new Pair<MetaBean, AddTypeItemOutput>(output.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, AddTypeItemOutput>, Observable<AddTypeItemOutput>>() {
                    @Override
                    public Observable<AddTypeItemOutput> call(Pair<MetaBean, AddTypeItemOutput> input) {
                        return toObservable(input);
                    }
                });
    }

    /**
     * A null MetaBean gives a fixed RxError; for example, code 0 emits pair.second as parsed,
     * while code 5 gives an RxError carrying 5 and the server message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        // Checked only after the null test above, so getCode is never called on a null MetaBean.
        if (pair.first.getCode() != 0) {
            return Observable.error(
                    RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
        return Observable.just(pair.second);
    }
}
