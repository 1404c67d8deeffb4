/*
 * Carries out the forum screens' requests. Most methods forward an input form to TNPForumService,
 * either as an Observable passed through toObservable, so that only a code-0 response emits its
 * payload, or with a ToonModelListener wrapped by toCallback. The my-forum list and the share
 * calls instead post JSON straight through ToonServiceRxWrapper to the domains and paths held in
 * the constants, converting the raw payload before the same unwrapping. getMyForum is incremental:
 * it reads a per-user timestamp from SharedPreferencesUtil, writes each returned forum to
 * MyForumDB and ForumFeedProvider, then saves a fresh timestamp. The category methods fill
 * CategoryService from the server and read it back as TNPSubscribeCategory lists.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbeto.router.VPromise;
import com.syvero.forum.bean.ForumRegisteredInfoListBean;
import com.syvero.forum.bean.GroupClassisyBean;
import com.syvero.forum.bean.GroupContentInput;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumResult;
import com.syvero.forum.bean.ShardToForumRequest;
import com.syvero.forum.bean.TNPExchangeGroupOwnerInput;
import com.syvero.forum.bean.TNPGetForumLevelDataInputFrom;
import com.syvero.forum.bean.TNPGetForumLevelDataOutputFrom;
import com.syvero.forum.bean.TNPGetForumLevelSignInputFrom;
import com.syvero.forum.bean.TNPGetGroupAfficheInputForm;
import com.syvero.forum.bean.TNPGetMaxChatGroupInput;
import com.syvero.forum.bean.TNPGroupAfficheInputForm;
import com.syvero.forum.bean.TNPGroupAfficheOutput;
import com.syvero.forum.bean.TNPRemoveGroupContentInput;
import com.syvero.forum.bean.TNPSearchGroupMemberInput;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;
import com.syvero.forum.bean.TNPSetManagerInputForm;
import com.syvero.forum.bean.TNPSignInStatusOutput;
import com.syvero.forum.bean.TNPSpreadCategory;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.contract.BaseContrant;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.forum.contract.ForumAnnouncementContract;
import com.syvero.forum.contract.ForumAnnouncementReleaseContract;
import com.syvero.forum.contract.ForumChangeLeaderContract;
import com.syvero.forum.contract.ForumInfoContract;
import com.syvero.forum.contract.ForumLevelContract;
import com.syvero.forum.contract.MyCreateForumContract;
import com.syvero.forum.contract.SelectForumContract;
import com.syvero.forum.service.CategoryService;
import com.syvero.forum.service.TNPForumService;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.GroupFeed;
import com.syvero.toon.router.provider.group.TNPAcceptJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPCreateGroupChatInput;
import com.syvero.forum.bean.TNPCreateGroupInputForm;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPCreateGroupRecommendInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupByUserInput;
import com.syvero.toon.router.provider.group.TNPGetGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.router.provider.group.TNPGetInterestGroupInput;
import com.syvero.toon.router.provider.group.TNPGetInterestGroupOutput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetSearchGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardByUserMapOutput;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPGroupListOutput;
import com.syvero.toon.router.provider.group.TNPGroupMemberInviteOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.syvero.toon.router.provider.group.TNPGroupTimeStampOutputForm;
import com.syvero.toon.router.provider.group.TNPInviteGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPQuitJoinGroupInput;
import com.syvero.toon.router.provider.group.TNPRemoveGroupInput;
import com.syvero.toon.router.provider.group.TNPSubscribeCategory;
import com.syvero.toon.router.provider.group.TNPUpdateGroupRecommendInputForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Model of the forum (group) operations: forwards to TNPForumService, turns its meta/data pairs
 * into plain Observables and keeps the local forum and category stores in step.
 */
