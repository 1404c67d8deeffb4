/*
 * Static helpers that send card requests to one host and turn each JSON reply into a typed bean
 * paired with its MetaBean. Most methods use ToonServiceRxWrapper: they get an Observable of
 * (MetaBean, Object) pairs and use map to call toString on the second element, parse it with
 * JsonConversionUtil, and keep the first element unchanged. The other methods use ToonServiceProxy
 * with a CallBackStringWrapper instead: its callBackSuccess parses the data and passes it to the
 * ToonCallback's onSuccess. The methods share no state except the domain constant, so they can be
 * called in any order.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardCreateResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardInputForm;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCreateCustomFieldResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCreateSceneCardInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCustomFieldInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPDeleteCardInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPFindAllRecommendFriendsResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListInterestFieldInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListInterestFieldResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListRelationItemInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListRelationItemResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListSceneFieldInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListSceneFieldOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListVCardConfigInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListVCardConfigOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetSceneListInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetSceneListOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPUpdateSceneCardInput;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.card.TNPCardCheckRecommendStatusInputForm;
import com.syvero.toon.router.provider.card.TNPCardCheckRecommendStatusResult;
import com.syvero.toon.router.provider.card.TNPGetFeedIdListInput;
import com.syvero.toon.router.provider.card.TNPGetFeedIdListOutput;
import com.syvero.toon.router.provider.card.TNPGetListCardInput;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.card.TNPUpdateCardResult;
import com.syvero.toon.router.provider.card.TNPUpdateLocationInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds only static methods; every request goes to the domain host below, and only the path, the
 * HTTP style and the result type change from method to method.
 */
public class TNPCardService {
    /**
     * 服务器域名
     */
    private static final String domain = "identity-api.example";

