/*
 * Supplies the group-chat operation screen with its data, handing member reads, quitting, adding
 * and refreshing to a new ChatGroupMemberModel on each call and wrapping TNPChatService for the
 * do-not-disturb switch. The disturb path calls the service first, then writes the new status into
 * the stored TNPFeedGroupChat before passing the response on. The member-list path reads stored
 * members on a computation thread and drops the caller's own feed id. It then fetches the
 * remaining feeds through MessageModel, turns each into a ContactFeed and sorts them by reserved
 * key, with "#" entries last. The class has no fields, so nothing is shared between calls.
 */
package com.syvero.toon.message.chat.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.contract.ChatGroupOperateContract;
import com.syvero.toon.message.chat.utils.SearchUtils;
import com.syvero.toon.message.chat.utils.TNPChatService;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.process.chat.TNPFeedGroupChat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Model层，和业务相关的逻辑（立即和网络连接和数据库交互）
 * 主要负责获取数据 和处理数据
 */

public class ChatGroupOperateModel implements ChatGroupOperateContract.Model {
    @Override
    public List<TNPFeedGroupChatMember> getChatGroupMembers(String groupId) {
        // Returns the stored member list synchronously, unlike the other member operations here,
        // which return Observables.
        return new ChatGroupMemberModel().getChatGroupMembersFromDB(groupId);
    }

    @Override
    public Observable<Pair<MetaBean, Object>> quitChatGroup(String groupChatId, String myFeedId, String topic) {
        return new ChatGroupMemberModel().quitChatGroup(groupChatId, myFeedId, topic);
    }

    @Override
    public Observable<Pair<MetaBean, Object>> setDisturbStatus(final String myFeedId, final String groupId, boolean status) {
        return changeInterrupt(myFeedId, groupId, status);
    }

