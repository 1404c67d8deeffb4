/*
 * Each public method maps one endpoint path to post. post sends the form as a JSON POST to the
 * single domain through ToonServiceRxWrapper and converts the reply. The wrapper emits a pair of
 * response meta and raw data. post checks the meta and parses the data into the requested class,
 * so subscribers get either the typed result or an RxError.
 */
package com.syvero.relationship.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.relationship.bean.CardRecommendEntity;
import com.syvero.relationship.bean.RelationshipInputForm;
import com.syvero.relationship.bean.TNPDeleteUnConfirmFriendInput;
import com.syvero.relationship.bean.TNPHasNewFriend;
import com.syvero.relationship.bean.TNPNewFriendRecommendList;
import com.syvero.relationship.bean.TNPOpFriendRecommendList;
import com.syvero.relationship.bean.TNPUnConfirmFeedList;
import com.syvero.relationship.contract.IRelationshipNetworkModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * Friend requests and friend recommendations on the contact domain; each call posts a JSON form
 * and turns the (meta, data) pair into the data or an error.
 */
public class RelationshipNetworkModel implements IRelationshipNetworkModel {

    /**
     * All endpoint paths below are relative to this one host.
     */
    private static final String DOMAIN = "new.contact.vendor.example";

    private static final String URL_GET_UNCONFIRM_FRIEND_FEED = "/user/getUnConfirmFriendFeed";

    private static final String URL_GET_NEW_FRIEND_LIST = "/user/getNewFriendList";

    private static final String URL_GET_OP_FRIEND_RECOMMEND_LIST = "/user/getOpFriendRecommendList";

    private static final String URL_HAS_NEW_FRIEND = "/user/hasNewFriend";

    private static final String URL_DELETE_UNCONFIRM_FRIEND = "/user/deleteUnConfirmFriend";

    @Override
    public Observable<TNPUnConfirmFeedList> getUnConfirmFriendFeed(RelationshipInputForm input) {
        return post(URL_GET_UNCONFIRM_FRIEND_FEED, input, TNPUnConfirmFeedList.class);
    }

    @Override
    public Observable<TNPNewFriendRecommendList> getNewFriendlist(RelationshipInputForm inputForm) {
        return post(URL_GET_NEW_FRIEND_LIST, inputForm, TNPNewFriendRecommendList.class);
    }

    @Override
    public Observable<TNPOpFriendRecommendList> getOpFriendRecommendlist(CardRecommendEntity entity) {
        return post(URL_GET_OP_FRIEND_RECOMMEND_LIST, entity, TNPOpFriendRecommendList.class);
    }

    @Override
    public Observable<TNPHasNewFriend> hasNewFriend(RelationshipInputForm input) {
        return post(URL_HAS_NEW_FRIEND, input, TNPHasNewFriend.class);
    }

    @Override
    public Observable<Object> deleteUnConfirmFriend(TNPDeleteUnConfirmFriendInput input) {
        // The reply is parsed as a plain Object, so the caller gets whatever fromJson yields for
        // Object, or null when the reply carried no data.
        return post(URL_DELETE_UNCONFIRM_FRIEND, input, Object.class);
    }

    /**
     * Shared by all five endpoints; the class argument alone decides what the data is parsed into.
     */
    private <T> Observable<T> post(String url, Object input, final Class<T> cls) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, url, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<T>>() {
                    @Override
                    public Observable<T> call(Pair<MetaBean, Object> pair) {
                        // A missing pair or meta is a failure (-1, -1); a non-zero code is the
                        // server's error.
                        if (pair == null || pair.first == null) {
                            return Observable.error(RxError.create(-1, -1));
                        }
                        if (pair.first.getCode() != 0) {
                            // Only code 0 counts as success. For example, meta code 1001 with
                            // message m becomes RxError.create(1, 1001, m).
                            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
                        }
                        // The data object's toString text is parsed into cls, and missing data
                        // gives null.
                        T data = pair.second == null ? null : JsonConversionUtil.fromJson(pair.second.toString(), cls);
                        // Null data is emitted as a null item, so a successful call can still
                        // deliver null to subscribers.
                        return Observable.just(data);
                    }
                });
    }
}
