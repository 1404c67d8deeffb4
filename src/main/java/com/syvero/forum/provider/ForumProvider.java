/*
 * Exposes the forum module's operations as router paths: screen openings, group queries and
 * changes, local forum data, and enrichment of forum lists. Each path either hands off to a fresh
 * helper (OpenForumAssist, GroupModel, MyForumModel, ForumContentModuleRouter) or reads the
 * database singletons (ForumFeedDBMgr, MyForumDB). The provider keeps no fields, so calls share no
 * state here and can come in any order. Several operations come both as a listener or VPromise
 * form and as an RxJava Observable form. The asynchronous list paths chain lookups on the io
 * scheduler and deliver on the main thread, and they resolve their promise even on failure, often
 * with null or an unenriched list.
 */
package com.syvero.forum.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.db.dao.entity.MyForum;
import com.syvero.forum.R;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumResult;
import com.syvero.forum.bean.ShardToForumRequest;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.model.ForumFeedDBMgr;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.model.MyForumModel;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.presenter.ForumIncrement;
import com.syvero.forum.router.ForumContentModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.view.ContactForumActivity;
import com.syvero.forum.view.SelectForumActivity;
import com.syvero.toon.bean.ShareContentBean;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPAcceptJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPCreateGroupChatInput;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPCreateGroupRecommendInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupByUserInput;
import com.syvero.toon.router.provider.group.TNPGetGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetInterestGroupInput;
import com.syvero.toon.router.provider.group.TNPGetInterestGroupOutput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;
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
import com.syvero.toon.router.provider.group.TNPInviteGroupMemberInput;
import com.syvero.toon.router.provider.group.TNPInviteGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPQuitJoinGroupInput;
import com.syvero.toon.router.provider.group.TNPRemoveGroupInput;
import com.syvero.toon.router.provider.group.TNPSubscribeCategory;
import com.syvero.toon.router.provider.group.TNPUpdateGroupRecommendInputForm;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The annotation binds this class to the "forumProvider" host under the "toon" scheme, and each
 * RouterPath below names the path for its method.
 */
@RouterModule(host = "forumProvider", scheme = "toon")
public class ForumProvider implements IRouter {
    /**
     * Screen-opening paths like this one only forward their arguments to a new OpenForumAssist,
     * which starts the activity and uses requestCode for the result.
     */
    @RouterPath(value = "/openCreateForumActivity")
    public void openCreateForumActivity(Activity context, String myfeedId, String feedId, String source, int requestCode) {
        new OpenForumAssist().openCreateForumActivity(context, myfeedId, feedId, source, requestCode);
    }

    @RouterPath(value = "/openForumCategoryActivity")
    public void openForumCategoryActivity(Activity context, List<TNPInviteGroupMemberInput> memberList, String groupName, String feedId, int requestCode) {
        new OpenForumAssist().openForumCategoryActivity(context, memberList, groupName, feedId, requestCode);
    }

    /**
     * Only the arguments passed on at the next line reach OpenForumAssist, and its String result
     * is returned to the caller as is.
     */
    @RouterPath(value = "/openCreateForumActivityFromH5")
    public String openCreateForumActivityFromH5(Activity context, String myfeedId, String feedId, String groupName, String groupDesc, String groupAvatar, String backgroundUrl, String broadcastCategory, String enrollType, String isSpecifyLocation, String address, String lat, String lng, String memberListString, int requestCode) {
        return new OpenForumAssist().openCreateForumActivityFromH5(context, myfeedId, feedId, groupName, groupDesc, groupAvatar, backgroundUrl, broadcastCategory, enrollType, requestCode);
    }

    @RouterPath(value = "/openGroupMembersActivity")
    public void openGroupMembersActivity(Activity context, String myfeedId, String feedId, String source, String authNo, String title, int requestCode) {
        new OpenForumAssist().openGroupMembersActivity(context, myfeedId, feedId, source, authNo, title, requestCode);
    }

    /**
     * The context must be an Activity at runtime, because it is cast before the call and any other
     * Context type throws ClassCastException.
     */
    @RouterPath(value = "/openMyCreatedForumActivity")
    public void openMyCreatedForumActivity(Context context, String myfeedId, String feedId) {
        new OpenForumAssist().openMyCreatedForumActivity((Activity) context, myfeedId, feedId);
    }

