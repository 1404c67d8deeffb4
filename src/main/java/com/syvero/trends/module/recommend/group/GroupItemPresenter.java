/*
 * Runs the two-step join flow for one recommended group. It first requests the group list for the
 * target feed, and only when that request emits does it send the join application. Both requests
 * run on the io scheduler and deliver on the main thread, and their subscriptions go into one
 * CompositeSubscription that onDestory unsubscribes and discards. A free-join group reports
 * success to the responder, which flips the button, and shows a toast. Apply and invite modes only
 * show a toast saying the application was sent. Failures of the join request map known error codes
 * to messages.
 */
package com.syvero.trends.module.recommend.group;

import android.content.Context;

import com.syvero.content.util.CommonUtils;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.syvero.trends.R;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群聊展示业务
 */

class GroupItemPresenter {
    /**
     * Join modes, compared against the target feed's exchange mode when the join response arrives.
     */
    private static final int FORUM_JOIN_FREE = 0;//自由加入
    private static final int FORUM_JOIN_NEED_APPLY = 1;//需审核
    private static final int FORUM_JOIN_NEED_INVITE = 2;//需要邀请
    /**
     * Static, so every presenter instance shares one model.
     */
    private static final GroupItemModel mGroupItemModel = new GroupItemModel();
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private final GroupItemResponder mGroupItemResponder;

    GroupItemPresenter(GroupItemResponder groupItemResponder) {
        mGroupItemResponder = groupItemResponder;
    }

    void joinForum(final Context context, final TNPFeed currentFeed, final TNPFeed tnpFeed) {
        // Returns silently when either feed is missing, for example when the supplier has no feed
        // for the visitor id.
        if (null == currentFeed || null == tnpFeed) {
            return;
        }

        Subscription subscription = mGroupItemModel.requestGetListGroup(tnpFeed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPGroupOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failure of the group-list request is dropped: no toast is shown and no
                    // join is attempted.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TNPGroupOutput tnpGroupOutput) {
                        // The join is sent once per emitted result. If the list request completes
                        // without emitting, no join is sent.
                        requestJoinForum(context, currentFeed, tnpFeed);
                    }
                });
        // joinForum must not be called after onDestory, because mSubscription is null by then.
        mSubscription.add(subscription);
    }

    private void requestJoinForum(final Context context, final TNPFeed currentFeed, final TNPFeed tnpFeed) {
        Subscription subscription = mGroupItemModel.requestJoinForum(currentFeed, tnpFeed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPGroupAcceptJoinOutputForm>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        toastErrorStr(e);
                    }

                    private void toastErrorStr(Throwable e) {
                        // -1 stands for any error that is not an RxError. It falls through to the
                        // default branch and is looked up in ErrorCodeUtil.
                        int errorCode = -1;
                        if (e instanceof RxError) {
                            errorCode = ((RxError) e).errorCode;
                        }

                        String errorStr;
                        // Four server codes get module-specific messages, and every other code
                        // uses ErrorCodeUtil's user message.
                        switch (errorCode) {
                            case 13003:
                                errorStr = context.getString(R.string.trends_relation_of_card_group_enroll_fail);
                                break;
                            case 13004:
                                errorStr = context.getString(R.string.trends_relation_of_card_group_params_error);
                                break;
                            case 13006:
                                errorStr = context.getString(R.string.trends_relation_of_card_group_join_already);
                                break;
                            case 13010:
                                errorStr = context.getString(R.string.trends_relation_of_card_be_reported);
                                break;
                            default:
                                errorStr = ErrorCodeUtil.getMessage(errorCode).userMessage;
                                break;
                        }
                        // No toast is shown when the lookup yields no message.
                        if (errorStr != null) {
                            ToastUtil.showTextViewPrompt(errorStr);
                        }
                    }

                    @Override
                    public void onNext(TNPGroupAcceptJoinOutputForm tnpGroupAcceptJoinOutputForm) {
                        // A null exchange mode becomes -1 and hits the default branch, so neither
                        // the callback nor a toast happens. For example, mode 0 flips the button
                        // and toasts success, while mode 2 only toasts that the application was
                        // sent.
                        switch (CommonUtils.nonNull(tnpFeed.getExchangeMode(), -1).intValue()) {
                            case FORUM_JOIN_FREE://直接加入
                                if (mGroupItemResponder != null) {
                                    mGroupItemResponder.onJoinSuccess();
                                }
                                ToastUtil.showImageViewPromptShort(context, context.getString(R.string.trends_relation_of_card_group_join_success));
                                break;
                            case FORUM_JOIN_NEED_APPLY://需要同意
                            case FORUM_JOIN_NEED_INVITE://需要邀请
                                ToastUtil.showImageViewPromptShort(context, context.getString(R.string.trends_relation_apply_success));
                                break;
                            default:
                                break;
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Unsubscribing cancels any in-flight list or join request, so no callback reaches a destroyed
     * binder. The field is nulled, so this presenter cannot be reused afterwards.
     */
    public void onDestory() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
