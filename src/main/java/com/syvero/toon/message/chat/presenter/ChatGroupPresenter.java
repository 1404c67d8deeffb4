/*
 * Presenter for a group chat screen, built on the shared chat base presenter. setChatInfo fetches
 * the group from the server, and on success sets up session ids, messages, header and background,
 * then refreshes the member list. Header long-click and the member picker both insert an @ mention
 * into the input and record the mentioned feed in a map keyed by feed id. Group and member notices
 * re-read the group from the database and may switch the chat to another of the user's feed ids.
 * Every Rx subscription goes into one CompositeSubscription that is cancelled in
 * onDestroyPresenter, which is why callbacks check the view for null.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.db.dao.entity.FeedDao;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.contract.ChatGroupContract;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.model.ChatSetBackgroundModel;
import com.syvero.toon.message.chat.view.ChatAtMemberActivity;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.comm.Feed;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatGroupPresenter extends ChatBasePresenter implements ChatGroupContract.GroupChatPresenter {


    /**
     * Request codes used to tell the settings and @-member results apart in onActivityResult.
     */
    private int REQ_CODE_CHAT_GROUP_SETTING_ACTIVITY = 101;
    private int REQ_CODE_CHAT_GROUP_AT_CHOOSE = 102;

    private ChatGroupMemberModel mChatGroupMemberModel;
    private ChatGroupContract.GroupChatView mChatView;

    /**
     * Stays false until the server group lookup succeeds, so onChatAtMember does nothing before
     * then.
     */
    private boolean isAtFunction;
    private Map<String, Feed> mAtFeedMap;

    private CompositeSubscription mSubscription;

    public ChatGroupPresenter(ChatGroupContract.GroupChatView chatGroupView) {
        this.mChatView = chatGroupView;
        this.mChatGroupMemberModel = new ChatGroupMemberModel();
        setChatBaseView(mChatView);
        mSubscription = new CompositeSubscription();
    }

    /**
     * 设置聊天信息
     *
     * @param myFeedId 我的FeedId
     * @param talker   群聊ID
     * @param chatType 聊天类型
     */
    @Override
    public void setChatInfo(String myFeedId, String talker, final int chatType) {
        // The server lookup uses the rebuilt chat id; the session ids actually used come from the
        // returned group, not from the arguments.
        Subscription subscription = mChatGroupMemberModel.getChatGroupDesByIdFromServer(MsgUtils.rebuildChatId(talker))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPFeedGroupChat>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mChatView != null) {
                            // A failed lookup still sets the header, with a null title.
                            mChatView.setChatViewHeadTitle(null);
                        }
                    }

                    @Override
                    public void onNext(TNPFeedGroupChat tnpFeedGroupChat) {
                        if (mBaseView != null && tnpFeedGroupChat != null) {
                            initChatInfo(tnpFeedGroupChat.getMyFeedId(), tnpFeedGroupChat.getGroupId(), chatType);
                            // Messages load starting from the sequence id the view reports, after
                            // initChatInfo has set the session.
                            initChatMessages(mBaseView.getLocationSeqId());
                            isAtFunction = true;
                            mBaseView.setChatViewHeader(tnpFeedGroupChat.getGroupId(), tnpFeedGroupChat.getGroupName(), tnpFeedGroupChat.getGroupHeadImage());
                            setGroupChatBackground();
                            // Members are synced only after the header is set, and a successful
                            // sync sets the title again from the same group object.
                            syncGroupMember(tnpFeedGroupChat);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private void syncGroupMember(final TNPFeedGroupChat groupChat) {
        if (groupChat == null) {
            IMLog.log_e(TAG, "syncGroupMember groupChat is null");
            return;
        }
        Subscription subscription = mChatGroupMemberModel
                .updateChatGroupMembers(groupChat.getGroupId())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPFeedGroupChatMember>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        IMLog.log_e(TAG, e, "syncGroupMember is failed");
                    }

                    @Override
                    public void onNext(List<TNPFeedGroupChatMember> tnpFeedGroupChatMembers) {
                        if (mChatView != null) {
                            mChatView.updateView();
                            mChatView.setChatViewHeadTitle(groupChat.getGroupName());
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private void setGroupChatBackground() {
        // The stored background path is read on a computation thread; the filter drops empty paths
        // and files that no longer exist, so the view is only told about an existing file.
        Subscription subscription = Observable.just(mSessionId)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return new ChatSetBackgroundModel().getChatBackground(s);
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !TextUtils.isEmpty(s) && new File(s).exists();
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        IMLog.log_e("ChatGroupPresenter", e, "getChatBackground is failed");
                    }

                    @Override
                    public void onNext(String s) {
                        if (mChatView != null) {
                            mChatView.setChatBackground(s);
                        }
                    }
                });
        mSubscription.add(subscription);

    }

    @Override
    protected void getFeedByMessageHeadLongClick(TNPFeed tnpFeed) {
        super.getFeedByMessageHeadLongClick(tnpFeed);
        //输入框中@ 消息发送者
        if (tnpFeed != null && !TextUtils.isEmpty(tnpFeed.getTitle())) {
            // Only members can mention; the text is "@" plus the formatted title, and if the
            // control bar already contains it nothing is inserted or recorded.
            if (mChatGroupMemberModel.isChatGroupMember(mMyFeedId, mTalker)) {
                String content = "@" + String.format(mContext.getString(R.string.chat_at_message), tnpFeed
                        .getTitle());
                if (!mContext.getControlBarText().contains(content)) {
                    mContext.insertAtFeed(content);
                    // The feed's title is overwritten with the inserted text before it is
                    // recorded, so the map holds the exact mention string.
                    tnpFeed.setTitle(content);
                    if (mBaseView != null) {
                        mBaseView.setIsShowControlBar(true);
                    }
                    addAtFeed(tnpFeed);
                }
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        mChatView = null;
        // The mention map is emptied and the subscriptions cancelled; the map object itself is
        // kept.
        clearAtFeed();
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            mSubscription = null;
        }
    }

    @Override
    public void onNormalIconClick() {
        // Assumes the view is still attached; unlike the async callbacks there is no null check
        // here.
        mChatView.hideControl();
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "TZ0023", null, null, "4");
        if (mChatGroupMemberModel.isChatGroupMember(mMyFeedId, mTalker)) {
            // Settings open for result with code 101 only for group members; non-members get a
            // toast.
            new ChatModel().openChatSettingActivity(mContext, 53, mMyFeedId, mTalker
                    , REQ_CODE_CHAT_GROUP_SETTING_ACTIVITY);

        } else {
            ToastUtil.showTextViewPrompt(R.string.not_in_chat_group);
        }

    }

    /**
     * 处理回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_CODE_CHAT_GROUP_SETTING_ACTIVITY) {
                if (data != null) {
                    // Both extras default to false, so a result without them only refreshes the
                    // title from the database.
                    boolean isClean = data.getBooleanExtra("isCleanSuc", false);
                    boolean isFinishChat = data.getBooleanExtra("isFinishChat", false);
                    if (isClean) {
                        mChatView.clearChatMessages();
                    }
                    TNPFeedGroupChat groupInfo = mChatGroupMemberModel.getGroupChatInfoFromDB(mTalker);
                    if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getGroupName())) {
                        mChatView.setChatViewHeadTitle(groupInfo.getGroupName());
                    }
                    // Leaving the chat comes last, after clearing messages and updating the title.
                    if (isFinishChat) {
                        mContext.chatActivityBack();
                    }
                }
            } else if (requestCode == REQ_CODE_CHAT_GROUP_AT_CHOOSE) {
                if (data != null) {
                    TNPFeed atTnpFeed = (TNPFeed) data.getSerializableExtra("choose_at_member");
                    if (atTnpFeed != null && !TextUtils.isEmpty(atTnpFeed.getTitle())) {
                        String title;
                        // Feed id "-1" keeps the title as returned by the picker; any other id is
                        // looked up in the feed table by its title column, and an empty lookup
                        // result inserts nothing.
                        if (TextUtils.equals(atTnpFeed.getFeedId(), "-1")) {
                            title = atTnpFeed.getTitle();
                        } else {
                            title = MessageModel.getInstance().getFeedByColumnName(atTnpFeed.getFeedId(),
                                    FeedDao.Properties.Title.columnName);
                        }
                        if (!TextUtils.isEmpty(title)) {
                            String content = String.format(mContext.getString(R.string.chat_at_message), title);
                            if (!TextUtils.isEmpty(content)) {
                                // The inserted text has no leading "@", while the recorded title
                                // gets one prepended.
                                mContext.insertAtFeed(content);
                                atTnpFeed.setTitle("@" + content);
                                addAtFeed(atTnpFeed);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onChatAtMember() {
        if (isAtFunction) {
            if (mChatGroupMemberModel.isChatGroupMember(mMyFeedId, mTalker)) {
                mChatView.hideControl();
                Intent intent = new Intent(mContext, ChatAtMemberActivity.class);
                intent.putExtra("myFeedId", mMyFeedId);
                intent.putExtra("talker", mTalker);
                TNPFeedGroupChat groupChat = mChatGroupMemberModel.getGroupChatInfoFromDB(mTalker);
                // is_create is true only when the stored group's creator feed id equals this
                // user's feed id, and false when the group is not in the database.
                intent.putExtra("is_create", groupChat != null && TextUtils.equals(groupChat.getCreatorFeedId(), mMyFeedId));
                mContext.startActivityForResult(intent, REQ_CODE_CHAT_GROUP_AT_CHOOSE);
            }
        }
    }

    @Override
    public Map<String, Feed> getChatAtMembers() {
        // Null until the first mention is added; callers must handle a null map.
        return mAtFeedMap;
    }

    @Override
    public void clearChatAtMembers() {
        clearAtFeed();
    }

    @Override
    public void receiveChatMessage(CTNMessage chatMessageBean) {
        if (chatMessageBean != null) {
            // handleRecMsg may filter the message out, in which case the view is not told.
            CTNMessage receiveBean = handleRecMsg(chatMessageBean);
            if(receiveBean != null){
                mChatView.receiveChatMessage(receiveBean);
            }
        }
    }

    @Override
    public void onSyncGroutNotice(String groupId) {
        syncChatGroup(groupId);
    }

    @Override
    public void onSyncGroutMemberNotice(String groupId) {
        syncChatGroup(groupId);
    }

    private void syncChatGroup(String groupId) {
        // Notices for any other group id are ignored.
        if (TextUtils.equals(groupId, mTalker)) {
            Subscription subscription = Observable.just(mTalker).map(new Func1<String, TNPFeedGroupChat>() {
                @Override
                public TNPFeedGroupChat call(String s) {
                    return mChatGroupMemberModel.getGroupChatInfoFromDB(s);
                }
            })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TNPFeedGroupChat>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            IMLog.log_e(TAG, throwable, "onSyncGroutNotice is failed");
                        }

                        @Override
                        public void onNext(TNPFeedGroupChat tnpFeedPersonalChat) {
                            if (tnpFeedPersonalChat != null && mChatView != null) {
                                //防止群名未返回的情况
                                if (!TextUtils.isEmpty(tnpFeedPersonalChat.getGroupName())) {
                                    mChatView.setChatViewHeadTitle(tnpFeedPersonalChat.getGroupName());
                                }
                                // If the database now lists a different own feed id for this
                                // group, the view and session switch to it with chat type 53 and
                                // the old messages are cleared.
                                if (!TextUtils.equals(mMyFeedId, tnpFeedPersonalChat.getMyFeedId())) {
                                    mChatView.changeChatIds(tnpFeedPersonalChat.getMyFeedId(), tnpFeedPersonalChat.getGroupId(), 53);
                                    initChatInfo(tnpFeedPersonalChat.getMyFeedId(), tnpFeedPersonalChat.getGroupId(), 53);
                                    mChatView.clearChatMessages();
                                }
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    private CTNMessage handleRecMsg(CTNMessage ctnMessage){
        if(ctnMessage == null || ctnMessage.getMsgBody() == null) return null;
        MessageBody body = ctnMessage.getMsgBody();
        // Notice bodies with catalog id 49, 51 or 63 yield null and are not shown; all other
        // messages pass through unchanged.
        if (body instanceof ToonBizBody.IMNoticeBody) {
            ToonBizBody.IMNoticeBody imNoticeBody = (ToonBizBody.IMNoticeBody) body;
            int groupNotifyType = imNoticeBody.getCatalogId();
            switch (groupNotifyType) {
                case 49:
                case 51:
                case 63:
                    ctnMessage = null;
                    break;
            }
        }
        return ctnMessage;
    }

    private void addAtFeed(TNPFeed tnpFeed) {
        // Feeds without an id are skipped; a repeat id replaces the earlier entry, so each feed is
        // mentioned once.
        if (tnpFeed != null && !TextUtils.isEmpty(tnpFeed.getFeedId())) {
            Feed atFeed = new Feed();
            atFeed.setTitle(tnpFeed.getTitle());
            atFeed.setFeedId(tnpFeed.getFeedId());
            atFeed.setUserId(tnpFeed.getUserId());
            if (mAtFeedMap == null) {
                mAtFeedMap = new HashMap<>();
            }
            mAtFeedMap.put(tnpFeed.getFeedId(), atFeed);
        }
    }

    private void clearAtFeed() {
        if (mAtFeedMap != null) {
            mAtFeedMap.clear();
        }
    }

    @Override
    public long getCurMemberNum() {
        // Returns 0 before a talker is set instead of querying the member count.
        if(TextUtils.isEmpty(mTalker)) return 0;
        return mChatGroupMemberModel.getGroupChatMemberCount(mTalker);
    }
}
