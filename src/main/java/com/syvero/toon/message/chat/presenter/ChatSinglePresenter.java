/*
 * Presents a one-to-one chat screen on top of ChatBasePresenter. setChatInfo fills the header from
 * the locally stored remark feed or from a remote fetch, records an access, sets the panel avatar
 * and loads a saved chat background. The presenter also listens on RxBus for remark changes to
 * this chat and opens the chat settings screen with request code CHAT_SETTING. When that screen
 * returns with isCleanSuc true, it clears the shown messages.
 */
package com.syvero.toon.message.chat.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.contract.ChatSingleContract;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.model.ChatSetBackgroundModel;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.message.CTNMessage;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatSinglePresenter extends ChatBasePresenter implements ChatSingleContract.ChatSinglePresenter {

    private ChatSingleContract.ChatSingleView mChatView;
    /**
     * Request code for the settings screen; onActivityResult matches against it.
     */
    private int CHAT_SETTING = 100;

    public ChatSinglePresenter(ChatSingleContract.ChatSingleView chatSingleView) {
        mChatView = chatSingleView;
        // Registers the same view with the base class, which later calls it through mBaseView.
        setChatBaseView(mChatView);
    }

    @Override
    public void setChatInfo(final String myFeedId, final String talker, int chatType) {
        // Base setup runs first. The steps after the header chain use mMyFeedId, mTalker and
        // mSessionId rather than the arguments.
        super.setChatInfo(myFeedId, talker, chatType);
        // The header lookup runs on the computation scheduler. It uses the local remark feed if
        // one exists, otherwise MessageModel.obtainFeed(talker), and the result is applied on the
        // main thread.
        Observable.just(talker)
                .map(new Func1<String, TNPFeed>() {
                    @Override
                    public TNPFeed call(String s) {
                        return new BusinessNoticeModel().getFeedForRemark(myFeedId, s);
                    }
                })
                .flatMap(new Func1<TNPFeed, Observable<TNPFeed>>() {
                    @Override
                    public Observable<TNPFeed> call(final TNPFeed tnpFeed) {
                        if (tnpFeed == null) {
                            return MessageModel.getInstance().obtainFeed(talker);
                        } else {
                            return Observable.just(tnpFeed);
                        }
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPFeed>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mBaseView != null) {
                            // On any failure the header falls back to the talker id, the default
                            // single-chat title string and an empty avatar id.
                            mBaseView.setChatViewHeader(talker, mContext.getResources().getString(com.solvotec.im.R.string.toobar_chat_single), "");
                        }
                    }

                    @Override
                    public void onNext(TNPFeed tnpFeed) {
                        // A null feed leaves the header as it is.
                        if (tnpFeed != null && mBaseView != null) {
                            mBaseView.setChatViewHeader(tnpFeed.getFeedId(), tnpFeed.getTitle(), tnpFeed.getAvatarId());
                        }
                    }
                });

        MessageModel.getInstance().addAccessTimes(mMyFeedId, mTalker, "0");
        setPanelAvatar();
        setSingleChatBackground();
    }

    @Override
    protected void receiveRxBus() {
        super.receiveRxBus();
        // This listener reacts only when both ids in the event match the open chat, so a remark
        // change for a different friend leaves this header alone.
        Subscription remark = RxBus.getInstance().toObservable(Intent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Intent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) IMLog.log_e("remark.rxbus.error", e.getMessage());
                    }

                    @Override
                    public void onNext(Intent intent) {
                        if (intent != null && !TextUtils.isEmpty(intent.getAction()) && TextUtils.equals(intent.getAction(), "broadcast_fiend_remark_refresh")) {
                            String myFeedId = intent.getStringExtra("visitFeedId");
                            String friendFeedId = intent.getStringExtra("beVisitFeedId");
                            if (TextUtils.equals(myFeedId, mMyFeedId) && TextUtils.equals(friendFeedId, mTalker)) {
                                TNPFeed feed = new BusinessNoticeModel().getFeedForRemark(myFeedId, friendFeedId);
                                if (feed != null && mBaseView != null) {
                                    mBaseView.setChatViewHeader(friendFeedId, feed.getTitle(), feed.getAvatarId());
                                }
                            }
                        }
                    }
                });
        mSubscription.add(remark);
    }


    /**
     * Shows the user's own avatar on the panel; nothing happens if the user's own feed is not
     * stored locally.
     */
    void setPanelAvatar() {
        TNPFeed feed = MessageModel.getInstance().getFeedByFeedId(mMyFeedId);
        if (feed != null) {
            mChatView.setPanelAvatar(feed.getAvatarId(), mMyFeedId);
        }
    }

    void setSingleChatBackground() {

        // Looks up the saved background path for this session off the main thread. The filter
        // drops empty paths and files that no longer exist, so setChatBackground is called only
        // with an existing file.
        Observable.just(mSessionId)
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
                        IMLog.log_e("ChatSinglePresenter", e, "getChatBackground is failed");
                    }

                    @Override
                    public void onNext(String s) {
                        if (mChatView != null) {
                            mChatView.setChatBackground(s);
                        }
                    }
                });
    }

    @Override
    protected void getFeedByMessageHeadLongClick(TNPFeed tnpFeed) {
        super.getFeedByMessageHeadLongClick(tnpFeed);
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        // Base cleanup runs first, then mChatView is cleared, so the background callback's null
        // check skips the view.
        mChatView = null;
    }

    /**
     * 进入聊天设置界面
     */
    @Override
    public void onNormalIconClick() {
        TNLLogger.OptInfoSubmit(mContext, mMyFeedId, "1", "MP0018", null, null, "4");
        // hideControl is called before either branch below runs.
        mChatView.hideControl();
        // The settings screen opens only when the talker's feed is stored locally; otherwise a
        // "card does not exist" toast is shown.
        if (MessageModel.getInstance().getFeedByFeedId(mTalker) == null) {
            ToastUtil.showTextViewPrompt("名片不存在");
        } else {
            new ChatModel().openChatSettingActivity(mContext, 52, mMyFeedId, mTalker, CHAT_SETTING);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The settings presenter returns isCleanSuc as true once history
        // has been cleared, and the messages on screen are then removed as well. False or a
        // missing extra leaves them in place.
        if (resultCode == -1 && requestCode == CHAT_SETTING) {
            boolean isCleanChat = data.getBooleanExtra("isCleanSuc", false);
            if (isCleanChat) {
                mChatView.clearChatMessages();
            }
        }
    }

    @Override
    public void receiveChatMessage(CTNMessage chatMessageBean) {
        // Null messages are dropped before they reach the view.
        if (chatMessageBean != null) {
            mChatView.receiveChatMessage(chatMessageBean);
        }
    }
}