public class GroupModel implements BaseContrant.Model, SelectForumContract.Model, ForumAnnouncementReleaseContract.Model,
        ForumLevelContract.Model, ForumChangeLeaderContract.Model, ForumInfoContract.Model,
        ForumAnnouncementContract.Model, MyCreateForumContract.Model {

    /**
     * Posting targets for the requests this class builds itself through ToonServiceRxWrapper: the
     * my-forum list goes to domain, and the two share calls go to domain_content.
     */
    private static final String domain = "rooms.example";
    private static final String url_getMyGroupList = "/user/getMyGroupList";
    private static final String domain_content = "api.groupcontent.example";
    private static final String url_shareCardToGroup = "/user/shareCardToGroup";
    private static final String url_shareMwapToGroup = "/user/shareMwapToGroup";

    /** Category type of the forum classification kept by CategoryService. */
    private static final String TYPE_CLASSIFY = "2";
    /** Category type of the broadcast (subscription) categories. */
    private static final String TYPE_BROADCAST = "1";

    /**
     * A null meta gives an error with codes -1/-1, code 0 emits the payload, any other code an
     * error with the server's code and message.
     */
    private <T> Observable<T> toObservable(Observable<Pair<MetaBean, T>> source) {
        // flatMap turns each response into either one emission or one error; an error ends the
        // stream, so subscribers get no further items. A code-0 response with a null payload still
        // emits, as null, since RxJava 1 passes nulls through.
        return source.flatMap(new Func1<Pair<MetaBean, T>, Observable<T>>() {
            @Override
            public Observable<T> call(Pair<MetaBean, T> pair) {
                if (pair.first == null) {
                    return Observable.error(RxError.create(-1, -1));
                }
                if (pair.first.getCode() == 0) {
                    return Observable.just(pair.second);
                }
                // Any non-zero code, positive or negative, is reported with the server's own code
                // and message rather than the fixed pair used for a missing meta.
                return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
            }
        });
    }

    /**
     * Hands a ToonCallback's result on to the model listener.
     */
    private <T> ToonCallback<T> toCallback(final ToonModelListener<T> listener) {
        // Meta and data pass through unchanged; with a null listener, both outcomes are silently
        // dropped.
        return new ToonCallback<T>() {
            @Override
            public void onSuccess(MetaBean meta, T data) {
                if (listener != null) {
                    listener.onSuccess(meta, data);
                }
            }

            @Override
            public void onFail(int state) {
                // Only the bare state number is forwarded; no meta reaches the listener on
                // failure.
                if (listener != null) {
                    listener.onFail(state);
                }
            }
        };
    }

    @Override
    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput input) {
        // Returned as the service gives it, without toObservable, so no meta code check is applied
        // here.
        return TNPForumService.getGroupMemberCount(input);
    }

    @Override
    public void getGroupMemberCount(TNPGetGroupMemberCountInput input, ToonModelListener<TNPGetGroupMemberCountOutput> listener) {
        TNPForumService.getGroupMemberCount(input, toCallback(listener));
    }

    public void getInterestGroup(TNPGetInterestGroupInput input, ToonModelListener<TNPGetInterestGroupOutput> listener) {
        TNPForumService.getInterestGroup(input, toCallback(listener));
    }

    @Override
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm inputForm) {
        // This method and the Observable methods that follow forward to TNPForumService and differ
        // only in input and payload type; each goes through toObservable, so a non-zero code
        // arrives as onError.
        return toObservable(TNPForumService.getListGroupCard(inputForm));
    }

    @Override
    public void getListGroupCard(TNPGetGroupMemberInputForm inputForm, ToonModelListener<TNPGroupCardListOutput> listener) {
        // The listener overloads issue the same service request but report through toCallback, so
        // meta and fail state reach the caller unchanged.
        TNPForumService.getListGroupCard(inputForm, toCallback(listener));
    }

    @Override
    public Observable<TNPGroupTimeStampOutputForm> removeGroupMember(TNPGetGroupInputForm inputForm) {
        return toObservable(TNPForumService.removeGroupMember(inputForm));
    }

    @Override
    public void removeGroupMember(TNPGetGroupInputForm inputForm, ToonModelListener<TNPGroupTimeStampOutputForm> listener) {
        TNPForumService.removeGroupMember(inputForm, toCallback(listener));
    }

    @Override
    public Observable<Object> setOrCancelManager(TNPSetManagerInputForm inputForm) {
        return toObservable(TNPForumService.setOrCancelManager(inputForm));
    }

    @Override
    public Observable<List<TNPSearchGroupMemberOutput>> searchGroupMemberByKey(TNPSearchGroupMemberInput inputForm) {
        return toObservable(TNPForumService.searchGroupMemberByKey(inputForm));
    }

    /**
     * Fetches my forums changed since the stored timestamp, stores them in MyForumDB and keeps
     * the new timestamp for the next increment.
     */
    @Override
    public Observable<MyForumResult> getMyForum() {
        // The key includes the user id, so each account keeps its own increment point; with
        // nothing stored, the request sends "0", the value getMyForumList also uses for an empty
        // timestamp.
        final String timeKey = "myforum_timestamp" + SharedPreferencesUtil.getInstance().getUserId();
        Object stored = SharedPreferencesUtil.getInstance().getObject(timeKey, String.class);
        String timestamp = stored == null ? "0" : stored.toString();
        // The stores are written inside map, so they change only when the request succeeds and
        // something subscribes; an error from toObservable skips this step entirely.
        return getMyForumList(timestamp).map(new Func1<MyForumResult, MyForumResult>() {
            @Override
            public MyForumResult call(MyForumResult result) {
                // A missing payload becomes an empty result, so neither the stores nor the
                // subscriber ever see null.
                if (result == null) {
                    result = new MyForumResult();
                }
                if (result.getMyGroupList() == null) {
                    result.setMyGroupList(new ArrayList<>());
                }
                // The whole list goes to MyForumDB first; ForumFeedDBMgr.getGroupMaxAspect reads
                // its forum list back from there.
                MyForumDB.getInstance().addOrUpdateMyForum(result.getMyGroupList());
                // The same groups go to the my-group store (forumFeedProvider's readers), whose type
                // holds the card's part under other numbers: 2 made, 3 managed, 1 joined (the
                // forum's permission type 1, 2 and 3).
                for (MyForumBean forum : result.getMyGroupList()) {
                    // Each forum becomes its own GroupFeed, written separately; only the ids,
                    // type, deletion flag and time are set, and the other fields stay unset.
                    GroupFeed group = new GroupFeed();
                    group.setFeedId(forum.getGroupFeedId());
                    group.setCardFeedId(forum.getCardFeedId());
                    // Worked values: 1 % 3 + 1 = 2, 2 % 3 + 1 = 3, and 3 % 3 + 1 = 1; any other
                    // non-negative value also lands in 1 to 3, so 0 gives 1 and 4 gives 2.
                    group.setType(String.valueOf(forum.getPermissionType() % 3 + 1));
                    // Only status 1 is written as a live row ("0"); every other status, 0
                    // included, marks the relation deleted with "1".
                    group.setIsDel(forum.getStatus() == 1 ? "0" : "1");
                    group.setOperateTime(String.valueOf(forum.getUpdateTime()));
                    ForumFeedProvider.getInstance().addOrUpdateMyGroup(group);
                }
                // Saved only after both stores were written, so if anything above throws, the old
                // timestamp stays and the next call asks for the same range again. The value is
                // this device's clock, not one taken from the server.
                SharedPreferencesUtil.getInstance().setObject(timeKey, String.valueOf(System.currentTimeMillis()));
                return result;
            }
        });
    }

    /**
     * My forums changed since the given timestamp; an empty one asks for all of them.
     */
    public Observable<MyForumResult> getMyForumList(String timestamp) {
        Map<String, String> input = new HashMap<>();
        // Empty or null becomes "0", the same value getMyForum sends when nothing is stored.
        input.put("timestamp", TextUtils.isEmpty(timestamp) ? "0" : timestamp);
        // Posts a map holding a single timestamp entry as JSON; the map step below converts the
        // payload before toObservable checks the meta.
        return toObservable(ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_getMyGroupList, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, MyForumResult>>() {
                    @Override
                    public Pair<MetaBean, MyForumResult> call(Pair<MetaBean, Object> data) {
                        // The raw payload is parsed from its toString() text into a MyForumResult
                        // with a Gson built for each response; a null payload gives a null result,
                        // which getMyForum replaces with an empty one.
                        MyForumResult result = data.second == null ? null : new Gson().fromJson(data.second.toString(), new TypeToken<MyForumResult>() {
                        }.getType());
                        return new Pair<>(data.first, result);
                    }
                }));
    }

    @Override
    public Observable<String> ShareCardToForum(ShardToForumRequest shardToForumRequest) {
        // Both share calls post the same request body to domain_content and differ only in path.
        return share(url_shareCardToGroup, shardToForumRequest);
    }

    @Override
    public Observable<String> ShareMwapToForum(ShardToForumRequest shardToForumRequest) {
        return share(url_shareMwapToGroup, shardToForumRequest);
    }

    private Observable<String> share(String url, ShardToForumRequest request) {
        // Same shape as getMyForumList: post the request, convert the payload, then unwrap it
        // through toObservable.
        return toObservable(ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain_content, url, request)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> data) {
                        // A null payload becomes the empty string, so a code-0 response always
                        // emits a non-null String.
                        return new Pair<>(data.first, data.second == null ? "" : data.second.toString());
                    }
                }));
    }

    @Override
    public Observable<Object> createGroupAnnouncement(TNPGroupAfficheInputForm groupAfficheInputForm) {
        return toObservable(TNPForumService.createGroupAnnouncement(groupAfficheInputForm));
    }

    @Override
    public Observable<TNPGetForumLevelDataOutputFrom> getForumLevelData(TNPGetForumLevelDataInputFrom forumLevelDataInputFrom) {
        return toObservable(TNPForumService.getForumLevelData(forumLevelDataInputFrom));
    }

    @Override
    public Observable<TNPSignInStatusOutput> getSignInStatus(TNPGetForumLevelSignInputFrom levelSignInputFrom) {
        return toObservable(TNPForumService.getSignInStatus(levelSignInputFrom));
    }

    @Override
    public Observable<Object> signInEveryDay(TNPGetForumLevelSignInputFrom levelSignInputFrom) {
        return toObservable(TNPForumService.signInEveryDay(levelSignInputFrom));
    }

    @Override
    public Observable<Object> exchangeGroupOwner(TNPExchangeGroupOwnerInput groupOwnerInput) {
        return toObservable(TNPForumService.exchangeGroupOwner(groupOwnerInput));
    }

    @Override
    public Observable<ForumRegisteredInfoListBean> getMaxChatGroup(TNPGetMaxChatGroupInput maxChatGroupInput) {
        return toObservable(TNPForumService.getMaxChatGroup(maxChatGroupInput));
    }

    @Override
    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm groupInputForm) {
        return toObservable(TNPForumService.getListGroup(groupInputForm));
    }

    @Override
    public Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm updateGroupInputForm) {
        return toObservable(TNPForumService.updateGroup(updateGroupInputForm));
    }

    public Observable<TNPCreateGroupOutputForm> createGroup(TNPCreateGroupInputForm inputForm) {
        return toObservable(TNPForumService.createGroup(inputForm));
    }

    public Observable<Object> addGroupContent(GroupContentInput inputForm) {
        return toObservable(TNPForumService.addGroupContent(inputForm));
    }

    @Override
    public Observable<Object> removeGroup(TNPRemoveGroupInput removeGroupInput) {
        // Removes a whole group through the service's removeGroup; the same-named overload further
        // down takes a content input and removes an announcement instead.
        return toObservable(TNPForumService.removeGroup(removeGroupInput));
    }

    @Override
    public void quitGroup(TNPGetGroupInputForm inputForm, ToonModelListener<Object> callback) {
        TNPForumService.quitGroup(inputForm, toCallback(callback));
    }

    @Override
    public Observable<TNPGroupAfficheOutput> getListGroupAnnouncement(TNPGetGroupAfficheInputForm groupAfficheInputForm) {
        return toObservable(TNPForumService.getListGroupAnnouncement(groupAfficheInputForm));
    }

    @Override
    public Observable<Object> removeGroup(TNPRemoveGroupContentInput removeGroupContentInput) {
        // This overload, chosen by its TNPRemoveGroupContentInput argument, calls
        // removeGroupAnnouncement rather than removeGroup, so it removes an announcement.
        return toObservable(TNPForumService.removeGroupAnnouncement(removeGroupContentInput));
    }

    @Override
    public void addGroupRecommendation(TNPCreateGroupRecommendInputForm input, ToonModelListener<Object> listener) {
        TNPForumService.addGroupRecommendation(input, toCallback(listener));
    }

    @Override
    public Observable<Object> addGroupRecommendation(TNPCreateGroupRecommendInputForm input) {
        return toObservable(TNPForumService.addGroupRecommendation(input));
    }

    /**
     * Listener-only forwards: among these join, invite, search and chat requests, only
     * applyJoinGroup and quitJoinGroup also have an Observable form in this class.
     */
    public void updateGroupRecommendation(TNPUpdateGroupRecommendInputForm input, ToonModelListener<Object> listener) {
        TNPForumService.updateGroupRecommendation(input, toCallback(listener));
    }

    public void acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm input, ToonModelListener<Object> listener) {
        TNPForumService.acceptJoinGroupRequest(input, toCallback(listener));
    }

    public void applyJoinGroup(TNPApplyJoinGroupInputForm input, ToonModelListener<TNPGroupAcceptJoinOutputForm> listener) {
        TNPForumService.applyJoinGroup(input, toCallback(listener));
    }

    public Observable<TNPGroupAcceptJoinOutputForm> applyJoinGroup(TNPApplyJoinGroupInputForm input) {
        return toObservable(TNPForumService.applyJoinGroup(input));
    }

    public void getGroupCardByUser(TNPGetGroupByUserInput input, ToonModelListener<TNPGroupCardByUserMapOutput> listener) {
        TNPForumService.getGroupCardByUser(input, toCallback(listener));
    }

    public void inviteGroupMember(TNPInviteGroupMemberInputForm input, ToonModelListener<TNPGroupMemberInviteOutput> listener) {
        TNPForumService.inviteGroupMember(input, toCallback(listener));
    }

    public void searchGroup(TNPGetSearchGroupInputForm input, ToonModelListener<TNPGroupListOutput> listener) {
        TNPForumService.searchGroup(input, toCallback(listener));
    }

    public void createGroupChat(TNPCreateGroupChatInput input, ToonModelListener<Object> listener) {
        TNPForumService.createGroupChat(input, toCallback(listener));
    }

    public void quitJoinGroup(TNPQuitJoinGroupInput input, ToonModelListener<Object> listener) {
        TNPForumService.quitJoinGroup(input, toCallback(listener));
    }

    public Observable<Object> quitJoinGroup(TNPQuitJoinGroupInput input) {
        return toObservable(TNPForumService.quitJoinGroup(input));
    }

    /**
     * Fetches the forum categories and stores them; the promise settles when they are stored.
     */
    public void obtainGroupClassifyCategory(final VPromise promise) {
        // Requests with a null input. On success the list is stored before the promise resolves,
        // so code waiting on the promise can read the stored categories; null data or a null list
        // still resolves, with nothing stored.
        TNPForumService.getGroupClassifyCategory(null, new ToonCallback<GroupClassisyBean>() {
            @Override
            public void onSuccess(MetaBean meta, GroupClassisyBean data) {
                if (data != null && data.getList() != null) {
                    CategoryService.getCategoryService().addOrUpdateCategoryClassify(data.getList());
                }
                if (promise != null) {
                    // Resolves with a plain new Object, which carries no value.
                    promise.resolve(new Object());
                }
            }

            @Override
            public void onFail(int state) {
                if (promise != null) {
                    // Rejected with the failure state as the exception's message text.
                    promise.reject(new Exception(String.valueOf(state)));
                }
            }
        });
    }

    public List<TNPSubscribeCategory> obtainGroupBroadcastType() {
        // Reads CategoryService's local store only and makes no request, so the result reflects
        // whatever was stored earlier.
        return toSubscribeCategories(CategoryService.getCategoryService().getCategorysByType(TYPE_BROADCAST));
    }

    public List<TNPSubscribeCategory> obtainGroupClassifyList() {
        return toSubscribeCategories(CategoryService.getCategoryService().getCategoryClassifiesByType(TYPE_CLASSIFY));
    }

    private List<TNPSubscribeCategory> toSubscribeCategories(List<TNPSpreadCategory> categories) {
        // A null list from the store is returned as null, while an empty one gives an empty list.
        if (categories == null) {
            return null;
        }
        // One Gson instance is reused for every item in the list.
        Gson gson = new Gson();
        List<TNPSubscribeCategory> result = new ArrayList<>();
        for (TNPSpreadCategory category : categories) {
            // Copies each category by a Gson round trip: fields whose JSON names match in
            // TNPSubscribeCategory are filled, and all others keep their defaults.
            result.add(gson.fromJson(gson.toJson(category), TNPSubscribeCategory.class));
        }
        return result;
    }
}
