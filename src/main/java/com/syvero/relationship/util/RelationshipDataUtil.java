/*
 * Both update methods follow the same chain: read the stored version under their key, ask
 * RelationshipNetworkModel for changes since it, fetch the cards behind the returned entries
 * through FeedModuleRouter, then write the rows and the new version. Because the version is
 * written last, inside the map after the card fetch, an error anywhere earlier leaves the old
 * version stored, and the next call asks again from it. Each method returns the raw response
 * object to the subscriber; a null response is emitted as null.
 */
package com.syvero.relationship.util;

import com.syvero.db.model.VersionDBManager;
import com.syvero.relationship.bean.CardRecommendEntity;
import com.syvero.relationship.bean.FriendTwoJumpInfo;
import com.syvero.relationship.bean.FriendUnConfirmFeed;
import com.syvero.relationship.bean.RelationshipInputForm;
import com.syvero.relationship.bean.TNPNewFriendRecommendList;
import com.syvero.relationship.bean.TNPOpFriendRecommendList;
import com.syvero.relationship.bean.TNPUnConfirmFeedList;
import com.syvero.relationship.model.FriendTwoJumpModel;
import com.syvero.relationship.model.MessageUnReadModel;
import com.syvero.relationship.model.RelationshipNetworkModel;
import com.syvero.relationship.router.CardModuleRouter;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Brings friend requests and friend recommendations from the server into the local tables, each
 * from the version stored after the last pull.
 */
public class RelationshipDataUtil {

    /**
     * VersionDBManager key for the friend request pull.
     */
    private static final String VERSION_NEW_FRIEND = "new_friend";

    /**
     * VersionDBManager key for the two-jump friend pull.
     */
    private static final String VERSION_TWO_JUMP_FRIEND = "two_jump_friend";

    /**
     * 推荐名片: one page of count cards.
     */
    public Observable<List<TNPGetListCardResult>> getRecommendCard(String count, String seqNo) {
        // count and seqNo go into the request unchanged as strings, so paging is whatever the
        // caller passes.
        CardRecommendEntity entity = new CardRecommendEntity();
        entity.setCount(count);
        entity.setSeqNo(seqNo);
        return new RelationshipNetworkModel().getOpFriendRecommendlist(entity)
                .map(new Func1<TNPOpFriendRecommendList, List<TNPGetListCardResult>>() {
                    @Override
                    public List<TNPGetListCardResult> call(TNPOpFriendRecommendList result) {
                        // A null response maps to a null list, not an empty one, so subscribers
                        // must check for null.
                        return result == null ? null : result.getCardList();
                    }
                });
    }

    /**
     * 更新可能认识的人(二度好友), with their cards brought into the feed table (the list shows them).
     */
    public Observable<Object> updateAllTwoJumpFriend() {
        RelationshipInputForm form = new RelationshipInputForm();
        // Only changes after this version are requested; the new version replaces it only once the
        // response has been handled below.
        form.setVersion(VersionDBManager.getInstance().getVersion(VERSION_TWO_JUMP_FRIEND));
        return new RelationshipNetworkModel().getNewFriendlist(form)
                .flatMap(new Func1<TNPNewFriendRecommendList, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(final TNPNewFriendRecommendList result) {
                        // An empty or missing list still carries a version, which is saved so the
                        // next pull starts after it. Only a null response saves nothing.
                        if (result == null || result.getRecommendList() == null || result.getRecommendList().isEmpty()) {
                            if (result != null) {
                                VersionDBManager.getInstance().replace(VERSION_TWO_JUMP_FRIEND, result.getVersion());
                            }
                            return Observable.just((Object) result);
                        }
                        // Card ids are taken in response order; duplicates are passed on as they
                        // come.
                        List<String> feedIds = new ArrayList<>();
                        for (FriendTwoJumpInfo info : result.getRecommendList()) {
                            feedIds.add(info.getTwoJumpFriendCardId());
                        }
                        // The friends are stored only after this fetch emits. If it fails, neither
                        // the rows nor the version are written.
                        return new FeedModuleRouter().obtainFeedList(feedIds, false)
                                .map(new Func1<List<TNPFeed>, Object>() {
                                    @Override
                                    public Object call(List<TNPFeed> feeds) {
                                        // The fetched feeds are not read here; finishing the fetch
                                        // is what allows the rows to be written.
                                        new FriendTwoJumpModel().addOrUpdateFriend(result.getRecommendList());
                                        VersionDBManager.getInstance().replace(VERSION_TWO_JUMP_FRIEND, result.getVersion());
                                        return result;
                                    }
                                });
                    }
                });
    }

    /**
     * 更新新的好友请求: the requests received since the stored version, with the requesters' cards
     * brought into the feed table (the request list shows them).
     */
    public Observable<Object> updateNewFriend() {
        RelationshipInputForm form = new RelationshipInputForm();
        form.setVersion(VersionDBManager.getInstance().getVersion(VERSION_NEW_FRIEND));
        return new RelationshipNetworkModel().getUnConfirmFriendFeed(form)
                .flatMap(new Func1<TNPUnConfirmFeedList, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(final TNPUnConfirmFeedList result) {
                        // As in updateAllTwoJumpFriend, an empty result still advances the stored
                        // version.
                        if (result == null || result.getContactList() == null || result.getContactList().isEmpty()) {
                            if (result != null) {
                                VersionDBManager.getInstance().replace(VERSION_NEW_FRIEND, result.getVersion());
                            }
                            return Observable.just((Object) result);
                        }
                        List<String> feedIds = new ArrayList<>();
                        for (FriendUnConfirmFeed feed : result.getContactList()) {
                            feedIds.add(feed.getFeedId());
                        }
                        // The requesters' cards must arrive before the requests are stored; an
                        // error here skips both the rows and the version.
                        return new FeedModuleRouter().obtainFeedList(feedIds, false)
                                .map(new Func1<List<TNPFeed>, Object>() {
                                    @Override
                                    public Object call(List<TNPFeed> feeds) {
                                        // The user's own cards are read synchronously on the
                                        // emitting thread and handed to MessageUnReadModel
                                        // together with the requests.
                                        List<TNPFeed> myCards = new CardModuleRouter().getAllMyCards(false);
                                        new MessageUnReadModel().addOrUpdateMessage(result.getContactList(), myCards);
                                        VersionDBManager.getInstance().replace(VERSION_NEW_FRIEND, result.getVersion());
                                        return result;
                                    }
                                });
                    }
                });
    }
}
