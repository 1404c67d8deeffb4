/*
 * Loads the stored aggregated messages for a given type, makes sure the view holds a session
 * object (used for avatars and names) for each session id in them, then hands the list to the view
 * on the Android main thread. The list is read synchronously on the caller's thread, and only the
 * session lookups run on RxJava's computation scheduler. Deleting one message or all of them goes
 * straight to the model and does not refresh the view. onDestroyPresenter drops the view and model
 * and cancels pending work, so no other method should be called after it.
 */
package com.syvero.toon.message.chat.presenter;

import android.text.TextUtils;

import com.syvero.toon.message.chat.contract.MsgPolymerizationContract;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.MsgPolymerizationModel;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 消息聚合
 */
public class MsgPolymerizationPresenter implements MsgPolymerizationContract.Presenter {
    private MsgPolymerizationContract.View mView;
    private MsgPolymerizationContract.Model mModel;
    /**
     * Holds each subscription started by getPolymerizationMsgs so that onDestroyPresenter can
     * cancel them together.
     */
    private CompositeSubscription mSubscription;

    public MsgPolymerizationPresenter(MsgPolymerizationContract.View mView) {
        this.mView = mView;
        this.mModel = new MsgPolymerizationModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getPolymerizationMsgs(int type) {
        // Runs synchronously on the calling thread before the Observable is built, so only the
        // session lookups below are moved off that thread.
        List<CTNMessage> list = mModel.getImportantMessageList(type, "", 0, "", Integer.MAX_VALUE);
        Subscription subscription = Observable.just(list)
                .filter(new Func1<List<CTNMessage>, Boolean>() {
                    @Override
                    public Boolean call(List<CTNMessage> ctnMessages) {
                        // Drops the list if the presenter was already destroyed, so the map step
                        // never reaches a null view.
                        return mView != null;
                    }
                })
                .map(new Func1<List<CTNMessage>, List<CTNMessage>>() {
                    @Override
                    public List<CTNMessage> call(List<CTNMessage> msgs) {
                        if (msgs != null && msgs.size() > 0) {
                            /** 为尚未缓存的会话获取session并加入缓存 */
                            for (CTNMessage msg : msgs) {
                                // Null entries and sessions the view already caches are skipped,
                                // so each session id is looked up at most once while the view
                                // keeps its cache.
                                if (msg == null || mView.hasSessionCache(msg.getSessionId())) {
                                    continue;
                                }
                                // obtainSession returns null for unhandled message types or a
                                // missing group, and that null is still passed to the view.
                                mView.addSessionCache(msg.getSessionId(), obtainSession(msg));
                            }
                        }
                        return msgs;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CTNMessage>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the view is not told about them.
                        IMLog.log_e(MsgPolymerizationPresenter.class.getSimpleName(), e, "getPolymerizationMsgs is failed");
                    }

                    @Override
                    public void onNext(List<CTNMessage> objects) {
                        // Checked again because the presenter may have been destroyed while the
                        // lookups ran.
                        if (mView != null) {
                            mView.showMessages(objects);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void deletePolymerizationMsg(int type, String msgId) {
        // A null or empty id is ignored instead of being passed to the model.
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        mModel.deleteImportantMessage(type, msgId);
    }

    @Override
    public void clearPolymerizationMsgs(int type) {
        mModel.deleteAllImportantMessage(type);
    }

    /**
     * 获取用于显示头像、名称等的对象
     */
    private Object obtainSession(CTNMessage msg) {
        Object session = null;
        if (msg != null) {
            // Only types 52 and 53 produce a session, and any other type returns null.
            switch (msg.getType()) {
                case 52:
                    // For a message the current user sent (isMyMsg() > 0), the sender is the own
                    // feed and the receiver is the remark target; otherwise the roles swap. For
                    // example, an incoming message from A to B gives myFeedId B and remarkId A.
                    String myFeedId = msg.isMyMsg() > 0 ? msg.getFrom() : msg.getTo();
                    String remarkId = msg.isMyMsg() > 0 ? msg.getTo() : msg.getFrom();
                    session = new BusinessNoticeModel().getFeedForRemark(myFeedId, remarkId);
                    break;
                case 53:
                    String toFeedId = msg.getTo();
                    // The target id is normalized by MsgUtils.rebuildChatId before the group chat
                    // is read from the local database.
                    TNPFeedGroupChat groupChat = new ChatGroupMemberModel().getGroupChatInfoFromDB(MsgUtils.rebuildChatId(toFeedId));
                    session = groupChat;
                    if (session != null) {
                        // Side effect: the message itself gets the user's feed id in that group,
                        // and the view later receives that same message object in the list.
                        msg.setMyFeedId(groupChat.getMyFeedId());
                    }
                    break;
            }
        }
        return session;
    }

    @Override
    public void onDestroyPresenter() {
        // With the view cleared, pending callbacks see null and skip their work.
        mView = null;
        mModel = null;
        if (mSubscription != null) {
            // Unsubscribing stops delivery of any list still in flight, and nulling the field
            // leaves the presenter unusable for later loads.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
