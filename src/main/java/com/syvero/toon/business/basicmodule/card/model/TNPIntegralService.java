/*
 * Rx helpers for card points and levels that post JSON forms to a second host, separate from the
 * one used by the card service. Each method calls ToonServiceRxWrapper.addPostJsonRequest, then
 * maps the (MetaBean, Object) pair, keeping the MetaBean and parsing the data's toString text into
 * the matching output bean. The one exception is addCardIntegral, which passes the data on without
 * parsing it. There is no shared state except the domain constant.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPAddCardIntegralInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreInfoInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetMultipleCardLevelInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetMultipleCardLevelOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * 积分相关接口
 */
public class TNPIntegralService {
    /**
     * 服务器域名
     */
    private static final String domain = "points-api.example";

    /**
     * 获取积分信息
     */
    public static Observable<Pair<MetaBean, TNPGetPercentInfoOutput>> getPercentInfo(TNPGetPercentInfoInput input) {
        // Posts to /user/cardIntegral/getPercentInfo. A null data element makes toString throw,
        // and the subscriber then receives onError.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, "/user/cardIntegral/getPercentInfo", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetPercentInfoOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGetPercentInfoOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String jsonString = metaBeanObjectPair.second.toString();
                        TNPGetPercentInfoOutput result = JsonConversionUtil.fromJson(jsonString, TNPGetPercentInfoOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 根据多个卡片级别
     */
    public static Observable<Pair<MetaBean, TNPGetMultipleCardLevelOutput>> getMultipleCardLevel(TNPGetMultipleCardLevelInput input) {
        // Same request pattern, and the reply is parsed as one TNPGetMultipleCardLevelOutput that
        // covers all the cards in the request.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, "/user/cardIntegral/getMultipleCardLevel", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetMultipleCardLevelOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGetMultipleCardLevelOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String jsonString = metaBeanObjectPair.second.toString();
                        TNPGetMultipleCardLevelOutput result = JsonConversionUtil.fromJson(jsonString, TNPGetMultipleCardLevelOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 获取完善信息指引说明
     */
    public static Observable<Pair<MetaBean, TNPGetCardScoreInfoOutput>> getCardScoreInfo(TNPGetCardScoreInfoInput input) {
        // Posts to /user/cardIntegral/getCardScoreInfo and parses the guidance reply into
        // TNPGetCardScoreInfoOutput.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, "/user/cardIntegral/getCardScoreInfo", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetCardScoreInfoOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGetCardScoreInfoOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String jsonString = metaBeanObjectPair.second.toString();
                        TNPGetCardScoreInfoOutput result = JsonConversionUtil.fromJson(jsonString, TNPGetCardScoreInfoOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 新增名片积分类型
     */
    public static Observable<Pair<MetaBean, Object>> addCardIntegral(TNPAddCardIntegralInput input) {
        // This path is under /inner rather than /user/cardIntegral; the wrapper receives it like
        // any other path.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, "/inner/addCardIntegral", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The data is passed on untouched, with no toString or parsing, so a null
                        // data element reaches the subscriber as null instead of causing an error.
                        return new Pair<>(metaBeanObjectPair.first, metaBeanObjectPair.second);
                    }
                });
    }

    /**
     * 会员等级接口
     */
    public static Observable<Pair<MetaBean, TNPGetCardScoreOutput>> getCardScore(TNPGetCardScoreInput input) {
        // This path is under /anon; its reply is parsed into TNPGetCardScoreOutput in the same way
        // as the other methods.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, "/anon/cardIntegral/getCardScore", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetCardScoreOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGetCardScoreOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String jsonString = metaBeanObjectPair.second.toString();
                        TNPGetCardScoreOutput result = JsonConversionUtil.fromJson(jsonString, TNPGetCardScoreOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

}
