/*
 * Drives a group QR-code join screen: it loads the group's details from the server, builds the
 * list of the user's own feeds to join with, and submits the join request through the contract
 * model. Server calls run as Rx subscriptions whose results are delivered on the Android main
 * thread and kept in one CompositeSubscription. The view, model, context and subscriptions are all
 * released together in onDestroyPresenter, after which no other method should be called. A
 * successful join, or error 118007 when the local check confirms membership, opens the group chat
 * and finishes the activity.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.message.chat.contract.ChatGroupJoinByQrCodeContract;
import com.syvero.toon.message.chat.model.ChatGroupJoinByQrCodeModel;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 描述 ：群二维码页
 */
public class ChatGroupJoinByQrCodePresenter implements ChatGroupJoinByQrCodeContract.Presenter {
    /**
     * Used to open the group chat screen, read string resources and finish the activity; set to
     * null on destroy.
     */
    private Activity mContext;
    private ChatGroupJoinByQrCodeContract.Model mModel;
    private ChatGroupJoinByQrCodeContract.View mView;
    /**
     * Every request subscription is added here so that onDestroyPresenter can cancel whatever is
     * still pending.
     */
    private CompositeSubscription mSubscription;

    public ChatGroupJoinByQrCodePresenter(Activity context, ChatGroupJoinByQrCodeContract.View view) {
        this.mContext = context;
        this.mView = view;
        mModel = new ChatGroupJoinByQrCodeModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getChatGroup(String groupId) {
        // An empty group id shows the failure toast straight away, and no request is made.
        if (TextUtils.isEmpty(groupId)) {
            mView.showJoinChatGroupToast(mView.getContext().getString(R.string.obtain_group_failed));
            return;
        }

        // The fetch runs on the computation scheduler, and its callbacks are switched to the main
        // thread so they can touch the view.
        Subscription subscription = new ChatGroupMemberModel().getChatGroupDesByIdFromServer(groupId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPFeedGroupChat>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        IMLog.log_e(ChatGroupJoinByQrCodePresenter.class.getSimpleName(), e, "getChatGroup is failed");
                        // mView becomes null in onDestroyPresenter, so every callback checks it
                        // before using it.
                        if (mView != null) {
                            mView.showJoinChatGroupToast(mView.getContext().getString(R.string.obtain_group_failed));
                        }
                    }

                    @Override
                    public void onNext(TNPFeedGroupChat tnpFeedGroupChat) {
                        if (mView != null) {
                            // A null group result gets the same failure toast as an error.
                            if (tnpFeedGroupChat == null) {
                                mView.showJoinChatGroupToast(mView.getContext().getString(R.string.obtain_group_failed));
                                return;
                            }
                            mView.showChatGroupInfo(tnpFeedGroupChat);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void getAllMyFeed(int joinType, String myFeedId) {
        List<TNPFeed> mFeedList = new ArrayList<>();
        // When joinType is 0 or there is no feed id, every card is offered, for example 3 cards
        // with one whose status is "0" gives 2 entries plus the extra one.
        if (joinType == 0 || TextUtils.isEmpty(myFeedId)) {
            List<TNPFeed> myAllFeedList = MessageModel.getInstance().getMyCardsByType("");
            if (myAllFeedList != null && myAllFeedList.size() > 0) {
                for (TNPFeed feed : myAllFeedList) {
                    // Cards whose organisation communicate status is exactly "0" are left out, and
                    // a null status passes.
                    if (!TextUtils.equals(MessageModel.getInstance().getOrgCommunicateStatus(feed.getFeedId()), "0")) {
                        mFeedList.add(feed);
                    }
                }
            }
            // The extra feed with id "-3" is appended after filtering, so this branch never hands
            // the view an empty list.
            TNPFeed tnpFeed = new TNPFeed();
            tnpFeed.setFeedId("-3");
            mFeedList.add(tnpFeed);
        } else {
            // Otherwise only the given feed is offered, and if it is not found the view gets an
            // empty list.
            TNPFeed myFeed = MessageModel.getInstance().getFeedByFeedId(myFeedId);
            if (myFeed != null) {
                mFeedList.add(myFeed);
            }
        }
        mView.showMyFeedList(mFeedList);
    }

    @Override
    public void addMembersToChatGroup(final String myFeedId, final String groupId, String inviteSourceFeedId, String inviteSourceTitle, final int joinType) {
        // The progress dialog is shown before the request, and both onNext and onError dismiss it.
        mView.showJoinChatGroupDialog();
        // There is no subscribeOn here, so the thread the request runs on depends on the model's
        // observable.
        Subscription subscription = mModel.addMembersToChatGroup(myFeedId, groupId, inviteSourceFeedId, inviteSourceTitle, joinType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<MetaBean, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelJoinChatGroupDialog();
                            // Errors that are not RxError only dismiss the dialog and show no
                            // toast.
                            if (e instanceof RxError) {
                                int errorCode = ((RxError) e).errorCode;
                                if (errorCode == 118110) {
                                    mView.showJoinChatGroupToast(ChatUtils.buildChatGroupError(errorCode, ((RxError) e).message));
                                } else if (errorCode == 118007) {
                                    checkIsInGroup(myFeedId, groupId);
                                } else if (errorCode == 118113 && joinType == 0) {
                                    mView.showJoinChatGroupToast(mContext.getResources().getString(R.string.message_join_group_error_not_visible_code));
                                } else {
                                    mView.showJoinChatGroupToast(mContext.getResources().getString(R.string.option_fail));
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(Pair<MetaBean, Object> metaBeanObjectPair) {
                        if (mView != null) {
                            mView.cancelJoinChatGroupDialog();
                            // The chat screen opens only when both ids are present, but the
                            // activity is finished either way.
                            if (!TextUtils.isEmpty(myFeedId) && !TextUtils.isEmpty(groupId)) {
                                new ChatModel().openChatGroupActivity(mContext, myFeedId, groupId, 1);
                            }
                            mContext.finish();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onGoToCreateFeed(Activity activity) {
        MessageModel.getInstance().openCardMoreSceneActivity(activity, null);
    }

    @Override
    public void onDestroyPresenter() {
        // After this, mSubscription is null, so a later getChatGroup or addMembersToChatGroup call
        // would throw on add.
        mView = null;
        mModel = null;
        mContext = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * 如果已经加过群，进入群聊天界面
     */
    private void checkIsInGroup(String myFeedId, String groupId) {
        // If either id is empty, nothing is shown and the dialog has already been dismissed.
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.isEmpty(groupId)) {
            // Membership is checked against the chat id rebuilt from groupId, while the chat
            // screen is opened with the raw groupId.
            boolean isMember = new ChatGroupMemberModel().isChatGroupMember(myFeedId, MsgUtils.rebuildChatId(groupId));
            if (isMember) {
                new ChatModel().openChatGroupActivity(mContext, myFeedId, groupId, 1);
                mContext.finish();
            } else {
                mView.showJoinChatGroupToast(mContext.getResources().getString(R.string.already_join_in_chat_group));
            }
        }
    }
}