    @RouterPath(value = "/openForumInfoActivity")
    public void openForumInfoActivity(Activity context, String myFeedId, String feedId, String title, int requestCode) {
        new OpenForumAssist().openForumInfoActivity(context, myFeedId, feedId, title, requestCode);
    }

    @RouterPath(value = "/openGroupSettingForH5")
    public String openGroupSettingForH5(Activity context, String myFeedId, String feedId, String authCode, int requestCode) {
        return new OpenForumAssist().openGroupSettingForH5(context, myFeedId, feedId, authCode, requestCode);
    }

    /**
     * The group paths below build a new GroupModel per call, so nothing carries over between
     * requests through this provider.
     */
    @RouterPath(value = "/getListGroup")
    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm input) {
        return new GroupModel().getListGroup(input);
    }

    @RouterPath(value = "/getListGroupCard")
    public void getListGroupCard(TNPGetGroupMemberInputForm input, ToonModelListener<TNPGroupCardListOutput> modelListener, final VPromise promise) {
        // A caller-supplied listener wins; only when it is null is an adapter built that settles
        // the promise, so in that case promise must be non-null or the callback throws.
        ToonModelListener<TNPGroupCardListOutput> listener = modelListener == null ? new ToonModelListener<TNPGroupCardListOutput>() {
            @Override
            public void onSuccess(MetaBean metaBean, TNPGroupCardListOutput data) {
                promise.resolve(data);
            }

            @Override
            public void onFail(int errorCode) {
                // Failure rejects with a plain Exception, so the numeric errorCode does not reach
                // the promise's caller.
                promise.reject(new Exception(""));
            }
        } : modelListener;
        new GroupModel().getListGroupCard(input, listener);
    }

    /**
     * Same lookup as the path above, but returned as an Observable instead of going through a
     * listener or promise.
     */
    @RouterPath(value = "/getListGroupCardRX")
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input) {
        return new GroupModel().getListGroupCard(input);
    }

    @RouterPath(value = "/acceptJoinGroupRequest")
    public void acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm input, ToonModelListener<Object> modelListener) {
        new GroupModel().acceptJoinGroupRequest(input, modelListener);
    }

    @RouterPath(value = "/addGroupRecommendation")
    public void addGroupRecommendation(TNPCreateGroupRecommendInputForm input, ToonModelListener<Object> modelListener) {
        new GroupModel().addGroupRecommendation(input, modelListener);
    }

    @RouterPath(value = "/applyJoinGroup")
    public void applyJoinGroup(TNPApplyJoinGroupInputForm input, final ToonModelListener<TNPGroupAcceptJoinOutputForm> modelListener) {
        new GroupModel().applyJoinGroup(input, modelListener);
    }

    /**
     * The Rx overload of applyJoinGroup; a caller picks the listener form or this Observable form
     * by router path.
     */
    @RouterPath(value = "/applyJoinGroupRX")
    public Observable<TNPGroupAcceptJoinOutputForm> applyJoinGroup(TNPApplyJoinGroupInputForm input) {
        return new GroupModel().applyJoinGroup(input);
    }

    @RouterPath(value = "/getGroupCardByUser")
    public void getGroupCardByUser(TNPGetGroupByUserInput inputForm, final ToonModelListener<TNPGroupCardByUserMapOutput> modelListener) {
        new GroupModel().getGroupCardByUser(inputForm, modelListener);
    }

    @RouterPath(value = "/inviteGroupMember")
    public void inviteGroupMember(TNPInviteGroupMemberInputForm inputForm, final ToonModelListener<TNPGroupMemberInviteOutput> modelListener) {
        new GroupModel().inviteGroupMember(inputForm, modelListener);
    }

    @RouterPath(value = "/quitGroup")
    public void quitGroup(TNPGetGroupInputForm inputForm, final ToonModelListener<Object> modelListener) {
        new GroupModel().quitGroup(inputForm, modelListener);
    }

    @RouterPath(value = "/removeGroupMember")
    public void removeGroupMember(TNPGetGroupInputForm inputForm, final ToonModelListener<TNPGroupTimeStampOutputForm> modelListener) {
        new GroupModel().removeGroupMember(inputForm, modelListener);
    }

    @RouterPath(value = "/updateGroup")
    public Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm inputForm) {
        return new GroupModel().updateGroup(inputForm);
    }

    @RouterPath(value = "/updateGroupRecommendation")
    public void updateGroupRecommendation(TNPUpdateGroupRecommendInputForm inputForm, final ToonModelListener<Object> modelListener) {
        new GroupModel().updateGroupRecommendation(inputForm, modelListener);
    }

    @RouterPath(value = "/getGroupMemberCount")
    public void getGroupMemberCount(TNPGetGroupMemberCountInput inputForm, ToonModelListener<TNPGetGroupMemberCountOutput> modelListener) {
        new GroupModel().getGroupMemberCount(inputForm, modelListener);
    }

    @RouterPath(value = "/getInterestGroup")
    public void getInterestGroup(TNPGetInterestGroupInput inputForm, ToonModelListener<TNPGetInterestGroupOutput> modelListener) {
        new GroupModel().getInterestGroup(inputForm, modelListener);
    }

    /**
     * The Observable counterpart of the listener-based member count path above.
     */
    @RouterPath(value = "/getGroupMemberCountRX")
    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput inputForm) {
        return new GroupModel().getGroupMemberCount(inputForm);
    }

    /**
     * The promise is handed straight to GroupModel, which decides when and how it settles.
     */
    @RouterPath(value = "/obtainGroupClassifyCategory")
    public void obtainGroupClassifyCategory(VPromise promise) {
        new GroupModel().obtainGroupClassifyCategory(promise);
    }

    /**
     * Returned synchronously, so the list is whatever GroupModel holds or builds at call time.
     */
    @RouterPath(value = "/obtainGroupBroadcastType")
    public List<TNPSubscribeCategory> obtainGroupBroadcastType() {
        return new GroupModel().obtainGroupBroadcastType();
    }

    @RouterPath(value = "/obtainGroupClassifyList")
    public List<TNPSubscribeCategory> obtainGroupClassifyList() {
        return new GroupModel().obtainGroupClassifyList();
    }

    @RouterPath(value = "/searchGroup")
    public void searchGroup(TNPGetSearchGroupInputForm inputForm, ToonModelListener<TNPGroupListOutput> modelListener) {
        new GroupModel().searchGroup(inputForm, modelListener);
    }

    /**
     * Resolves a group number to its group feedId by running a search for a one-element number
     * list.
     */
    @RouterPath(value = "/getGroupIdByGroupNo")
    public void getGroupIdByGroupNo(String groupNo, final ToonModelListener<String> modelListener) {
        // With an empty groupNo or a null listener nothing is sent and no callback ever fires, so
        // callers cannot wait on this path for those inputs.
        if (!TextUtils.isEmpty(groupNo) && null != modelListener) {
            TNPGetSearchGroupInputForm inputForm = new TNPGetSearchGroupInputForm();
            List<String> groupNoList = new ArrayList<>();
            groupNoList.add(groupNo);
            inputForm.setGroupNoList(groupNoList);
            new GroupModel().searchGroup(inputForm, new ToonModelListener<TNPGroupListOutput>() {
                @Override
                public void onSuccess(MetaBean metaBean, TNPGroupListOutput data) {
                    // Only the first search hit is used, so a search returning [groupA, groupB]
                    // yields groupA's feedId; a null or empty list, or a null first entry, still
                    // reports success with null.
                    if (null != data && null != data.getList() && !data.getList().isEmpty()) {
                        if (null != data.getList().get(0)) {
                            modelListener.onSuccess(metaBean, data.getList().get(0).getFeedId());
                        } else {
                            modelListener.onSuccess(metaBean, null);
                        }
                    } else {
                        modelListener.onSuccess(metaBean, null);
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    // Search failures pass the error code through unchanged, so a missing group
                    // and a failed request look different to the caller.
                    modelListener.onFail(errorCode);
                }
            });
        }
    }

    @RouterPath(value = "/createGroupChat")
    public void createGroupChat(TNPCreateGroupChatInput inputForm, ToonModelListener<Object> modelListener) {
        new GroupModel().createGroupChat(inputForm, modelListener);
    }

    /**
     * The removal request only runs when the caller subscribes to the returned Observable.
     */
    @RouterPath(value = "/removeGroup")
    public Observable<Object> removeGroup(TNPRemoveGroupInput inputForm) {
        return new GroupModel().removeGroup(inputForm);
    }

    @RouterPath(value = "/quitJoinGroup")
    public void quitJoinGroup(TNPQuitJoinGroupInput inputForm, ToonModelListener<Object> modelListener) {
        new GroupModel().quitJoinGroup(inputForm, modelListener);
    }

    @RouterPath(value = "/quitJoinGroupRX")
    public Observable<Object> quitJoinGroup(TNPQuitJoinGroupInput inputForm) {
        return new GroupModel().quitJoinGroup(inputForm);
    }

    /**
     * Writes the type straight into the local forum feed table; no network call is made.
     */
    @RouterPath(value = "/updateGroupTypeByFeedId")
    public void updateGroupTypeByFeedId(String feedId, String type) {
        ForumFeedDBMgr.getInstance().updateTypeByFeedId(feedId, type);
    }

    /**
     * Errors from the cleanup are caught and passed to the promise, so they never reach the router
     * caller; a null promise makes the call fire-and-forget.
     */
    @RouterPath(value = "/removeGroupErrorData")
    public void removeGroupErrorData(VPromise promise) {
        try {
            ForumFeedDBMgr.getInstance().removeGroupErrorData();
            if (promise != null) {
                // A fresh Object serves as a non-null success value, since the cleanup itself
                // returns nothing.
                promise.resolve(new Object());
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.reject(e);
            }
        }
    }

    /**
     * The workbench entry always passes false for the extra flag OpenForumAssist accepts.
     */
    @RouterPath(value = "/openForumFromWorkBench")
    public void openForumFromWorkBench(Activity activity, String singleGroupFeedId, int enterType, String customName, int requestCode) {
        new OpenForumAssist().openForumFromWorkBench(activity, singleGroupFeedId, enterType, customName, false, requestCode);
    }

    @RouterPath(value = "/openContactForumActivity")
    public void openContactForumActivity(Activity activity, String singleGroupFeedId, int enterType, int mySource, String title, int requestCode) {
        // enterType is stored under the "source" key and mySource under CommonConfig.ENTER_TYPE,
        // so the receiving activity must read them under those keys.
        Bundle bundle = new Bundle();
        bundle.putString("feedId", singleGroupFeedId);
        bundle.putInt("source", enterType);
        bundle.putInt(CommonConfig.ENTER_TYPE, mySource);
        bundle.putString("title", title);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity, bundle, ContactForumActivity.class, requestCode);
    }

    /**
     * Incremental feed updating and the settling of the promise are both left to ForumIncrement.
     */
    @RouterPath(value = "/forumIncrement")
    public void forumIncrement(VPromise promise) {
        ForumIncrement increment = new ForumIncrement();
        increment.incrementUpdateForumFeeds(promise);
    }

    @RouterPath(value = "/openGroupChat")
    public void openGroupChatChoice(Activity activity, String myFeedId, String feedId, String groupName, int requestCode) {
        new OpenForumAssist().openGroupChatChoiceActivity(activity, myFeedId, feedId, groupName, requestCode);
    }

    /**
     * A null bean opens nothing; otherwise the bean travels as the "shardbean" extra, so
     * ShareContentBean must fit in an Intent extra.
     */
    @RouterPath(value = "/JumpToSelectForumActivity")
    public void JumpToSelectForumActivity(Activity activity, ShareContentBean bean) {
        if (bean != null) {
            Intent intent = new Intent(activity, SelectForumActivity.class);
            intent.putExtra("shardbean", bean);
            activity.startActivity(intent);
            // The slide-up animation is applied after startActivity so it takes effect for this
            // transition.
            activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
    }

    @RouterPath(value = "/ShareToForum")
    public Observable<String> ShareToForum(String feedId, String groupFeedId, String shareFeedId) {
        // Null or empty ids are set as empty strings, so the request object never holds null for
        // these three fields.
        ShardToForumRequest stfr = new ShardToForumRequest();
        stfr.setFeedId(TextUtils.isEmpty(feedId) ? "" : feedId);
        stfr.setGroupFeedId(TextUtils.isEmpty(groupFeedId) ? "" : groupFeedId);
        stfr.setShareFeedId(TextUtils.isEmpty(shareFeedId) ? "" : shareFeedId);
        return new GroupModel().ShareCardToForum(stfr);
    }

    @RouterPath(value = "/getMyForumList")
    public Observable<MyForumResult> getMyForumList() {
        // Asks GroupModel for the full list by passing an empty filter value.
        return new GroupModel().getMyForumList("");
    }

    @RouterPath(value = "/getForumListNative")
    public List<MyForum> getMyFeedIdsByForum(String createFeedId) {
        // An empty createFeedId returns every stored forum; otherwise only forums tied to that
        // feed id are read from MyForumDB.
        return TextUtils.isEmpty(createFeedId) ? MyForumDB.getInstance().getForumList() : MyForumDB.getInstance().getMyFeedIdsByForum(createFeedId);
    }

    @RouterPath(value = "/getForumListNativeToMyForumBean")
    public List<MyForumBean> getMyFeedIdsByForumToMyForumBean(String createFeedId) {
        // Same choice as the previous path, but rows come back already mapped to MyForumBean.
        return TextUtils.isEmpty(createFeedId) ? MyForumDB.getInstance().getForumListToMyForumBean() : MyForumDB.getInstance().getMyFeedIdsByForumToMyForumBean(createFeedId);
    }

    @RouterPath(value = "/findForumFeedIds")
    public List<String> findForumFeedIds() {
        return MyForumDB.getInstance().findForumFeedIds();
    }

    /**
     * Fetches the forums for createFeed, then attaches each one's feed details before resolving
     * the promise with the list.
     */
    @RouterPath(value = "/getForumInfo")
    public void getForumInfo(String createFeed, final VPromise promise) {
        ForumOperation.getInstance().getMyForumList(createFeed, new ModelListener<List<MyForumBean>>() {
            @Override
            public void onSuccess(List<MyForumBean> myForumBeen) {
                // Only a non-empty list goes on to the feed lookup; a null or empty list is
                // resolved as is, so the caller may receive null or an empty list.
                if (myForumBeen != null && myForumBeen.size() > 0) {
                    getForumFeed(myForumBeen, promise);
                } else {
                    if (promise != null) {
                        promise.resolve(myForumBeen);
                    }
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (promise != null) {
                    // A failed list fetch resolves with null rather than rejecting, so callers
                    // must treat null as the failure signal.
                    promise.resolve(null);
                }
            }
        });
    }

    /**
     * Gathers the group feed ids of forumList, fetches their feeds in one call and fills each bean
     * in place, then resolves the promise with that same list.
     */
    private void getForumFeed(final List<MyForumBean> forumList, final VPromise promise) {
        List<String> feedIdList = new ArrayList<>();
        if (forumList != null) {
            int size = forumList.size();
            for (int i = 0; i < size; i++) {
                String forumId = forumList.get(i).getGroupFeedId();
                // Beans without a group feed id are left out of the request, so an all-empty list
                // still makes the call with an empty id list.
                if (!TextUtils.isEmpty(forumId)) {
                    feedIdList.add(forumId);
                }
            }
        }
        // The lookup runs on the io scheduler and results are delivered on the main thread, so the
        // promise is settled on the main thread.
        new ForumFeedModuleRouter().obtainFeedMap(feedIdList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HashMap<String, TNPFeed>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed feed lookup resolves null, dropping the forum list already
                        // fetched.
                        if (promise != null) {
                            promise.resolve(null);
                        }
                    }

                    @Override
                    public void onNext(HashMap<String, TNPFeed> feedMap) {
                        // Beans whose id is missing from the map keep their existing feed, and the
                        // list is resolved even when the map is empty or null.
                        if (feedMap != null && feedMap.size() > 0) {
                            for (MyForumBean bean : forumList) {
                                if (bean != null && !TextUtils.isEmpty(bean.getGroupFeedId())) {
                                    TNPFeed tnpfeed = feedMap.get(bean.getGroupFeedId());
                                    if (tnpfeed != null) {
                                        bean.setTNPFeed(tnpfeed);
                                    }
                                }
                            }
                        }
                        if (promise != null) {
                            promise.resolve(forumList);
                        }
                    }
                });
    }

    /**
     * Adds levels to forumList through MyForumModel, then always continues to the member-count
     * step, falling back to the original list when the level step fails or gives nothing.
     */
    @RouterPath(value = "/getForumLevel")
    public void getForumLevel(String myfeedId, final List<MyForumBean> forumList, final VPromise promise) {
        new MyForumModel().getMyForumLevel(myfeedId, forumList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MyForumBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A level-lookup error is not reported; member counts are still fetched
                        // for the unchanged input list.
                        getForumMemberCount(forumList, promise);
                    }

                    @Override
                    public void onNext(List<MyForumBean> levelForumList) {
                        // An empty or null level result is treated like a failure, so the original
                        // list goes on instead.
                        if (levelForumList != null && levelForumList.size() > 0) {
                            getForumMemberCount(levelForumList, promise);
                        } else {
                            getForumMemberCount(forumList, promise);
                        }
                    }
                });
    }

    /**
     * Requests member counts for every forum in one call and writes them into the beans in place;
     * forumList must be non-null with non-null entries, since each one is read to build the id
     * list.
     */
    private void getForumMemberCount(final List<MyForumBean> forumList, final VPromise promise) {
        TNPGetGroupMemberCountInput inputForm = new TNPGetGroupMemberCountInput();
        List<String> feedIdList = new ArrayList<>();
        for (MyForumBean forumBean : forumList) {
            feedIdList.add(forumBean.getGroupFeedId());
        }
        inputForm.setList(feedIdList);
        new OpenForumAssist().getGroupMemberCount(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed count lookup still resolves with the list, leaving existing member
                    // counts untouched.
                    @Override
                    public void onError(Throwable e) {
                        if (promise != null) {
                            promise.resolve(forumList);
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput output) {
                        if (output != null && output.getUserListCounts() != null && output.getUserListCounts().size() > 0) {
                            Map<String, Integer> map = output.getUserListCounts();
                            if (map != null) {
                                for (MyForumBean bean : forumList) {
                                    if (bean != null) {
                                        // Forums missing from the count map get 1; with counts
                                        // {g1: 12}, bean g1 gets 12 and bean g2 gets 1.
                                        bean.setGroupMemberCount(map.containsKey(bean.getGroupFeedId()) ? map.get(bean.getGroupFeedId()) : 1);
                                    }
                                }
                            }
                        }
                        // The promise gets the same list instance that came in, whether or not any
                        // counts were filled.
                        if (promise != null) {
                            promise.resolve(forumList);
                        }
                    }
                });
    }

    /**
     * Writes the given beans into the local MyForum table through MyForumDB, adding new rows or
     * updating existing ones.
     */
    @RouterPath(value = "/IncrementUpDataMyForum")
    public void IncrementUpDataMyForum(List<MyForumBean> list) {
        MyForumDB.getInstance().addOrUpdateMyForum(list);
    }

    @RouterPath(value = "/openRichDetailActivity")
    public void openRichDetailActivity(Activity activity, String feedId, String myFeedId, String groupFeedId, int cardType, int pageFrom) {
        new ForumContentModuleRouter().openForumContentDetailActivity(activity, feedId, myFeedId, groupFeedId, cardType, pageFrom);
    }

    /**
     * Opens the detail screen from an encoded id; the last argument to the router is fixed at 1.
     */
    @RouterPath(value = "/openRichDetailActivity_2")
    public void openRichDetailActivity_2(Activity activity, String encodeId, int jumpType) {
        new ForumContentModuleRouter().openDecodeForumContentDetailActivity(activity, encodeId, jumpType, 1);
    }

    /**
     * Read from the local MyForum table only; the result may be null when no row matches, as the
     * return type is a boxed Integer.
     */
    @RouterPath(value = "/getPermissionType")
    public Integer getPermissionType(String myFeedId, String feedId) {
        return MyForumDB.getInstance().getPermissionType(myFeedId, feedId);
    }

    @RouterPath(value = "/getGroupMaxAspect")
    public MyForumBean getGroupMaxAspect(String feedId) {
        // Loads the local forum record for feedId, and only a non-null record with status 0 has
        // its permission type changed before returning.
        MyForumBean myForumBean = ForumFeedDBMgr.getInstance().getGroupMaxAspect(feedId);
        if (null != myForumBean && myForumBean.getStatus() == 0) {
            myForumBean.setPermissionType(Integer.valueOf("0"));//存量数据中 群聊status为0的数据  都认为是管理员
        }
        return myForumBean;
    }

}
