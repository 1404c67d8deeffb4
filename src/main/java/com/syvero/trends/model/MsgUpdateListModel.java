/*
 * Serves one of two modules, chosen at construction by moduleId. For that module it builds
 * per-feed message keys and posts like/comment count queries to the module's host. The constructor
 * fixes a host and a key suffix, and both later methods read them. Only moduleId 1 and 2 set them;
 * any other id leaves both null. getMsgKey joins a feed id with the suffix. getLikeCommentNumList
 * posts to the chosen host and turns the response into a list of praise beans through the usual
 * meta check.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.content.bean.LikeCommentNumInput;
import com.syvero.content.bean.PraiseBean;
import com.syvero.trends.config.TrendsConfig;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MsgUpdateListModel {
    private String mDomain;
    private String mMsgKey;

    /**
     * Module 1 uses the trends domain with suffix "_121", and module 2 uses the colleagues host
     * with "_157". Other ids leave both fields null, which the methods below treat as
     * unconfigured.
     */
    public MsgUpdateListModel(int moduleId) {
        if(moduleId == 1){
            mDomain = TrendsConfig.DOMAIN;
            mMsgKey = "_121";
        }else if (moduleId == 2){
            mDomain = "api.colleagues.example";
            mMsgKey = "_157";
        }
    }

    /**
     * 每个feedId对应消息更新的msgKey不一样，所以需要在外部组成msgKey
     */
    public String getMsgKey(String feedId) {
        // Returns null when either the feed id or this module's suffix is null or empty. Example:
        // with moduleId 1, feedId "f_9" gives "f_9_121".
        if(TextUtils.isEmpty(feedId) || TextUtils.isEmpty(mMsgKey)){
            return null;
        }

        StringBuilder mMegKeyStr = new StringBuilder(feedId);
        mMegKeyStr.append(mMsgKey);
        return mMegKeyStr.toString();
    }

    /**
     * 获取点赞评论数
     */
    public Observable<List<PraiseBean>> getLikeCommentNumList(LikeCommentNumInput input) {
        if(TextUtils.isEmpty(mDomain)){
            // When no host was set, this emits a single null list and completes without a network
            // call, so subscribers must accept a null item.
            return Observable.just(null);
        }

        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(mDomain,
                TrendsConfig.LIKE_COMMENT_NUM_LIST, input).map(
                new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<PraiseBean>>>() {
                    @Override
                    public Pair<MetaBean, List<PraiseBean>> call(
                            Pair<MetaBean, Object> dataPair) {
                        // The data is a JSON array, so fromJsonList parses it element by element
                        // into PraiseBean objects.
                        List<PraiseBean> data = JsonConversionUtil.fromJsonList(dataPair.second.toString(), PraiseBean.class);
                        return new Pair<MetaBean, List<PraiseBean>>(dataPair.first, data);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<PraiseBean>>, Observable<List<PraiseBean>>>() {
            @Override
            public Observable<List<PraiseBean>> call(
                    Pair<MetaBean, List<PraiseBean>> pair) {
                return toObservable(pair);
            }
        });
    }

    /**
     * A null meta fails with RxError.create(-1, -1), code 0 emits the list, possibly null, and any
     * other code fails with that code and the server message.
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
