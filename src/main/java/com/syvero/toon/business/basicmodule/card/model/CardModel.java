/*
 * Wraps the remote card service and an on-device card store behind the Model interfaces that the
 * card screens use. Remote replies arrive as a (meta, data) pair. Rx methods unwrap them through
 * toObservable into a value or an RxError, and callback methods route them through parseNetResult,
 * which also shows a toast for a failing code. After a successful card update, or a custom-field
 * create, update or delete, the matching stored card record is read, patched and written back on
 * an io thread. That write is fire-and-forget and its outcome is only logged, so the caller's
 * result does not wait for it. Scene and vCard lookups read local tables, and getSceneInfo first
 * pulls newer scenes from the server by a stored version number.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.card.router.FeedModuleRouter;
import com.syvero.db.dao.entity.SceneInfo;
import com.syvero.db.model.VersionDBManager;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardCreateResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardInputForm;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCreateCustomFieldResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCreateSceneCardInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCustomFieldInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPDeleteCardInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPFindAllRecommendFriendsResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListRelationItemInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListRelationItemResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListSceneFieldInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListSceneFieldOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListVCardConfigInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListVCardConfigOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetSceneInfo;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetSceneListInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetSceneListOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetVCardInfo;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPRecommendFriendsBean;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPUpdateSceneCardInput;
import com.syvero.toon.business.basicmodule.card.contract.CardBasicInfoContract;
import com.syvero.toon.business.basicmodule.card.contract.CardCompleteInformationContract;
import com.syvero.toon.business.basicmodule.card.contract.CardCustomFieldContract;
import com.syvero.toon.business.basicmodule.card.contract.CardExchangeModeContract;
import com.syvero.toon.business.basicmodule.card.contract.CardLevelContract;
import com.syvero.toon.business.basicmodule.card.contract.CardLocationContract;
import com.syvero.toon.business.basicmodule.card.contract.CardMoreSceneContract;
import com.syvero.toon.business.basicmodule.card.contract.CardPersonInfoContract;
import com.syvero.toon.business.basicmodule.card.contract.CardSettingContract;
import com.syvero.toon.business.basicmodule.card.contract.NewCreateCardContract;
import com.syvero.toon.business.basicmodule.card.contract.SettingImageContract;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.card.TNPCardCheckRecommendStatusInputForm;
import com.syvero.toon.router.provider.card.TNPCardCheckRecommendStatusResult;
import com.syvero.toon.router.provider.card.TNPCustomFieldListBean;
import com.syvero.toon.router.provider.card.TNPGetFeedIdListInput;
import com.syvero.toon.router.provider.card.TNPGetFeedIdListOutput;
import com.syvero.toon.router.provider.card.TNPGetListCardInput;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.card.TNPUpdateCardResult;
import com.syvero.toon.router.provider.card.TNPUpdateLocationInput;
import com.syvero.toon.router.provider.card.TNPVCardValue;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One object serves all eleven contract Model interfaces listed here. It holds no state besides
 * the log tag, so each method works only from its arguments, the remote service and the local
 * stores.
 */
