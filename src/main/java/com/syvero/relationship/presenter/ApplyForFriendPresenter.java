/*
 * Drives the friend-request screen. It fetches org, staff, trends, card and org-name data through
 * module routers and pushes the results to the view. It also accepts a request or opens a card
 * exchange, switches blacklist entries on and off, and works out relationship and communication
 * status. Each asynchronous call subscribes on the io scheduler, delivers on the Android main
 * thread and is added to one CompositeSubscription. onDestroyPresenter unsubscribes that composite
 * and sets it to null, so no asynchronous method may be called afterwards. Callbacks mostly check
 * mView for null, and several failures reach the view as null or empty data rather than as errors.
 */
package com.syvero.relationship.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.relationship.R;
import com.syvero.relationship.bean.FriendUnConfirmFeed;
import com.syvero.relationship.bean.TrendsForRelationshipBean;
import com.syvero.relationship.contract.ApplyForFriendContract;
import com.syvero.relationship.contract.IMessageUnReadModel;
import com.syvero.relationship.model.MessageUnReadModel;
import com.syvero.relationship.router.BlackListModuleRouter;
import com.syvero.relationship.router.CardModuleRouter;
import com.syvero.relationship.router.CompanyContactRouter;
import com.syvero.relationship.router.CompanyModuleRouter;
import com.syvero.relationship.router.ContactModuleRouter;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.relationship.router.FrameModuleRouter;
import com.syvero.relationship.router.MessageModuleRouter;
import com.syvero.relationship.router.RelationStatusModuleRouter;
import com.syvero.relationship.router.TrendsModuleRouter;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.TNPOrgGetCommunicateOutput;
import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPContactFriendInput;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ApplyForFriendPresenter implements ApplyForFriendContract.Presenter {

    /**
     * Relation status 1 from the blacklist lookup; isBlackLIstStatus also returns this value when
     * the visitor has blacklisted the visited feed.
     */
    private static final int BLACK_LIST_STATUS = 1;
    private ApplyForFriendContract.View mView;
    /**
     * Captured once from the view at construction; switchOn and switchOff read their toast strings
     * through it.
     */
    private Context context;
    /**
     * Collects every subscription this presenter starts so they can be cancelled together; it is
     * null after onDestroyPresenter.
     */
    private CompositeSubscription mSubscriptions;
    private TrendsModuleRouter trendsRouter;
    private CompanyModuleRouter companyRouter;
    private MessageModuleRouter messageRouter;
    private CardModuleRouter cardRouter;
    private FrameModuleRouter frameRouter;
    private BlackListModuleRouter userRouter;
    /**
     * A second CardModuleRouter instance, used by getCommunicateStatus for its synchronous org
     * communicate-status lookup.
     */
    private CardModuleRouter cardModule;

    public ApplyForFriendPresenter(ApplyForFriendContract.View view) {
        this.mView = view;
        context = mView.getContext();
        mSubscriptions = new CompositeSubscription();
        trendsRouter = new TrendsModuleRouter();
        companyRouter = new CompanyModuleRouter();
        messageRouter = new MessageModuleRouter();
        cardRouter = new CardModuleRouter();
        frameRouter = new FrameModuleRouter();
        userRouter = new BlackListModuleRouter();
        cardModule = new CardModuleRouter();
    }

    @Override
    public void getCompanyData(final String beVisitFeedId) {
        // On failure the error action does nothing, so the view is never called and keeps whatever
        // it showed before.
        Subscription orgEntity = companyRouter.getListOrgCard(beVisitFeedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrgCardEntity>() {
                    @Override
                    public void call(OrgCardEntity data) {
                        if (mView != null) {
                            mView.setCompanyData(data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                    }
                });
        mSubscriptions.add(orgEntity);
    }

    @Override
    public void getStaffData(String beVisitFeedId) {
        Subscription orgEntity = companyRouter.getListStaffCard(beVisitFeedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StaffCardEntity>() {
                    @Override
                    public void call(StaffCardEntity data) {
                        if (mView == null) {
                            return;
                        }
                        mView.setStaffData(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (null != mView){
                            // Failure is reported as null staff data, so setStaffData must accept
                            // null.
                            mView.setStaffData(null);
                        }
                    }
                });
        mSubscriptions.add(orgEntity);
    }

    @Override
    public void getTrendsData(String VisitFeedId, String beVisitFeedId) {
        Subscription subscription = trendsRouter.getTrendsUrlListForFrame(VisitFeedId, beVisitFeedId)
                .subscribeOn(Schedulers.io())//订阅事件在io线程执行
                .observeOn(AndroidSchedulers.mainThread())//改变观察者的线程环境
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                            mView.setTrendsData(null);
                        }

                    }

                    @Override
                    public void onNext(String result) {
                        // An empty response is treated like an error: the view receives null
                        // instead of a parsed bean.
                        if (!TextUtils.isEmpty(result)) {
                            TrendsForRelationshipBean trendsForFrameBean = JsonConversionUtil.fromJson(result, TrendsForRelationshipBean.class);
                            if (mView != null) {
                                mView.setTrendsData(trendsForFrameBean);
                            }
                        }else{
                            if (mView != null) {
                                mView.setTrendsData(null);
                            }
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void openCommunicate(String VisitFeedId, String beVisitFeedId) {
        // Both ids are required; if either is empty the call returns without logging or opening
        // anything.
        if(TextUtils.isEmpty(VisitFeedId) || TextUtils.isEmpty(beVisitFeedId)){
            return;
        }
        // The operation is logged before the chat opens, with its codes passed as literals.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),VisitFeedId,"1","MP0002","2",beVisitFeedId,"4");
        // The view's context is cast to Activity, so this presenter must be used from a view whose
        // context is an Activity.
        messageRouter.openChatActivity(((Activity) mView.getContext()), VisitFeedId, beVisitFeedId);
    }

    @Override
    public void openExchangeCard(final FriendUnConfirmFeed feed, final boolean isSaveRemark) {
        // When fromWhere is "1" no request is sent; the card-relation screen opens with the feed
        // id and mobile, and the exchange happens there.
        if ("1".equals(feed.getFromWhere())) {
            RelationOfCardBean bean = new RelationOfCardBean("", feed.getFeedId(), 9, "1", feed.getMobile());
            new CardModuleRouter().openRelationOfCard((Activity) mView.getContext(), bean);
        } else {
            // Looks up the local copy of my own feed for its title; if it is not found, the
            // relationship_friend_new string is sent as the title instead.
            TNPFeed myFeed = new FeedModuleRouter().getFeedById(feed.getMyFeedId());
            TNPAcceptContactFriendInput input = new TNPAcceptContactFriendInput(feed.getMyFeedId(), feed.getFeedId(),
                    feed.getTitle(), myFeed == null ? mView.getContext().getString(R.string.relationship_friend_new) : myFeed.getTitle()
                    , "", feed.getUserId());
            Subscription subscription = new ContactModuleRouter().acceptFriendRequest(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // The remark is pushed to the server only after acceptance succeeds,
                            // so a failed accept never sends a remark.
                            if (isSaveRemark){
                                saveRemark(feed);
                            }
                            // The screen closes only when the view object is itself an Activity;
                            // otherwise it stays open after success.
                            if (mView instanceof Activity) {
                                ((Activity) mView).finish();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            // The cast assumes the router reports every failure as an RxError.
                            RxError rxError = (RxError) e;
                            // For this specific error code the pending message for the feed is
                            // deleted locally, and a "com.contact.deletenewfriend" intent is sent
                            // on RxBus so listeners can drop the entry; the error dialog is still
                            // shown afterwards.
                            if (rxError.errorCode == 107011) {
                                IMessageUnReadModel model = new MessageUnReadModel();
                                model.deleteMessage(feed);

                                Intent intent = new Intent();
                                intent.setAction("com.contact.deletenewfriend");
                                RxBus.getInstance().send(intent);
                            }
                            if (mView != null) {
                                mView.showErrorDialog(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }

                        }
                    });
            mSubscriptions.add(subscription);
        }

    }

    /**
     * Sends whatever remark is currently set on the feed to the server as the friend's remark
     * name. It differs from the public saveRemark, which only stores the remark locally. Results
     * and errors are both ignored.
     */
    private void saveRemark(FriendUnConfirmFeed feed){
        TNPContactFriendInput input = new TNPContactFriendInput();
        input.setFriendFeedId(feed.getFeedId());
        input.setFriendUserId(feed.getUserId());
        input.setFeedId(feed.getMyFeedId());
        input.setRemarkName(feed.getRemark());
        Observable<Object> remarkObservable = new ContactModuleRouter().updateRemarkName(input);
        // If the router returns no observable, nothing is sent and no error is raised.
        if (remarkObservable != null){
            Subscription subscription = remarkObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {

                        @Override
                        public void call(Object o) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void openReportActivity(Activity activity, String myFeedId, String reportFeedId, String type, Object reportObject) {
        frameRouter.openReportActivity(activity, myFeedId, reportFeedId, type, reportObject);
    }

    @Override
    public void switchOn(int bizType, String feedId, String passiveFeedId, String passiveUserId) {
        // The view is expected to show a loading dialog before this call; both outcomes dismiss
        // it, with success showing a toast and failure an error dialog from the error code.
        Subscription subscription = userRouter.switchOn(bizType, feedId, passiveFeedId, passiveUserId)
                .subscribeOn(Schedulers.io())//订阅事件在io线程执行
                .observeOn(AndroidSchedulers.mainThread())//改变观察者的线程环境
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                            mView.dismissLoadingDialogs();
                            RxError rxError = (RxError) e;
                            mView.showErrorDialog(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        if (mView != null){
                            mView.dismissLoadingDialogs();
                            // Uses the context captured in the constructor, not
                            // mView.getContext().
                            ToastUtil.showTextViewPrompt(context.getString(R.string.relationship_blacklist_add_success));
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void switchOff(int bizType, String feedId, String passiveFeedId, String passiveUserId) {
        Subscription subscription = userRouter.switchOff(bizType, feedId, passiveFeedId, passiveUserId)
                .subscribeOn(Schedulers.io())//订阅事件在io线程执行
                .observeOn(AndroidSchedulers.mainThread())//改变观察者的线程环境
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                            mView.dismissLoadingDialogs();
                            RxError rxError = (RxError) e;
                            mView.showErrorDialog(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        if (mView != null){
                            mView.dismissLoadingDialogs();
                            ToastUtil.showTextViewPrompt(context.getString(R.string.relationship_blacklist_remove_success));
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public int isBlackLIstStatus(String visitFeedId, String beVisitFeedId) {
        if (TextUtils.isEmpty(visitFeedId) || TextUtils.isEmpty(beVisitFeedId)) {
            return -1;
        }

        //同事关系
        CompanyContactRouter companyContactRouter = new CompanyContactRouter();
        // The colleague check comes first, so colleagues get 5 whatever their blacklist status.
        boolean isCo = companyContactRouter.isColleague(visitFeedId, beVisitFeedId);
        if (isCo) {
            return 5;
        }
        //A是否拉黑B
        int status = getBlackListStatus(visitFeedId, beVisitFeedId);
        if (status == BLACK_LIST_STATUS || status == 3) {
            return BLACK_LIST_STATUS;
        }

        //B是否拉黑A
        status = getByBlackListStatus(beVisitFeedId, visitFeedId);
        if (status == BLACK_LIST_STATUS || status == 3) {
            return 4;
        }
        return status;
    }

    @Override
    public void saveRemark(final FriendUnConfirmFeed feed, String remark) {
        // Skips empty or unchanged remarks. Otherwise the new remark is set on the feed object
        // itself, so a later openExchangeCard with isSaveRemark sends this value to the server.
        if (TextUtils.isEmpty(remark) || remark.equals(feed.getRemark())) {
            return;
        }
        feed.setRemark(remark);
        Subscription subscription = Observable.just(feed)
                .map(new Func1<FriendUnConfirmFeed, Object>() {
                    @Override
                    public Object call(FriendUnConfirmFeed feed) {
                        // Runs on the io thread because map sits upstream of subscribeOn. The
                        // local store happens as a side effect, and the null return is only passed
                        // on to an empty success action.
                        IMessageUnReadModel model = new MessageUnReadModel();
                        model.setRemark(feed);
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getCardInfo(String feedId) {
        Observable<TNPGetListCardResult> feedObservable = new CardModuleRouter().getListCard(feedId);
        // If the router returns no observable, the view is never called, unlike a failure, which
        // delivers null.
        if (feedObservable != null) {
            Subscription subscription = feedObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<TNPGetListCardResult>() {
                                   @Override
                                   public void call(TNPGetListCardResult card) {
                                       if (mView != null) {
                                           mView.showCardData(card);
                                       }
                                   }
                               }
                            , new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (mView != null) {
                                        mView.showCardData(null);
                                    }
                                }
                            });
            mSubscriptions.add(subscription);
        }
    }


    @Override
    public void getOrgNameData(String comId) {
        Subscription orgEntity = new CompanyModuleRouter().getOrgCardFromComId(comId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrgCardEntity>() {
                    @Override
                    public void call(OrgCardEntity data) {

                        if (mView != null) {
                            // A missing entity or blank display name both become an empty string,
                            // and a failure does the same, so the view always gets a non-null
                            // name.
                            if (data == null || TextUtils.isEmpty(data.getDisplayName())) {
                                mView.showOrgNameData("");
                            } else {
                                mView.showOrgNameData(data.getDisplayName());
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mView != null) {
                            mView.showOrgNameData("");
                        }
                    }
                });
        mSubscriptions.add(orgEntity);

    }

    @Override
    public void getCommunicateStatus(final FriendUnConfirmFeed bean) {
        // The card type of the other feed, looked up locally, picks the path: "2" takes the
        // asynchronous org path and anything else is decided at once.
        boolean orgTemplate = TextUtils.equals(new FeedModuleRouter().getCardType(bean.getFeedId()), "2");
        if (orgTemplate) {
            Subscription orgCommunicateStatu = new CompanyModuleRouter().getOrgCommunicateStatus(bean.getFeedId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<TNPOrgGetCommunicateOutput>>() {
                                @Override
                                public void call(List<TNPOrgGetCommunicateOutput> tnpOrgGetCommunicateOutputs) {
                                    // A null or empty result list leaves the view untouched, so
                                    // the communicate control keeps its prior state.
                                    if (mView != null && tnpOrgGetCommunicateOutputs != null && tnpOrgGetCommunicateOutputs.size() > 0) {
                                        // Communication is disabled if either the other org's
                                        // first status or my own card's status is "0". For
                                        // example, statuses "1" and "0" disable it, while "1" and
                                        // "1" fall through to the exchange-mode rule.
                                        boolean falg = TextUtils.equals(tnpOrgGetCommunicateOutputs.get(0).getCommunicateStatus(), "0") || TextUtils.equals(cardModule.getOrgCommunicateStatus(bean.getMyFeedId()), "0");
                                        if (falg) {
                                            mView.showCommunicate(false);
                                        } else {
                                            showOriginalLogic(bean);
                                        }
                                    }
                                }

                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (mView != null) {
                                        // A failed status fetch does not block communication; the
                                        // exchange-mode rule decides instead.
                                        showOriginalLogic(bean);
                                    }
                                }
                            }
                    );

            mSubscriptions.add(orgCommunicateStatu);
        } else {
            // On the non-org path only my own card's status is checked, synchronously, and the
            // view is called without a null check.
            boolean falg = TextUtils.equals(cardModule.getOrgCommunicateStatus(bean.getMyFeedId()), "0");
            if (falg) {
                mView.showCommunicate(false);
            } else {
                showOriginalLogic(bean);
            }
        }
    }

    @Override
    public boolean checkString(String remark) {
        boolean isCheck = true;
        // Spaces are stripped before testing. A blank remark or any line break gives the blank
        // toast, and an all-digit remark gives the number toast. For example, " 12 3" becomes
        // "123" and is rejected as digits only. The remark must not be null.
        if (TextUtils.isEmpty(remark.replace(" ", ""))
                || remark.contains("\n") || remark.contains("\r\n")) {
            mView.showToast(mView.getContext().getString(R.string.relationship_remark_blank));
            isCheck = false;
        } else if (TextUtils.isDigitsOnly(remark.replace(" ", ""))) {
            mView.showToast(mView.getContext().getString(R.string.relationship_remark_num));
            isCheck = false;
        }
        return isCheck;
    }

    private void showOriginalLogic(FriendUnConfirmFeed bean) {

        // Only exchange mode 1 enables communication; every other mode disables it.
        if (1 == bean.getExchangeMode()) {
            mView.showCommunicate(true);
        } else {
            mView.showCommunicate(false);
        }
    }

    @Override
    public void openDynamic(String visitFeedId, String beVisitFeedId, Activity activity, int requestCode) {
        trendsRouter.goToPersonalTrendsList(visitFeedId, beVisitFeedId, activity, requestCode);
    }

    /**
     * 获取一方黑名单状态
     *
     * @param visitFeedId
     * @param beVisitFeedId
     */
    private int getBlackListStatus(String visitFeedId, String beVisitFeedId) {
        RelationStatusModuleRouter relationStatusRouter = new RelationStatusModuleRouter();
        // Relation type 1 queried with the visitor first, i.e. whether the visitor has blacklisted
        // the visited feed.
        return relationStatusRouter.getRelationByFeedIdAndType(visitFeedId, beVisitFeedId, 1);
    }

    /**
     * 获取另一方黑名单状态
     *
     * @param beVisitFeedId
     * @param visitFeedId
     */
    private int getByBlackListStatus(String beVisitFeedId, String visitFeedId) {
        RelationStatusModuleRouter relationStatusRouter = new RelationStatusModuleRouter();
        // The same type-1 lookup with the ids swapped, i.e. whether the visited feed has
        // blacklisted the visitor.
        return relationStatusRouter.getRelationByFeedIdAndType(beVisitFeedId, visitFeedId, 1);
    }


    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            // Cancels every pending request so no callback reaches a destroyed view. Nulling the
            // field makes a repeated call a no-op, but any later async call would fail at
            // mSubscriptions.add.
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }
}
