/*
 * Drives the group chat settings screen: it loads the stored group record, then pushes the group's
 * name, mute switch, pin switch and member grid to the view, and turns user actions into model
 * calls or screen launches. Most lookups run as RxJava chains on the computation scheduler and
 * report back on the Android main thread. Every subscription goes into one CompositeSubscription
 * that onDestroyPresenter releases. getChatGroupInfo has to run before the member grid is built,
 * because it caches the group record whose creator id shapes the grid. Clearing history, quitting
 * and backFromSingleAdd set two flags that setResultDataBack returns to the calling activity
 * before finishing it.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.db.dao.entity.FeedDao;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.bean.ChatSetBgEvent;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.contract.ChatGroupMemberContract;
import com.syvero.toon.message.chat.contract.ChatGroupOperateContract;
import com.syvero.toon.message.chat.model.ChatBaseModel;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatGroupOperateModel;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.chat.utils.TNPChatService;
import com.syvero.toon.message.chat.view.ChatChooseGroupMemberFragment;
import com.syvero.toon.message.chat.view.ChatCreateGroupFragment;
import com.syvero.toon.message.chat.view.ChatDBDataActivity;
import com.syvero.toon.message.chat.view.ChatGroupMembersActivity;
import com.syvero.toon.message.chat.view.ChatGroupQrCodeFragment;
import com.syvero.toon.message.chat.view.ChatSetBackgroundFragment;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.router.provider.contact.FeedSelectConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatGroupOperatePresenter implements ChatGroupOperateContract.Presenter {

    private static final String TAG = ChatGroupOperatePresenter.class.getSimpleName();
    /**
     * Key under which quitChatGroup puts the left group's id into the Intent it posts on RxBus.
     */
    private static final String QUIT_GROUP_CHAT_ID = "quitGroupChatId";
    /**
     * Result-intent keys, visible in the package; setResultDataBack writes mIsCleanSuc and
     * mIsFinishChat under them.
     */
    static final String IS_CLEAN_SUC = "isCleanSuc";
    static final String IS_FINISH_CHAT = "isFinishChat";
    private Activity mContext;
    private ChatGroupOperateContract.View mChatOperateView;
    private ChatGroupOperateContract.Model mChatOperateModel;
    private ChatGroupMemberContract.Model mChatMemberModel;
    /**
     * Member count from the last load plus the placeholder entries added to the grid. It is
     * compared with SHOW_MEMBER_COUNT to tell the view whether there are more members than are
     * shown.
     */
    private int mGroupMemberSize;
    private CompositeSubscription mSubscription;
    /**
     * Flags returned to the caller by setResultDataBack; once set to true, nothing in this class
     * resets them.
     */
    private boolean mIsCleanSuc = false;
    private boolean mIsFinishChat = false;
    /**
     * Upper bound on grid entries, placeholders included, for which initChatGroupMembers fetches
     * feeds.
     */
    private int SHOW_MEMBER_COUNT = 15;
    /**
     * Group record cached by getChatGroupInfo. It is null until that lookup finishes, null when
     * the database has no row, and cleared in onDestroyPresenter.
     */
    private TNPFeedGroupChat mGroupChat;
    /**
     * Own feed id; replaced by the group record's own feed id when the two differ.
     */
    private String mMyFeedId;
    private String mTalker;

    /**
     * Creates its own model instances and the subscription container. The container must exist
     * before intRxBus runs, because that method adds the event-bus subscription to it.
     */
    public ChatGroupOperatePresenter(Activity activity, ChatGroupOperateContract.View chatGroupOperateView) {
        this.mContext = activity;
        this.mChatOperateView = chatGroupOperateView;
        this.mChatOperateModel = new ChatGroupOperateModel();
        this.mChatMemberModel = new ChatGroupMemberModel();
        this.mSubscription = new CompositeSubscription();
        intRxBus();
    }

    @Override
    public void getChatGroupInfo(String myFeedId, String talker) {
        mTalker = talker;
        mMyFeedId = myFeedId;
        Subscription subscription = Observable.just(talker).map(new Func1<String, TNPFeedGroupChat>() {
            @Override
            public TNPFeedGroupChat call(String talker) {
                return mChatMemberModel.getGroupChatInfoFromDB(talker);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TNPFeedGroupChat>() {
            @Override
            public void onCompleted() {

            }

            // A failed lookup is ignored here, so the view keeps its current state and the member
            // grid is not loaded.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TNPFeedGroupChat tnpFeedGroupChat) {
                // The view is nulled in onDestroyPresenter; a result that arrives after that is
                // dropped.
                if (null == mChatOperateView) {
                    return;
                }

                mGroupChat = tnpFeedGroupChat;
                // When the stored record belongs to a different own feed id, adopt that id and
                // tell the view, so later calls use the same identity.
                if (mGroupChat != null && !TextUtils.equals(mMyFeedId,mGroupChat.getMyFeedId())){
                    mMyFeedId = mGroupChat.getMyFeedId();
                    mChatOperateView.changeMyFeedId(mMyFeedId);
                }
                // setChatGroupDisturbStatus reads mGroupChat, so it must follow the assignment
                // above; a null record shows the switch off.
                setChatGroupDisturbStatus();
                setChatGroupTopStatus(talker);
                //设置群聊名称
                String groupName = mGroupChat != null && !TextUtils.isEmpty(mGroupChat.getGroupName()) ? mGroupChat.getGroupName() : "";
                mChatOperateView.setChatGroupName(groupName);
                getChatGroupMembers(mMyFeedId, talker);

            }
        });
        mSubscription.add(subscription);
    }

    /**
     * Builds the grid list: real member feeds, creator first, followed by placeholder entries with
     * id "-3" and, for the creator of a group with more than one member, "-6". The placeholders
     * carry only an id and are filtered out again in onGoToChooseContact.
     */
    private Observable<List<TNPFeed>> initChatGroupMembers(final String myFeedId, final String talker) {
        if (TextUtils.isEmpty(talker)) {
            // A single null item, which getChatGroupMembers turns into an empty grid.
            return Observable.just(null);
        }
        final List<TNPFeed> members = new ArrayList<>();
        //群创建者
        final Set<String> showFeedIds = new HashSet<>();
        // The creator id is read from the cache when the chain is built, not when it runs, so
        // getChatGroupInfo must already have set mGroupChat. With no record the creator is null
        // and no id is seeded.
        final String finalCreatorFeedId = mGroupChat != null ? mGroupChat.getCreatorFeedId() : null;
        if (!TextUtils.isEmpty(finalCreatorFeedId)) {
            // Seeding the set with the creator keeps the creator among the fetched ids even when
            // the loop below stops early.
            showFeedIds.add(finalCreatorFeedId);
        }
        return Observable.just(talker)
                .map(new Func1<String, List<TNPFeedGroupChatMember>>() {
                    @Override
                    public List<TNPFeedGroupChatMember> call(String s) {
                        return mChatOperateModel.getChatGroupMembers(s);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<TNPFeedGroupChatMember>, List<TNPFeedGroupChatMember>>() {
                    @Override
                    public List<TNPFeedGroupChatMember> call(List<TNPFeedGroupChatMember> chatMembers) {
                        // This step runs on the main thread because it touches the view. An empty
                        // or missing member list becomes null, which the next step turns into an
                        // empty result.
                        if (chatMembers == null || chatMembers.size() == 0) {
                            return null;
                        }
                        // Raw member count, before placeholders are added. The transfer option
                        // shows only when the own feed is the creator and the group has someone
                        // else in it.
                        mGroupMemberSize = chatMembers.size();
                        if (null != mChatOperateView) {
                            mChatOperateView.showGroupTransferView(mGroupMemberSize > 1 && TextUtils.equals(myFeedId, finalCreatorFeedId));
                        }

                        return chatMembers;
                    }
                }).observeOn(Schedulers.computation())
                .flatMap(new Func1<List<TNPFeedGroupChatMember>, Observable<List<TNPFeed>>>() {
                    @Override
                    public Observable<List<TNPFeed>> call(List<TNPFeedGroupChatMember> tnpFeedGroupChatMembers) {
                        // On null, the last step receives a null list and emits the empty members
                        // list, so the view gets an empty grid.
                        if (tnpFeedGroupChatMembers == null || tnpFeedGroupChatMembers.size() == 0) {
                            return Observable.just(null);
                        }

                        //只有自己并且群成员大于1时，群人员的最后一个加减按钮
                        if (TextUtils.equals(myFeedId, finalCreatorFeedId) && mGroupMemberSize > 1) {
                            TNPFeed removeMember = new TNPFeed();
                            removeMember.setFeedId("-6");
                            members.add(removeMember);
                        }
                        TNPFeed addMember = new TNPFeed();
                        addMember.setFeedId("-3");
                        members.add(0, addMember);

                        // Placeholders count toward the total. Example: 14 members with the own
                        // feed as creator gives 14 + 2 = 16, which exceeds SHOW_MEMBER_COUNT of
                        // 15, so the view is told there are more.
                        mGroupMemberSize += members.size();

                        List<String> feedIds = new ArrayList<>();
                        for (TNPFeedGroupChatMember member : tnpFeedGroupChatMembers) {
                            showFeedIds.add(member.getFeedId());
                            // Stops once the distinct ids reach 15 minus the placeholder count, so
                            // real entries plus placeholders fit in 15. Example: with both
                            // placeholders at most 13 ids are fetched; with one, at most 14. The
                            // set drops duplicates, including the creator seeded above, and a
                            // HashSet does not keep member order.
                            if(showFeedIds.size() >= (SHOW_MEMBER_COUNT - members.size())){
                                break;
                            }
                        }
                        feedIds.addAll(showFeedIds);
                        return MessageModel.getInstance().obtainFeedList(feedIds);
                    }
                }).observeOn(Schedulers.computation()).flatMap(new Func1<List<TNPFeed>, Observable<List<TNPFeed>>>() {
                    @Override
                    public Observable<List<TNPFeed>> call(List<TNPFeed> tnpFeeds) {
                        // Each feed is replaced by its remark-aware copy for the own feed id, and
                        // feeds with no such copy are dropped. The creator goes to index 0, and
                        // the whole list is inserted before the placeholders. A null or empty
                        // lookup leaves only the placeholders.
                        if (tnpFeeds != null && tnpFeeds.size() > 0) {
                            List<TNPFeed> feeds = new ArrayList<>();
                            BusinessNoticeModel noticeModel = new BusinessNoticeModel();
                            for (TNPFeed tnpFeed : tnpFeeds) {
                                TNPFeed tempFeed = noticeModel.getFeedForRemark(myFeedId, tnpFeed.getFeedId());
                                if (tempFeed != null) {
                                    if (TextUtils.equals(tempFeed.getFeedId(), finalCreatorFeedId)) {
                                        feeds.add(0, tempFeed);
                                    } else {
                                        feeds.add(tempFeed);
                                    }
                                }
                            }
                            members.addAll(0, feeds);
                        }
                        return Observable.just(members);
                    }
                });
    }

    @Override
    public void getChatGroupMembers(String myFeedId, final String talker) {
        Subscription subscription = initChatGroupMembers(myFeedId, talker)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        IMLog.log_e(TAG, e, "getChatGroupMembers is failed");
                    }

                    @Override
                    public void onNext(List<TNPFeed> tnpFeeds) {
                        if (null == mChatOperateView) {
                            return;
                        }
                        if (tnpFeeds != null && tnpFeeds.size() > 0) {
                            mChatOperateView.setChatGroupMembers(tnpFeeds, mGroupMemberSize > SHOW_MEMBER_COUNT);
                        } else {
                            mChatOperateView.setChatGroupMembers(null, false);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void setResultDataBack() {
        Intent intent = new Intent();
        intent.putExtra(IS_CLEAN_SUC, mIsCleanSuc);
        intent.putExtra(IS_FINISH_CHAT, mIsFinishChat);
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }

    @Override
    public void reportClickListener(String myFeedId, String reportId, String reportType) {
        MessageModel.getInstance().openReportActivity(mContext, myFeedId, reportId, reportType, null);
    }

    @Override
    public void onGoChatGroupQrCode(String myFeedId, String talker) {
        // Both ids go into the QR code fragment's bundle; if either is missing, the call only
        // logs.
        if (TextUtils.isEmpty(myFeedId) || TextUtils.isEmpty(talker)) {
            IMLog.log_i(TAG, "go chat group QrCode is failed,param is illegal");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("myFeedId", myFeedId);
        bundle.putString("group_id", talker);
        MessageModel.getInstance().openSingleFragment(mContext, "", bundle, ChatGroupQrCodeFragment.class);
    }

    @Override
    public void onGoChatGroupMember(String myFeedId, String talker, int type, int requestCode) {
        //进入群成员埋点
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), myFeedId, "1", "TZ0012", null, null, "4");

        // Started for result, so the caller's requestCode comes back to the hosting activity when
        // the member list closes.
        Intent intent = new Intent(mContext, ChatGroupMembersActivity.class);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("group_id", talker);
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onGoFrame(String visitFeedId, String feedId) {
        // visitFeedId may be empty; only the target feed id is required.
        if (TextUtils.isEmpty(feedId)) {
            IMLog.log_i(TAG, "go frame is failed,param is illegal");
            return;
        }

        MessageModel.getInstance().openFrameActivity(mContext, visitFeedId, feedId, "");
    }

    @Override
    public void onGoToChooseContact(String myFeedId, String groupId, List<TNPFeed> joinFeedIds, int requestCode) {
        // Turns the grid list into plain ids on a worker thread, dropping null entries, empty ids
        // and the "-3" and "-6" placeholders. It then opens the contact chooser on the main thread
        // with those ids and the group id. A null or empty list gives an empty id list rather than
        // an error.
        Subscription subscription = Observable.just(joinFeedIds).map(new Func1<List<TNPFeed>, ArrayList<String>>() {
            @Override
            public ArrayList<String> call(List<TNPFeed> joinFeedIds) {
                ArrayList<String> feedIds = new ArrayList<>();
                if (joinFeedIds != null && joinFeedIds.size() > 0) {
                    for (TNPFeed tnpFeed : joinFeedIds) {
                        String feedId = tnpFeed == null ? "" : tnpFeed.getFeedId();
                        if (!TextUtils.isEmpty(feedId) && !TextUtils.equals(feedId, "-3") && !TextUtils.equals(feedId, "-6"))
                            feedIds.add(feedId);
                    }
                }
                return feedIds;
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ArrayList<String> feedIds) {
                MessageModel.getInstance().openContactChoosePeopleActivity(mContext, 3, myFeedId, feedIds, null, groupId, 6, requestCode);
            }
        });
        mSubscription.add(subscription);
    }

    @Override
    public void onGoToRemoveMember(String myFeedId, String groupId, int requestCode) {
        // Configures the shared contact picker for removal: at most 50 selections, with the
        // over_group_member_notice hint shown past that. The picker's action route and its data
        // route are each given as scheme, host and path. The data route receives groupId and
        // myFeedId so it can load the members it lists.
        FeedSelectConfig feedSelectConfig = new FeedSelectConfig();
        feedSelectConfig.setTitle(mContext.getString(R.string.chat_group_remove_members));
        feedSelectConfig.setRightText(mContext.getString(R.string.delete));
        feedSelectConfig.setMyFeedId(myFeedId);
        feedSelectConfig.setMaxSelectCount(50);
        feedSelectConfig.setExceedMaxSelectHint(mContext.getString(R.string.over_group_member_notice));
        feedSelectConfig.setRouterScheme("toon");
        feedSelectConfig.setRouterHost("messageProvider");
        feedSelectConfig.setRouterPath("/deleteGroupMembersDialog");
        feedSelectConfig.setDataRouterScheme("toon");
        feedSelectConfig.setDataRouterHost("messageProvider");
        feedSelectConfig.setDataRouterPath("/getGroupMembers");
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("groupId", groupId);
        paramsMap.put("myFeedId", myFeedId);
        feedSelectConfig.setDataRouterParams(paramsMap);
        MessageModel.getInstance().openContactChoosePeopleActivity(mContext,feedSelectConfig,requestCode);
    }

    @Override
    public void onGoToTransfer(String myFeedId, String groupId, int requestCode) {
        // Opens the member-choosing fragment with type 1 under CHAT_CHOOSE_MEMBER_TYPE, passing
        // the group id under the key "talker".
        Bundle bundle = new Bundle();
        bundle.putString("myFeedId", myFeedId);
        bundle.putString("talker", groupId);
        bundle.putInt(ChatChooseGroupMemberFragment.CHAT_CHOOSE_MEMBER_TYPE, 1);
        MessageModel.getInstance().openSinglePanFragment(mContext, "", -1, bundle, ChatChooseGroupMemberFragment.class);
    }

    @Override
    public void onSetChatBackground(String talker) {
        if (TextUtils.isEmpty(talker)) {
            IMLog.log_i(TAG, "set chat background is failed,param is illegal");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("talker", talker);
        // The same chat type value that every other session call in this class passes for this
        // group.
        bundle.putInt("chatType", 53);
        MessageModel.getInstance().openSingleFragment(mContext, "", bundle, ChatSetBackgroundFragment.class);
    }

    @Override
    public void onClearGroupChatMessages(String myFeedId, final String talker) {
        if (!TextUtils.isEmpty(talker)) {
            ChatBaseModel model = new ChatBaseModel();
            model.clearChatMessage(null, talker, "", 53);
            if (!mIsCleanSuc) {
                mIsCleanSuc = true;
            }
            mChatOperateView.showToast(1, "清除完毕");
        }else {
            mChatOperateView.showToast(0, "清除失败");
        }
        //群聊清除聊天记录埋点
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), myFeedId, "1", "TZ0013", null, null, "4");
    }

    @Override
    public void onQuitChatGroup(final String myFeedId, final String talker) {
        mChatOperateView.showOperateLoadingDialog(mContext.getString(R.string.message_send_request_hint));
        BusinessNoticeModel noticeModel = new BusinessNoticeModel();
        boolean topStatus = noticeModel.getSessionTopStatus(talker, null, 53);
        if (topStatus) {
            Subscription subscription = TNPChatService.updateSessionTopStatus(talker, null, 53, 0).subscribe(new Subscriber<Pair<MetaBean, Object>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    IMLog.log_d(TAG, "cancel top is failed: " + e.getMessage());
                    if (null != mChatOperateView) {
                        mChatOperateView.cancelOperateLoadingDialog();
                        mChatOperateView.showQuitChatGroupFailDialog();
                    }
                }

                @Override
                public void onNext(Pair<MetaBean, Object> metaBeanObjectPair) {
                    quitChatGroup(talker,myFeedId);
                }
            });
            mSubscription.add(subscription);
        }else {
            quitChatGroup(talker,myFeedId);
        }
    }

    /**
     * Looks up the own feed's title from the local feed table and sends it with the ids in the
     * quit request. On success it sets both result flags, posts an Intent carrying the group id on
     * RxBus for other listeners, then finishes through setResultDataBack.
     */
    private void quitChatGroup(final String talker, final String myFeedId) {
        //退出群聊埋点
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "TZ0014", null, null, "4");
        String title = MessageModel.getInstance().getFeedByColumnName(myFeedId, FeedDao.Properties.Title.columnName);

        Subscription subscription = mChatOperateModel.quitChatGroup(talker, myFeedId, title)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<MetaBean, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        IMLog.log_e(TAG, e, "quit chat is failed");
                        if (null != mChatOperateView) {
                            mChatOperateView.showQuitChatGroupFailDialog();
                            mChatOperateView.cancelOperateLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Pair<MetaBean, Object> metaBeanObjectPair) {
                        if (null == mChatOperateView) {
                            return;
                        }
                        if (!mIsCleanSuc) {
                            mIsCleanSuc = true;
                        }
                        mIsFinishChat = true;

                        Intent intent = new Intent();
                        intent.putExtra(QUIT_GROUP_CHAT_ID, talker);
                        intent.putExtra(IS_FINISH_CHAT, mIsCleanSuc);
                        RxBus.getInstance().send(intent);

                        setResultDataBack();
                        mChatOperateView.cancelOperateLoadingDialog();
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void changeGroupName(String myFeedId, String talker, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("myFeedId", myFeedId);
        bundle.putString("group_id", talker);
        MessageModel.getInstance().openSingleFragment(mContext, "", bundle, ChatCreateGroupFragment.class);
    }

    @Override
    public void setDisturbStatus(final String myFeedId, final String talker, final boolean isOpen) {
        if (!checkChatGroupExist(talker)) {
            mChatOperateView.setChatCheckStatus(!isOpen);
            return;
        }
        mChatOperateView.showOperateLoadingDialog("");
        Subscription subscription = mChatOperateModel.setDisturbStatus(myFeedId, talker, isOpen)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<MetaBean, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        IMLog.log_e(TAG, e, "set disturb status is failed");
                        if (null != mChatOperateView) {
                            mChatOperateView.cancelOperateLoadingDialog();
                            mChatOperateView.showToast(0, mContext.getString(R.string.setting_fail));
                            mChatOperateView.setChatCheckStatus(!isOpen);
                        }
                    }

                    @Override
                    public void onNext(Pair<MetaBean, Object> metaBeanObjectPair) {
                        if (null != mChatOperateView)
                            mChatOperateView.cancelOperateLoadingDialog();
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void backFromSingleAdd() {
        mIsFinishChat = true;
        setResultDataBack();
    }

    @Override
    public void setTopChat(final String myFeedId, final String talker, final boolean isTop) {
        if (!checkChatGroupExist(talker)) {
            IMLog.log_i(TAG, "set top chat is failed,param is illegal");
            mChatOperateView.setChatTopStatus(!isTop);
            return;
        }
        mChatOperateView.showOperateLoadingDialog(null);

        Subscription subscription = TNPChatService.updateSessionTopStatus(talker, null, 53, isTop ? 1 : 0)
                .subscribe(new Subscriber<Pair<MetaBean, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        IMLog.log_d(TAG, "cancel top is failed: " + e.getMessage());
                        if (null != mChatOperateView) {
                            mChatOperateView.cancelOperateLoadingDialog();
                            mChatOperateView.showToast(0, mContext.getString(R.string.setting_fail));
                            mChatOperateView.setChatTopStatus(!isTop);
                        }
                    }

                    @Override
                    public void onNext(Pair<MetaBean, Object> metaBeanObjectPair) {
                        if (null != mChatOperateView) {
                            mChatOperateView.cancelOperateLoadingDialog();
                            mChatOperateView.setChatTopStatus(isTop);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void addNewMemberToGroup(final String myFeedId, final String groupId, List<String> joinFeedIds) {
        if (joinFeedIds == null || joinFeedIds.size() == 0) {
            IMLog.log_i(TAG, "add new member to group is failed,param is illegal");
            return;
        }
        if (!mChatMemberModel.isChatGroupMember(myFeedId,groupId)){
            ToastUtil.showTextViewPrompt(mContext.getString(R.string.activity_not_in_chat_group));
            return;
        }
        if (joinFeedIds != null && joinFeedIds.size() == 1){
            String userId = MessageModel.getInstance().getFeedByColumnName(joinFeedIds.get(0), FeedDao.Properties.UserId.columnName);
            if (TextUtils.isEmpty(userId) || TextUtils.equals(userId,"0")){
                ToastUtil.showTextViewPrompt(mContext.getString(R.string.card_has_revoked));
                return;
            }
        }
        mChatOperateView.showOperateLoadingDialog("");
        // Feeds are read from the local table on the calling thread before the request; the same
        // list is reused to name members in the error message.
        final List<TNPFeed> tnpFeedList = MessageModel.getInstance().getFeedsByFeedIds(joinFeedIds);
        Subscription subscription = mChatOperateModel.addChatGroupMembers(tnpFeedList, myFeedId, groupId)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<List<TNPFeedGroupChatMember>>>() {
                    @Override
                    public Observable<List<TNPFeedGroupChatMember>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // After a successful add, the member list is refreshed through the model
                        // before the grid reloads.
                        return mChatOperateModel.updateChatGroupMembers(groupId);
                    }
                })
                .map(new Func1<List<TNPFeedGroupChatMember>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(List<TNPFeedGroupChatMember> tnpFeedGroupChatMembers) {
                        // The refreshed list is wrapped with a new MetaBean, so first is never
                        // null on this path; onNext treats that as success and reloads the grid.
                        return new Pair<MetaBean, Object>(new MetaBean(),tnpFeedGroupChatMembers);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<MetaBean, Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mChatOperateView) {
                            mChatOperateView.cancelOperateLoadingDialog();
                            // Only RxError failures show a message; any other error just closes
                            // the dialog.
                            if (e instanceof RxError) {
                                int errorCode = ((RxError) e).errorCode;
                                String errorContent = "";
                                if ( errorCode == 118007) {//该成员已存在群聊
                                    // Joins, with commas, the remark titles of every requested
                                    // feed, not just those already present, skipping feeds without
                                    // a title, then drops the trailing comma. Example: titles A
                                    // and B give "A,B," and then "A,B".
                                    StringBuilder ids = new StringBuilder();
                                    if (tnpFeedList != null && tnpFeedList.size() > 0){
                                        for (TNPFeed tnpFeed : tnpFeedList){
                                            String remark = getRemarkName(myFeedId, tnpFeed.getFeedId());
                                            if (!TextUtils.isEmpty(remark)){
                                                ids.append(remark).append(",");
                                            }
                                        }
                                        if (!TextUtils.isEmpty(ids) && ids.toString().endsWith(",")){
                                            ids.deleteCharAt(ids.length() - 1);
                                        }
                                    }
                                    errorContent = String.format(mContext.getResources().getString(R.string.already_in_chat_group),ids);
                                } else if (errorCode == 118110){
                                    // Text for this code comes from ChatUtils using the error's
                                    // message; any other code shows the generic option_fail text.
                                    errorContent = ChatUtils.buildChatGroupError(errorCode,((RxError) e).message);
                                } else {
                                    errorContent = mContext.getResources().getString(R.string.option_fail);
                                }
                                ToastUtil.showTextViewPrompt(errorContent);
                            }
                        }
                    }

                    @Override
                    public void onNext(Pair<MetaBean, Object> metaBeanObjectPair) {
                        if (null != mChatOperateView) {
                            mChatOperateView.cancelOperateLoadingDialog();
                            if (metaBeanObjectPair != null && metaBeanObjectPair.first != null) {
                                getChatGroupMembers(myFeedId, groupId);
                            } else {
                                ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.option_fail));
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Returns the title of the remark-aware feed for this own feed id, or null when the lookup
     * finds nothing.
     */
    private String getRemarkName(String myFeedId, String feedId) {
        BusinessNoticeModel noticeModel = new BusinessNoticeModel();
        TNPFeed tnpFeed = noticeModel.getFeedForRemark(myFeedId, feedId);
        return tnpFeed != null ? tnpFeed.getTitle() : null;
    }

    @Override
    public void openChatFiles(String groupId, String myFeedId) {
        new ChatModel().openChatFilesActivity(mContext, groupId, myFeedId, 53);
    }

    @Override
    public void openChatDBDataActivity(String myFeedId, String talker) {
        Intent intent = new Intent(mContext, ChatDBDataActivity.class);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("talker", talker);
        intent.putExtra("chatType", 53);
        mContext.startActivity(intent);
    }

    @Override
    public boolean isChatGroupCreate(String feedId) {
        return mGroupChat != null && TextUtils.equals(mGroupChat.getCreatorFeedId(), feedId);
    }

    @Override
    public boolean checkChatGroupExist(String groupId) {
        TNPFeedGroupChat groupChat = mChatMemberModel.getGroupChatInfoFromDB(groupId);
        if (groupChat == null) {
            mChatOperateView.showToast(0, mContext.getString(R.string.activity_not_in_chat_group));
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyPresenter() {
        mChatOperateView = null;
        mChatOperateModel = null;
        mGroupChat = null;
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed())
                mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    private void setChatGroupDisturbStatus() {
        // Only a stored disturb status of 1 turns the switch on; any other value, or a missing
        // record, turns it off.
        if (mGroupChat != null && mGroupChat.getDisturbStatus() == 1) {
            mChatOperateView.setChatCheckStatus(true);
        } else {
            mChatOperateView.setChatCheckStatus(false);
        }
    }

    private void setChatGroupTopStatus(String talker) {
        if (TextUtils.isEmpty(talker)) {
            IMLog.log_i(TAG, "set chat group top status is failed,param is illegal");
            return;
        }

        BusinessNoticeModel noticeModel = new BusinessNoticeModel();
        // Pin state comes from the local session table, not from the group record.
        boolean topStatus = noticeModel.getSessionTopStatus(talker, null, 53);
        mChatOperateView.setChatTopStatus(topStatus);
    }

    private void intRxBus(){
        // Listens for background-change events for the presenter's whole lifetime; each event
        // finishes the activity with the current flags. The subscription is released with the
        // others in onDestroyPresenter.
        Subscription subscription = RxBus.getInstance().toObservable(com.syvero.toon.message.chat.bean.ChatSetBgEvent.class).subscribe(new Subscriber<com.syvero.toon.message.chat.bean.ChatSetBgEvent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                IMLog.log_e(TAG,e,"receive chat bg is failed");
            }

            @Override
            public void onNext(ChatSetBgEvent chatSetBgEvent) {
                setResultDataBack();
            }
        });
        mSubscription.add(subscription);
    }

    @Override
    public void deleteMembers(String myFeedId, String groupId, List<TNPFeed> deleteFeeds) {
        if (TextUtils.isEmpty(myFeedId) || TextUtils.isEmpty(groupId) || deleteFeeds == null) {
            return;
        }
        mChatOperateView.showLoadingDialog(mContext.getString(R.string.chat_tip_deleting));
        ChatGroupMemberModel model = new ChatGroupMemberModel();
        Subscription subscription = model.removeChatGroupMembers(deleteFeeds, myFeedId, groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<MetaBean, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mChatOperateView){
                            mChatOperateView.cancelLoadingDialog();
                            ToastUtil.showTextViewPrompt(mContext.getString(R.string.notification_common_handle_fail));
                        }

                    }

                    @Override
                    public void onNext(Pair<MetaBean, Object> metaBeanObjectPair) {
                        if (null != mChatOperateView){
                            mChatOperateView.cancelLoadingDialog();
                            ToastUtil.showTextViewPrompt(mContext.getString(R.string.chat_group_member_remove));
                        }
                    }
                });
        mSubscription.add(subscription);
    }
}