    /**
     * 创建名片
     */
    public static Observable<Pair<MetaBean, TNPCardCreateResult>> createCard(TNPCardInputForm input) {
        // Posts the form as a JSON body to /user/createCard. The map step runs only on success
        // pairs; any exception it throws reaches the subscriber as an error.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, "/user/createCard", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPCardCreateResult>>() {
                    @Override
                    public Pair<MetaBean, TNPCardCreateResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The raw data element is turned back into text with toString before
                        // parsing, so it must print as JSON. A null second element throws a
                        // NullPointerException here, which the map operator turns into onError.
                        String jsonString = metaBeanObjectPair.second.toString();
                        TNPCardCreateResult result = JsonConversionUtil.fromJson(jsonString, TNPCardCreateResult.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 校验是否被隐藏
     */
    public static Observable<Pair<MetaBean, TNPCardCheckRecommendStatusResult>> checkRecommendStatus(TNPCardCheckRecommendStatusInputForm input) {
        // Uses the GET helper rather than a JSON body, so the form goes through whatever encoding
        // addGetStringRequest applies to its third argument.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, "/user/checkRecommendStatus", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPCardCheckRecommendStatusResult>>() {
                    @Override
                    public Pair<MetaBean, TNPCardCheckRecommendStatusResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String jsonString = metaBeanObjectPair.second.toString();
                        TNPCardCheckRecommendStatusResult result = JsonConversionUtil.fromJson(jsonString, TNPCardCheckRecommendStatusResult.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Create, update and delete of custom fields all take the same TNPCustomFieldInput; only
     * create parses a typed result, which carries the server's answer for the new field.
     */
    public static Observable<Pair<MetaBean, TNPCreateCustomFieldResult>> createCustomField(TNPCustomFieldInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, "/user/createCustomField", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPCreateCustomFieldResult>>() {
                    @Override
                    public Pair<MetaBean, TNPCreateCustomFieldResult> call(Pair<MetaBean, Object> data) {
                        String jsonString = data.second.toString();
                        TNPCreateCustomFieldResult result = JsonConversionUtil.fromJson(jsonString, TNPCreateCustomFieldResult.class);
                        return new Pair<>(data.first, result);
                    }
                });
    }

    /**
     * Deletion has no typed reply: the data is parsed as Object, so subscribers get whatever
     * generic structure JsonConversionUtil builds, or null.
     */
    public static Observable<Pair<MetaBean, Object>> deleteCard(TNPDeleteCardInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, "/user/deleteCard", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String jsonString = metaBeanObjectPair.second.toString();
                        Object result = JsonConversionUtil.fromJson(jsonString, Object.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Same shape as deleteCard, but posted to /user/deleteCustomField with the custom-field form.
     */
    public static Observable<Pair<MetaBean, Object>> deleteCustomField(TNPCustomFieldInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, "/user/deleteCustomField", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String jsonString = metaBeanObjectPair.second.toString();
                        Object result = JsonConversionUtil.fromJson(jsonString, Object.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts the list query and emits the parsed cards as a list instead of a single bean.
     */
    public static Observable<Pair<MetaBean, List<TNPGetListCardResult>>> getListCard(TNPGetListCardInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, "/user/getListCard", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPGetListCardResult>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPGetListCardResult>> call(Pair<MetaBean, Object> pair) {
                        List<TNPGetListCardResult> list = JsonConversionUtil.fromJsonList(pair.second.toString(), TNPGetListCardResult.class);
                        // A null parse result becomes a new empty ArrayList, so subscribers can
                        // iterate without a null check; for example, an empty reply gives (meta,
                        // []) instead of (meta, null).
                        return new Pair<>(pair.first, list == null ? new ArrayList<>() : list);
                    }
                });
    }

    /**
     * Callback variant: the result comes through the ToonCallback given to the wrapper, not
     * through a return value.
     */
    public static void getListInterestField(TNPGetListInterestFieldInput input, final ToonCallback<TNPGetListInterestFieldResult> callback) {
        ToonServiceProxy.getInstance().addGetStringRequest(domain, "/user/getListInterestField", new CallBackStringWrapper<TNPGetListInterestFieldResult>(callback) {
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
                // With no callback registered, the data is not parsed at all.
                if (getCallback() != null) {
                    TNPGetListInterestFieldResult result = null;
                    // Null data still reaches onSuccess, with a null result; updateCard,
                    // updateLocation and getFeedIdList instead skip onSuccess when data is null.
                    if (data != null) {
                        result = JsonConversionUtil.fromJson(data.toString(), TNPGetListInterestFieldResult.class);
                    }
                    getCallback().onSuccess(meta, result);
                }
            }
        }, input);
    }

    public static void getListRelationItem(TNPGetListRelationItemInput input, final ToonCallback<TNPGetListRelationItemResult> callback) {
        // A new header map is built on each call, so this request's header never leaks into other
        // requests; it is passed as the last argument of addGetStringRequestWithHeader.
        Map<String, String> header = new HashMap<>();
        header.put("RetryPolicy", "10");//重试策略10次
        ToonServiceProxy.getInstance().addGetStringRequestWithHeader(domain, "/user/getListRelationItem", new CallBackStringWrapper<TNPGetListRelationItemResult>(callback) {
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
                if (getCallback() != null) {
                    // Starts as null so that empty data is reported as a success with no payload,
                    // as in getListInterestField.
                    TNPGetListRelationItemResult result = null;
                    if (data != null) {
                        result = JsonConversionUtil.fromJson(data.toString(), TNPGetListRelationItemResult.class);
                    }

                    getCallback().onSuccess(meta, result);
                }
            }
        }, input, header);
    }

    /**
     * Takes no input; null is passed as the request parameter object, so the GET carries no form
     * fields.
     */
    public static Observable<Pair<MetaBean, TNPFindAllRecommendFriendsResult>> findAllRecommendFriends() {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, "/user/findAllRecommendFriends", null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPFindAllRecommendFriendsResult>>() {
                    @Override
                    public Pair<MetaBean, TNPFindAllRecommendFriendsResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String jsonString = metaBeanObjectPair.second.toString();
                        TNPFindAllRecommendFriendsResult result = JsonConversionUtil.fromJson(jsonString, TNPFindAllRecommendFriendsResult.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Older callback form of updateCard; it posts to the same /user/updateCard endpoint as the Rx
     * overload below.
     */
    @Deprecated
    public static void updateCard(TNPUpdateCardInput input, final ToonCallback<TNPUpdateCardResult> callback) {
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, "/user/updateCard", new CallBackStringWrapper<TNPUpdateCardResult>(callback) {
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
                // If the callback is missing or the data is null, onSuccess is never called, so a
                // success with empty data looks to the caller like no answer at all.
                if (getCallback() != null && data != null) {
                    TNPUpdateCardResult result = JsonConversionUtil.fromJson(data.toString(), TNPUpdateCardResult.class);
                    getCallback().onSuccess(meta, result);
                }
            }
        }, input);
    }

    /**
     * Rx form of the same request; unlike the callback form, null data makes toString throw, and
     * the Observable ends with an error.
     */
    public static Observable<Pair<MetaBean, TNPUpdateCardResult>> updateCard(TNPUpdateCardInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, "/user/updateCard", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUpdateCardResult>>() {
                    @Override
                    public Pair<MetaBean, TNPUpdateCardResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String jsonString = metaBeanObjectPair.second.toString();
                        TNPUpdateCardResult result = JsonConversionUtil.fromJson(jsonString, TNPUpdateCardResult.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts the custom-field form to /user/updateCustomField and, like deleteCustomField, returns
     * an untyped Object parsed from the reply.
     */
    public static Observable<Pair<MetaBean, Object>> updateCustomField(TNPCustomFieldInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, "/user/updateCustomField", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String jsonString = metaBeanObjectPair.second.toString();
                        Object result = JsonConversionUtil.fromJson(jsonString, Object.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Callback variant whose caller gets only the generic parsed Object; onSuccess is skipped when
     * the data is null.
     */
    public static void updateLocation(TNPUpdateLocationInput input, final ToonCallback<Object> callback) {
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, "/user/updateLocation", new CallBackStringWrapper<Object>(callback) {
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
                if (getCallback() != null && data != null) {
                    Object result = JsonConversionUtil.fromJson(data.toString(), Object.class);
                    getCallback().onSuccess(meta, result);
                }
            }
        }, input);
    }

    /**
     * Posts the feed query and parses the data as a JSON list.
     */
    public static void getFeedIdList(TNPGetFeedIdListInput input, final ToonCallback<List<TNPGetFeedIdListOutput>> callback) {
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, "/user/getFeedIdList", new CallBackStringWrapper<List<TNPGetFeedIdListOutput>>(callback) {
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
                if (getCallback() != null && data != null) {
                    // Unlike the Rx list methods, a null parse result is passed to onSuccess as
                    // is, with no empty-list fallback.
                    List<TNPGetFeedIdListOutput> reslut = JsonConversionUtil.fromJsonList(data.toString(), TNPGetFeedIdListOutput.class);
                    getCallback().onSuccess(meta, reslut);
                }
            }
        }, input);
    }

    /**
     * 获取名片场景身份列表
     */
    public static Observable<Pair<MetaBean, TNPGetSceneListOutput>> getSceneList(TNPGetSceneListInput input) {
        // GET request for the scene identity list; the reply is a single TNPGetSceneListOutput
        // bean, not a Java list.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, "/user/getSceneList", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetSceneListOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGetSceneListOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String jsonString = metaBeanObjectPair.second.toString();
                        TNPGetSceneListOutput result = JsonConversionUtil.fromJson(jsonString, TNPGetSceneListOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 获取名片样式分类列表
     */
    public static Observable<Pair<MetaBean, TNPGetListVCardConfigOutput>> getListVCardConfig(TNPGetListVCardConfigInput input) {
        // GET request for the card style categories, parsed into one TNPGetListVCardConfigOutput.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, "/user/getListVCardConfig", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetListVCardConfigOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGetListVCardConfigOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String jsonString = metaBeanObjectPair.second.toString();
                        TNPGetListVCardConfigOutput result = JsonConversionUtil.fromJson(jsonString, TNPGetListVCardConfigOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 创建场景名片
     */
    public static Observable<Pair<MetaBean, TNPCardCreateResult>> createSceneCard(TNPCreateSceneCardInput input) {
        // Posts the scene-card form to /user/createSceneCard and parses the reply as
        // TNPCardCreateResult, the same type that createCard returns.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, "/user/createSceneCard", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPCardCreateResult>>() {
                    @Override
                    public Pair<MetaBean, TNPCardCreateResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String jsonString = metaBeanObjectPair.second.toString();
                        TNPCardCreateResult result = JsonConversionUtil.fromJson(jsonString, TNPCardCreateResult.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 更新场景名片
     */
    public static Observable<Pair<MetaBean, TNPCardCreateResult>> updateSceneCard(TNPUpdateSceneCardInput input) {
        // Updating a scene card also yields a TNPCardCreateResult, so create and update results
        // can be handled the same way.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, "/user/updateSceneCard", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPCardCreateResult>>() {
                    @Override
                    public Pair<MetaBean, TNPCardCreateResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String jsonString = metaBeanObjectPair.second.toString();
                        TNPCardCreateResult result = JsonConversionUtil.fromJson(jsonString, TNPCardCreateResult.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 获取名片场景扩展字段接口
     */
    public static Observable<Pair<MetaBean, TNPGetListSceneFieldOutput>> getListSceneRelation(TNPGetListSceneFieldInput input) {
        // The endpoint path says Relation while the input and output types say SceneField; the
        // path decides what the server runs, and the reply is parsed into
        // TNPGetListSceneFieldOutput.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, "/user/getListSceneRelation", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetListSceneFieldOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGetListSceneFieldOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String jsonString = metaBeanObjectPair.second.toString();
                        TNPGetListSceneFieldOutput result = JsonConversionUtil.fromJson(jsonString, TNPGetListSceneFieldOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 获取名片列表（场景名片）
     */
    public static Observable<Pair<MetaBean, List<TNPGetListSceneCardResult>>> getListCardNew(TNPGetListCardInput input) {
        // Takes the same TNPGetListCardInput as getListCard but posts to /user/getListCardNew and
        // parses scene-card results.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, "/user/getListCardNew", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPGetListSceneCardResult>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPGetListSceneCardResult>> call(Pair<MetaBean, Object> pair) {
                        List<TNPGetListSceneCardResult> card = JsonConversionUtil.fromJsonList(pair.second.toString(), TNPGetListSceneCardResult.class);
                        // As in getListCard, a null list becomes an empty ArrayList before it is
                        // emitted.
                        return new Pair<>(pair.first, card == null ? new ArrayList<>() : card);
                    }
                });
    }

}
