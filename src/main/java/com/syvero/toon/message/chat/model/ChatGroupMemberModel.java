/*
 * Keeps a local cache of group chats and their members in step with the chat server, and mirrors
 * both into a full-text search index. Reads go to ChatDBManager and return null, zero or false
 * when the id is empty or the lookup throws. Writes to a group or to its members also insert or
 * delete the matching search rows. Server calls go through TNPChatService, either with
 * ToonCallback/ModelListener callbacks or as RxJava Observables whose map steps apply the local
 * change after the server emits. A full sync starts in getGroupChatsByUserId, which passes active
 * groups to obtainChatGroupsForFullSearch, which pulls each group's members through
 * updateChatGroupMemberBySync.
 */
package com.syvero.toon.message.chat.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.db.dao.entity.FeedDao;
import com.syvero.toon.bean.FullTextSearchGroupInfoBean;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.message.chat.bean.ChatCreateGroupMemberBean;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatList;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.bean.TNPGroupChatFeedMemberList;
import com.syvero.toon.message.chat.contract.ChatGroupMemberContract;
import com.syvero.toon.message.chat.utils.TNPChatService;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.utils.IMThreadPool;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.VPromise;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.chat.DataProvider;
import com.solvotec.tnim.comm.Feed;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds no fields, so every instance works on the same static ChatDBManager, DataProvider and
 * TNPChatService calls. Callers here and elsewhere create a fresh instance per use without losing
 * any state.
 */
public class ChatGroupMemberModel implements ChatGroupMemberContract.Model {


    /**
     * Chooses update or insert by first looking the group up under its rebuilt numeric chat id, so
     * calling this again for a cached group updates its row instead of adding one. The search row
     * is written in both branches, which keeps the index in line with the stored name and pinyin.
     */
    @Override
    public void addOrUpdateGroupChat(TNPFeedGroupChat groupChat) {
        // A null group or empty group id returns early, before any DB or search write.
        if (groupChat == null || TextUtils.isEmpty(groupChat.getGroupId())) {
            return;
        }
        // Unlike the read methods below, nothing here catches the NumberFormatException that
        // Long.valueOf throws when rebuildChatId does not yield digits, so it reaches the caller.
        long groupChatId = Long.valueOf(MsgUtils.rebuildChatId(groupChat.getGroupId()));
        TNPFeedGroupChat chatDes = ChatDBManager.getGroupChatInfo(groupChatId);
        if (chatDes != null) {
            ChatDBManager.updateGroupChatDes(groupChat);
        } else {
            ChatDBManager.addGroupChatDes(groupChat);
        }
        //添加搜索数据
        addFullSearchGroupChat(groupChat);
    }

    /**
     * Returns null when groupId is empty, when no row exists, or when id conversion or the lookup
     * throws; failures are only logged at debug level. getMyFeedIdByChatId, both
     * getChatGroupDesByIdFromServer variants and updateChatGroupName treat this null as "not
     * cached".
     */
    @Override
    public TNPFeedGroupChat getGroupChatInfoFromDB(String groupId) {
        TNPFeedGroupChat chatGroupDes = null;
        try {
            String chatId;
            if (!TextUtils.isEmpty(groupId)) {
                chatId = MsgUtils.rebuildChatId(groupId);
                chatGroupDes = ChatDBManager.getGroupChatInfo(Long.valueOf(chatId));
            }
        } catch (Exception e) {
            IMLog.log_d("ChatGroupMemberModel", "getGroupChatInfoFromDB is failed" + e.getMessage());
        }
        return chatGroupDes;
    }

    /**
     * True only when a local row exists and its stored myFeedId equals the one passed.
     * TextUtils.equals treats two nulls as equal, so a null myFeedId matches a row whose myFeedId
     * is also null. Any exception, including a non-numeric group id, yields false.
     */
    @Override
    public boolean isChatGroupMember(String myFeedId, String groupId) {
        boolean isGroupMember = false;
        try {
            String chatId = MsgUtils.rebuildChatId(groupId);
            TNPFeedGroupChat chatDes = ChatDBManager.getGroupChatInfo(Long.valueOf(chatId));
            if (chatDes != null && TextUtils.equals(chatDes.getMyFeedId(), myFeedId)) {
                isGroupMember = true;
            }
        } catch (Exception e) {
            IMLog.log_d("ChatGroupMemberModel", "isChatGroupMember is failed" + e.getMessage());
        }
        return isGroupMember;
    }

    /**
     * Returns 0 both for an empty id and when the lookup throws, so a caller cannot tell a failed
     * read from a group with no stored members.
     */
    @Override
    public int getGroupChatMemberCount(String groupChatId) {
        int count = 0;
        if (!TextUtils.isEmpty(groupChatId)) {
            try {
                String chatId = MsgUtils.rebuildChatId(groupChatId);
                count = ChatDBManager.getGroupChatMemberCount(Long.valueOf(chatId));
            } catch (Exception e) {
                IMLog.log_d("ChatGroupMemberModel", "getGroupChatMemberCount is failed" + e.getMessage());
            }
        }
        return count;
    }

