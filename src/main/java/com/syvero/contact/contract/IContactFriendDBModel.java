/*
 * Declares storage access for contact relations keyed by a pair of feed ids, an owner feed id and
 * a target feed id. Several reads come in two forms, a direct return and an RxJava 1 Observable,
 * so callers can pick blocking or reactive use. The interface also covers counts, remarks,
 * nicknames, deletion at three scopes and bubble records kept per contact.
 */
package com.syvero.contact.contract;

import com.syvero.toon.router.provider.bubble.TNPPluginBubble;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IContactFriendDBModel {
    /**
     * Observable counterpart of getContactFeed below, taking the same two keys.
     */
    Observable<ContactFeed> getRxContactFeed(String myFeedId, String toFeedId);

    ContactFeed getContactFeed(String myFeedId, String toFeedId);


    long getFriendCountsByFeedId(String feedId);

    List<String> getCardFriendFeedIds(int level);

    void addAccessTimes(String myFeedId, String toFeedId);

    void setBlackState(String myFeedId, String toFeedId, String type);

    void updateNicknamefromFeed(String toFeedId);

    void updateRemark(String myFeedId, String toFeedId, String nickName);

    /**
     * Returns a boxed Boolean rather than boolean, so the type permits null and unboxing it
     * directly would throw on that value.
     */
    Boolean deleteContacts(String myFeedId);

    Boolean deleteContacts(String myFeedId, String toFeedId);

    Boolean deleteContactByMyFeedIdList(List<String> myFeedIdList);

    boolean hasFriend(String toFeedId);

    boolean isFriend(String myFeedId, String toFeedId);

    /**
     * Varargs: any number of target ids, including none, arrive as an array.
     */
    List<ContactFeed> getContactsByFriendFeedId(String myFeedId, String... toFeedId);

    List<ContactFeed> getContactsByCardFeedId(String myFeedId, String... toFeedId);

    Observable<List<ContactFeed>> getRxContactsByFriendFeedId(String myFeedId, String... toFeedId);

    Observable<List<ContactFeed>> getRxContactsByCardFeedId(String myFeedId, String... toFeedId);

    List<ContactFeed> getContacts();

    /**
     * Takes the feeds to write together with a HashMap of TNPFeed keyed by String.
     */
    void addOrUpdateContactFeeds(List<ContactFeed> feeds, HashMap<String, TNPFeed> newMap);

    List<TNPFeed> getFriendsByFeedId(String myFeedId, String... toFeedIds);

    void onlyUpdateInitialRow();

    Observable<List<ContactFeed>> getRxContacts();

    void clear();

    List<TNPPluginBubble> getContactBubble(List<String> toFeedIds);

    List<TNPPluginBubble> getContactBubbles();

    void updateContactBubble(List<TNPPluginBubble> bubbles);

    List<TNPPluginBubble> getContactsToFeed();

    void updateContactBubble(String myFeedId, String toFeedId, int bubbleId);

    /**
     * Takes new and old bubble lists, a lookup map and a doInit flag in one call.
     */
    void addOrUpdateContactBubble(List<TNPPluginBubble> newBubbles, List<TNPPluginBubble> oldBubbles, Map<String, TNPPluginBubble> bubblesMap, boolean doInit);

    TNPPluginBubble getContactBubble(String myFeedId, String toFeedId);

    /**
     * Takes feed ids as one String but card ids as a List.
     */
    List<ContactFeed> getSpecContactList(String feedIdList,List<String> cardIdList);
    List<ContactFeed> getContactsByKeyWords(String keyWords);
    List<String> getMyFeedIds(String feedId);

    List<ContactFeed> getGeneralList(String myFeedId, int pageNum);
}
