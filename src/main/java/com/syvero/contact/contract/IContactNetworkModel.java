/*
 * Declares the network calls for friend and contact relations, each returning an RxJava 1
 * Observable whose result or error reaches the subscriber. Every call takes one input bean. All of
 * them emit an untyped Object except getContactFriendFeed, which emits a TNPContactFeedList.
 */
package com.syvero.contact.contract;

import com.syvero.contact.bean.TNPContactFeedInputForm;
import com.syvero.contact.bean.TNPContactFeedList;
import com.syvero.contact.bean.TNPDeleteFeedIdInput;
import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.contact.TNPAskForFriendInput;
import com.syvero.toon.router.provider.contact.TNPContactFriendInput;

import rx.Observable;

public interface IContactNetworkModel {

    Observable<Object> addFriend(TNPAddFriendInput input);

    /**
     * acceptFriendRequest, acceptContactFriendRequest and refuseFriendRequest all share the
     * TNPAcceptContactFriendInput bean.
     */
    Observable<Object> acceptFriendRequest(TNPAcceptContactFriendInput input);

    Observable<TNPContactFeedList> getContactFriendFeed(TNPContactFeedInputForm input);

    /**
     * updateRemarkName, deleteFriend and both VIP calls share TNPContactFriendInput, so one bean
     * type serves four operations.
     */
    Observable<Object> updateRemarkName(TNPContactFriendInput input);

    Observable<Object> deleteFriend(TNPContactFriendInput input);

    Observable<Object> addFriendToVIP(TNPContactFriendInput input);

    Observable<Object> removeFriendFromVIP(TNPContactFriendInput input);

    Observable<Object> askForFriend(TNPAskForFriendInput input);

    Observable<Object> deleteFeedIdContactRelation(TNPDeleteFeedIdInput input);

    Observable<Object> addContactFriend(TNPAddContactFriendInput input);

    Observable<Object> acceptContactFriendRequest(TNPAcceptContactFriendInput input);

    Observable<Object> refuseFriendRequest(TNPAcceptContactFriendInput input);
}