    /**
     * Null means an empty id or a failed lookup; otherwise whatever ChatDBManager returns for the
     * rebuilt chat id is passed on as is.
     */
    @Override
    public List<TNPFeedGroupChatMember> getChatGroupMembersFromDB(String groupId) {
        List<TNPFeedGroupChatMember> groupMembers = null;
        if (!TextUtils.isEmpty(groupId)) {
            try {
                String groupChatId = MsgUtils.rebuildChatId(groupId);
                groupMembers = ChatDBManager.getGroupChatMembers(Long.valueOf(groupChatId));
            } catch (Exception e) {
                IMLog.log_d("ChatGroupMemberModel", "getChatGroupMembersFromDB is failed" + e.getMessage());
            }
        }
        return groupMembers;
    }

    /**
     * Goes through getGroupChatInfoFromDB, so the same id rebuilding and error handling apply. An
     * empty stored myFeedId is reported as null rather than an empty string.
     */
    @Override
    public String getMyFeedIdByChatId(String groupChatId) {
        String myFeedId = null;
        if (!TextUtils.isEmpty(groupChatId)) {
            TNPFeedGroupChat chatChatDes = getGroupChatInfoFromDB(groupChatId);
            if (chatChatDes != null && !TextUtils.isEmpty(chatChatDes.getMyFeedId())) {
                myFeedId = chatChatDes.getMyFeedId();
            }
        }
        return myFeedId;
    }

    /**
     * Scans every locally stored group and keeps those whose name contains searchContent as a
     * case-sensitive substring; searching "Team" matches "Dev Team" but not "dev team". Groups
     * with empty names are skipped. The result is a new list, empty when nothing matches.
     * searchContent must not be null once a named group is reached, because String.contains throws
     * on null.
     */
    @Override
    public List<TNPFeedGroupChat> searchChatGroupFromDB(String searchContent) {
        List<TNPFeedGroupChat> groupChatList = new ArrayList<>();
        // An empty feed id makes getChatGroupByFeedIdFromDB fall back to all groups, so the search
        // is not limited to one identity.
        List<TNPFeedGroupChat> allGroups = getChatGroupByFeedIdFromDB("", 1);
        if (allGroups != null && allGroups.size() > 0) {
            for (TNPFeedGroupChat group : allGroups) {
                if (!TextUtils.isEmpty(group.getGroupName()) && group.getGroupName().contains(searchContent)) {
                    groupChatList.add(group);
                }
            }
        }
        return groupChatList;
    }