    private Observable<Pair<MetaBean, Object>> changeInterrupt(final String myFeedId, final String groupId, boolean isOpen) {
        // true becomes 1 and false becomes 0, and this int is both sent to the service and stored
        // locally.
        int status = (isOpen ? 1 : 0);
        final int disturbStatus = status;
        return TNPChatService.changeInterrupt(myFeedId, groupId, status)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Runs only when the service call emits a response, so an error leaves the
                        // stored disturb status unchanged; the response itself passes through
                        // untouched.
                        updateGroupVip(groupId, null, disturbStatus);
                        return metaBeanObjectPair;
                    }
                });
    }

    @Override
    public Observable<Pair<MetaBean, Object>> addChatGroupMembers(List<TNPFeed> members, String myFeedId, String groupId) {
        return new ChatGroupMemberModel().addChatGroupMembers(members, myFeedId, groupId);
    }

    @Override
    public Observable<List<TNPFeedGroupChatMember>> updateChatGroupMembers(String groupId) {
        return new ChatGroupMemberModel().updateChatGroupMembers(groupId);
    }

    @Override
    public Observable<List<ContactFeed>> getGroupMembers(final String myFeedId, String groupId) {
        // An empty or null groupId gives an Observable that completes without emitting, whereas a
        // group with no other members emits a single null list.
        return TextUtils.isEmpty(groupId) ? Observable.empty() :
                Observable.just(groupId).map(new Func1<String, List<String>>() {
                    @Override
                    public List<String> call(String s) {
                        List<TNPFeedGroupChatMember> list = new ChatGroupMemberModel().getChatGroupMembersFromDB(s);
                        List<String> feedIds = null;
                        // feedIds stays null when nothing is stored, and the flatMap below turns
                        // that into a null emission.
                        if (list != null && list.size() > 0) {
                            feedIds = new ArrayList<>();
                            for (TNPFeedGroupChatMember member : list) {
                                if (!TextUtils.equals(myFeedId, member.getFeedId())) //去掉自己
                                    feedIds.add(member.getFeedId());
                            }
                        }
                        return feedIds;
                    }
                })
                        .flatMap(new Func1<List<String>, Observable<List<ContactFeed>>>() {
                            @Override
                            public Observable<List<ContactFeed>> call(List<String> strings) {
                                // This covers both the null list and a list that held only the
                                // caller's own id, so a group containing just myFeedId emits null
                                // without calling the feed lookup.
                                return strings == null || strings.size() == 0 ? Observable.just(null) : transformContactFeed(strings, myFeedId);
                            }
                        })
                        .subscribeOn(Schedulers.computation());
    }

    private Observable<List<ContactFeed>> transformContactFeed(List<String> feedIds, final String myFeedId) {
        // observeOn moves the conversion and sorting onto a computation thread, whatever thread
        // obtainFeedList emits on.
        return (feedIds == null || feedIds.size() == 0) ? Observable.just(null) : MessageModel.getInstance().obtainFeedList(feedIds)
                .observeOn(Schedulers.computation())
                .flatMap(new Func1<List<TNPFeed>, Observable<List<ContactFeed>>>() {
                    @Override
                    public Observable<List<ContactFeed>> call(List<TNPFeed> tnpFeeds) {
                        return sortFeed(tnpFeeds, myFeedId);
                    }
                });
    }

    private Observable<List<ContactFeed>> sortFeed(List<TNPFeed> tnpFeeds, final String myFeedId) {
        return (tnpFeeds == null || tnpFeeds.size() == 0) ? Observable.just(null) :
                Observable.just(tnpFeeds)
                        .map(new Func1<List<TNPFeed>, List<ContactFeed>>() {
                            @Override
                            public List<ContactFeed> call(List<TNPFeed> tnpFeeds) {
                                List<ContactFeed> feeds = new ArrayList<>();
                                ContactFeed feed = null;
                                for (TNPFeed tFeed : tnpFeeds) {
                                    // Feeds that are already ContactFeed are used as returned;
                                    // only other TNPFeed types are converted and get their search
                                    // fields built.
                                    if (tFeed instanceof ContactFeed) {
                                        feed = (ContactFeed) tFeed;
                                    } else {
                                        feed = buildContactFeedByFeed(tFeed, myFeedId);
                                        SearchUtils.buildSearchContacts(feed);
                                    }
                                    // buildContactFeedByFeed returns null for a null input feed,
                                    // so such entries are dropped instead of added.
                                    if (feed != null)
                                        feeds.add(feed);
                                }
                                // entries indexed under "#" go to the end
                                Collections.sort(feeds, new Comparator<ContactFeed>() {
                                    @Override
                                    public int compare(ContactFeed lhs, ContactFeed rhs) {
                                        // Worked example: reserved keys "B", "#", "A" sort to "A",
                                        // "B", "#"; two "#" entries compare equal, and because
                                        // Collections.sort is stable they keep their input order.
                                        boolean lhsHash = TextUtils.equals(lhs.getReserved(), "#");
                                        boolean rhsHash = TextUtils.equals(rhs.getReserved(), "#");
                                        if (lhsHash && rhsHash) {
                                            return 0;
                                        }
                                        return lhsHash ? 1 :
                                                rhsHash ? -1 : lhs.getReserved().compareTo(rhs.getReserved());
                                    }
                                });
                                return feeds;
                            }
                        });
    }

    private ContactFeed buildContactFeedByFeed(TNPFeed tFeed, String myFeedId) {
        if (tFeed == null)
            return null;
        // An existing contact for this myFeedId and feed pair is returned as is; a new one is
        // built from the feed only when none exists.
        ContactFeed contactFeed = MessageModel.getInstance().getContactFeed(myFeedId, tFeed.getFeedId());
        if (contactFeed == null) {
            // The new ContactFeed copies the feed id, title, subtitle, pinyin title, avatar id and
            // user id, and is tied to myFeedId.
            contactFeed = new ContactFeed();
            contactFeed.setFeedId(tFeed.getFeedId());
            contactFeed.setMyFeedId(myFeedId);
            contactFeed.setTitle(tFeed.getTitle());
            contactFeed.setSubtitle(tFeed.getSubtitle());
            contactFeed.setTitlePinYin(tFeed.getTitlePinYin());
            contactFeed.setAvatarId(tFeed.getAvatarId());
            contactFeed.setUserId(tFeed.getUserId());
        }
        return contactFeed;
    }

    /**
     * This reads, changes and writes back the stored group chat record; an empty groupId or a
     * missing record makes it do nothing, and otherwise only disturbStatus changes before the
     * record is saved.
     */
    private void updateGroupVip(String groupId, String vipSwitch, int disturbStatus) {
        if (!TextUtils.isEmpty(groupId)) {
            TNPFeedGroupChat groupChat = new ChatGroupMemberModel().getGroupChatInfoFromDB(groupId);
            if (groupChat != null) {
                groupChat.setDisturbStatus(disturbStatus);
                new ChatGroupMemberModel().addOrUpdateGroupChat(groupChat);
            }
        }
    }
}
