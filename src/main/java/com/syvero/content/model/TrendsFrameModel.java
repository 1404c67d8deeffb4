/*
 * Loads a personal trends list with a GET and a list of like and comment counts with a JSON POST,
 * both on TrendsConfig.DOMAIN. Each request maps the response body string into its typed result, a
 * TrendsContentListBean or a PraiseBean list, and pairs it with the response meta. It then
 * flatMaps that pair through toObservable, which emits the result only for meta code 0 and an
 * RxError otherwise. A private helper returns CardModuleRouter's getAspect value for two feed ids.
 */
package com.syvero.content.model;

import android.support.v4.util.Pair;

import com.syvero.content.bean.LikeCommentNumInput;
import com.syvero.content.bean.PersonTrendsInput;
import com.syvero.content.bean.PraiseBean;
import com.syvero.content.bean.TrendsContentListBean;
import com.syvero.content.config.TrendsConfig;
import com.syvero.content.contract.TrendsFrameContract;
import com.syvero.content.router.CardModuleRouter;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class TrendsFrameModel implements TrendsFrameContract.Model {

    @Override
    public Observable<TrendsContentListBean> getTrendsList(PersonTrendsInput input) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GET_PERSONAL_TRENDS_LIST, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsContentListBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsContentListBean> call(Pair<MetaBean, Object> data) {
                        // Parses the string form of the body as one TrendsContentListBean.
                        TrendsContentListBean t = JsonConversionUtil.fromJson(data.second.toString(), TrendsContentListBean.class);
                        return new Pair<>(data.first, t);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TrendsContentListBean>, Observable<TrendsContentListBean>>() {
                    @Override
                    public Observable<TrendsContentListBean> call(Pair<MetaBean, TrendsContentListBean> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<List<PraiseBean>> getLikeCommentNumList(LikeCommentNumInput bean) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN, TrendsConfig.LIKE_COMMENT_NUM_LIST, bean)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<PraiseBean>>>() {
                    @Override
                    public Pair<MetaBean, List<PraiseBean>> call(Pair<MetaBean, Object> data) {
                        // fromJsonList is used because this body is parsed as a list of
                        // PraiseBean, not as a single object.
                        List<PraiseBean> t = JsonConversionUtil.fromJsonList(data.second.toString(), PraiseBean.class);
                        return new Pair<>(data.first, t);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<PraiseBean>>, Observable<List<PraiseBean>>>() {
                    @Override
                    public Observable<List<PraiseBean>> call(Pair<MetaBean, List<PraiseBean>> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * A null meta gives RxError.create(-1, -1). Code 0 emits the list or bean. Code 3, for
     * example, gives RxError.create(1, 3, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null)
            return Observable.error(RxError.create(-1, -1));
        else if (pair.first.getCode() == 0)
            return Observable.just(pair.second);
        else return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));

    }

    /**
     * Builds a new CardModuleRouter on each call and returns its getAspect result for the two feed
     * ids.
     */
    private int getRelationType(String myFeedId, String fId) {
        CardModuleRouter cardModuleRouter = new CardModuleRouter();
        return cardModuleRouter.getAspect(myFeedId, fId);
    }

}
