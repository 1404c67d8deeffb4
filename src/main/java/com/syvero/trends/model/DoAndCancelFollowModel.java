/*
 * Sends follow-related POST requests to the focus-and-share domain in two styles, with one path
 * per action. The listener overloads go through follow, which parses the reply into a
 * DoAndCancelFollowBean and reports it to a ModelListener. The Observable overloads go through
 * follows, which emits the payload as raw text without parsing it. deleteFollowRelation exists
 * only in the Observable style.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.content.bean.DoAndCancelFollowBean;
import com.syvero.trends.bean.DoAndCancelFollowInput;
import com.syvero.trends.config.MyFocusAndShareConfig;
import com.syvero.trends.contract.DoAndCancelFollowContract;

import rx.Observable;
import rx.functions.Func1;

public class DoAndCancelFollowModel implements DoAndCancelFollowContract.Model {
    @Override
    public void doFollow(DoAndCancelFollowInput input, final ModelListener<DoAndCancelFollowBean> modelListener) {
        follow(input, modelListener, "/user/doFollow");
    }

    /**
     * Uses the same path as the callback doFollow, but emits the reply payload as a string and
     * leaves parsing to the caller.
     */
    public Observable<String> doFollow(DoAndCancelFollowInput input) {
        return follows(input, "/user/doFollow");
    }

    @Override
    public void cancelFollow(DoAndCancelFollowInput input, ModelListener<DoAndCancelFollowBean> modelListener) {
        follow(input, modelListener, "/user/cancelFollow");
    }

    public Observable<String> cancelFollow(DoAndCancelFollowInput input) {
        return follows(input, "/user/cancelFollow");
    }

    @Override
    public void checkFollow(DoAndCancelFollowInput input, final ModelListener<DoAndCancelFollowBean> modelListener) {
        follow(input, modelListener, "/user/checkFollow");
    }

    public Observable<String> checkFollow(DoAndCancelFollowInput input) {
        return follows(input, "/user/checkFollow");
    }

    public void addFollowRelation(DoAndCancelFollowInput input, ModelListener<DoAndCancelFollowBean> modelListener) {
        follow(input, modelListener, "/user/addFollowRelation");
    }

    public Observable<String> addFollowRelation(DoAndCancelFollowInput input) {
        return follows(input, "/user/addFollowRelation");
    }

    public Observable<String> deleteFollowRelation(DoAndCancelFollowInput input) {
        return follows(input, "/user/deleteFollowRelation");
    }

    /**
     * The ToonCallback adapts the network callback to the ModelListener. A null modelListener is
     * allowed; the report is then skipped.
     */
    private void follow(DoAndCancelFollowInput input, final ModelListener<DoAndCancelFollowBean> modelListener, String url) {
        ToonCallback<DoAndCancelFollowBean> listener = new ToonCallback<DoAndCancelFollowBean>() {
            @Override
            public void onSuccess(MetaBean meta, DoAndCancelFollowBean doAndCancelFollowBean) {
                super.onSuccess(meta, doAndCancelFollowBean);
                if (modelListener != null) {
                    modelListener.onSuccess(doAndCancelFollowBean);
                }
            }

            @Override
            public void onFail(int errorCode) {
                super.onFail(errorCode);
                if (modelListener != null) {
                    // The network failure carries only a code, so the message passed on is always
                    // an empty string.
                    modelListener.onFail(errorCode, "");
                }
            }
        };

        ToonServiceProxy.getInstance().addPostJsonRequest(MyFocusAndShareConfig.DOMAIN, url,
                new CallBackStringWrapper<DoAndCancelFollowBean>(listener) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        // Parses only when a callback is attached and a payload exists. With a
                        // null payload this override reports nothing, so the listener gets neither
                        // onSuccess nor onFail.
                        if (getCallback() != null && data != null) {
                            DoAndCancelFollowBean doAndCancelFollowBean = JsonConversionUtil.fromJson(data.toString(), DoAndCancelFollowBean.class);
                            getCallback().onSuccess(meta, doAndCancelFollowBean);
                        }
                    }
                }, input);
    }

    private Observable<String> follows(DoAndCancelFollowInput input, String url) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(MyFocusAndShareConfig.DOMAIN, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> data) {
                        // A missing response or payload maps to a null pair. RxJava 1 passes that
                        // on, and toObservable turns it into RxError.create(-1, -1). Otherwise the
                        // payload is kept as its toString text.
                        return data == null || data.second == null ? null : new Pair<MetaBean, String>(data.first, data.second.toString());
                    }

                }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {

                    @Override
                    public Observable<String> call(Pair<MetaBean, String> metaBeanDoAndCancelFollowBeanPair) {

                        return toObservable(metaBeanDoAndCancelFollowBeanPair);
                    }
                });
    }

    /**
     * Unlike the other models, this checks the whole pair for null rather than the meta, which
     * matches the null pair that follows can emit. Code 0 emits the string, and other codes become
     * RxError.create(1, code, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> data) {
        if (data == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (data.first.getCode() == 0) {
            return Observable.just(data.second);
        } else {
            return Observable.error(RxError.create(1, data.first.getCode(), data.first.getMessage()));
        }
    }
}
