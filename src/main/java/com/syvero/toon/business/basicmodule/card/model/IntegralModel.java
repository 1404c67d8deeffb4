/*
 * Network model for card score and profile-completion requests. Each method fills a request input
 * object and calls the matching TNPIntegralService method, which yields an Observable of a
 * MetaBean paired with the payload. That pair is flatMapped through toObservable, inherited from
 * BaseNetWorkModel, to produce the Observable callers subscribe to. This class holds no fields of
 * its own, and the methods are independent of one another.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.base.BaseNetWorkModel;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPAddCardIntegralInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreInfoInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetMultipleCardLevelInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetMultipleCardLevelOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPIntegralBean;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * @Description :积分相关接口
 */

public class IntegralModel extends BaseNetWorkModel {
    /**
     * 获取个人完善资料信息
     *
     * @param feedId
     * @param userId
     * @return
     */
    public Observable<TNPGetPercentInfoOutput> getPercentInfo(String feedId, String userId) {

        // Both ids are set on the input without any checks.
        final TNPGetPercentInfoInput input = new TNPGetPercentInfoInput();
        input.setFeedId(feedId);
        input.setUserId(userId);
        // flatMap replaces the raw pair stream with whatever Observable toObservable returns for
        // that pair.
        return TNPIntegralService.getPercentInfo(input).flatMap(new Func1<Pair<MetaBean, TNPGetPercentInfoOutput>, Observable<TNPGetPercentInfoOutput>>() {
            @Override
            public Observable<TNPGetPercentInfoOutput> call(Pair<MetaBean, TNPGetPercentInfoOutput> pair) {
                // Conversion of the pair, including how the MetaBean is handled, is left to the
                // inherited toObservable.
                return toObservable(pair);
            }
        });
    }

    /**
     * 获取多张名片积分
     *
     * @param feedIds
     * @return
     */
    public Observable<TNPGetMultipleCardLevelOutput> getMultipleCardLevel(String feedIds) {

        final TNPGetMultipleCardLevelInput input = new TNPGetMultipleCardLevelInput();
        // feedIds is a single string set as is; this method does not join or split multiple ids
        // itself.
        input.setFeedIds(feedIds);
        return TNPIntegralService.getMultipleCardLevel(input).flatMap(new Func1<Pair<MetaBean, TNPGetMultipleCardLevelOutput>, Observable<TNPGetMultipleCardLevelOutput>>() {
            @Override
            public Observable<TNPGetMultipleCardLevelOutput> call(Pair<MetaBean, TNPGetMultipleCardLevelOutput> pair) {
                return toObservable(pair);
            }
        });
    }

    /**
     * 获取名片积分信息
     *
     * @param feedId
     * @param userId
     * @return
     */
    public Observable<TNPGetCardScoreInfoOutput> getCardScoreInfo(String feedId, String userId) {

        final TNPGetCardScoreInfoInput input = new TNPGetCardScoreInfoInput();
        input.setFeedId(feedId);
        input.setUserId(userId);
        // Page and row count are fixed at "1" and "10", so this call always asks for that single
        // page; callers cannot request later pages through it.
        input.setPage("1");
        input.setRows("10");
        return TNPIntegralService.getCardScoreInfo(input).flatMap(new Func1<Pair<MetaBean, TNPGetCardScoreInfoOutput>, Observable<TNPGetCardScoreInfoOutput>>() {
            @Override
            public Observable<TNPGetCardScoreInfoOutput> call(Pair<MetaBean, TNPGetCardScoreInfoOutput> pair) {
                return toObservable(pair);
            }
        });
    }

    /**
     * Sends the given integral entries in one request; the resulting Observable carries an untyped
     * Object payload.
     */
    public Observable<Object> addCardIntegral(List<TNPIntegralBean> data) {

        TNPAddCardIntegralInput input = new TNPAddCardIntegralInput();
        input.setData(data);
        return TNPIntegralService.addCardIntegral(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> pair) {
                return toObservable(pair);
            }
        });
    }

    /**
     * Takes only a feed id, unlike getCardScoreInfo, and uses the same pair-to-Observable
     * conversion.
     */
    public Observable<TNPGetCardScoreOutput> getCardScore(String feedId) {
        final TNPGetCardScoreInput input = new TNPGetCardScoreInput();
        input.setFeedId(feedId);
        return TNPIntegralService.getCardScore(input).flatMap(new Func1<Pair<MetaBean, TNPGetCardScoreOutput>, Observable<TNPGetCardScoreOutput>>() {
            @Override
            public Observable<TNPGetCardScoreOutput> call(Pair<MetaBean, TNPGetCardScoreOutput> pair) {
                return toObservable(pair);
            }
        });
    }
}
