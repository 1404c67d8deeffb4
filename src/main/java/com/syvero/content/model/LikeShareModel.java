/*
 * Sends like and cancel-like requests and fetches share info, each as an RxJava pipeline over
 * ToonServiceRxWrapper. The raw response, a pair of meta and body, is mapped to a typed bean and
 * then flatMapped through toObservable, so a zero meta code becomes the emitted bean and any other
 * code becomes an RxError. The share-info request picks its base address from the input before
 * sending.
 */
package com.syvero.content.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.content.bean.GetShareInfoInput;
import com.syvero.content.bean.PraiseBean;
import com.syvero.content.bean.PraiseInput;
import com.syvero.content.bean.TNBShareContentItem;
import com.syvero.content.config.ContentConfig;
import com.syvero.content.config.TrendsConfig;
import com.syvero.content.contract.LikeShareContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class LikeShareModel implements LikeShareContract.Model {
//点赞和取消点赞
    @Override
    public Observable<PraiseBean> doLikeAndCancel(PraiseInput bean, int status) {
        String url;
        String likeType;
        // Status 0 selects the like URL; any other value, such as 1, selects the cancel URL.
        if (status == 0) {
            url = TrendsConfig.DO_LIKE;
            likeType = "点赞";
        } else {
            url = TrendsConfig.DO_LIKE_CANCEL;
            likeType = "取消点赞";
        }
        try {
            JSONObject json = new JSONObject();
            json.put("rss_id", bean.getRssId());
            json.put("like_type", likeType);
        } catch (JSONException e) {

        }
        // The PraiseInput is posted as the JSON body to the chosen URL on TrendsConfig.DOMAIN.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN, url, bean)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, PraiseBean>>() {
                    @Override
                    public Pair<MetaBean, PraiseBean> call(Pair<MetaBean,
                            Object> pair) {
                        PraiseBean t = JsonConversionUtil.fromJson(pair.second.toString(), PraiseBean.class);
                        return new Pair<>(pair.first, t);
                    }
                }).flatMap(new Func1<Pair<MetaBean, PraiseBean>, Observable<PraiseBean>>() {
                    @Override
                    public Observable<PraiseBean> call(Pair<MetaBean, PraiseBean> data) {
                        return toObservable(data);
                    }
                });
    }


    @Override
    public Observable<TNBShareContentItem> getShareInfo(GetShareInfoInput bean) {
        // Stays empty when the input is null, and the empty value is then passed as the base
        // address together with the null input.
        String url="";
        if (bean!=null){
            // Uses ContentConfig.DOMAIN whenever the rss id is set or the content id is empty. It
            // uses the topic address only when the rss id is empty and a content id is set.
            // Example: rssId "" with contentId "c1" takes the topic address; both empty takes the
            // domain.
            if (!TextUtils.isEmpty(bean.getRssId())||TextUtils.isEmpty(bean.getContentId()))
                url=getUrl();
            else url=getTopicUrl();
        }
        // Sent as a GET to GET_SHAREINFO under the selected base address.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(url, TrendsConfig.GET_SHAREINFO, bean)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNBShareContentItem>>() {
                    @Override
                    public Pair<MetaBean, TNBShareContentItem> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Left null when the response pair or its body is null; otherwise the body
                        // string is parsed into a TNBShareContentItem.
                        Pair<MetaBean, TNBShareContentItem> bean = null;
                        if (metaBeanObjectPair!=null&&metaBeanObjectPair.second!=null){
                            TNBShareContentItem item = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNBShareContentItem.class);
                            bean = new Pair<>(metaBeanObjectPair.first, item);
                        }
                        return bean;
                    }
                }).flatMap(new Func1<Pair<MetaBean, TNBShareContentItem>, Observable<TNBShareContentItem>>() {
                    @Override
                    public Observable<TNBShareContentItem> call(Pair<MetaBean, TNBShareContentItem> data) {
                        return toObservable(data);
                    }
                });
    }


    /**
     * Same mapping as in AddCommentModel: a missing meta gives RxError.create(-1, -1), code 0
     * emits the value, and any other code gives RxError.create(1, code, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null)
            return Observable.error(RxError.create(-1, -1));
        else if (pair.first.getCode() == 0)
            return Observable.just(pair.second);
        else return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));

    }

    private String getUrl() {
        return ContentConfig.DOMAIN;
    }

    private String getTopicUrl() {

        return ContentConfig.TRENDSSUBSCRIBEMAIN;
    }
}
