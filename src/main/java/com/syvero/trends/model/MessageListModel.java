/*
 * Fetches the user's message list from the focus-and-share domain and exposes it as an Observable
 * of the parsed list bean. The GET response's data is turned into JSON text and parsed, and then
 * the meta decides between emitting the bean and failing with an RxError. The feed-info method
 * required by the contract has an empty body, so its listener is never invoked.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.bean.MessageListBean;
import com.syvero.trends.bean.MessageListInput;
import com.syvero.trends.bean.MessageListItem;
import com.syvero.trends.config.MyFocusAndShareConfig;
import com.syvero.trends.contract.MessageListContract;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MessageListModel implements MessageListContract.Model {

    /**
     * This helper uses the same success rule as the other models. A null meta gives
     * RxError.create(-1, -1), and code 0 emits the payload, which may be null. Any other code
     * gives RxError.create(1, code, message).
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

    @Override
    public Observable<MessageListBean> getDataList(MessageListInput input) {
        // The endpoint path is a literal. The input bean travels with the GET request to the
        // focus-and-share domain.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(MyFocusAndShareConfig.DOMAIN, "/user/getMessageList", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, MessageListBean>>() {
                    @Override
                    public Pair<MetaBean, MessageListBean> call(Pair<MetaBean, Object> dataPair) {
                        // The untyped data is parsed from its toString() form, and the original
                        // meta rides along for the success check.
                        MessageListBean data = JsonConversionUtil.fromJson(dataPair.second.toString(), MessageListBean.class);
                        return new Pair<MetaBean, MessageListBean>(dataPair.first, data);
                    }
                }).flatMap(new Func1<Pair<MetaBean, MessageListBean>, Observable<MessageListBean>>() {
                    @Override
                    public Observable<MessageListBean> call(Pair<MetaBean, MessageListBean> pair) {
                        return toObservable(pair);
                    }
                });
    }

    @Override
    public void getFeedInfos(List<MessageListItem> itemList, ModelListener<List<MessageListItem>> listener) {
    }
}
