/*
 * Talks to the ECard service for card claim information and for giving up a claim.
 * loadClaimCardInfo reads the claim JSON stored for the card type, parses it into the cache field
 * and sends its version with the request. The response's syncFlag then decides whether the new
 * JSON is stored or the cached object is emitted. toObservable turns the response meta into either
 * the value or an RxError. Every load call reassigns cache, and the response handler reads it
 * later, so overlapping loads on one instance share that field.
 */
package com.syvero.bjt.biz.virtualcard.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.bjt.biz.virtualcard.bean.CardClaimInfo;
import com.syvero.bjt.biz.virtualcard.bean.CardClaimInput;
import com.syvero.bjt.biz.virtualcard.contract.CardClaimContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.citycore.common.configs.ToonDomainConfig;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;

import rx.Observable;
import rx.functions.Func1;

public class CardClaimModel implements CardClaimContract.Model {

    public static final String URL_LOAD_CLAIM_INFO = "/native/ecard/queryLikelyEcardDetail";
    public static final String URL_LOAD_CLAIM_GIVE_UP = "/native/ecard/giveUpReceiveEcard";

    private CardClaimInfo cache = null;

    @Override
    public Observable<Boolean> doGiveUpClaim(String passId, String cardType) {
        CardClaimInput input = new CardClaimInput(passId, cardType);
        return ToonServiceRxWrapper.getInstance()
                .<Object>addPostJsonRequest(ToonDomainConfig.ECard.DOMAIN, URL_LOAD_CLAIM_GIVE_UP, input)
                .map(new Func1<Pair<MetaBean, Object>, Boolean>() {
                    @Override
                    public Boolean call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Maps to true only for meta code 0. Any other code becomes false rather
                        // than an error, unlike loadClaimCardInfo.
                        return metaBeanObjectPair.first.getCode() == 0;
                    }
                });
    }

    @Override
    public Observable<CardClaimInfo> loadClaimCardInfo(String passId, String cardType) {
        // Sent unchanged when nothing is stored for this card type; otherwise it is replaced by
        // the stored object's version.
        String version = "";
        // Cleared first so that a previous call's object is never reused when this card type has
        // nothing stored.
        cache = null;
        String ClaimInfoCache = BJSharedPreferencesUtil.getInstance().getCardClaimInfo(cardType);
        if (!TextUtils.isEmpty(ClaimInfoCache)) {
            cache = parseCardClaimInfo(ClaimInfoCache);
            version = cache.getVersion();
        }
        CardClaimInput input = new CardClaimInput(passId, cardType, version);
        return ToonServiceRxWrapper.getInstance()
                .<Object>addPostJsonRequest(ToonDomainConfig.ECard.DOMAIN, URL_LOAD_CLAIM_INFO, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CardClaimInfo>>() {
                    @Override
                    public Pair<MetaBean, CardClaimInfo> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The untyped response body is turned back into text with toString so the
                        // same parser used for the stored JSON can read it. That same text is what
                        // gets stored.
                        String json = metaBeanObjectPair.second.toString();
                        CardClaimInfo result = parseCardClaimInfo(json);
                        if (result != null) {
                            // Only syncFlag 1 replaces the stored JSON. Any other value falls back
                            // to the cached object, which may be null.
                            if (result.getSyncFlag() == 1) {
                                // 保存Claim信息到本地
                                BJSharedPreferencesUtil.getInstance().putCardClaimInfo(cardType, json);
                            }else {
                                result = cache;
                            }
                        }
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, CardClaimInfo>, Observable<CardClaimInfo>>() {
                    @Override
                    public Observable<CardClaimInfo> call(Pair<MetaBean, CardClaimInfo> metaBeanCardClaimInfoPair) {
                        return toObservable(metaBeanCardClaimInfoPair);
                    }
                });
    }

    /**
     * Shared by the stored-JSON and response paths, so both must hold the same CardClaimInfo
     * shape.
     */
    private CardClaimInfo parseCardClaimInfo(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<CardClaimInfo>() {
        }.getType());
    }

    private <T> Observable<T> toObservable(Pair<MetaBean, T> result) {
        // Null meta gives RxError.create(-1, -1). Code 0 emits the value, even a null one from the
        // fallback above. Any other code, say 5, gives RxError.create(1, 5, message).
        return result.first == null ?
                Observable.<T>error(RxError.create(-1, -1)) :
                (result.first.getCode() == 0 ?
                        Observable.<T>just(result.second) :
                        Observable.<T>error(RxError.create(1, result.first.getCode(),
                                result.first.getMessage())));
    }
}
