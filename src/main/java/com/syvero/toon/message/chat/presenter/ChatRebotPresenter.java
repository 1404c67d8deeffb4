/*
 * Runs a notice-style chat session on top of ChatBasePresenter. setChatInfo first replaces the
 * caller's card id with one of the user's own cards where needed, then sets the header from stored
 * app info. The bottom menu lists the talker's message handling states plus a clear-history entry,
 * and clearTotalMessages wipes the session. handRelationAction turns card notices into accept or
 * refuse requests through MessageModel. handleObservable runs each request, shows error toasts by
 * code, closes the progress dialog and keeps the subscription in a CompositeSubscription that
 * onDestroyPresenter cancels.
 */
package com.syvero.toon.message.chat.presenter;

import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.contract.ChatRebotContract;
import com.syvero.toon.message.chat.model.ChatRebotModel;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.model.CatalogShellModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.tnim.body.NoticeBody;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNAppInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatRebotPresenter extends ChatBasePresenter implements ChatRebotContract.ChatRebotPresenter {

    /**
     * Label that takes the place of the current handling state in the bottom menu.
     */
    private static final String GET_TOTAL_NOTICE_MSG_TAG = "查看全部消息";
    // 重复加入群组
    private static final int GROUP_REPEAT_ERROR_CODE = 13006;
    // 群名片不存在错误
    private static final int GROUP_DISBANDE_ERROR_CODE = 102056;
    // 申请进群失败
    private static final int JOIN_GROUP_ERROR_CODE = 102054;
    // 交换名片的请求信息失效了
    private static final int EXCHANGE_CARD_ERROR_CODE = 107007;

    private ChatRebotContract.ChatRebotView mView;
    private ChatRebotContract.Model mModel;
    /**
     * Read by setBottomMenu; when it is empty, no menu entry is replaced.
     */
    private String mCurHandleStatus;

    // 名片处理请求的订阅
    private CompositeSubscription mSubscription;

    public ChatRebotPresenter(ChatRebotContract.ChatRebotView view) {
        this.mView = view;
        this.mModel = new ChatRebotModel();

        // The view is registered both with this presenter and with the base class as soon as the
        // presenter exists.
        mView.setPresenter(this);
        setChatBaseView(mView);
        // Collects every card-request subscription from handleObservable, so one unsubscribe in
        // onDestroyPresenter cancels them all.
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void setChatInfo(String myFeedId, String talker, int type) {
        // The feed id is replaced before it reaches the base class, so the session is set up with
        // one of the user's own cards when one exists.
        super.setChatInfo(rebuildMyFeedId(myFeedId, talker), talker, type);

        // Fallback title used when no app info is stored for talker; otherwise the stored app
        // title replaces it.
        String title = "小秘书";
        CTNAppInfo appInfo = ChatDBManager.getAppInfo(talker);
        if (appInfo != null) {
            title = appInfo.getAppTitle();
        }
        mBaseView.setChatViewHeader(talker, title, null);
    }

    /**
     * Builds the menu entries in order: the talker's handling states, with the current one swapped
     * for the view-all label, then the clear-history title last. Example: states [A, B] with
     * mCurHandleStatus B give [A, 查看全部消息, clear title].
     */
    private void setBottomMenu() {
        List<String> msgHandleStatusList = null;
        if (!TextUtils.isEmpty(mTalker)) {
            msgHandleStatusList = new CatalogShellModel().getMsgHandleStatusList(mTalker);
        }

        // A missing talker or a null list from the model gives an empty list, so the menu still
        // shows the clear entry.
        if (msgHandleStatusList == null) {
            msgHandleStatusList = new ArrayList<>();
        }

        // 把当前的处理状态替换为查看全部消息
        if (!TextUtils.isEmpty(mCurHandleStatus)) {
            if (msgHandleStatusList.contains(mCurHandleStatus)) {
                // indexOf finds the first match, so only that occurrence is replaced.
                msgHandleStatusList.set(msgHandleStatusList.indexOf(mCurHandleStatus), GET_TOTAL_NOTICE_MSG_TAG);
            }
        }

        // 清除聊天记录的名字
        String clearChatMsg = mView.getContext().getString(R.string.notice_clear_totle_msg_button_title);
        msgHandleStatusList.add(clearChatMsg);

        mView.showBottomMenuPop(msgHandleStatusList);
    }


    @Override
    public void onDestroyPresenter() {
        // Base cleanup runs first, then this class's own references are cleared.
        super.onDestroyPresenter();
        mModel = null;
        mView = null;

        if (mSubscription != null) {
            // Cancels every card request still running, so their callbacks no longer reach the
            // view.
            mSubscription.unsubscribe();
        }
        mSubscription = null;
    }

    /**
     * 取得有效的我的名片feedId
     *
     * @param myFeedId feedId
     * @param talker   talker
     * @return feedId
     */
    private String rebuildMyFeedId(String myFeedId, String talker) {
        String curFeedId = myFeedId;

        // An empty id falls back to the feed id of the last message in the talker's chat.
        if (TextUtils.isEmpty(curFeedId)) {
            curFeedId = mModel.getLastMsgMyFeedId(talker);
        }
        // 检查feedId是不是我的有效的名片，如果是说明没有问题，如果不是就取第一张有效名片
        if (!MessageModel.getInstance().isMyCard(curFeedId)) {
            // When the id is not one of the user's cards, the first card from getAllMyCards(false)
            // with a non-empty id is used instead.
            List<TNPFeed> allMyCards = MessageModel.getInstance().getAllMyCards(false);
            if (allMyCards != null) {
                for (TNPFeed myCard : allMyCards) {
                    if (myCard != null && !TextUtils.isEmpty(myCard.getFeedId())) {
                        return myCard.getFeedId();
                    }
                }
            }
        }

        // Reached when the id is one of the user's cards or when no card with a non-empty id
        // exists, so the result can still be empty or not the user's own.
        return curFeedId;
    }

    @Override
    public void getMsgListByHandleStatus(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
    }

    /**
     * 清空全部聊天记录
     */
    @Override
    public void clearTotalMessages() {
        // Without a talker there is nothing to clear, and the view is left untouched.
        if (TextUtils.isEmpty(mTalker)){
            return;
        }
        // The session's stored messages are cleared first; the view is emptied afterwards, and
        // only if it is still attached.
        mChatBaseModel.clearChatMessage(mSessionId, mTalker, null, 51);
        if (mView != null) {
            mView.clearChatMessages();
        }
    }

    /**
     * Runs one card request. Null emissions are filtered out, the work is subscribed on a
     * computation thread and results are observed on the main thread, so the view calls below run
     * on the UI thread.
     */
    private void handleObservable(Observable<Object> observable) {
        Subscription subscription = observable
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return o != null;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        // onNext, onCompleted and onError all close the progress dialog that the
                        // handle methods opened.
                        if (mView != null) {
                            mView.cancelDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Only RxError carries a code; any other exception closes the dialog
                            // without a toast.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                switch (rxError.errorCode) {
                                    // 操作失败时显示的toast文案
                                    case GROUP_DISBANDE_ERROR_CODE: {
                                        mView.showToast(R.string.notification_handle_group_fail);
                                        break;
                                    }
                                    case JOIN_GROUP_ERROR_CODE: {
                                        mView.showToast(R.string.notification_handle_group_fail1);
                                        break;
                                    }
                                    case GROUP_REPEAT_ERROR_CODE: {
                                        mView.showToast(R.string.relation_of_card_group_join_already);
                                        break;
                                    }
                                    case EXCHANGE_CARD_ERROR_CODE: {
                                        mView.showToast(R.string.notification_handle_relation_fail);
                                        break;
                                    }
                                    // 其他情况用公共的错误字段显示给用户看
                                    default: {
                                        // Codes without their own string fall back to the user
                                        // message that ErrorCodeUtil gives for the code.
                                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                        break;
                                    }
                                }
                            }
                            mView.cancelDialog();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            mView.cancelDialog();
                        }
                    }
                });

        // Added after subscribing so that onDestroyPresenter can cancel it.
        mSubscription.add(subscription);
    }

    @Override
    public void receiveChatMessage(CTNMessage chatMessageBean) {
        // Null messages are dropped before reaching the view.
        if (chatMessageBean != null) {
            mView.receiveChatMessage(chatMessageBean);
        }
    }

    @Override
    public void onNormalIconClick() {
        //点击显示底部菜单栏
        if (mView != null) {
            // The menu is built only while a view is attached, since setBottomMenu reads a string
            // through the view's context.
            setBottomMenu();
        }
    }

    /**
     * 处理通知中的名片操作
     */
    @Override
    public void handRelationAction(NoticeBody noticeBean, boolean handleResult) {
        // The base class handles the notice first, even when it is null.
        super.handRelationAction(noticeBean, handleResult);

        //处理员工卡、企业名片
        if (noticeBean == null) {
            // A null notice shows the generic failure toast and sends no request.
            if (mView != null) {
                mView.showToast(R.string.notification_common_handle_fail);
            }
            return;
        }

        // Sub-catalog ids other than 5 and 6 get nothing here beyond the base handling.
        switch (noticeBean.getSubCatalogId()) {
            // 接受员工卡/企业
            case 5: {
                handleReceiveCard(noticeBean, handleResult);
                break;
            }
            // 职位转移处理
            case 6: {
                handleTransferCard(noticeBean, handleResult);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 接收  员工卡/ 企业名片
     */
    private void handleReceiveCard(NoticeBody bean, boolean handleResult) {

        // Shows the progress dialog, then asks MessageModel for the accept or refuse request built
        // from the notice's head feed. The request runs only once the callback hands a non-null
        // Observable to handleObservable.
        if (bean != null) {
            if (mView != null) {
                mView.showDialog(true);
            }

            // 接受申请
            if (handleResult) {
                // 接受添加员工卡
                MessageModel.getInstance().acceptStaffCard(bean.getHeadFeed(), new Resolve<Observable<Object>>() {
                    @Override
                    public void call(Observable<Object> observable) {
                        if (observable != null) {
                            handleObservable(observable);
                        }
                    }
                });
            }
            // 拒绝申请
            else {
                // 拒绝添加员工卡
                MessageModel.getInstance().refuseStaffCard(bean.getHeadFeed(), new Resolve<Observable<Object>>() {
                    @Override
                    public void call(Observable<Object> observable) {
                        if (observable != null) {
                            handleObservable(observable);
                        }
                    }
                });
            }
        }
    }

    /**
     * 职位转移处理
     */
    private void handleTransferCard(NoticeBody bean, boolean handleResult) {
        // Same flow as handleReceiveCard, but using the organisation-card accept and refuse calls.
        if (bean != null) {
            if (mView != null) {
                mView.showDialog(true);
            }

            // 接受转移
            if (handleResult) {
                //接受企业名片
                MessageModel.getInstance().doAcceptOrgCard(bean.getHeadFeed(), new Resolve<Observable<Object>>() {
                    @Override
                    public void call(Observable<Object> observable) {
                        if (observable != null) {
                            handleObservable(observable);
                        }
                    }
                });
            } else {
                // 拒绝企业名片
                MessageModel.getInstance().doRefuseOrgCard(bean.getHeadFeed(), new Resolve<Observable<Object>>() {
                    @Override
                    public void call(Observable<Object> observable) {
                        if (observable != null) {
                            handleObservable(observable);
                        }
                    }
                });
            }
        }
    }

}