public class CardModel implements CardCustomFieldContract.Model, CardExchangeModeContract.Model
        , CardBasicInfoContract.Model, NewCreateCardContract.Model, CardSettingContract.Model, CardLocationContract.Model,
        CardPersonInfoContract.Model, CardLevelContract.Model, CardCompleteInformationContract.Model
        , CardMoreSceneContract.Model, SettingImageContract.Model {

    /**
     * getClass() is used, so a subclass instance would log under its own simple name rather than
     * this class's name.
     */
    private final String TAG = getClass().getSimpleName();

    // Unwraps a (meta, data) response: emits data on code 0, otherwise an RxError
    private <T> Observable<T> toObservable(Pair<MetaBean, T> data) {
        // A null pair is not treated as a failure: it becomes a single null item, so downstream
        // map steps must accept null (getListCard and getSceneInfo do).
        if (data == null) {
            return Observable.just(null);
        } else if (data.first == null) {
            // A pair whose meta part is missing is turned into an error with the fixed codes -1,
            // -1, so subscribers see onError rather than a null value.
            return Observable.error(RxError.create(-1, -1));
        } else if (data.first.getCode() == 0) {
            return Observable.just(data.second);
        } else {
            // Any non-zero server code becomes an error carrying that code and the server's
            // message, e.g. code 3005 reaches the subscriber's onError with no data. No toast is
            // shown on this Rx path, unlike parseNetResult.
            return Observable.error(RxError.create(1, data.first.getCode(), data.first.getMessage()));
        }
    }

    /**
     * Callback counterpart of toObservable: code 0 goes to onSuccess together with the meta and
     * the data. The data may still be null there, since it is passed on unchecked.
     */
    private <T> void parseNetResult(ToonModelListener<T> modelListener, MetaBean metaBean, T t) {
        if (metaBean != null) {
            if (metaBean.getCode() == 0) {
                modelListener.onSuccess(metaBean, t);
            } else {
                // The toast is shown before onFail, so the user sees the message even when the
                // listener itself does nothing with the code.
                handleErrorCode(metaBean.getCode());
                modelListener.onFail(metaBean.getCode());
            }
        } else {
            // Missing meta reports -1 without a toast, because handleErrorCode is only reached for
            // a present, non-zero code.
            modelListener.onFail(-1);
        }
    }

    /**
     * Codes 3000 through 3007 each map to a fixed prompt. Any other code, including negative ones,
     * takes its user message from ErrorCodeUtil.
     */
    private void handleErrorCode(int code) {
        switch (code) {
            case 3000:
                ToastUtil.showTextViewPrompt("参数错误");
                break;
            case 3001:
                ToastUtil.showTextViewPrompt("参数格式错误");
                break;
            case 3002:
                ToastUtil.showTextViewPrompt("参数匹配错误");
                break;
            case 3003:
                ToastUtil.showTextViewPrompt("参数解析错误");
                break;
            case 3004:
                ToastUtil.showTextViewPrompt("服务器异常");
                break;
            case 3005:
                ToastUtil.showTextViewPrompt("操作失败");
                break;
            case 3006:
                ToastUtil.showTextViewPrompt("消息队列异常");
                break;
            case 3007:
                ToastUtil.showTextViewPrompt("请求数据不存在");
                break;
            default:
                // Covers every code outside 3000 to 3007, e.g. a code of 4001 shows whatever
                // userMessage ErrorCodeUtil returns for it.
                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(code).userMessage);
                break;
        }
    }

    /**
     * Asks for one card by sending a single-element feed id list and keeps only the first result.
     * A server list [A, B] yields A, and an empty or null list yields null.
     */
    public Observable<TNPGetListCardResult> getListCard(String feedId) {
        TNPGetListCardInput tNPGetListCardInput = new TNPGetListCardInput();
        List<String> feedIdList = new ArrayList<>();
        feedIdList.add(feedId);
        tNPGetListCardInput.setFeedIdList(feedIdList);
        return TNPCardService.getListCard(tNPGetListCardInput)
                .flatMap(new Func1<Pair<MetaBean, List<TNPGetListCardResult>>, Observable<List<TNPGetListCardResult>>>() {
                    @Override
                    public Observable<List<TNPGetListCardResult>> call(Pair<MetaBean, List<TNPGetListCardResult>> data) {
                        return toObservable(data);
                    }
                })
                .map(new Func1<List<TNPGetListCardResult>, TNPGetListCardResult>() {
                    @Override
                    public TNPGetListCardResult call(List<TNPGetListCardResult> tnpGetListCardResults) {
                        // Reached with null when toObservable turned a null pair into a null item,
                        // so both the null and the empty list cases end in a null card.
                        if (tnpGetListCardResults != null && !tnpGetListCardResults.isEmpty()) {
                            return tnpGetListCardResults.get(0);
                        }
                        return null;
                    }
                });
    }

    /**
     * Makes sure a stored card record exists for feedId, building one from the feed data when the
     * store has none. The observable only completes and emits no item, so a subscriber sees
     * completion and the record is read separately from the store.
     */
    private Observable<List<TNPGetListCardResult>> getListCardResult(final String feedId) {
        return Observable.create(new Observable.OnSubscribe<List<TNPGetListCardResult>>() {
            @Override
            public void call(Subscriber<? super List<TNPGetListCardResult>> subscriber) {
                // A record already in the store is left untouched; only a missing record triggers
                // the feed lookup below.
                TNPGetListSceneCardResult tnpGetListCardResult = CardInfoDBMgr.getInstance().getCardResult(feedId);
                if (tnpGetListCardResult == null) {
                    tnpGetListCardResult = new TNPGetListSceneCardResult();
                    FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
                    TNPFeed tnpFeed = feedModuleRouter.getFeedById(feedId);
                    // When the feed is unknown too, nothing is stored, and the empty result object
                    // built above is dropped.
                    if (tnpFeed != null) {
                        tnpGetListCardResult.setFeedId(feedId);
                        tnpGetListCardResult.setTitle(tnpFeed.getTitle());
                        tnpGetListCardResult.setSubtitle(tnpFeed.getSubtitle());
                        tnpGetListCardResult.setAvatarId(tnpFeed.getAvatarId());
                        if (!TextUtils.isEmpty(tnpFeed.getSex())) {
                            // A non-empty sex text equal to the fixed literal maps to 0 and any
                            // other non-empty text maps to 1. Empty text leaves the sex field
                            // unset.
                            tnpGetListCardResult.setSex("男".equals(tnpFeed.getSex()) ? 0 : 1);
                        }
                        tnpGetListCardResult.setJoinMethod(tnpFeed.getExchangeMode());
                        // The four trailing nulls are passed through to insertOrUpdate as they
                        // stand, so only the card result object is handed over here.
                        CardInfoDBMgr.getInstance().insertOrUpdate(feedId, tnpGetListCardResult, null, null, null, null);
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Callback form of the card update. On success the stored record is patched before the
     * listener hears the result, so a screen that reloads from the store in onSuccess is likely to
     * see the new values once the io write has run.
     */
    @Override
    public void updateCard(TNPUpdateCardInput from, ToonModelListener<TNPUpdateCardResult> modelListener) {
        ToonCallback<TNPUpdateCardResult> listener = new ToonCallback<TNPUpdateCardResult>() {
            @Override
            public void onSuccess(MetaBean metaBean, TNPUpdateCardResult tnpUpdateCardResult) {
                // The store is patched only on code 0. Failures leave it as it was, so a rejected
                // edit never reaches local data.
                if (metaBean != null && metaBean.getCode() == 0) {
                    updateCardInfoCache(from);
                }
                parseNetResult(modelListener, metaBean, tnpUpdateCardResult);
            }

            @Override
            public void onFail(int i) {
                // Transport failures are passed straight on without a toast, since they skip
                // parseNetResult.
                modelListener.onFail(i);
            }
        };
        TNPCardService.updateCard(from, listener);
    }

    /**
     * Rx form of the card update with the same rule: the store is patched only when the server
     * code is 0, and then the reply is unwrapped. The patch is started inside flatMap, so it
     * begins before the subscriber receives the result, but the subscriber does not wait for the
     * write to finish.
     */
    @Override
    public Observable<TNPUpdateCardResult> updateCard(final TNPUpdateCardInput from) {
        return TNPCardService.updateCard(from)
                .flatMap(new Func1<Pair<MetaBean, TNPUpdateCardResult>, Observable<TNPUpdateCardResult>>() {
                    @Override
                    public Observable<TNPUpdateCardResult> call(Pair<MetaBean, TNPUpdateCardResult> pair) {
                        // The same three checks that toObservable applies, repeated here so that a
                        // null pair or null meta never triggers a store patch.
                        if (pair != null && pair.first != null && pair.first.getCode() == 0) {
                            updateCardInfoCache(from);
                        }
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Merges the fields of an update request into the stored card record and writes it back on io
     * threads. Only fields that were actually sent overwrite stored ones: strings must be
     * non-empty and boxed values non-null. So this path cannot clear a stored value to empty.
     */
    private void updateCardInfoCache(final TNPUpdateCardInput cardInput) {
        if (cardInput != null) {
            Observable.create(new Observable.OnSubscribe<TNPGetListSceneCardResult>() {
                @Override
                public void call(Subscriber<? super TNPGetListSceneCardResult> subscriber) {
                    String feedId = cardInput.getFeedId();
                    // An empty feed id, or a feed with no stored record, emits nothing. The
                    // flatMap write below then never runs and nothing is logged.
                    if (!TextUtils.isEmpty(feedId)) {
                        TNPGetListSceneCardResult tnpGetListCardResult = CardInfoDBMgr.getInstance().getCardResult(feedId);
                        if (tnpGetListCardResult != null) {
                            // Example: an input with title "A", an empty subtitle and a null sex
                            // changes only the title of the stored record.
                            if (!TextUtils.isEmpty(cardInput.getAvatarId())) {
                                tnpGetListCardResult.setAvatarId(cardInput.getAvatarId());
                            }
                            if (!TextUtils.isEmpty(cardInput.getBackgroundId())) {
                                tnpGetListCardResult.setBackgroundId(cardInput.getBackgroundId());
                            }
                            if (!TextUtils.isEmpty(cardInput.getTitle())) {
                                tnpGetListCardResult.setTitle(cardInput.getTitle());
                            }
                            if (!TextUtils.isEmpty(cardInput.getSubtitle())) {
                                tnpGetListCardResult.setSubtitle(cardInput.getSubtitle());
                            }
                            // Sex, join method and LBS status are boxed values, so null means "not
                            // sent" while 0 is a real value that is written.
                            if (cardInput.getSex() != null) {
                                tnpGetListCardResult.setSex(cardInput.getSex());
                            }
                            if (cardInput.getJoinMethod() != null) {
                                tnpGetListCardResult.setJoinMethod(cardInput.getJoinMethod());
                            }
                            if (!TextUtils.isEmpty(cardInput.getLocationCoordinate())) {
                                tnpGetListCardResult.setLocationCoordinate(cardInput.getLocationCoordinate());
                            }
                            if (!TextUtils.isEmpty(cardInput.getLocationDetail())) {
                                tnpGetListCardResult.setLocationDetail(cardInput.getLocationDetail());
                            }
                            // The request's getDcodes value is stored through setAdcodes, so both
                            // names refer to the same stored data.
                            if (!TextUtils.isEmpty(cardInput.getDcodes())) {
                                tnpGetListCardResult.setAdcodes(cardInput.getDcodes());
                            }
                            if (cardInput.getLbsStatus() != null) {
                                tnpGetListCardResult.setLbsStatus(cardInput.getLbsStatus());
                            }
                            // The patched record is emitted at most once, which leads to exactly
                            // one insertOrUpdateRx write.
                            subscriber.onNext(tnpGetListCardResult);
                        }
                    }
                    // The subscriber is unsubscribed instead of completed, so the chain ends after
                    // the single emission or none.
                    subscriber.unsubscribe();
                }
            }).subscribeOn(Schedulers.io())
                    .flatMap(new Func1<TNPGetListSceneCardResult, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(TNPGetListSceneCardResult tnpGetListCardResult) {
                            // The write reuses the request's feed id as the key, which is the same
                            // id used to read the record above.
                            return CardInfoDBMgr.getInstance().insertOrUpdateRx(cardInput.getFeedId(), tnpGetListCardResult, null, null, null, null);
                        }
                    }).observeOn(Schedulers.io()).subscribe(
                    new Action1<Boolean>() {
                        @Override
                        public void call(Boolean updateCardInfo) {
                            // The Boolean from insertOrUpdateRx only picks which line is logged,
                            // since the caller already has its result.
                            if (updateCardInfo) {
                                ToonLog.log_d(TAG, "update CardInfo Success");
                            } else {
                                ToonLog.log_d(TAG, "update CardInfo fail");
                            }
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors from the read or the write are only logged, so a failed store
                            // patch never reaches the caller of updateCard.
                            if (throwable != null) {
                                ToonLog.log_d(TAG, throwable.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Creates a card and unwraps the reply. Nothing is written to the store on this path, so the
     * new card's local record has to come from a later fetch.
     */
    @Override
    public Observable<TNPCardCreateResult> createCard(TNPCardInputForm input) {
        return TNPCardService.createCard(input)
                .flatMap(new Func1<Pair<MetaBean, TNPCardCreateResult>, Observable<TNPCardCreateResult>>() {
                    @Override
                    public Observable<TNPCardCreateResult> call(Pair<MetaBean, TNPCardCreateResult> tnpCardCreateResultPair) {
                        return toObservable(tnpCardCreateResultPair);
                    }
                });
    }

    /**
     * Unwraps the recommend-status reply. A non-zero code reaches the subscriber as an RxError.
     */
    public Observable<TNPCardCheckRecommendStatusResult> checkRecommendStatus(TNPCardCheckRecommendStatusInputForm from) {
        return TNPCardService.checkRecommendStatus(from)
                .flatMap(new Func1<Pair<MetaBean, TNPCardCheckRecommendStatusResult>, Observable<TNPCardCheckRecommendStatusResult>>() {
                    @Override
                    public Observable<TNPCardCheckRecommendStatusResult> call(Pair<MetaBean, TNPCardCheckRecommendStatusResult> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Creates a custom field remotely. On code 0 it adds the field to the stored card record using
     * the field id assigned by the server, which is why the reply data is passed along with the
     * request.
     */
    @Override
    public Observable<TNPCreateCustomFieldResult> createCustomField(final TNPCustomFieldInput from) {
        return TNPCardService.createCustomField(from)
                .flatMap(new Func1<Pair<MetaBean, TNPCreateCustomFieldResult>, Observable<TNPCreateCustomFieldResult>>() {
                    @Override
                    public Observable<TNPCreateCustomFieldResult> call(Pair<MetaBean, TNPCreateCustomFieldResult> data) {
                        // A null request skips the store update but the reply is still unwrapped,
                        // so the caller still gets the server result.
                        if (data != null && data.first != null && data.first.getCode() == 0 && from != null) {
                            createCustomFieldCache(from, data.second);
                        }
                        return toObservable(data);
                    }
                });
    }

    /**
     * Appends one custom field to the stored card record for the request's feed and writes it back
     * on io threads, logging the outcome.
     */
    private void createCustomFieldCache(final TNPCustomFieldInput from, final TNPCreateCustomFieldResult fieldResult) {
        Observable.create(new Observable.OnSubscribe<TNPGetListSceneCardResult>() {
            @Override
            public void call(Subscriber<? super TNPGetListSceneCardResult> subscriber) {
                String feedId = from.getFeedId();
                TNPGetListSceneCardResult data = CardInfoDBMgr.getInstance().getCardResult(feedId);
                // Both the stored record and the server reply are needed: without the reply there
                // is no field id, so nothing is appended or written.
                if (data != null && fieldResult != null) {
                    List<TNPCustomFieldListBean> customFieldList = data.getCustomFieldList();
                    // When the cached card has no list yet, a new list is created here and
                    // attached to the card.
                    if (customFieldList == null) {
                        customFieldList = new ArrayList<>();
                        data.setCustomFieldList(customFieldList);
                    }
                    TNPCustomFieldListBean customField = new TNPCustomFieldListBean();
                    customField.setFieldName(from.getFieldName());
                    // The id comes from the server reply, while the name, value and feed id come
                    // from the request. Later update and delete calls match on this id.
                    customField.setFieldId(fieldResult.getFieldId());
                    customField.setFieldValue(from.getFieldValue());
                    customField.setFeedId(from.getFeedId());
                    customFieldList.add(customField);
                    // The record is emitted only after the new field is in its list, so the write
                    // below stores the list including it.
                    subscriber.onNext(data);
                }
                // Without a stored record nothing was emitted, so the write step and its log line
                // are skipped.
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Func1<TNPGetListSceneCardResult, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(TNPGetListSceneCardResult data) {
                        return CardInfoDBMgr.getInstance().insertOrUpdateRx(from.getFeedId(), data, null, null, null, null);
                    }
                }).observeOn(Schedulers.io()).subscribe(
                new Action1<Boolean>() {
                    @Override
                    public void call(Boolean updateCardInfo) {
                        if (updateCardInfo) {
                            ToonLog.log_d(TAG, "create CustomField Success");
                        } else {
                            ToonLog.log_d(TAG, "create CustomField fail");
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            ToonLog.log_d(TAG, throwable.getMessage());
                        }
                    }
                });

    }

    /**
     * Deletes a card remotely and, on code 0, removes its stored record right away inside the
     * chain, on the thread the reply arrives on, before the caller is notified.
     */
    @Override
    public Observable<Object> deleteCard(final TNPDeleteCardInput from) {
        return TNPCardService.deleteCard(from)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> data) {
                        // A failed delete keeps the stored record, so local data still shows the
                        // card.
                        if (data != null && data.first != null && data.first.getCode() == 0 && from != null) {
                            CardInfoDBMgr.getInstance().deleteCardInfo(from.getFeedId());
                        }
                        return toObservable(data);
                    }
                });
    }

    /**
     * Deletes a custom field remotely and, on code 0, removes it from the stored card record in
     * the background.
     */
    @Override
    public Observable<Object> deleteCustomField(final TNPCustomFieldInput from) {
        return TNPCardService.deleteCustomField(from)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> data) {
                        if (data != null && data.first != null && data.first.getCode() == 0 && from != null) {
                            deleteCustomFieldCache(from);
                        }
                        return toObservable(data);
                    }
                });
    }

    /**
     * Removes the first custom field whose id matches the request from the stored card record,
     * then writes the record back on io threads.
     */
    private void deleteCustomFieldCache(final TNPCustomFieldInput from) {
        Observable.create(new Observable.OnSubscribe<TNPGetListSceneCardResult>() {
            @Override
            public void call(Subscriber<? super TNPGetListSceneCardResult> subscriber) {
                String feedId = from.getFeedId();
                TNPGetListSceneCardResult data = CardInfoDBMgr.getInstance().getCardResult(feedId);
                if (data != null) {
                    List<TNPCustomFieldListBean> customFieldList = data.getCustomFieldList();
                    if (customFieldList != null && !customFieldList.isEmpty()) {
                        TNPCustomFieldListBean customFieldListBean = null;
                        for (TNPCustomFieldListBean customField : customFieldList) {
                            // Only the first match is removed, e.g. ids [5, 7, 5] and a request
                            // for 5 leave [7, 5].
                            if (customField.getFieldId() == from.getFieldId()) {
                                customFieldListBean = customField;
                                break;
                            }
                        }
                        if (customFieldListBean != null) {
                            customFieldList.remove(customFieldListBean);
                        }
                    }
                    // The record is written back even when no field matched or the list was empty,
                    // so a stored card always gets one write here, unchanged or not.
                    subscriber.onNext(data);
                }
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Func1<TNPGetListSceneCardResult, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(TNPGetListSceneCardResult data) {
                        return CardInfoDBMgr.getInstance().insertOrUpdateRx(from.getFeedId(), data, null, null, null, null);
                    }
                }).observeOn(Schedulers.io()).subscribe(
                new Action1<Boolean>() {
                    @Override
                    public void call(Boolean updateCardInfo) {
                        if (updateCardInfo) {
                            ToonLog.log_d(TAG, "delete CustomField Success");
                        } else {
                            ToonLog.log_d(TAG, "delete CustomField fail");
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            ToonLog.log_d(TAG, throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Multi-feed variant of getListCard that returns the whole list, in the order the server gives
     * it, with nothing written to the store.
     */
    public Observable<List<TNPGetListCardResult>> getListCard(TNPGetListCardInput from) {
        return TNPCardService.getListCard(from)
                .flatMap(new Func1<Pair<MetaBean, List<TNPGetListCardResult>>, Observable<List<TNPGetListCardResult>>>() {
                    @Override
                    public Observable<List<TNPGetListCardResult>> call(Pair<MetaBean, List<TNPGetListCardResult>> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Callback-based relation lookup. Success and error codes go through parseNetResult, so
     * failing codes also show a toast.
     */
    public void getListRelationItem(TNPGetListRelationItemInput from, ToonModelListener<TNPGetListRelationItemResult> modelListener) {
        ToonCallback<TNPGetListRelationItemResult> listener = new ToonCallback<TNPGetListRelationItemResult>() {
            @Override
            public void onSuccess(MetaBean metaBean, TNPGetListRelationItemResult tnpGetListRelationItemResult) {
                parseNetResult(modelListener, metaBean, tnpGetListRelationItemResult);
            }

            @Override
            public void onFail(int i) {
                modelListener.onFail(i);
            }
        };
        TNPCardService.getListRelationItem(from, listener);
    }

    /**
     * Two steps: unwrap the recommend-friends reply, then resolve its feed ids into full feeds
     * through FeedModuleRouter.
     */
    public Observable<List<TNPFeed>> findAllRecommendFriends() {
        return TNPCardService.findAllRecommendFriends()
                .flatMap(new Func1<Pair<MetaBean, TNPFindAllRecommendFriendsResult>, Observable<TNPFindAllRecommendFriendsResult>>() {
                    @Override
                    public Observable<TNPFindAllRecommendFriendsResult> call(Pair<MetaBean, TNPFindAllRecommendFriendsResult> data) {
                        return toObservable(data);
                    }
                })
                .flatMap(new Func1<TNPFindAllRecommendFriendsResult, Observable<List<TNPFeed>>>() {
                    @Override
                    public Observable<List<TNPFeed>> call(TNPFindAllRecommendFriendsResult result) {
                        // Ids are collected in server order. A null friend list gives an empty id
                        // list, which is still handed to obtainFeedList.
                        List<String> feedIds = new ArrayList<String>();
                        List<TNPRecommendFriendsBean> recommendFriendsList = result.getTnpRecommendFriends();
                        if (recommendFriendsList != null) {
                            for (TNPRecommendFriendsBean tnpRecommendFriendsBean : recommendFriendsList) {
                                feedIds.add(tnpRecommendFriendsBean.getFeedId());
                            }
                        }
                        // The outer observable emits whatever obtainFeedList emits, so its timing
                        // and errors come from the feed module.
                        return new FeedModuleRouter().obtainFeedList(feedIds);
                    }
                });
    }

    /**
     * Updates a custom field remotely. On code 0 it copies the new name and value into the
     * matching stored field in the background.
     */
    @Override
    public Observable<Object> updateCustomField(final TNPCustomFieldInput from) {
        return TNPCardService.updateCustomField(from)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> data) {
                        if (data != null && data.first != null && data.first.getCode() == 0 && from != null) {
                            updateCustomFieldCache(from);
                        }
                        return toObservable(data);
                    }
                });
    }

    /**
     * Rewrites the name and value of the first stored custom field whose id matches, then writes
     * the record back. Here observeOn sits before flatMap, so the insertOrUpdateRx call itself is
     * made on an io thread.
     */
    private void updateCustomFieldCache(final TNPCustomFieldInput from) {
        Observable.create(new Observable.OnSubscribe<TNPGetListSceneCardResult>() {
            @Override
            public void call(Subscriber<? super TNPGetListSceneCardResult> subscriber) {
                String feedId = from.getFeedId();
                TNPGetListSceneCardResult data = CardInfoDBMgr.getInstance().getCardResult(feedId);
                if (data != null) {
                    List<TNPCustomFieldListBean> customFieldList = data.getCustomFieldList();
                    if (customFieldList != null && !customFieldList.isEmpty()) {
                        // A stored field with a matching id takes both the new value and the new
                        // name, so a request carrying only a value would also replace the name.
                        for (TNPCustomFieldListBean customField : customFieldList) {
                            if (customField.getFieldId() == from.getFieldId()) {
                                customField.setFieldValue(from.getFieldValue());
                                customField.setFieldName(from.getFieldName());
                                break;
                            }
                        }
                    }
                    // The record is written back even when no id matched, as in
                    // deleteCustomFieldCache.
                    subscriber.onNext(data);
                }
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .flatMap(new Func1<TNPGetListSceneCardResult, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(TNPGetListSceneCardResult data) {
                        // The feed id of the request is the key for both the read and the write.
                        return CardInfoDBMgr.getInstance().insertOrUpdateRx(from.getFeedId(), data, null, null, null, null);
                    }
                })
                .subscribe(
                        new Action1<Boolean>() {
                            @Override
                            public void call(Boolean updateCardInfo) {
                                if (updateCardInfo) {
                                    ToonLog.log_d(TAG, "update CustomField Success");
                                } else {
                                    ToonLog.log_d(TAG, "update CustomField fail");
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (throwable != null) {
                                    ToonLog.log_d(TAG, throwable.getMessage());
                                }
                            }
                        });
    }

    /**
     * Callback form of the location update. A null listener is allowed and simply means the result
     * is ignored; the toast for a failing code is then skipped too, since parseNetResult is not
     * reached.
     */
    public void updateLocation(TNPUpdateLocationInput from, final ToonModelListener<Object> modelListener) {
        ToonCallback<Object> listener = new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean metaBean, Object o) {
                if (modelListener != null) {
                    parseNetResult(modelListener, metaBean, o);
                }
            }

            @Override
            public void onFail(int i) {
                if (modelListener != null) {
                    modelListener.onFail(i);
                }
            }
        };
        TNPCardService.updateLocation(from, listener);
    }

    /**
     * Fetches the feed id list with the same null-tolerant listener handling as updateLocation.
     */
    public void getFeedIdList(TNPGetFeedIdListInput from, final ToonModelListener<List<TNPGetFeedIdListOutput>> modelListener) {
        ToonCallback<List<TNPGetFeedIdListOutput>> listener = new ToonCallback<List<TNPGetFeedIdListOutput>>() {
            @Override
            public void onSuccess(MetaBean metaBean, List<TNPGetFeedIdListOutput> outputs) {
                if (modelListener != null) {
                    parseNetResult(modelListener, metaBean, outputs);
                }
            }

            @Override
            public void onFail(int i) {
                if (modelListener != null) {
                    modelListener.onFail(i);
                }
            }
        };
        TNPCardService.getFeedIdList(from, listener);
    }

    /**
     * Checks whether a name is already used for the given feed, using PersionalInterestDBMgr.
     */
    @Override
    public boolean isNameExist(String name, String feedId) {
        // An empty or null name is reported as not existing without any lookup.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // Single quotes are doubled before the name is passed to the database lookup
        if (!TextUtils.isEmpty(name)) {
            // Example: O'Neil reaches the lookup as O''Neil, and a name with no quotes is
            // unchanged.
            name = name.replaceAll("'", "''");
        }
        return PersionalInterestDBMgr.getInstance().isNameExist(name, feedId);
    }

    /**
     * Delegates to a new IntegralModel created for each call. No state is kept between calls.
     */
    @Override
    public Observable<TNPGetCardScoreInfoOutput> getCardScoreInfo(String feedId, String userId) {
        return new IntegralModel().getCardScoreInfo(feedId, userId);
    }

    /**
     * Unlike getCardScoreInfo, the user id is not passed in but read from the stored current user.
     */
    @Override
    public Observable<TNPGetPercentInfoOutput> getPercentInfo(String feedId) {
        return new IntegralModel().getPercentInfo(feedId, SharedPreferencesUtil.getInstance().getUserId());
    }

    /**
     * Syncs scene definitions first and then answers from the local scene store. The stored
     * "scene_info" version is sent, and any scenes the server returns are saved before the lookup
     * runs.
     */
    @Override
    public Observable<SceneInfo> getSceneInfo(final String sceneId) {
        TNPGetSceneListInput input = new TNPGetSceneListInput();
        // Sending the stored version lets the server send only newer scenes. An empty reply list
        // leaves both the store and the version unchanged.
        input.setVersion(VersionDBManager.getInstance().getVersion("scene_info"));
        return TNPCardService.getSceneList(input)
                .flatMap(new Func1<Pair<MetaBean, TNPGetSceneListOutput>, Observable<TNPGetSceneListOutput>>() {
                    @Override
                    public Observable<TNPGetSceneListOutput> call(Pair<MetaBean, TNPGetSceneListOutput> data) {
                        return toObservable(data);
                    }
                })
                .map(new Func1<TNPGetSceneListOutput, SceneInfo>() {
                    @Override
                    public SceneInfo call(TNPGetSceneListOutput tnpGetSceneInfo) {
                        // Also reached with null when the reply pair itself was null. The lookup
                        // below still runs, so the result then comes from the store alone.
                        if (tnpGetSceneInfo != null) {
                            List<SceneInfo> list = tnpGetSceneInfo.getList();
                            if (list != null && !list.isEmpty()) {
                                SceneInfoDBMgr.getInstance().addOrUpdateSceneInfo(list);
                                // The version is advanced only after the scenes are saved, so a
                                // save that throws leaves the old version and the next call asks
                                // again.
                                VersionDBManager.getInstance().replace("scene_info", tnpGetSceneInfo.getVersion());
                            }
                        }
                        // An empty or null sceneId selects the default scene. Otherwise the scene
                        // is looked up by id in the freshly updated store.
                        return TextUtils.isEmpty(sceneId) ? SceneInfoDBMgr.getInstance().getDefaultSceneInfo() :
                                SceneInfoDBMgr.getInstance().getSceneById(sceneId);
                    }
                });
    }

    /**
     * Unwraps the vCard config reply without touching any local store.
     */
    public Observable<TNPGetListVCardConfigOutput> loadListVCardConfig(TNPGetListVCardConfigInput input) {
        return TNPCardService.getListVCardConfig(input)
                .flatMap(new Func1<Pair<MetaBean, TNPGetListVCardConfigOutput>, Observable<TNPGetListVCardConfigOutput>>() {
                    @Override
                    public Observable<TNPGetListVCardConfigOutput> call(Pair<MetaBean, TNPGetListVCardConfigOutput> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Unwraps the scene relation reply without touching any local store.
     */
    public Observable<TNPGetListSceneFieldOutput> loadListSceneRelation(TNPGetListSceneFieldInput input) {
        return TNPCardService.getListSceneRelation(input)
                .flatMap(new Func1<Pair<MetaBean, TNPGetListSceneFieldOutput>, Observable<TNPGetListSceneFieldOutput>>() {
                    @Override
                    public Observable<TNPGetListSceneFieldOutput> call(Pair<MetaBean, TNPGetListSceneFieldOutput> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Builds a scene description from the local stores: the scene's vCard rows plus the fields of
     * its stored scene record. It expects a stored scene for sceneId, since the record's fields
     * are read directly.
     */
    public TNPGetSceneInfo getSceneVCardInfo(String sceneId, String status) {
        // Null is passed as the status argument, the same as the one-argument getVCardInfo.
        List<TNPGetVCardInfo> vCardInfo = SceneVCardRelationDBMgr.getInstance().getSceneVCardInfo(sceneId, null);
        SceneInfo sceneInfo = SceneInfoDBMgr.getInstance().getSceneById(sceneId);
        TNPGetSceneInfo tnpGetSceneInfo = new TNPGetSceneInfo();
        tnpGetSceneInfo.setvCardInfos(vCardInfo);
        // Each scene field is copied one by one, so a field added to the scene record is not
        // carried over unless it is added here.
        tnpGetSceneInfo.setStatus(sceneInfo.getStatus());
        tnpGetSceneInfo.setSceneId(sceneId);
        tnpGetSceneInfo.setDisplayOrder(sceneInfo.getDisplayOrder());
        tnpGetSceneInfo.setNeedVcard(sceneInfo.getNeedVcard());
        tnpGetSceneInfo.setSceneAvatar(sceneInfo.getSceneAvatar());
        tnpGetSceneInfo.setSceneCardImage(sceneInfo.getSceneCardImage());
        tnpGetSceneInfo.setSceneName(sceneInfo.getSceneName());
        tnpGetSceneInfo.setSceneSummary(sceneInfo.getSceneSummary());
        tnpGetSceneInfo.setSceneWatermark(sceneInfo.getSceneWatermark());
        tnpGetSceneInfo.setSceneColor(sceneInfo.getSceneColor());
        tnpGetSceneInfo.setSceneIcon(sceneInfo.getSceneIcon());
        return tnpGetSceneInfo;
    }

    /**
     * Passes null as the status argument to the two-argument form.
     */
    public List<TNPGetVCardInfo> getVCardInfo(String sceneId) {
        return getVCardInfo(sceneId, null);
    }

    /**
     * Reads the scene's vCard rows from SceneVCardRelationDBMgr, passing the status on unchanged.
     */
    @Override
    public List<TNPGetVCardInfo> getVCardInfo(String sceneId, String status) {
        return SceneVCardRelationDBMgr.getInstance().getSceneVCardInfo(sceneId, status);
    }

    /**
     * Joins stored vCard field definitions for a scene with a card's field values. The type picks
     * the rule: with no values, the scene's rows for status "1" are returned; type "1" keeps only
     * the fields that have a value and sorts them by display order; type "2" starts from every
     * field of the scene and fills in values where present. Any other type with values returns
     * null.
     */
    public List<TNPGetVCardInfo> getVCardInfo(List<TNPVCardValue> vCardValues, String sceneId, String type) {
        List<TNPGetVCardInfo> list = null;
        // Null and empty value lists both take the status "1" branch at the end.
        if (vCardValues != null && !vCardValues.isEmpty()) {
            if (TextUtils.equals(type, "1")) {
                list = new ArrayList<>();
                // The map is keyed by field id, so each value finds its definition in one lookup.
                Map<String, TNPGetVCardInfo> map = SceneVCardRelationDBMgr.getInstance().getSceneVCardInfoForMap(sceneId, null);
                for (TNPVCardValue vCardValue : vCardValues) {
                    TNPGetVCardInfo getVCardInfo = map.get(vCardValue.getFieldId());
                    // Values whose field id has no stored definition are dropped. If two values
                    // share an id, the same definition object is added twice and carries the later
                    // value.
                    if (getVCardInfo != null) {
                        getVCardInfo.setFieldValue(vCardValue.getFieldValue());
                        list.add(getVCardInfo);
                    }
                }
                // The sort runs after filling, so the result follows display order and not the
                // order of the values.
                Collections.sort(list, new Comparator<TNPGetVCardInfo>() {
                    @Override
                    public int compare(TNPGetVCardInfo lhs, TNPGetVCardInfo rhs) {
                        // Display orders are parsed as integers and compared ascending, e.g. "3",
                        // "1", "2" sort to 1, 2, 3. Each display order must be integer text for
                        // the parse to succeed.
                        return Integer.parseInt(lhs.getDisplayOrder()) - Integer.parseInt(rhs.getDisplayOrder());
                    }
                });
            } else if (TextUtils.equals(type, "2")) {
                // Type "2" starts from every stored field of the scene, not only the ones that
                // have values.
                list = getVCardInfo(sceneId);
                if (list == null) {
                    // With no stored rows the error is logged and null is returned.
                    ToonLog.log_e("CardModel getVCardInfo() : ", "VCardInfo is empty");
                } else {
                    // Later values overwrite earlier ones for the same field id, so the last value
                    // wins.
                    HashMap<String, String> map = new HashMap<>();
                    for (TNPVCardValue vCardValue : vCardValues) {
                        map.put(vCardValue.getFieldId(), vCardValue.getFieldValue());
                    }
                    // Keep fields with a shared value, or fields that are enabled on both relation and vCard
                    for (int i = list.size() - 1; i >= 0; i--) {
                        // The loop walks from the end so that removing an item does not shift the
                        // items still to be visited.
                        TNPGetVCardInfo getVCardInfo = list.get(i);
                        String value = map.get(getVCardInfo.getFieldId());
                        // Example: field A with value "x" is kept and set to "x", whatever its
                        // statuses.
                        if (!TextUtils.isEmpty(value)) {
                            getVCardInfo.setFieldValue(value);
                        } else {
                            // Example: field B with no value is kept only when both statuses are
                            // "1"; relation "1" with vCard "0" removes it.
                            if (!(TextUtils.equals(getVCardInfo.getRelationStatus(), "1")
                                    && TextUtils.equals(getVCardInfo.getvCardStatus(), "1"))) {
                                list.remove(getVCardInfo);
                            }
                        }
                    }
                }
            }
        } else {
            // Returns only rows for status "1" from the store.
            list = getVCardInfo(sceneId, "1");
        }
        // May be null: type "2" with no stored rows, or a type other than "1" or "2" while values
        // are present.
        return list;
    }

    /**
     * Runs getVCardInfo on the computation scheduler and emits its single result, possibly null,
     * then completes.
     */
    @Override
    public Observable<List<TNPGetVCardInfo>> getVCardInfoRx(final List<TNPVCardValue> vCardValues, final String sceneId, final String type) {
        return Observable.create(new Observable.OnSubscribe<List<TNPGetVCardInfo>>() {
            @Override
            public void call(Subscriber<? super List<TNPGetVCardInfo>> subscriber) {
                // A null list is emitted as an item, so subscribers must handle null as well as an
                // empty list.
                subscriber.onNext(getVCardInfo(vCardValues, sceneId, type));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Delegates to SceneInfoDBMgr with the size limit passed on unchanged.
     */
    @Override
    public List<SceneInfo> getSenceInfo(int maxSize) {
        return SceneInfoDBMgr.getInstance().getSceneInfo(maxSize);
    }

    /**
     * Direct store lookup by id, without the server sync that getSceneInfo does first.
     */
    public SceneInfo getSenceInfo(String sceneId) {
        return SceneInfoDBMgr.getInstance().getSceneById(sceneId);
    }

    public List<TNPGetSceneInfo> getSenceInfo(int pageNum, int count) {
        return null;
    }

    /**
     * Unwraps the scene card creation reply. The store is not updated here.
     */
    @Override
    public Observable<TNPCardCreateResult> createSceneCard(TNPCreateSceneCardInput input) {
        return TNPCardService.createSceneCard(input)
                .flatMap(new Func1<Pair<MetaBean, TNPCardCreateResult>, Observable<TNPCardCreateResult>>() {
                    @Override
                    public Observable<TNPCardCreateResult> call(Pair<MetaBean, TNPCardCreateResult> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Unwraps the scene card update reply. Unlike updateCard, the stored card record is not
     * patched on this path.
     */
    @Override
    public Observable<TNPCardCreateResult> updateSceneCard(TNPUpdateSceneCardInput input) {
        return TNPCardService.updateSceneCard(input)
                .flatMap(new Func1<Pair<MetaBean, TNPCardCreateResult>, Observable<TNPCardCreateResult>>() {
                    @Override
                    public Observable<TNPCardCreateResult> call(Pair<MetaBean, TNPCardCreateResult> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Scene-card counterpart of getListCard(String): a single feed id is sent and only the first
     * returned record is kept.
     */
    @Override
    public Observable<TNPGetListSceneCardResult> getListCardNew(String feedId) {
        TNPGetListCardInput input = new TNPGetListCardInput();
        List<String> list = new ArrayList<>();
        list.add(feedId);
        input.setFeedIdList(list);
        return TNPCardService.getListCardNew(input)
                .flatMap(new Func1<Pair<MetaBean, List<TNPGetListSceneCardResult>>, Observable<List<TNPGetListSceneCardResult>>>() {
                    @Override
                    public Observable<List<TNPGetListSceneCardResult>> call(Pair<MetaBean, List<TNPGetListSceneCardResult>> pair) {
                        return toObservable(pair);
                    }
                })
                .map(new Func1<List<TNPGetListSceneCardResult>, TNPGetListSceneCardResult>() {
                    @Override
                    public TNPGetListSceneCardResult call(List<TNPGetListSceneCardResult> tnpGetListSceneCardResults) {
                        // An empty or null list from the server, including a null pair, gives a
                        // null card.
                        if (tnpGetListSceneCardResults != null && !tnpGetListSceneCardResults.isEmpty()) {
                            return tnpGetListSceneCardResults.get(0);
                        }
                        return null;
                    }
                });
    }

    /**
     * Reads the stored card record for feedId on the computation scheduler, without any network
     * call.
     */
    @Override
    public Observable<TNPGetListSceneCardResult> getDBListCardNew(final String feedId) {
        return Observable.create(new Observable.OnSubscribe<TNPGetListSceneCardResult>() {
            @Override
            public void call(Subscriber<? super TNPGetListSceneCardResult> subscriber) {
                try {
                    // A feed with no stored record emits whatever getCardResult returns for it,
                    // passed on as is.
                    TNPGetListSceneCardResult result = CardInfoDBMgr.getInstance().getCardResult(feedId);
                    subscriber.onNext(result);
                } catch (Exception exception) {
                    // A read that throws is logged and turned into a null item, so the subscriber
                    // sees no error from this step.
                    ToonLog.log_d(TAG, "load " + feedId + " card db basic info error!");
                    subscriber.onNext(null);
                } finally {
                    // Completion is sent in every case, after the record or the null from the
                    // catch block.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.computation());
    }
}