    /**
     * An empty feedId returns null without touching DataProvider; chatId is used as given, with no
     * rebuilding.
     */
    @Override
    public TNPFeedGroupChatMember getGroupChatMemberByIdFromDB(long chatId, String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return null;
        }
        return DataProvider.getGroupMember(chatId, feedId);
    }

    /**
     * An empty id and the literal "-1" both fall back to getGroupInfos(""), which the comment
     * below marks as loading all groups; any other value is passed straight to ChatDBManager.
     */
    @Override
    public List<TNPFeedGroupChat> getChatGroupByFeedIdFromDB(String myFeedId, int... groupRole) {
        if (TextUtils.isEmpty(myFeedId) || TextUtils.equals("-1", myFeedId))
            return ChatDBManager.getGroupInfos(""); // 获取所有群
        return ChatDBManager.getGroupInfos(myFeedId);
    }

    /**
     * Maps each stored membership of memberId to its group id, in the order ChatDBManager returns
     * them. Returns null rather than an empty list when memberId is empty or no rows exist, so
     * callers must null-check.
     */
    @Override
    public List<String> getChatGroupIdsByMemberIdFromDB(String memberId) {
        if (TextUtils.isEmpty(memberId)) {
            IMLog.log_d("ChatGroupMemberModel", "getChatGroupMemberByFeedIdFromDB is failed");
            return null;
        }
        List<TNPFeedGroupChatMember> chatMembers = ChatDBManager.getGroupMembersWithFeedId(memberId);
        List<String> groupIds = null;
        if (chatMembers != null && chatMembers.size() > 0) {
            groupIds = new ArrayList<>();
            for (TNPFeedGroupChatMember chatMember : chatMembers) {
                groupIds.add(chatMember.getGroupId());
            }
        }
        return groupIds;
    }

    /**
     * Counts by loading the full list through getChatGroupByFeedIdFromDB, so the "" and "-1"
     * fallback applies here too; a null list counts as 0.
     */
    @Override
    public long getGroupDesCountByFeedIdFromDB(String myFeedId, int... groupRole) {
        long count = 0;
        List<TNPFeedGroupChat> groupDes = getChatGroupByFeedIdFromDB(myFeedId, groupRole);
        if (groupDes != null) {
            count = groupDes.size();
        }
        return count;
    }

    /**
     * Clears local state in three steps: the group description row, the chat's stored messages via
     * ChatBaseModel, then the group's search rows. Each helper rebuilds the id on its own, so the
     * raw groupId is passed to all three. quitChatGroup and obtainChatGroupsForFullSearch both end
     * a group through here.
     */
    @Override
    public void deleteGroupByChatId(String groupId) {
        if (!TextUtils.isEmpty(groupId)) {
            deleteGroupChatDesByChatId(groupId);
            new ChatBaseModel().clearChatMessage(null, groupId, null, 53);
            //删除搜索
            deleteFullSearchGroupChatById(groupId);
        }
    }

    /**
     * Errors, including a non-numeric id, are logged and swallowed, so deleteGroupByChatId still
     * goes on to clear messages and search rows.
     */
    private void deleteGroupChatDesByChatId(String groupId) {
        if (!TextUtils.isEmpty(groupId)) {
            try {
                String chatId = MsgUtils.rebuildChatId(groupId);
                ChatDBManager.deleteGroupChatDes(Long.valueOf(chatId));
            } catch (Exception e) {
                IMLog.log_d("ChatGroupMemberModel", "deleteGroupChatDesByChatId is failed" + e.getMessage());
            }
        }
    }

    /**
     * The search-row deletion sits outside the try, so it still runs when the DB delete throws. It
     * does nothing when feedId is empty, because deleteFullSearchGroupChatMemberById checks that.
     * updateChatGroupMemberBySync and removeChatGroupMembers call this once per departing member.
     */
    @Override
    public void removeGroupChatMember(String feedId, String chatId) {
        if (!TextUtils.isEmpty(chatId)) {
            try {
                ChatDBManager.deleteGroupMember(Long.valueOf(MsgUtils.rebuildChatId(chatId)), feedId);
            } catch (Exception e) {
                IMLog.log_d("ChatGroupMemberModel", "removeGroupChatMember is failed" + e.getMessage());
            }
            //删除全文搜索表
            deleteFullSearchGroupChatMemberById(chatId, feedId, "2", "3");

        }
    }

    /**
     * Saves members and their type "3" search rows together. A null or empty list does nothing,
     * which updateChatGroupMemberBySync relies on when every member was filtered out.
     */
    @Override
    public void updateGroupChatMembers(List<TNPFeedGroupChatMember> chatMembers) {
        if (chatMembers != null && chatMembers.size() > 0) {
            ChatDBManager.updateGroupChatMembers(chatMembers);
            //添加搜索数据
            addFullSearchGroupChatMembers(chatMembers);
        }
    }

    /**
     * 获取当前用户所属群聊列表
     *
     * @param callback 回调
     */
    public void getGroupChatsByUserId(final ToonCallback<TNPFeedGroupChatList> callback, final VPromise promise) {
        // onSuccess moves its work onto ThreadPool, so callback and promise complete on a pool
        // thread, and they are told before the member sync starts, so they do not wait for it.
        // onFail runs directly on the thread that delivers the failure.
        ToonCallback<TNPFeedGroupChatList> chatListToonCallback = new ToonCallback<TNPFeedGroupChatList>() {
            @Override
            public void onSuccess(final MetaBean meta, final TNPFeedGroupChatList data) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(meta, data);
                        }
                        if (promise != null) {
                            // Resolves with null; the group list reaches the caller only through
                            // callback.
                            promise.resolve(null);
                        }
                        if (data != null) {
                            // Starts the per-group cleanup, search indexing and member refresh
                            // described at obtainChatGroupsForFullSearch.
                            obtainChatGroupsForFullSearch(data.getGroupChatList());
                        }
                    }
                });
            }

            @Override
            public void onFail(int code) {
                if (callback != null) {
                    callback.onFail(code);
                }
                if (promise != null) {
                    // The rejection carries a bare Exception, so the failure code reaches only
                    // callback.
                    promise.reject(new Exception());
                }
            }
        };
        // The request is always for the logged-in user id held in SharedPreferencesUtil.
        TNPChatService.obtainFeedGroupChatsByUserId(SharedPreferencesUtil.getInstance().getUserId(), chatListToonCallback);
    }

    /**
     * Serves from the local cache when a row exists and asks the server only on a miss. A server
     * reply goes through netBeanResolve, so a non-zero meta code becomes onFail with the server's
     * message, and a reply with null meta reaches the listener not at all.
     */
    @Override
    public void getChatGroupDesByIdFromServer(String groupChatId, final ModelListener<TNPFeedGroupChat> listener) {
        if (TextUtils.isEmpty(groupChatId)) {
            listener.onFail(0, "");
            return;
        }
        TNPFeedGroupChat chatGroupDes = getGroupChatInfoFromDB(groupChatId);
        if (chatGroupDes != null) {
            listener.onSuccess(chatGroupDes);
        } else {
            TNPChatService.obtainGroupChatInfoByGroupId(groupChatId, new ToonCallback<TNPFeedGroupChat>() {
                @Override
                public void onSuccess(MetaBean meta, TNPFeedGroupChat data) {
                    if (listener != null) {
                        netBeanResolve(listener, meta, data);
                    }
                }

                @Override
                public void onFail(int code) {
                    if (listener != null) {
                        listener.onFail(code, "");
                    }
                }
            });
        }
    }

    /**
     * Same cache-first order as the callback form, as an Observable. The DB read runs in map on
     * whatever thread subscribes, and flatMap swaps in the server call only when that read gave
     * null. An empty id fails at once with an RxError instead of emitting anything.
     */
    @Override
    public Observable<TNPFeedGroupChat> getChatGroupDesByIdFromServer(final String groupId) {
        if (TextUtils.isEmpty(groupId))
            return Observable.error(RxError.create(2, -1));
        return Observable.just(groupId)
                .map(new Func1<String, TNPFeedGroupChat>() {
                    @Override
                    public TNPFeedGroupChat call(String s) {
                        return getGroupChatInfoFromDB(s);
                    }
                })
                .flatMap(new Func1<TNPFeedGroupChat, Observable<TNPFeedGroupChat>>() {
                    @Override
                    public Observable<TNPFeedGroupChat> call(TNPFeedGroupChat tnpFeedGroupChat) {
                        if (tnpFeedGroupChat == null) {
                            return TNPChatService.obtainGroupChatInfoByGroupId(groupId);
                        } else {
                            return Observable.just(tnpFeedGroupChat);
                        }
                    }
                });
    }

    /**
     * Goes straight to the server for all ids, with no cache lookup; a null or empty list fails
     * with the same RxError as the single-id form.
     */
    @Override
    public Observable<TNPFeedGroupChatList> getChatGroupDesByIdsFromServer(final List<String> groupIds) {
        if (groupIds == null || groupIds.size() == 0) {
            return Observable.error(RxError.create(2, -1));
        }
        return TNPChatService.obtainGroupChatInfoByGroupChatIdList(groupIds);
    }

    /**
     * Builds the creator Feed and the member list, then asks the server to create the group. If no
     * local feed exists for myFeedId, the creator carries only its id; with an empty myFeedId it
     * carries no fields at all. Existing feeds are listed before new members, and for new members
     * name and head image fill title and avatar.
     */
    @Override
    public void createChatGroup(String myFeedId, List<TNPFeed> mFeeds, List<ChatCreateGroupMemberBean> mNewFeeds, String groupName, final ModelListener<TNPFeedGroupChat> listener) {
        Feed myFeed = new Feed();
        if (!TextUtils.isEmpty(myFeedId)) {
            myFeed.setFeedId(myFeedId);
            TNPFeed feed = MessageModel.getInstance().getFeedByFeedId(myFeedId);
            if (feed != null) {
                myFeed.setTitle(feed.getTitle());
                myFeed.setSubTitle(feed.getSubtitle());
                myFeed.setAvatarId(feed.getAvatarId());
                myFeed.setUserId(feed.getUserId());
            }
        }
        ArrayList<Feed> createList = new ArrayList<>();
        //好友信息
        if (mFeeds != null && mFeeds.size() > 0) {
            for (TNPFeed tnpFeed : mFeeds) {
                Feed feed = new Feed();
                feed.setFeedId(tnpFeed.getFeedId());
                feed.setUserId(tnpFeed.getUserId());
                feed.setTitle(tnpFeed.getTitle());
                feed.setAvatarId(tnpFeed.getAvatarId());
                createList.add(feed);
            }
        }
        //用户信息
        if (mNewFeeds != null && mNewFeeds.size() > 0) {
            for (ChatCreateGroupMemberBean memberBean : mNewFeeds) {
                Feed feed = new Feed();
                feed.setFeedId(memberBean.getFeedId());
                feed.setUserId(memberBean.getUserId());
                feed.setTitle(memberBean.getName());
                feed.setAvatarId(memberBean.getHeadImage());
                createList.add(feed);
            }
        }
        TNPChatService.createGroupChat(myFeed, groupName, createList, new ToonCallback<TNPFeedGroupChat>() {
            @Override
            public void onSuccess(MetaBean meta, TNPFeedGroupChat data) {
                // A success with null data never reaches the listener; netBeanResolve then decides
                // between onSuccess and onFail from the meta code.
                if (data != null) {
                    netBeanResolve(listener, meta, data);
                }
            }

            @Override
            public void onFail(int code) {
                if (listener != null) {
                    listener.onFail(code, "");
                }
            }
        });
    }

    /**
     * The local teardown through deleteGroupByChatId runs inside map, so it happens only when the
     * server call emits, on the thread that emits. If the call errors, the group stays cached and
     * the error passes through to the subscriber.
     */
    @Override
    public Observable<Pair<MetaBean, Object>> quitChatGroup(final String groupChatId, String inviteSourceFeedId, String inviteSourceTittle) {

        return TNPChatService.quitGroupChat(groupChatId, inviteSourceFeedId, inviteSourceTittle)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        deleteGroupByChatId(groupChatId);
                        return metaBeanObjectPair;
                    }
                });
    }

    /**
     * Returns null instead of an Observable when id or name is empty, so callers must check before
     * subscribing. After the server emits, the cached row takes the new name and goes through
     * addOrUpdateGroupChat, which also refreshes its search row; a group with no cached row
     * changes nothing locally.
     */
    @Override
    public Observable<Pair<MetaBean, Object>> updateChatGroupName(String myFeedId, final String groupChatId, final String groupName) {
        if (TextUtils.isEmpty(groupChatId) || TextUtils.isEmpty(groupName)) {
            return null;
        }
        // The current user's title is read from the local feed table and sent with the request; a
        // non-numeric chat id throws here, before any request is made.
        return TNPChatService.updateGroupChat(Long.valueOf(MsgUtils.rebuildChatId(groupChatId)), groupName, myFeedId, MessageModel.getInstance().getFeedByColumnName(myFeedId, FeedDao.Properties.Title.columnName))
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPFeedGroupChat chatDes = getGroupChatInfoFromDB(groupChatId);
                        if (chatDes != null && !TextUtils.isEmpty(groupName)) {
                            chatDes.setGroupName(groupName);
                            addOrUpdateGroupChat(chatDes);
                        }
                        return metaBeanObjectPair;
                    }
                });
    }

    /**
     * Pulls the member list out of the response pair and hands it to updateChatGroupMemberBySync,
     * so subscribers receive the members as they were saved locally. A null payload becomes null,
     * which the sync step turns into a single null emission.
     */
    @Override
    public Observable<List<TNPFeedGroupChatMember>> getChatGroupMemberByGroupIdFromServer(String groupId) {
        return TNPChatService.obtainMembersByGroupChatId(groupId)
                .map(new Func1<Pair<MetaBean, TNPGroupChatFeedMemberList>, List<TNPFeedGroupChatMember>>() {
                    @Override
                    public List<TNPFeedGroupChatMember> call(Pair<MetaBean, TNPGroupChatFeedMemberList> memberListPair) {
                        TNPGroupChatFeedMemberList tnpGroupChatFeedMember = memberListPair.second;
                        if (tnpGroupChatFeedMember != null) {
                            return tnpGroupChatFeedMember.getMemberList();
                        }
                        return null;
                    }
                }).flatMap(new Func1<List<TNPFeedGroupChatMember>, Observable<List<TNPFeedGroupChatMember>>>() {
                    @Override
                    public Observable<List<TNPFeedGroupChatMember>> call(List<TNPFeedGroupChatMember> tnpFeedGroupChatMembers) {
                        return updateChatGroupMemberBySync(tnpFeedGroupChatMembers);
                    }
                });
    }

    /**
     * 根据返回结果更新本地群成员列表
     */
    @Override
    public Observable<List<TNPFeedGroupChatMember>> updateChatGroupMemberBySync(List<TNPFeedGroupChatMember> feedGroupChatMembers) {
        // Null or empty input emits a single null. Otherwise work moves to the IM thread pool:
        // members with status 0 are removed locally, the rest get nickname and head image
        // refreshed from their feeds, and that list is saved with its search rows and emitted. For
        // example, [A status 1, B status 0] removes B, enriches and saves A, and emits [A]. If
        // every member has status 0, the enrich step emits null and nothing is saved.
        return (feedGroupChatMembers == null || feedGroupChatMembers.size() == 0)
                ? Observable.just(null)
                : Observable.just(feedGroupChatMembers)
                .observeOn(Schedulers.from(IMThreadPool.mThreadPoolExecutor))
                .map(new Func1<List<TNPFeedGroupChatMember>, List<TNPFeedGroupChatMember>>() {
                    @Override
                    public List<TNPFeedGroupChatMember> call(List<TNPFeedGroupChatMember> chatMemberList) {
                        List<TNPFeedGroupChatMember> groupChatMemberList = new ArrayList<>();
                        for (TNPFeedGroupChatMember feedGroupChatMember : chatMemberList) {
                            // 状态为 0 的成员已不在群中，从本地删除
                            if (feedGroupChatMember.getStatus() == 0) {
                                // Deleting here also drops the member's search rows of types "2"
                                // and "3".
                                removeGroupChatMember(feedGroupChatMember.getFeedId(), feedGroupChatMember.getGroupId());
                            } else {
                                groupChatMemberList.add(feedGroupChatMember);
                            }
                        }
                        return groupChatMemberList;
                    }
                }).flatMap(new Func1<List<TNPFeedGroupChatMember>, Observable<List<TNPFeedGroupChatMember>>>() {
                    @Override
                    public Observable<List<TNPFeedGroupChatMember>> call(List<TNPFeedGroupChatMember> tnpFeedGroupChatMembers) {
                        return getChatGroupMembersByFeedId(tnpFeedGroupChatMembers);
                    }
                }).map(new Func1<List<TNPFeedGroupChatMember>, List<TNPFeedGroupChatMember>>() {
                    @Override
                    public List<TNPFeedGroupChatMember> call(List<TNPFeedGroupChatMember> groupChatMemberList) {
                        updateGroupChatMembers(groupChatMemberList);
                        return groupChatMemberList;
                    }
                });
    }

    /**
     * 根据feedid获取群成员信息
     */
    private Observable<List<TNPFeedGroupChatMember>> getChatGroupMembersByFeedId(final List<TNPFeedGroupChatMember> groupChatMemberList) {
        // Fetches all members' feeds with one obtainFeedList call, then copies each matched feed's
        // title into nickname and avatar into head image. Members are changed in place and the
        // same list object is emitted; a member with no matching feed keeps its old values. Null
        // or empty input emits null.
        return (groupChatMemberList == null || groupChatMemberList.size() == 0)
                ? Observable.just(null)
                : Observable.just(groupChatMemberList)
                .map(new Func1<List<TNPFeedGroupChatMember>, List<String>>() {
                    @Override
                    public List<String> call(List<TNPFeedGroupChatMember> chatMemberList) {
                        List<String> feedIds = new ArrayList<>();
                        // Reads the captured list rather than the map argument; here both are the
                        // same list.
                        for (TNPFeedGroupChatMember groupChatMember : groupChatMemberList) {
                            if (groupChatMember != null)
                                feedIds.add(groupChatMember.getFeedId());
                        }
                        return feedIds;
                    }
                })
                .flatMap(new Func1<List<String>, Observable<List<TNPFeed>>>() {
                    @Override
                    public Observable<List<TNPFeed>> call(List<String> feedIdList) {
                        return MessageModel.getInstance().obtainFeedList(feedIdList);
                    }
                })
                .map(new Func1<List<TNPFeed>, List<TNPFeedGroupChatMember>>() {
                    @Override
                    public List<TNPFeedGroupChatMember> call(List<TNPFeed> tnpFeedList) {
                        // Every feed is compared with every member by feed id, so work grows with
                        // feeds times members; null entries on either side are skipped.
                        for (TNPFeed tnpFeed : tnpFeedList) {
                            for (TNPFeedGroupChatMember groupChatMember : groupChatMemberList) {
                                if (tnpFeed != null && groupChatMember != null) {
                                    if (TextUtils.equals(tnpFeed.getFeedId(), groupChatMember.getFeedId())) {
                                        groupChatMember.setNickname(tnpFeed.getTitle());
                                        groupChatMember.setHeadImage(tnpFeed.getAvatarId());
                                    }
                                }
                            }
                        }
                        return groupChatMemberList;
                    }
                });
    }

    /**
     * 添加群聊成员
     *
     * @param myFeedId           myFeedId
     * @param groupId            groupId
     * @param inviteSourceFeedId inviteSourceFeedId
     * @param inviteSourceTittle inviteSourceTittle
     * @param funcFlag           funcFlag
     */
    @Override
    public Observable<Pair<MetaBean, Object>> addMembersToChatGroup(String myFeedId, String groupId, String inviteSourceFeedId, String inviteSourceTittle, int funcFlag) {
        // Only the current user's own feed is sent as the joining member; with no local feed for
        // myFeedId the list sent is empty. An empty userId on that feed is replaced by the
        // logged-in user id.
        ArrayList<Feed> joinFeedId = new ArrayList<>();
        TNPFeed tnpFeed = MessageModel.getInstance().getFeedByFeedId(myFeedId);
        if (tnpFeed != null) {
            Feed feed = new Feed();
            feed.setFeedId(myFeedId);
            feed.setTitle(tnpFeed.getTitle());
            feed.setAvatarId(tnpFeed.getAvatarId());
            if (TextUtils.isEmpty(tnpFeed.getUserId())) {
                feed.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            } else {
                feed.setUserId(tnpFeed.getUserId());
            }
            joinFeedId.add(feed);
        }
        // funcFlag is remapped before sending: 0 becomes 1, and any other value becomes 2, so 0
        // gives 1 and 3 gives 2.
        if (funcFlag == 0) {
            funcFlag = 1;
        } else {
            funcFlag = 2;
        }
        // groupId must rebuild to a numeric id; Long.valueOf throws otherwise, before the request
        // is built.
        return TNPChatService.addGroupChatMembers(Long.valueOf(MsgUtils.rebuildChatId(groupId)), inviteSourceFeedId, inviteSourceTittle, funcFlag, joinFeedId);
    }

    /**
     * Sends the given feeds as new members, with myFeedId as inviter, the inviter's locally stored
     * title, and funcFlag 0. Nothing is written to the local member tables by this method; a null
     * or empty flist sends an empty member list.
     */
    @Override
    public Observable<Pair<MetaBean, Object>> addChatGroupMembers(List<TNPFeed> flist, String myFeedId, String chatId) {
        ArrayList<Feed> memberList = new ArrayList<>();
        if (flist != null && flist.size() > 0) {
            for (TNPFeed feed : flist) {
                Feed tFeed = new Feed();
                tFeed.setFeedId(feed.getFeedId());
                tFeed.setTitle(feed.getTitle());
                tFeed.setAvatarId(feed.getAvatarId());
                tFeed.setUserId(feed.getUserId());
                memberList.add(tFeed);
            }
        }
        String inviteSourceTittle = MessageModel.getInstance().getFeedByColumnName(myFeedId, FeedDao.Properties.Title.columnName);
        return TNPChatService.addGroupChatMembers(Long.valueOf(MsgUtils.rebuildChatId(chatId)), myFeedId, inviteSourceTittle, 0, memberList);
    }

    /**
     * Server removal comes first; only when it emits does the map step delete each removed feed's
     * local row and search rows. If the call errors, local member rows stay as they were.
     */
    @Override
    public Observable<Pair<MetaBean, Object>> removeChatGroupMembers(final List<TNPFeed> flist, String myFeedId, final String chatId) {
        ArrayList<Feed> memberList = new ArrayList<>();
        if (flist != null && flist.size() > 0) {
            for (TNPFeed feed : flist) {
                Feed tFeed = new Feed();
                tFeed.setFeedId(feed.getFeedId());
                tFeed.setTitle(feed.getTitle());
                tFeed.setAvatarId(feed.getAvatarId());
                tFeed.setUserId(feed.getUserId());
                memberList.add(tFeed);
            }
        }
        // chatId goes through rebuildChatId here, as it does in removeGroupChatMember for the
        // local cleanup below.
        return TNPChatService.removeGroupChatMembers(myFeedId, MessageModel.getInstance().getFeedByColumnName(myFeedId, FeedDao.Properties.Title.columnName), Long.valueOf(MsgUtils.rebuildChatId(chatId)), memberList)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // An empty chatId or feed list skips local cleanup even after the server
                        // reports success.
                        if (flist != null && flist.size() > 0 && !TextUtils.isEmpty(chatId)) {
                            for (TNPFeed tnpFeed : flist) {
                                removeGroupChatMember(tnpFeed.getFeedId(), chatId);
                            }
                        }
                        return metaBeanObjectPair;
                    }
                });
    }

  /**
     * 从服务器更新群成员
       @param groupId 群聊id
     */
    @Override
    public Observable<List<TNPFeedGroupChatMember>> updateChatGroupMembers(final String groupId) {
        // Runs the full fetch, filter, enrich and save chain of
        // getChatGroupMemberByGroupIdFromServer; obtainChatGroupsForFullSearch calls it once per
        // active group.
        return getChatGroupMemberByGroupIdFromServer(groupId);
    }

    @Override
    public List<FullTextSearchGroupInfoBean> getGroupDesFromDBForFullSearch() {
        return null;
    }

    /**
     * 添加群数据 （type = 1）
     */
    @Override
    public long addFullSearchGroupChat(TNPFeedGroupChat groupDes) {
        // Writes one row of type "1" keyed by the rebuilt chat id and the group's myFeedId, with
        // the group name as first body, an empty second body and the title pinyin as main body.
        // Returns -1 for null input, else what insertOrReplaceGroupInfo returns.
        long lon = -1;
        if(groupDes == null){
            return lon;
        }
        // rebuildChatId is applied so the search key matches the form the DB methods use.
        String argId = MsgUtils.rebuildChatId(groupDes.getGroupId());
        String feedId = groupDes.getMyFeedId();
        String type = "1";
        String body_1 = groupDes.getGroupName();
        String body_2 = "";
        String body = groupDes.getTitlePinyin();
        lon = new FullTextSearchModel().insertOrReplaceGroupInfo(argId, feedId, type, body_1, body_2, body);
        return lon;
    }

    /**
     * 添加群数据（type = 1）
     */
    @Override
    public long addFullSearchGroupChats(List<TNPFeedGroupChat> groupDes) {
        // Batch form used by obtainChatGroupsForFullSearch: one bean per group, all inserted in
        // one call, with the name in body1 and the pinyin in body2. Returns -1 for a null or empty
        // list.
        long lon = -1;
        if(groupDes == null || groupDes.size() == 0){
            return lon;
        }

        FullTextSearchGroupInfoBean fullTextSearchGroupInfoBean;
        List<FullTextSearchGroupInfoBean> beanList = new ArrayList<>();
        for (TNPFeedGroupChat feedGroupChat : groupDes) {
            fullTextSearchGroupInfoBean = new FullTextSearchGroupInfoBean();
            fullTextSearchGroupInfoBean.setType("1");
            fullTextSearchGroupInfoBean.setArgId(MsgUtils.rebuildChatId(feedGroupChat.getGroupId()));
            fullTextSearchGroupInfoBean.setFeedId(feedGroupChat.getMyFeedId());
            fullTextSearchGroupInfoBean.setBody1(feedGroupChat.getGroupName());
            fullTextSearchGroupInfoBean.setBody2(feedGroupChat.getTitlePinyin());
            beanList.add(fullTextSearchGroupInfoBean);
        }
        lon = new FullTextSearchModel().insertOrReplaceGroupInfoList(beanList);
        return lon;
    }

    /**
     * 删除群聊搜索数据
     */
    @Override
    public void deleteFullSearchGroupChatById(String... groupId) {
        // Ids are rewritten in place inside the varargs array, so a caller that passes its own
        // array sees the rebuilt ids afterwards. All ids are then deleted in one call.
        if(groupId == null || groupId.length == 0){
            return;
        }

        for(int i= 0; i < groupId.length; i++){
            groupId[i] = MsgUtils.rebuildChatId(groupId[i]);
        }
        FullTextSearchModel model = new FullTextSearchModel();
        model.deleteGroupInfo(groupId);
    }

    @Override
    public List<FullTextSearchGroupInfoBean> getGroupMembersFromDBForFullSearch() {
            return null;
    }

    /**
     * 添加群成员（type = 3）
     */
    @Override
    public long addFullSearchGroupChatMember(TNPFeedGroupChatMember groupChatMember) {
        // Writes one row of type "3" keyed by the rebuilt group id and the member's feed id, with
        // the nickname as first body and both other bodies empty. Returns -1 for null input.
        long lon = -1;
        if(groupChatMember == null){
            return lon;
        }

        String argId = MsgUtils.rebuildChatId(groupChatMember.getGroupId());
        String feedId = groupChatMember.getFeedId();
        String type = "3";
        String body1 = groupChatMember.getNickname();
        String body2 = "";
        String body = "";
        lon = new FullTextSearchModel().insertOrReplaceGroupInfo(argId, feedId, type, body1, body2, body);
        return lon;
    }

    /**
     * 添加群成员（type = 3）
     */
    @Override
    public long addFullSearchGroupChatMembers(List<TNPFeedGroupChatMember> groupChatMembers) {
        // Batch form called by updateGroupChatMembers: each member becomes a type "3" bean
        // carrying only its nickname, all inserted in one call. Returns -1 for a null or empty
        // list.
        long lon = -1;
        if(groupChatMembers == null || groupChatMembers.size() == 0){
            return lon;
        }

        List<FullTextSearchGroupInfoBean> fullSearchGroupMember = new ArrayList<>();
        FullTextSearchGroupInfoBean fullTextSearchGroupInfoBean;
        for(TNPFeedGroupChatMember member : groupChatMembers){
            fullTextSearchGroupInfoBean = new FullTextSearchGroupInfoBean();
            fullTextSearchGroupInfoBean.setType("3");
            fullTextSearchGroupInfoBean.setArgId(MsgUtils.rebuildChatId(member.getGroupId()));
            fullTextSearchGroupInfoBean.setFeedId(member.getFeedId());
            fullTextSearchGroupInfoBean.setBody1(member.getNickname());
            fullSearchGroupMember.add(fullTextSearchGroupInfoBean);
        }

        FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
        lon = fullTextSearchModel.insertOrReplaceGroupInfoList(fullSearchGroupMember);
        return lon;
    }

    /**
     * 转让群主
     * @param feed 新群主信息
     * @param myFeedId 当前用户 feedId
     * @param groupId 群聊id
     */
    public Observable<Pair<MetaBean, Object>> chatGroupTransferOwner(TNPFeed feed, String myFeedId, String groupId){
        // The new owner's feed is copied field by field; a null feed sends an empty Feed. The map
        // step hands the response through unchanged, so nothing local is updated here.
        Feed feedNew = new Feed();
        if(feed != null){
            feedNew.setFeedId(feed.getFeedId());
            feedNew.setTitle(feed.getTitle());
            feedNew.setAvatarId(feed.getAvatarId());
            feedNew.setUserId(feed.getUserId());
        }
        // The current user's title is read locally and sent as the actor's name; a non-numeric
        // group id throws here.
        String chatId = MsgUtils.rebuildChatId(groupId);
        String feedTittle = MessageModel.getInstance().getFeedByColumnName(myFeedId, FeedDao.Properties.Title.columnName);
        return TNPChatService.groupChatTransferOwner(Long.valueOf(chatId), myFeedId, feedTittle, feedNew)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return metaBeanObjectPair;
                    }
                });
    }

    /**
     * 删除某个群聊成员的搜索数据
     */
    @Override
    public void deleteFullSearchGroupChatMemberById(String groupId,String feedId,String... arrType) {
        // Group id, feed id and at least one type must all be present, or nothing is deleted;
        // removeGroupChatMember passes types "2" and "3".
        if(TextUtils.isEmpty(groupId)
                || TextUtils.isEmpty(feedId)
                || arrType == null || arrType.length == 0
                ){
            return;
        }

        FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
        fullTextSearchModel.deleteGroupInfo(MsgUtils.rebuildChatId(groupId),feedId,arrType);
    }

    /**
     * Splits server groups by status: 1 is kept, 0 is torn down locally with its messages and
     * search rows, and any other value is left alone. Kept groups get their search rows in one
     * batch, then each kept group with a non-empty id has its members refreshed from the server.
     */
    private void obtainChatGroupsForFullSearch(List<TNPFeedGroupChat> chatsList) {
        List<TNPFeedGroupChat> usableChatsList = new ArrayList<>();
        if (null != chatsList && chatsList.size() > 0) {
            for (TNPFeedGroupChat chat : chatsList) {
                if (chat.getStatus() == 1) {//激活状态的群聊
                    usableChatsList.add(chat);
                } else if (chat.getStatus() == 0) { //删除状态的群聊
                    deleteGroupByChatId(chat.getGroupId());

                }
            }
        }
        addFullSearchGroupChats(usableChatsList);
        // Subscribes on the IM pool and observes on the main thread, but every handler is empty,
        // so results are dropped and errors are swallowed. Because flatMap merges the per-group
        // streams, an error from one group's fetch ends the stream for any group not yet done.
        Observable.from(usableChatsList).filter(new Func1<TNPFeedGroupChat, Boolean>() {
            @Override
            public Boolean call(TNPFeedGroupChat tnpFeedGroupChat) {
                return null != tnpFeedGroupChat && !(TextUtils.isEmpty(tnpFeedGroupChat.getGroupId()));
            }
        }).flatMap(new Func1<TNPFeedGroupChat, Observable<List<TNPFeedGroupChatMember>>>() {
            @Override
            public Observable<List<TNPFeedGroupChatMember>> call(TNPFeedGroupChat tnpFeedGroupChat) {
                return updateChatGroupMembers(tnpFeedGroupChat.getGroupId());
            }
        }).subscribeOn(Schedulers.from(IMThreadPool.mThreadPoolExecutor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeedGroupChatMember>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<TNPFeedGroupChatMember> chatMembers) {

                    }
                });
    }

    /**
     * Meta code 0 calls onSuccess with the data; any other code, such as 1, calls onFail with the
     * server's code and message. A null meta or listener returns without calling anything, so the
     * caller then gets no reply.
     */
    private <T> void netBeanResolve(ModelListener<T> modelListener, MetaBean metaBean, T t) {
        if (metaBean == null
                || modelListener == null) {
            return;
        }
        int code = metaBean.getCode();
        switch (code) {
            case 0:
                modelListener.onSuccess(t);
                break;
            default:
                modelListener.onFail(metaBean.getCode(), metaBean.getMessage());
                break;
        }
    }

}
