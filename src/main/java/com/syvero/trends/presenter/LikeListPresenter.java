/*
 * Drives a list of likes: it pages favour records through the model, fetches the feed behind each
 * record, and hands the enriched list to the view. A refresh clears the paging cursors and
 * replaces the list. A load keeps the cursor left by the last successful page and appends to the
 * list. obtainFeedInfo is where both paths meet: it attaches feeds and moves the cursor forward.
 * The exchange-card action looks up the tapped card's type, then its join method, and either adds
 * the friend directly after checks or opens the card-relation screen. Rx work runs on the io
 * scheduler with results delivered on the main thread; onDestroyPresenter nulls the view, which
 * every callback checks before acting.
 */
package com.syvero.trends.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.content.router.ContactModuleRouter;
import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.bean.FavourInput;
import com.syvero.trends.bean.FavourResult;
import com.syvero.interact.trends.bean.FavourResultBean;
import com.syvero.trends.contract.LikeListContract;
import com.syvero.trends.listener.OnRecommendUpdateListener;
import com.syvero.trends.model.LikeListModel;
import com.syvero.trends.router.CardModuleRouter;
import com.syvero.trends.router.CompanyModuleRouter;
import com.syvero.trends.router.FeedModuleRouter;
import com.syvero.trends.router.FeedRelationModuleRouter;
import com.syvero.trends.util.RxJavaUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LikeListPresenter implements LikeListContract.Presenter {
    protected LikeListContract.Model mModel;
    protected LikeListContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Shared backing list for the view: refresh clears and refills it, load appends to it, and
     * obtainFeedInfo mutates its entries in place by attaching feeds.
     */
    public List<FavourResultBean> favourList = new ArrayList<>();
    private FeedModuleRouter feedModuleRouter;
    /**
     * Join-method codes returned by the card lookups and matched in handleExchange.
     */
    protected final int MODE_OPEN = 1;
    protected final int MODE_APPLY = 2;
    protected final int MODE_HIDDEN = 3;
    /**
     * One request object reused for every page; its endId carries the paging cursor from one load
     * to the next.
     */
    private FavourInput input;
    private String mRssId;
    private String mMyFeedId;
    private String enterType;
    /**
     * Feed cache keyed by feed id that persists across pages and is never cleared, so a feed
     * fetched earlier is still attached if a later fetch omits it.
     */
    private HashMap<String, TNPFeed> feedHashMap = new HashMap<>();

    /**
     * The view must also be a Context, because the network checks cast it. The rss id is sent as
     * both rssId and contentId. Any missing extra leaves that field null.
     */
    public LikeListPresenter(LikeListContract.View view, Intent intent) {
        this.mModel = new LikeListModel();
        this.mView = view;
        feedModuleRouter = new FeedModuleRouter();
        mSubscription = new CompositeSubscription();
        mRssId = intent.getStringExtra("rssId");
        mMyFeedId = intent.getStringExtra("feedId");
        enterType = intent.getStringExtra("enter_type");
        input = new FavourInput();
        input.setRssId(mRssId);
        input.setContentId(mRssId);
        // The stamp is the current time in milliseconds as a decimal string, and it is renewed
        // before each request.
        input.setStamp(System.currentTimeMillis() + "");

    }


    //刷新
    @Override
    public void refreshLikeListData() {
        // When offline, the current list is shown again and the pull-down indicator is stopped
        // (true marks a refresh) instead of issuing a request.
        if (!NetWorkUtils.isNetworkAvailable((Context) mView)) {
            mView.refreshLikeListView(favourList);
            mView.complete(true);
            ToastUtil.showTextViewPrompt(((Context) mView).getString(R.string.trends_net_error));
            return;
        }
        // Clearing both cursors makes the request start from the first page; endId is set again
        // only after feeds are attached.
        input.setEndId(null);
        input.setStartId(null);
        input.setRssId(mRssId);
        input.setContentId(mRssId);
        input.setStamp(System.currentTimeMillis() + "");
        mModel.getNewFavourList(input, enterType).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<FavourResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may have been destroyed while the request was in flight, so the
                        // null check guards every callback here.
                        if (mView != null) {
                            mView.complete(true);
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.trends_net_error));
                        }
                    }

                    @Override
                    public void onNext(FavourResult favourResult) {
                        if (mView == null) {
                            return;
                        }
                        // Clearing before adding makes a refresh replace the list rather than grow
                        // it.
                        favourList.clear();
                        favourList.addAll(favourResult.getLikeList());
                        obtainFeedInfo(favourList, true);
                    }
                });
    }

    /**
     * Collects feed ids in list order, fetches the feeds in one request, and matches them back to
     * records by id through feedHashMap, so the order of the returned list does not matter.
     */
    private void obtainFeedInfo(final List<FavourResultBean> favours, final boolean isDown) {
        // An empty page only updates the view and stops the indicator; endId is left unchanged, so
        // the next load sends the same cursor.
        if (favours == null || favours.size() == 0) {
            mView.refreshLikeListView(favours);
            mView.complete(isDown);
            return;
        }
        List<String> feedIds = new ArrayList<>();
        for (int i = 0; i < favours.size(); i++) {
            feedIds.add(favours.get(i).getFeedId());
        }
        Subscription subscription = feedModuleRouter.obtainFeedList(feedIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> feedList) {
                        if (feedList != null) {
                            for (TNPFeed tnpFeed : feedList) {
                                feedHashMap.put(tnpFeed.getFeedId(), tnpFeed);
                            }
                        }
                        for (int i = 0; i < favours.size(); i++) {
                            String feedId = favours.get(i).getFeedId();
                            TNPFeed feed = feedHashMap.get(feedId);
                            if (feed != null) {
                                // Before the feed is attached, its title is passed through
                                // GetRemarkNameUtil together with the viewer's own feed id and the
                                // feed's id. A cached feed is rewritten again on every pass.
                                feed.setTitle(GetRemarkNameUtil.getName(feed.getTitle(), mMyFeedId, feed.getFeedId()));
                            }
                            // A record whose feed was never returned gets a null feed, so the view
                            // has to tolerate records without one.
                            favours.get(i).setFeed(feed);
                        }
                        if (mView != null) {
                            mView.refreshLikeListView(favours);
                            mView.complete(isDown);
                            // The cursor becomes the likeId of the last record in the whole list.
                            // For example, after two pages of 20 records, endId is the likeId at
                            // index 39. Setting it here, after success, keeps a failed load from
                            // advancing the cursor.
                            input.setEndId(favours.get(favours.size() - 1).getLikeId());
                        }
                    }
                }));
        mSubscription.add(subscription);
    }


    //加载
    @Override
    public void loadLikeListData() {
        if (!NetWorkUtils.isNetworkAvailable((Context) mView)) {
            mView.refreshLikeListView(favourList);
            mView.complete(false);
            ToastUtil.showTextViewPrompt(((Context) mView).getString(R.string.trends_net_error));
            return;
        }
        // Only the stamp is renewed; startId and endId keep the values from the previous page, so
        // the request continues where the last one ended.
        input.setStamp(System.currentTimeMillis() + "");
        mModel.getNewFavourList(input, enterType).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<FavourResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Passing false stops the load-more indicator rather than the refresh
                            // indicator.
                            mView.complete(false);
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.trends_net_error));
                        }
                    }

                    @Override
                    public void onNext(FavourResult favourResult) {
                        if (mView == null) {
                            return;
                        }
                        // The list grows and the whole list is enriched again, so each load
                        // re-requests feeds for every accumulated id. A third page of 20 sends 60
                        // ids.
                        favourList.addAll(favourResult.getLikeList());
                        obtainFeedInfo(favourList, false);
                    }
                });
    }


    @Override
    public void changeFriend(final TNPFeed feed, final OnRecommendUpdateListener listener) {
        // Logs this action with fixed codes before any lookup is made.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), mMyFeedId, "4", "DTJHMP0001", "21", null, "4");
        // 判断名片类型
        FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
        String enterType = feedModuleRouter.getCardType(feed.getFeedId());
        // Each card type string is routed to its own lookup of the exchange mode; any other type
        // does nothing.
        switch (enterType) {
            case "1":
                //获取名片交互方式
                getToonCardExchangeMode(feed, listener);
                break;
            case "3":
                getToonStaffExchangeMode(feed, listener);
                break;
            case "2":
                getOrgCardExchangeMode(feed, listener);
                break;
            default:
                break;
        }
    }

    /**
     * @Description 获取独立名片的交互方式
     */
    protected void getToonCardExchangeMode(TNPFeed friendCardFeed, OnRecommendUpdateListener listener) {
        String friendFeedId = friendCardFeed.getFeedId();
        // Looks up the card's join method; the status is passed as 1, which satisfies the
        // staffUseStatus == 1 branch in judgeCardBeforeExchange.
        Subscription cardSubscription = new CardModuleRouter().getListCard(friendFeedId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<TNPGetListCardResult>() {
                    @Override
                    public void onCompleted() {
                        if (mView == null) {

                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(
                                    R.string.trends_net_error));
                        }
                    }

                    @Override
                    public void onNext(TNPGetListCardResult data) {
                        if (mView == null || data == null) {
                            return;
                        }

                        // This card result has no use status, unlike the other two lookups.
                        int joinMethod = data.getJoinMethod();

                        handleExchange(joinMethod, friendCardFeed, 1, listener);
                    }
                });
        mSubscription.add(cardSubscription);
    }

    /**
     * @Description 获取公共名片的交互方式
     */
    protected void getOrgCardExchangeMode(TNPFeed friendCardFeed, OnRecommendUpdateListener listener) {
        new CompanyModuleRouter().getListOrgCard(friendCardFeed.getFeedId()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<OrgCardEntity>() {
                    @Override
                    public void onCompleted() {

                        if (mView == null) {
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(
                                    R.string.trends_net_error));
                        }
                    }

                    @Override
                    public void onNext(OrgCardEntity data) {
                        if (mView == null || data == null) {
                            return;
                        }
                        // An org card gives both values: the use status becomes staffUseStatus,
                        // and the exchange mode becomes the join method.
                        int staffUseStatus = data.getUseStatus();
                        int joinMethod = data.getExchangeMode();
                        handleExchange(joinMethod, friendCardFeed, staffUseStatus, listener);
                    }
                });

    }

    /**
     * @Description 获取群名片的交互方式
     */
    protected void getToonStaffExchangeMode(TNPFeed friendCardFeed, OnRecommendUpdateListener listener) {
        Subscription sub = new CompanyModuleRouter().getListStaffCard(friendCardFeed.getFeedId()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<StaffCardEntity>() {
                    @Override
                    public void onCompleted() {

                        if (mView == null) {
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(
                                    R.string.trends_net_error));
                        }
                    }

                    @Override
                    public void onNext(StaffCardEntity data) {
                        if (mView == null || data == null) {
                            return;
                        }
                        // 判断群名片是否可交互
                        handleExchange(unboxing(data.getExchangeMode()), friendCardFeed, unboxing(data.getUseStatus()),listener);
                    }
                });
        mSubscription.add(sub);
    }

    /**
     * Null-tolerant unboxing: null gives 0, any other value gives its int value.
     */
    private static int unboxing(Integer i) {
        return i == null ? 0 : i.intValue();
    }

    /**
     * @param staffUseStatus 群名片的状态
     * @Description 交换名片
     */
    protected void handleExchange(int joinMethod, TNPFeed feed, int staffUseStatus, OnRecommendUpdateListener listener) {
        String friendFeedId = feed.getFeedId();
        // Mode 1 adds the friend directly after validation. Modes 2 and 3 open the relation screen
        // with entry type 12 and source "4", and differ only in the join method string. Any other
        // value is ignored.
        switch (joinMethod) {
            // 自由加入
            case MODE_OPEN:
                exchangeOpen(feed, staffUseStatus,listener);
                break;
            // 站内信
            case MODE_APPLY:
                RelationOfCardBean relationOfCardBean = new RelationOfCardBean();
                relationOfCardBean.setFromFeedId(mMyFeedId);
                relationOfCardBean.setToFeedId(friendFeedId);
                relationOfCardBean.setEntryType(12);
                relationOfCardBean.setJoinMethod("2");
                relationOfCardBean.setFromWhere("4");
                // Casting the view's context to Activity requires the view to live in an Activity.
                new CardModuleRouter().openRelationOfCard((Activity) mView.getContext(), relationOfCardBean);
                break;
            // 不加入
            case MODE_HIDDEN:
                RelationOfCardBean relationOfCardHiddenModeBean = new RelationOfCardBean();
                relationOfCardHiddenModeBean.setFromFeedId(mMyFeedId);
                relationOfCardHiddenModeBean.setToFeedId(friendFeedId);
                relationOfCardHiddenModeBean.setJoinMethod("3");
                relationOfCardHiddenModeBean.setFromWhere("4");
                relationOfCardHiddenModeBean.setEntryType(12);
                new CardModuleRouter().openRelationOfCard((Activity) mView.getContext(), relationOfCardHiddenModeBean);
                break;
            default:
                break;
        }
    }


    /**
     * @param staffUseStatus 群名片的状态
     * @Description 交换名片
     */
    protected void exchangeOpen(final TNPFeed feed, int staffUseStatus, final OnRecommendUpdateListener listener) {
        String friendFeedId = feed.getFeedId();
        final TNPAddFriendInput tnpAddFriendInput;
        // 判断名片是否可交换
        if (judgeCardBeforeExchange(friendFeedId, feed.getUserId(), staffUseStatus)) {
            return;
        }
        tnpAddFriendInput = new TNPAddFriendInput();
        tnpAddFriendInput.setFeedId(mMyFeedId);
        tnpAddFriendInput.setFriendFeedId(friendFeedId);
        // Integer.parseInt("4") yields 4, the same source value that the relation screen receives
        // as the string "4".
        tnpAddFriendInput.setFromWhere(Integer.parseInt("4"));
        tnpAddFriendInput.setFriendTitle(feed.getTitle());
        // The viewer's own feed is read so its title can be sent as the requester's title next to
        // the friend's title.
        TNPFeed tnpFeed = new FeedModuleRouter().getFeedById(mMyFeedId);
        tnpAddFriendInput.setTitle(tnpFeed.getTitle());
        tnpAddFriendInput.setIfInitiative(1);
        tnpAddFriendInput.setFriendUserId(feed.getUserId());
        // 添加关注或添加好友
        Subscription subscription = new ContactModuleRouter().addFriend(tnpAddFriendInput).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        // Only RxError failures show the failure toast; any other error ends
                        // silently.
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPromptLong(mView.getContext(), "交换名片失败");
                        }
                    }

                    @Override
                    public void onNext(Object data) {
                        if (mView == null) {
                            return;
                        }
                        // The listener is told of success only when addFriend emits a value, and
                        // never on error.
                        listener.onSuccess();
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * @Description 交换前验证
     */
    protected boolean judgeCardBeforeExchange(String friendFeedId, String friendUserId, int staffUseStatus) {
        // String.valueOf turns a null id into the text "null", so only an empty id, not a null
        // one, fails this check.
        if (TextUtils.isEmpty(String.valueOf(friendUserId))) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relation_of_card_not_exist));
            return true;
        }
        // Blocks an exchange with a card that belongs to the signed-in user.
        if (TextUtils.equals(SharedPreferencesUtil.getInstance().getUserId(), String.valueOf(friendUserId))) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relation_of_card_not_swap));
            return true;
        }
        FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
        String cardType = feedModuleRouter.getCardType(friendFeedId);
        // The blacklist check runs when the feed id is empty, the type is not "2", or the status
        // is 1. Otherwise, a type "2" card whose status is anything but 1 (for example 0) is
        // rejected with the wrong-card message.
        if (TextUtils.isEmpty(friendFeedId) || !cardType.equals("2") || staffUseStatus == 1) {
            // The friend's feed id is passed first and the viewer's feed id second, matching the
            // fromFeedId and friendFeedId parameters.
            if (getBlackListStatus(friendFeedId, mMyFeedId)) {
                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_black_list));
                return true;
            }
        } else {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_card_wrong));
            return true;
        }
        return false;
    }

    /**
     * @Description 判断名片是否在黑名单中
     */
    protected boolean getBlackListStatus(String fromFeedId, String friendFeedId) {
        // Without both ids there is nothing to look up, so the pair counts as not blacklisted.
        if (TextUtils.isEmpty(fromFeedId) || TextUtils.isEmpty(friendFeedId)) {
            return false;
        }
        // Reads the stored relation between the two feeds; the third argument is fixed at 1.
        int status = new FeedRelationModuleRouter().getRelationById(fromFeedId, friendFeedId, 1);
        // 1 和 3 为黑名单关系
        if (status == 1 || status == 3) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyPresenter() {
        // With the view nulled, pending callbacks return early instead of touching a dead screen.
        mView = null;
        mModel = null;
        //解除订阅
        if (mSubscription != null) {
            // Cancels every subscription added to the composite; after this it is null, and
            // nothing more can be added to it.
            mSubscription.unsubscribe();
            mSubscription = null;
        }

    }

}
