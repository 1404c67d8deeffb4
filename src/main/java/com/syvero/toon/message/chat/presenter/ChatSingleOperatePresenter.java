/*
 * Drives the settings screen of a one-to-one chat: it shows the other party's card, reads and
 * changes the do-not-disturb and pin-to-top switches, clears history, and opens related screens.
 * getTNPFeedInfo caches the other party's feed in mTalkerFeed, and setDisturbStatus later reads
 * the passive user id from it. Network switches run through RxJava and report to the view on the
 * main thread. Every subscription is kept in mSubscription so that onDestroyPresenter can cancel
 * it. mIsCleanSuc records a successful clear and goes back to the calling screen as a result extra
 * when this screen finishes, either directly or after a background-change event arrives on RxBus.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.TNPFeedRelation;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.bean.ChatSetBgEvent;
import com.syvero.toon.message.chat.contract.ChatSingleOperateContract;
import com.syvero.toon.message.chat.model.ChatBaseModel;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.utils.TNPChatService;
import com.syvero.toon.message.chat.view.ChatDBDataActivity;
import com.syvero.toon.message.chat.view.ChatSetBackgroundFragment;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.router.provider.contact.TNPSetSwitchInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatSingleOperatePresenter implements ChatSingleOperateContract.Presenter {
    /**
     * Set to null by onDestroyPresenter; asynchronous callbacks check it before touching the view.
     */
    private ChatSingleOperateContract.View mView;
    /**
     * The view's context cast to Activity, needed for setResult, finish and starting other
     * screens; the constructor throws ClassCastException if that context is not an Activity.
     */
    private Activity mContext;
    private final static String TAG=ChatSingleOperatePresenter.class.getSimpleName();
    /**
     * Local store used for the remark-aware feed lookup, the pin status and the stored interrupt
     * flag.
     */
    private BusinessNoticeModel mModel = new BusinessNoticeModel();
    /**
     * Filled by getTNPFeedInfo and null until then, in which case setDisturbStatus sends no
     * passive user id.
     */
    private TNPFeed mTalkerFeed;
    /**
     * Collects the network and RxBus subscriptions opened here; onDestroyPresenter unsubscribes
     * and nulls it.
     */
    private CompositeSubscription mSubscription;
    /**
     * Result extra key; ChatSinglePresenter.onActivityResult reads the same key.
     */
    private final static String IS_CLEAN_SUC = "isCleanSuc";
    /**
     * Becomes true after the first successful clear and is never reset for the life of this
     * presenter.
     */
    private boolean mIsCleanSuc = false;

    public ChatSingleOperatePresenter(ChatSingleOperateContract.View view) {
        this.mView=view;
        mContext = (Activity) mView.getContext();
        // Must exist before the two RxBus listeners below, because each of them adds itself to it.
        mSubscription = new CompositeSubscription();
        receiveSetChatBg();
        receiveRemarkName();
    }

    @Override
    public void getTNPFeedInfo(String myFeedId,String feedId) {
        // With no talker id the header is told to show nothing and no lookup runs.
        if (TextUtils.isEmpty(feedId)) {
            mView.setChatOperateHeadInfo(null);
            return;
        }
        // Local lookup first; the network fetch below runs only when nothing is stored locally.
        mTalkerFeed = mModel.getFeedForRemark(myFeedId, feedId);
        if (mTalkerFeed != null) {
            mView.setChatOperateHeadInfo(mTalkerFeed);
        } else {
            // Remote fetch. Its callbacks may arrive after destroy, hence the mView checks, and a
            // null result leaves the header unchanged.
            MessageModel.getInstance().obtainFeed(feedId, new ModelListener<TNPFeed>() {

                @Override
                public void onSuccess(TNPFeed result) {
                    if (result != null) {
                        mTalkerFeed = result;
                        if (mView != null) {
                            mView.setChatOperateHeadInfo(result);
                        }
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    if (mView != null) {
                        mView.setChatOperateHeadInfo(null);
                    }
                }
            });

        }


    }

    @Override
    public void checkoutDisturbStatus(String myFeedId,String talker) {
        // Relation type 2 is the same biz type that setDisturbStatus sends.
        int status = MessageModel.getInstance().getRelationByFeedIdAndType(myFeedId, talker, 2);
        // The -1 test is needed because -1 has every bit set, so -1 & 2 alone would read as open.
        // For example, status 3 gives 3 & 2 = 2, which is open, and status 1 gives 0, which is
        // closed.
        boolean isOpen = status != -1 && (status & 2) == 2;
        mView.setChatCheckStatus(isOpen);
    }

    @Override
    public void checkoutChatTopStatus(String myFeedId,String talker) {
        // 52 is the chat type value passed by every call in this class.
        boolean isTop = mModel.getSessionTopStatus(talker, myFeedId, 52);
        mView.setChatTopStatus(isTop);
    }

    @Override
    public void setResultDataBack() {
        // Carries mIsCleanSuc back to the screen that started this one, then closes this screen.
        final Intent intent = new Intent();
        intent.putExtra(IS_CLEAN_SUC, mIsCleanSuc);
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }

    @Override
    public void reportClickListener(String myFeedId,String reportId,String reportType) {
        MessageModel.getInstance().openReportActivity(mContext, myFeedId, reportId, reportType, null);
    }

    @Override
    public void onClearSingleChatMessages(String myFeedId,String talker) {
        // If either id is empty, only a failure toast is shown and nothing is cleared.
        if(TextUtils.isEmpty(myFeedId) || TextUtils.isEmpty(talker)){
            mView.showToast(0,"清除失败");
        } else {
            // The clear runs synchronously on the calling thread, and the success toast is shown
            // as soon as it returns.
            new ChatBaseModel().clearChatMessage(null, talker, myFeedId, 52);
            // Latches the flag so that setResultDataBack reports true from now on.
            if (!mIsCleanSuc) {
                mIsCleanSuc = true;
            }
            mView.showToast(1,"清除完毕");
        }
        //操作信息提交
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), myFeedId, "1", "TZ0013", null, null, "4");
    }

    @Override
    public void onGoGroupFrame(String myFeedId,String beVisitedFeedId) {
        MessageModel.getInstance().openFrameActivity(mContext, myFeedId, beVisitedFeedId, "");
    }

    @Override
    public void onBeginGroupChat(String myFeedId,String friendFeedId) {
        // Logs the action, then opens the people picker with friendFeedId passed in; the other
        // literal arguments are passed as they stand.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), myFeedId, "1", "MP0017", null, null, "4");
        MessageModel.getInstance().openContactChoosePeopleActivity(mContext, 2, myFeedId, null, null, friendFeedId, 0, 199);
    }

    @Override
    public void onSetChatBackground(String myFeedId,String friendFeedId) {
        // Does nothing, without a toast, when either id is missing.
        if(TextUtils.isEmpty(myFeedId) || TextUtils.isEmpty(friendFeedId)){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("myFeedId", myFeedId);
        bundle.putString("talker", friendFeedId);
        bundle.putInt("chatType", 52);
        // The fragment gets the ids under the keys myFeedId, talker and chatType. Separately,
        // receiveSetChatBg finishes this screen whenever a ChatSetBgEvent arrives.
        MessageModel.getInstance().openSingleFragment(mContext, "", bundle, ChatSetBackgroundFragment.class);
    }

    @Override
    public void setDisturbStatus(String myFeedId,String talker,boolean isOpen) {
        TNPSetSwitchInput input = new TNPSetSwitchInput();
        // Biz type 2 matches the relation type that checkoutDisturbStatus reads.
        input.setBizType(2);
        input.setFeedId(myFeedId);
        input.setPassiveFeedId(talker);
        // The passive user id is set only when the cached talker feed has a non-empty one.
        if (mTalkerFeed != null && !TextUtils.isEmpty(mTalkerFeed.getUserId())) {
            input.setPassiveUserId(mTalkerFeed.getUserId());
        }
        if (isOpen) {
            openDisturbStatus(input);
        } else {
            closeDisturbStatus(input);

        }
    }

    @Override
    public void setTopChat(String myFeedId,String talker,boolean isTop) {
        // With invalid ids no request is made: a failure toast appears and the switch is set to
        // the opposite of isTop.
        if (TextUtils.isEmpty(talker) || TextUtils.isEmpty(myFeedId)) {
            IMLog.log_i(TAG, "set top chat is failed,param is illegal");
            mView.showToast(0,mContext.getString(R.string.setting_fail));
            mView.setChatTopStatus(!isTop);
            return;
        }
        mView.showOperateLoadingDialog("");
        // isTop maps to 1 and not-top to 0. No scheduler is set here, so the callbacks run on
        // whatever thread the observable from updateSessionTopStatus delivers on.
        Subscription subscription = TNPChatService.updateSessionTopStatus(talker, myFeedId, 52, isTop ? 1 : 0)
                .subscribe(new Subscriber<Pair<MetaBean, Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelOperateLoadingDialog();
                            mView.showToast(0,mContext.getString(R.string.setting_fail));
                            // On failure the switch is set to the opposite of the requested value.
                            mView.setChatTopStatus(!isTop);
                        }
                    }

                    @Override
                    public void onNext(Pair<MetaBean, Object> objectPair) {
                        if (mView != null) {
                            mView.cancelOperateLoadingDialog();
                            mView.setChatTopStatus(isTop);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void openChatFiles(String talker, String myFeedId) {
        new ChatModel().openChatFilesActivity(mContext, talker, myFeedId, 52);
    }

    @Override
    public void openChatDBDataActivity(String myFeedId, String talker) {
        // Passes the same three values as the background fragment, this time as Intent extras.
        Intent intent = new Intent(mContext, ChatDBDataActivity.class);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("talker", talker);
        intent.putExtra("chatType", 52);
        mContext.startActivity(intent);
    }

    /**
     * Turns do-not-disturb on. It shows a loading dialog and receives an Observable from
     * MessageModel.switchOn through the Resolve callback, then subscribes on the computation
     * scheduler and handles the outcome on the main thread. A null Observable creates no
     * subscription.
     */
    private void openDisturbStatus(TNPSetSwitchInput input) {
        if (input != null) {
            mView.showOperateLoadingDialog("");
            MessageModel.getInstance().switchOn(input, new Resolve<Observable<Object>>() {
                @Override
                public void call(final Observable<Object> result) {
                    if (result != null) {
                        Subscription subscription = result.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    mView.cancelOperateLoadingDialog();
                                    mView.showToast(0,mContext.getString(R.string.setting_fail));
                                    mView.setChatCheckStatus(false);
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                if (mView != null) {
                                    mView.cancelOperateLoadingDialog();
                                    mView.setChatCheckStatus(true);
                                }
                                // The stored interrupt flag is written as 1 outside the view
                                // check, so the write does not depend on the view still being
                                // attached.
                                updateSingleDisturb(input.getFeedId(), input.getPassiveFeedId(), 1);
                            }
                        });
                        mSubscription.add(subscription);
                    }
                }
            });
        }
    }

    /**
     * Turns do-not-disturb off. It follows the same flow as openDisturbStatus through switchOff,
     * but RxError failures are handled by their error code.
     */
    private void closeDisturbStatus(TNPSetSwitchInput input) {
        if (input != null) {
            mView.showOperateLoadingDialog("");
            MessageModel.getInstance().switchOff(input, new Resolve<Observable<Object>>() {
                @Override
                public void call(final Observable<Object> result) {
                    if (result != null) {
                        Subscription subscription = result.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors that are not RxError close the loading dialog, show a
                                // generic failure toast and return the switch to on.
                                if (e instanceof RxError) {
                                    if (mView != null) {
                                        mView.cancelOperateLoadingDialog();
                                        switch (((RxError) e).errorCode) {
                                            // Error 107006 shows no message: a relation with
                                            // relation status 2 and status 0 is written locally,
                                            // and the switch is shown off. updateSingleDisturb is
                                            // not called on this path.
                                            case 107006:
                                                TNPFeedRelation feedRelation = new TNPFeedRelation();
                                                feedRelation.setActiveFeedId(input.getFeedId());
                                                feedRelation.setPassiveFeedId(input.getPassiveFeedId());
                                                feedRelation.setRelationStatus(2);
                                                feedRelation.setStatus(0);
                                                MessageModel.getInstance().addOrUpdateFeedRelation(feedRelation);
                                                mView.setChatCheckStatus(false);
                                                break;
                                            default:
                                                // For any other code, the message ErrorCodeUtil maps
                                                // the code to is shown and the switch goes back on.
                                                ToastUtil.showImageViewPromptShort(mView.getContext(), ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                                                mView.setChatCheckStatus(true);
                                                break;

                                        }
                                    }
                                } else if (mView != null) {
                                    mView.cancelOperateLoadingDialog();
                                    mView.showToast(0,mContext.getString(R.string.setting_fail));
                                    mView.setChatCheckStatus(true);
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                if (mView != null) {
                                    mView.cancelOperateLoadingDialog();
                                    mView.setChatCheckStatus(false);
                                }
                                // On success the stored interrupt flag is written as 0.
                                updateSingleDisturb(input.getFeedId(), input.getPassiveFeedId(), 0);

                            }
                        });
                        mSubscription.add(subscription);
                    }
                }
            });
        }
    }

    /**
     * Writes the interrupt flag (1 on, 0 off) for this chat to local storage; nothing is written
     * when either id is empty.
     */
    private void updateSingleDisturb(String myFeedId, String chatId, int interrupt) {
        if (TextUtils.isEmpty(myFeedId) || TextUtils.isEmpty(chatId)) {
            return;
        }
        mModel.updateChatInterrupt(chatId, myFeedId, interrupt);
    }
    @Override
    public void onDestroyPresenter() {
        // Clearing mView makes every pending callback's null check skip its view work.
        mView=null;
        mTalkerFeed=null;
        if (mSubscription != null) {
            // Cancels the pending requests and both RxBus listeners. mSubscription is null
            // afterwards, so no method that adds a subscription may run after destroy.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Any ChatSetBgEvent, whatever chat it refers to, finishes this screen and returns the current
     * result through setResultDataBack.
     */
    private void receiveSetChatBg() {
        Subscription subscription = RxBus.getInstance().toObservable(ChatSetBgEvent.class)
                .subscribe(new Subscriber<ChatSetBgEvent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ChatSetBgEvent chatSetBgEvent) {
                        setResultDataBack();
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Listens for Intents with the action broadcast_fiend_remark_refresh. It reloads the feed for
     * the two ids the event carries and updates the header only when that feed has a non-empty
     * title.
     */
    private void receiveRemarkName() {
        Subscription remark = RxBus.getInstance().toObservable(Intent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent event) {
                        if (event != null && TextUtils.equals(event.getAction(), "broadcast_fiend_remark_refresh")) {
                            String myFeedId = event.getStringExtra("visitFeedId");
                            String friendFeedId = event.getStringExtra("beVisitFeedId");
                            TNPFeed feed = new BusinessNoticeModel().getFeedForRemark(myFeedId, friendFeedId);
                            if (feed != null) {
                                if (mView != null && !TextUtils.isEmpty(feed.getTitle())) {
                                    mView.setChatOperateHeadInfo(feed);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged, and nothing changes on screen.
                        if (throwable != null) IMLog.log_e("error", throwable.toString());
                    }
                });
        mSubscription.add(remark);
    }
}
