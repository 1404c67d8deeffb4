/*
 * Drives the screen that creates a new group chat or joins an existing one. Creation calls
 * ChatGroupMemberModel with a callback. On success it hands the new group id and creator feed id
 * back to the calling activity as its result, then finishes. Joining first checks local membership
 * and opens the chat directly when the user already belongs. Otherwise it subscribes to an
 * add-member request, observed on the main thread, and opens the chat once that request resolves.
 * Every callback checks mView, which onDestroyPresenter sets to null while also unsubscribing the
 * pending join request.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.bean.ChatCreateGroupBean;
import com.syvero.toon.message.chat.bean.ChatJoinGroupBean;
import com.syvero.toon.message.chat.contract.ChatActivityJoinGroupChatContract;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.utils.MsgUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatActivityJoinGroupChatPresenter implements ChatActivityJoinGroupChatContract.Presenter {

    /**
     * Set to null in onDestroyPresenter; every asynchronous callback checks it before touching the
     * UI.
     */
    private ChatActivityJoinGroupChatContract.View mView;
    /**
     * Collects the join subscription so that onDestroyPresenter can cancel it; it is null after
     * destroy.
     */
    private CompositeSubscription mSubcription;

    public ChatActivityJoinGroupChatPresenter(ChatActivityJoinGroupChatContract.View view) {
        mView = view;
        mSubcription = new CompositeSubscription();
    }

    @Override
    public void createChatGroup(ChatCreateGroupBean bean) {
        // A null bean returns before any loading dialog is shown, so there is nothing to dismiss.
        if (bean == null) {
            return;
        }
        mView.showChatCreateGroupLoadingDialog("创建中...");
        // The creation callback is not a Subscription and is not added to mSubcription, so only
        // the mView null check keeps it from touching a destroyed screen.
        new ChatGroupMemberModel().createChatGroup(bean.getCreateFeedId(), null, bean.getMembers(),
                bean.getGroupName(), new ModelListener<TNPFeedGroupChat>() {
                    @Override
                    public void onSuccess(TNPFeedGroupChat gourpChat) {
                        if (mView != null) {
                            mView.cancelChatCreateGroupLoadingDialog();
                            Intent intent = new Intent();
                            // The result intent carries the group id under "talker" and the
                            // creator feed id under "myFeedId", read back from the returned group
                            // object rather than from the request bean.
                            intent.putExtra("talker", gourpChat.getGroupId());
                            intent.putExtra("myFeedId", gourpChat.getCreatorFeedId());
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                            ((Activity) mView.getContext()).finish();
                        }
                    }

                    @Override
                    public void onFail(final int errorCode, String errorStr) {
                        if (mView != null) {
                            mView.cancelChatCreateGroupLoadingDialog();
                            String errStr;
                            // Only error code 118110 gets a server-specific text through
                            // ChatUtils.buildChatGroupError; every other code shows the generic
                            // create-failure string.
                            if (errorCode == 118110) {
                                errStr = ChatUtils.buildChatGroupError(errorCode, errorStr);
                            } else {
                                errStr = mView.getContext().getResources().getString(R.string.create_group_chat_fail);
                            }
                            ToastUtil.showTextViewPrompt(errStr);
                        }
                    }
                });
    }

    @Override
    public void joinChatGroup(final ChatJoinGroupBean bean) {
        if (bean == null) {
            return;
        }
        // The group id is rebuilt into the chat id form used by local storage, and the user's own
        // feed id for that chat is looked up locally before any network call.
        final String chatId = MsgUtils.rebuildChatId(bean.getGroupId());
        final String myFeedId = new ChatGroupMemberModel().getMyFeedIdByChatId(chatId);
        // When already a member, the chat opens at once with no dialog and no request, and this
        // activity is not finished on this path, unlike the join paths below.
        if (new ChatGroupMemberModel().isChatGroupMember(myFeedId, chatId)) {
            new ChatModel().openChatGroupActivity((Activity) mView.getContext(), myFeedId, chatId, 0);
            return;
        }
        // The dialog is shown only once a join request is actually sent; observeOn(mainThread) on
        // the request lets the callbacks below dismiss it and start activities.
        mView.showChatCreateGroupLoadingDialog("正在加入...");
        //加入群聊
        Subscription joinSubcription = new ChatGroupMemberModel().addMembersToChatGroup(bean.getFeedId(),
                bean.getGroupId(), bean.getFeedId(), bean.getName(), 1)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Pair<MetaBean, Object>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelChatCreateGroupLoadingDialog();
                            String errStr;
                            // Errors that are not RxError only dismiss the dialog, with no toast.
                            if (e instanceof RxError) {
                                int errorCode = ((RxError) e).errorCode;
                                if (errorCode == 118110) {
                                    errStr = ChatUtils.buildChatGroupError(errorCode, ((RxError) e).message);
                                    ToastUtil.showTextViewPrompt(errStr);
                                } else if (errorCode == 118007) {
                                    // The chat opens only when both the feed id and the chat id
                                    // are non-empty, but the activity finishes either way.
                                    if (!TextUtils.isEmpty(bean.getFeedId()) && !TextUtils.isEmpty(chatId)) {
                                        new ChatModel().openChatGroupActivity((Activity) mView.getContext(), bean.getFeedId(), chatId, 0);
                                    }
                                    ((Activity) mView.getContext()).finish();
                                } else {
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.option_fail));
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(Pair<MetaBean, Object> metaBeanObjectPair) {
                        if (mView != null) {
                            mView.cancelChatCreateGroupLoadingDialog();
                            // On success the chat is opened as the bean's feed id, not the locally
                            // looked-up myFeedId, and this screen is then finished.
                            if (!TextUtils.isEmpty(bean.getFeedId()) && !TextUtils.isEmpty(chatId)) {
                                new ChatModel().openChatGroupActivity((Activity) mView.getContext(), bean.getFeedId(), chatId, 0);
                            }
                            ((Activity) mView.getContext()).finish();
                        }
                    }
                });
        // Registered so that onDestroyPresenter can cancel a join still in flight.
        mSubcription.add(joinSubcription);

    }

    @Override
    public void onDestroyPresenter() {
        // mView is cleared first so any callback already queued skips the UI, then all tracked
        // subscriptions are unsubscribed and the holder is dropped.
        mView = null;
        if (mSubcription != null) {
            mSubcription.unsubscribe();
            mSubcription = null;
        }
    }

}
