/*
 * Presents the notices of one session as a list the view draws, and turns the view's actions into
 * model calls. setSessionIdAndFeedId must come first: loadData returns early while the session id
 * is empty, and every model call is keyed by it. mDataList is the single list handed to
 * mView.updateUI after each change: page loads, incoming notices, deletes, filter changes and
 * clear-all. mCurHandleStatus filters what loadData fetches. Accept and refuse actions are routed
 * by the notice's sub-catalog id to MessageModel, and their results come back on the main thread
 * to close the loading dialog or show an error toast. onDestroyPresenter syncs the session, then
 * drops the view, model, list and subscriptions.
 */
package com.syvero.toon.message.notification.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.contract.CatalogShellContract;
import com.syvero.toon.message.notification.contract.NotifyItemMenuListener;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.message.notification.model.CatalogShellModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.NoticeBody;
import com.solvotec.tnim.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CatalogShellPresenter implements CatalogShellContract.Presenter ,NotifyItemMenuListener {

    private static final String TAG = CatalogShellPresenter.class.getSimpleName();
    /**
     * Menu label that doubles as a sentinel: getBottomMenuData puts it in place of the active
     * filter, and setHandleStatus maps it back to no filter.
     */
    public static final String GET_TOTAL_NOTICE_MSG_TAG = "查看全部消息";
    private CatalogShellContract.View mView;
    private CatalogShellContract.Model mModel;
    private CompositeSubscription mSubscription;
    private String mSessionId;
    /**
     * Handle status passed to the model as a filter; null means notices of every status are
     * loaded.
     */
    private String mCurHandleStatus;
    private String mCurFeedId;
    /**
     * Notices in display order, with index 0 holding the paging anchor; the same instance is
     * passed to updateUI, and it stays null until the first load or the first incoming notice.
     */
    private List<CTNMessage> mDataList;

    public CatalogShellPresenter(CatalogShellContract.View view) {
        this.mView = view;
        this.mModel = new CatalogShellModel();
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        // Runs before mModel is set to null, since syncSessionStatus dereferences it.
        syncSessionStatus();
        mView = null;
        mModel = null;
        if(mDataList != null){
            mDataList.clear();
            mDataList = null;
        }
        if(mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void setSessionIdAndFeedId(String sessionId, String feedId) {
        this.mSessionId = sessionId;
        this.mCurFeedId = feedId;
        // Syncs as soon as the session id is known, so the model works on the new session.
        syncSessionStatus();
    }

    @Override
    public void loadData() {
        if (mView == null){
            IMLog.log_i(TAG, "loadData.error---mView is null");
            return;
        }
        if(TextUtils.isEmpty(mSessionId)){
            IMLog.log_i(TAG, "loadData.error---mSessionId is null");
            return;
        }
        // Paging anchor: 0 asks for the first page; otherwise the seqId of the item at index 0 is
        // passed and the result is put in front of it. Example: a list starting at seqId 120 gives
        // oldSeqId 120, and a returned page of n items is inserted at indexes 0 to n-1. A null
        // first item also gives 0, so the list is replaced.
        long oldSeqId = 0;
        if(mDataList != null && mDataList.size() > 0){
            CTNMessage oldBean = mDataList.get(0);
            if(oldBean != null){
                oldSeqId = oldBean.getSeqId();
            }
        }
        List<CTNMessage> dataList = mModel.getNoticeListBySessionId(mSessionId, mCurFeedId, oldSeqId, mCurHandleStatus);
        // A null result leaves the list as it was, but the view is still refreshed; the second
        // argument to updateUI is true only for a first-page load.
        if(dataList != null){
            // mDataList is non-null here, since a positive oldSeqId could only have been read from
            // it.
            if(oldSeqId > 0) {
                mDataList.addAll(0, dataList);
            }else{
                mDataList = dataList;
            }
        }
        //refresh data
        mView.updateUI(mDataList, oldSeqId == 0);
    }

    @Override
    public void updateUnreadCount() {
        // Uses a new BusinessNoticeModel for each call, passing only the session id.
        new BusinessNoticeModel().clearUnreadCount(mSessionId);
    }

    @Override
    public void setReceiveMsg(CTNMessage bean) {
        // Only notices sent from the current session id and carrying a NoticeBody are taken;
        // anything else is logged and dropped.
        if(mView == null || bean == null || TextUtils.isEmpty(bean.getFrom()) || !TextUtils.equals(bean.getFrom(), mSessionId) || !(bean.getMsgBody() instanceof NoticeBody)){
            IMLog.log_i(TAG, "setReceiveMsg.error---param is illegal");
            return;
        }
        NoticeBody body = (NoticeBody)bean.getMsgBody();
        if(mDataList == null){
            mDataList = new ArrayList<>();
        }
        // Replaces at most one earlier entry with the same bizNo, then appends the new notice at
        // the end. Example: [A(biz1), B(biz2)] plus C(biz1) becomes [B, C]. Two null bizNos also
        // match, since TextUtils.equals treats them as equal.
        int size = mDataList.size();
        for(int i = 0; i < size; i++){
            NoticeBody temp = (NoticeBody)mDataList.get(i).getMsgBody();
            if(temp != null && TextUtils.equals(body.getBizNo(), temp.getBizNo())){
                mDataList.remove(i);
                break;
            }
        }
        mDataList.add(bean);
        //refresh view
        mView.updateUI(mDataList, false);
    }

    @Override
    public void onDelete(CTNMessage bean) {
        if(bean == null || mView == null){
            IMLog.log_i(TAG, "onDelete.error--- bean is null or mView is null");
            return;
        }
        // The stored copy is deleted only when the notice has a message id; the in-memory entry is
        // removed either way, matched by equals.
        if(!TextUtils.isEmpty(bean.getMsgId())){
            mModel.deleteNoticeMessageById(mSessionId, bean.getMsgId());
        }
        if(mDataList != null && mDataList.size() > 0){
            mDataList.remove(bean);
        }
        mView.updateUI(mDataList, false);
    }

    @Override
    public void handRelationAction(CTNMessage bean, boolean isAccept) {
        // Anything without a NoticeBody gets the generic -1 error toast.
        if(bean == null || !(bean.getMsgBody() instanceof NoticeBody)){
            IMLog.log_i(TAG, "handRelationAction.error--- bean is null");
            if(mView != null){
                mView.showToastWithErrorCode(-1);
            }
            return;
        }
        NoticeBody body = (NoticeBody)bean.getMsgBody();
        // Sub-catalog ids other than 1, 3, 4, 5 and 6 do nothing. Case 4 ignores isAccept and
        // opens a screen instead, which requires the view's context to be an Activity.
        switch (body.getSubCatalogId()){
            case 1: //加入群聊
                handleGroupRequest(body, isAccept);
                break;
            case 3: //关注好友
                // The notice's recipient is used as the user's own feed id.
                handleFriendRequest(bean.getTo(), body.getHeadFeed(), isAccept);
                break;
            case 4:
                if(mView != null) {
                    MessageModel.getInstance().openRelationOfCardActivity((Activity) mView.getContext(), body.getHeadFeed(), body.getMobilePhone(), body.getReqMobilePhone());
                }
                break;
            case 5: //接收职员名片
                handleReceiveCard(body, isAccept);
                break;
            case 6: //下发职员名片
                handleTransferCard(body, isAccept);
                break;
            default:
                break;
        }
    }

    @Override
    public NotifyItemMenuListener getMenuListener() {
        return this;
    }

    @Override
    public void getBottomMenuData() {
        if(mView != null) {
            // Menu order: the model's handle statuses, with the active one swapped for the
            // view-all label at the same index, then the clear-all entry last. Example: statuses
            // [s1, s2] with s2 active give [s1, view-all label, clear-all title]. A null list from
            // the model still yields the clear-all entry.
            List<String> msgHandleStatus = mModel.getMsgHandleStatusList(mSessionId);
            if (msgHandleStatus == null) {
                msgHandleStatus = new ArrayList<>();
            }
            //when user check special item, set title is "查看全部消息"
            if (!TextUtils.isEmpty(mCurHandleStatus) && msgHandleStatus.contains(mCurHandleStatus)) {
                msgHandleStatus.set(msgHandleStatus.indexOf(mCurHandleStatus), GET_TOTAL_NOTICE_MSG_TAG);
            }
            //add clear request all tips
            msgHandleStatus.add(mView.getContext().getString(com.solvotec.im.R.string.notice_clear_totle_msg_button_title));
            mView.showBottomMenuPop(msgHandleStatus);
        }
    }

    /**
     * The menu's handle status picked: the list shows only the notices in it, from the newest
     * page; the view-all entry shows every notice again.
     */
    @Override
    public void setHandleStatus(String handleStatus) {
        // Resetting the list makes loadData take the first-page path, so the filtered result
        // replaces the old rows instead of being inserted before them.
        mCurHandleStatus = TextUtils.equals(handleStatus, GET_TOTAL_NOTICE_MSG_TAG) ? null : handleStatus;
        mDataList = null;
        loadData();
    }

    @Override
    public void clearTotalMsgs() {
        // Clears the stored messages, then empties the list in place so the view's instance goes
        // blank; a null list is passed on as null.
        mModel.clearTotalMsg(mSessionId);
        if(mDataList != null){
            mDataList.clear();
        }
        mView.updateUI(mDataList,false);
    }

    private void handleFriendRequest(String myFeedId, String friendFeedId, boolean isAccept) {
        // Both feed ids must be set and both feeds found locally, or error 107007 is shown.
        if(TextUtils.isEmpty(myFeedId)||TextUtils.isEmpty(friendFeedId)){
            if(mView!=null)
                mView.showToastWithErrorCode(107007);
            return;
        }
        //通过feedID拿到双方名片
        TNPFeed myFeed = MessageModel.getInstance().getFeedByFeedId(myFeedId);
        TNPFeed friendFeed = MessageModel.getInstance().getFeedByFeedId(friendFeedId);
        if (friendFeed == null || myFeed==null) {
            if(mView != null){
                mView.showToastWithErrorCode(107007);
            }
            return;
        }

        // The friend's feed must carry a user id; otherwise the generic -1 error is shown.
        if (TextUtils.isEmpty(friendFeed.getUserId())) {//名片持有人userID为空
            mView.showToastWithErrorCode(-1);
            return;
        }
        if(isAccept) {
            MessageModel.getInstance().acceptFriendRequest(friendFeed,myFeed,new Resolve<Observable<Object>>() {
                @Override
                public void call(Observable<Object> objectObservable) {
                    if(objectObservable != null) {
                        // Null results are filtered out so onNext sees only real responses; work
                        // is subscribed on the computation scheduler and observed on the main
                        // thread, where the view is touched.
                        objectObservable.filter(new Func1<Object, Boolean>() {
                            @Override
                            public Boolean call(Object result) {
                                return result != null;
                            }
                        }).subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Object>() {
                                    @Override
                                    public void onCompleted() {
                                        if (mView != null) {
                                            mView.dismissLoadingDialog();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (mView != null) {
                                            if (e instanceof RxError) {
                                                RxError rxError = (RxError) e;
                                                mView.showToastWithErrorCode(rxError.errorCode);
                                            }
                                            mView.dismissLoadingDialog();
                                        }
                                    }

                                    @Override
                                    public void onNext(Object object) {
                                        if (mView != null) {
                                            mView.dismissLoadingDialog();
                                        }
                                        if(object != null){
                                            // The string "black_relation" means the other side has
                                            // blocked the user: a toast is shown and no further
                                            // step runs.
                                            if(object instanceof String && TextUtils.equals("black_relation",(String)object)){//对方的黑名单提示
                                                if (mView != null) {
                                                    mView.showToastWithErrorMsg("您已被该名片加入黑名单");
                                                }
                                                return;
                                            }
                                            // For any other non-null result, if either feed id
                                            // starts with "o_" or "s_", a second request adds the
                                            // org customer relation, and its result goes through
                                            // handleObservable.
                                            if ((myFeedId.startsWith("o_") || myFeedId.startsWith("s_")) ||
                                                    (friendFeedId.startsWith("o_") || friendFeedId.startsWith("s_"))) {//组织码或服务码
                                                MessageModel.getInstance().addOrgCustomerRelation(myFeedId, friendFeedId, new Resolve<Observable<Object>>() {
                                                    @Override
                                                    public void call(Observable<Object> objectObservable) {
                                                        if(objectObservable != null){
                                                            handleObservable(objectObservable);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                    }
                }
            });
        }else{//拒绝关注
            MessageModel.getInstance().refuseFriendRequest(friendFeed,myFeed, new Resolve<Observable<Object>>() {
                @Override
                public void call(Observable<Object> objectObservable) {
                    if(objectObservable != null){
                        handleObservable(objectObservable);
                    }
                }
            });
        }
    }

    private void handleGroupRequest(NoticeBody bean, final boolean accept) {
        // Both the head feed and the target feed id are required; otherwise error 102054 is shown
        // and nothing is sent.
        if(TextUtils.isEmpty(bean.getHeadFeed()) || TextUtils.isEmpty(bean.getFeedId())){
            IMLog.log_i(TAG,"handleGroupRequest.error---- headFeed is null or feedId is null");
            if(mView != null) {
                mView.showToastWithErrorCode(102054);
            }
            return;
        }
        TNPFeed feed = MessageModel.getInstance().getFeedByFeedId(bean.getHeadFeed());
        // The dialog opened here is closed by either callback below.
        if (mView != null) {
            mView.showLoadingDialog(true);
        }
        //如果查找不到对应的名片，在此创建一个临时的，标题为已删除名片
        if(feed == null){
            // The request still goes out with this placeholder, which has user id "0" and keeps
            // the head feed's id.
            feed = new TNPFeed();
            feed.setUserId("0");
            feed.setTitle(mView.getContext().getString(com.solvotec.im.R.string.notice_msg_item_delete_card));
            feed.setFeedId(bean.getHeadFeed());
        }
        // Accept and refuse share one call, chosen by the accept flag.
        MessageModel.getInstance().acceptJoinGroupRequest(bean.getFeedId(),feed, accept,new ToonModelListener<Object>() {
            @Override
            public void onSuccess(MetaBean metaBean, Object data) {
                if(mView != null){
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onFail(int code) {
                if(mView != null){
                    mView.dismissLoadingDialog();
                    mView.showToastWithErrorCode(code);
                }
            }
        });
    }


    private void handleReceiveCard(NoticeBody bean, boolean isAccept) {
        if(bean == null){
            return;
        }
        // The loading dialog shown here is closed by handleObservable on each result, on
        // completion or on error.
        if(mView != null){
            mView.showLoadingDialog(true);
        }
        if(isAccept) {
            MessageModel.getInstance().acceptStaffCard(bean.getHeadFeed(),new Resolve<Observable<Object>>() {
                @Override
                public void call(Observable<Object> objectObservable) {
                    if(objectObservable != null){
                        handleObservable(objectObservable);
                    }
                }
            });
        }else{//拒绝接收名片
            MessageModel.getInstance().refuseStaffCard(bean.getHeadFeed(),new Resolve<Observable<Object>>() {
                @Override
                public void call(Observable<Object> objectObservable) {
                    if(objectObservable != null){
                        handleObservable(objectObservable);
                    }
                }
            });
        }
    }

    private void handleTransferCard(NoticeBody bean, boolean isAccept) {
        if(bean == null){
            IMLog.log_i(TAG, "handleTransferCard.error--- bean is null");
            return;
        }
        if(mView != null){
            mView.showLoadingDialog(true);
        }
        // Same flow as handleReceiveCard, but through the org card accept and refuse calls.
        if(isAccept) {
            MessageModel.getInstance().doAcceptOrgCard(bean.getHeadFeed(),new Resolve<Observable<Object>>() {
                @Override
                public void call(Observable<Object> objectObservable) {
                    if(objectObservable != null){
                        handleObservable(objectObservable);
                    }
                }
            });
        }else{//拒绝接收名片
            MessageModel.getInstance().doRefuseOrgCard(bean.getHeadFeed(),new Resolve<Observable<Object>>() {
                @Override
                public void call(Observable<Object> objectObservable) {
                    if(objectObservable != null){
                        handleObservable(objectObservable);
                    }
                }
            });
        }
    }

    private void handleObservable(Observable<Object> observable) {
        // Null results are dropped, so onNext runs only for non-null values. The dialog is closed
        // on each result, on completion and on error; the error toast appears only for an RxError,
        // using its code.
        Subscription subscription = observable.filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object result) {
                return result != null;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToastWithErrorCode(rxError.errorCode);
                            }
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Object object) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        // The subscription is tracked so onDestroyPresenter can cancel it. After destroy there is
        // nothing to track it in, and the request still runs to its end.
        if (mSubscription != null) {
            mSubscription.add(subscription);
        }
    }

    @Override
    public void syncSessionStatus() {
        // Called when the session changes and on destroy.
        mModel.syncSessionStatus(mSessionId);
    }
}
