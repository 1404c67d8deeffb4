/*
 * Drives a workbench home screen whose pages are the user's cards. The shared WorkBenchHomeBean
 * holds the card list, the first card, and the current feed id and card. refreshChoiceData
 * rebuilds the list from CardModuleRouter and adds a trailing placeholder, and the paging methods
 * then look up positions in that list. Refresh events arriving on RxBus are sorted by type and
 * either refresh the details or rebuild the list and move the pager. The class also builds menu
 * items, from remote config or a fixed local set, and routes their clicks to other modules;
 * onDestroyPresenter ends subscriptions and drops the view and bean.
 */
package com.syvero.toon.business.workbench.presenter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.business.workbench.bean.UserFunctionConfig;
import com.syvero.toon.business.workbench.bean.UserFunctionConfigItem;
import com.syvero.toon.business.workbench.bean.WorkBenchHomeBean;
import com.syvero.toon.business.workbench.bean.WorkBenchIntentBean;
import com.syvero.toon.business.workbench.bean.WorkBenchUserFunctionItem;
import com.syvero.toon.business.workbench.contact.WorkBenchHomeContract;
import com.syvero.toon.business.workbench.router.AppModuleRouter;
import com.syvero.toon.business.workbench.router.CardModuleRouter;
import com.syvero.toon.router.CollectionModuleRouterFrame;
import com.syvero.toon.business.workbench.router.CompanyModuleRouter;
import com.syvero.toon.business.workbench.router.ConfigCenterModuleRouter;
import com.syvero.toon.business.workbench.router.DoorguardModuleRouter;
import com.syvero.toon.business.workbench.router.FeedModuleRouter;
import com.syvero.toon.business.workbench.router.ForumModuleRouter;
import com.syvero.user.common.router.MwapModuleRouter;
import com.syvero.toon.business.workbench.router.ToonPayModuleRouter;
import com.syvero.toon.business.workbench.router.UserModuleRouter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.workbench.R;
import com.solvotec.logger.log.ToonLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class WorkBenchHomePresenter implements WorkBenchHomeContract.Presenter {

    protected static final String TAG = WorkBenchHomePresenter.class.getSimpleName();

    /**
     * Cast from the IBaseView passed to the constructor, and set to null by onDestroyPresenter;
     * callbacks that may run later check it for null.
     */
    protected WorkBenchHomeContract.View mView;
    /**
     * Holds all paging state read and written across methods: card list, first card, current feed
     * id and current card.
     */
    protected WorkBenchHomeBean mWorkBenchBean;
    /**
     * Collects the RxBus subscriptions added by registerRefreshReceiver, so one unsubscribe call
     * releases all of them.
     */
    protected CompositeSubscription mSubscriptions;

    public WorkBenchHomePresenter(IBaseView view) {
        // The view must also implement WorkBenchHomeContract.View, otherwise this cast throws
        // ClassCastException.
        this.mView = (WorkBenchHomeContract.View) view;
        mWorkBenchBean = new WorkBenchHomeBean();
        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void initGuidePage() {
        if (mView != null) {
            boolean status = SharedPreferencesUtil.getInstance().getWorkBenchGuideStatus();
            // The guide shows only when the stored guide status is false and the bean's one-shot
            // flag is still set. The flag is cleared before posting, so repeated calls on this
            // presenter post at most once.
            if (!status && mWorkBenchBean.isOnly()) {
                mWorkBenchBean.setOnly(false);
                // The call is posted to the main handler, so showGuidePage runs on the UI thread
                // after the current message; the TimerTask is used only as a Runnable.
                ThreadPool.getMainHandler().post(new TimerTask() {
                    @Override
                    public void run() {
                        mView.showGuidePage();
                    }
                });
            }
        }
    }

    @Override
    public List<TNPFeed> getAllCardsView() {
        // Returns the bean's list itself, which stays null until refreshChoiceData has run.
        return mWorkBenchBean.getAllCards();
    }

    @Override
    public void setChoiceData() {
        // Any exception thrown while rebuilding the card list is logged and dropped, so callers
        // never see it.
        try {
            refreshChoiceData();
        } catch (Exception e) {
            ToonLog.log_e(TAG, e.toString());
        }
    }

    @Override
    public void refreshChoiceData() {
        if (mWorkBenchBean != null) {
            mWorkBenchBean.setAllCards(getAllCardsData());
        }
    }

    /**
     * Card order follows getAllMyCards(true), and a placeholder always goes last, so the list is
     * never empty. For example, 3 cards give size 4 with the placeholder at index 3. With no
     * cards, firstFeed keeps whatever value it had before.
     */
    protected ArrayList<TNPFeed> getAllCardsData() {
        ArrayList<TNPFeed> allCardViews = new ArrayList<>();
        CardModuleRouter router = new CardModuleRouter();
        List<TNPFeed> tnpFeeds = router.getAllMyCards(true);
        if (tnpFeeds.size() > 0) {
            mWorkBenchBean.setFirstFeed(tnpFeeds.get(0));
            allCardViews.addAll(tnpFeeds);
        }
        // 末尾追加一个 feedId 为 "create" 的占位项
        TNPFeed item = new TNPFeed();
        item.setFeedId("create");
        allCardViews.add(item);
        return allCardViews;
    }

    @Override
    public void registerRefreshReceiver() {
        // Events are handled on the main thread. In RxJava the error callback ends the
        // subscription, so after an error it only logs and no further events arrive.
        Subscription mSubscription = RxBus.getInstance().toObservable(RefreshWorkBenchEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RefreshWorkBenchEvent>() {
                    @Override
                    public void call(RefreshWorkBenchEvent refreshWorkBenchEvent) {
                        setRefreshFrameReceive(refreshWorkBenchEvent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            ToonLog.log_e(TAG, throwable.toString());
                        }
                    }
                });
        mSubscriptions.add(mSubscription);
    }

    @Override
    public void setCurrentPage(String visitFeedId) {
        setCurrentPage(visitFeedId, true);
    }

    /**
     * Scans the list for the first card with this feed id, moves the pager there and records it as
     * current. If nothing matches, neither the page nor the current id changes.
     */
    public void setCurrentPage(String visitFeedId, boolean acionBar) {
        if (null != mWorkBenchBean.getAllCards()) {
            for (int i = 0, size = mWorkBenchBean.getAllCards().size(); i < size; i++) {
                if (TextUtils.equals(mWorkBenchBean.getAllCards().get(i).getFeedId(), visitFeedId)) {
                    mView.setCurrentPage(i, acionBar);
                    setCurrentFeedId(visitFeedId);
                    return;
                }
            }
        }
    }

    @Override
    public void setCurrentPageForAnim(String visitFeedId, boolean acionBar) {
        setCurrentPage(visitFeedId, acionBar);
    }

    @Override
    public void saveFeedId() {
        // Posted to the IO handler, so the feed id saved is whichever card is current when the
        // task runs, not when it was posted.
        ThreadPool.getIOThreadHandler().post(new TimerTask() {
            @Override
            public void run() {
                if (mWorkBenchBean != null && mWorkBenchBean.getCurrentTNPFeed() != null) {
                    SharedPreferencesUtil.getInstance().putWorkBenchCheckedFeedId(mWorkBenchBean.getCurrentTNPFeed().getFeedId());
                }
            }
        });
    }

    @Override
    public void changeSmallHead(int position) {
        // The last index is the placeholder, so the small image is hidden there and for any
        // position past it. With 4 entries, positions 0 to 2 show the image and 3 hides it.
        if (null != mWorkBenchBean.getAllCards() && mWorkBenchBean.getAllCards().size() > 0) {
            int size = mWorkBenchBean.getAllCards().size();
            if (position >= size - 1) {
                mView.setSmallImageVis(false);
            } else {
                setSmallImage(position);
                mView.setSmallImageVis(true);
            }
        } else {
            mView.setSmallImageVis(false);
        }
    }

    @Override
    public void setSmallImage(int position) {
        // Updates both the current feed id and the current card before showing them. position must
        // be below the list size, or get throws IndexOutOfBoundsException.
        if (null != mWorkBenchBean.getAllCards() && mWorkBenchBean.getAllCards().size() != 0) {
            TNPFeed mTNPFeed = mWorkBenchBean.getAllCards().get(position);
            setCurrentFeedId(mTNPFeed.getFeedId());
            mWorkBenchBean.setCurrentTNPFeed(mTNPFeed);
            mView.showSmallImage(mTNPFeed.getFeedId(), mTNPFeed.getAvatarId());
        }
    }

    @Override
    public void setCurrentFeedId(String avatar) {
        mWorkBenchBean.setCurrentFeedId(avatar);
    }

    /**
     * 刷新动态详情
     */
    private void refreshView(WorkBenchIntentBean workBenchIntentBean) {
        mView.refreshView(workBenchIntentBean);
    }

    /**
     * 处理收到的刷新事件
     */
    private void setRefreshFrameReceive(RefreshWorkBenchEvent intent) {
        // Type 0 only refreshes details; types 1, 2 and 4 cancel the view's pending action and
        // reposition the pager; every other type is ignored. The event's isRefresh value is passed
        // on as isMyCard.
        if (mView != null && mWorkBenchBean != null && intent != null) {
            int refreshType = intent.getRefreshType();
            //来源动态的feedId
            String visitFeedId = intent.getVisitFeedId();
            //需要刷新的动态的feedId
            String feedId = intent.getBeVisitFeedId();
            boolean isAddCard = intent.isRefresh();
            switch (refreshType) {
                case 0:
                    updateOnlyData(visitFeedId, feedId);
                    break;
                case 1:
                    mView.handleCancel();
                    updatePageNum(feedId, isAddCard);
                    break;
                case 2:
                    mView.handleCancel();
                    updatePageNum(feedId, isAddCard);
                    break;
                case 4:
                    mView.handleCancel();
                    updatePageNum(feedId, isAddCard);
                    break;
                default:
                    break;
            }
        }
    }

    private void updatePageNum(String feedId, boolean isMyCard) {
        // postAtTime reads 1000L as an absolute SystemClock.uptimeMillis time, not as a delay. The
        // view and bean are checked again because the presenter may be destroyed before the task
        // runs.
        ThreadPool.getMainHandler().postAtTime(new Runnable() {
            @Override
            public void run() {
                if (mView == null || mWorkBenchBean == null) return;
                // The list is rebuilt first, so the index lookups below see the cards as they are
                // after the change.
                refreshChoiceData();
                if (feedId == null) {
                    exChangCardView();
                } else {
                    FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
                    String cardType = feedModuleRouter.getCardType(feedId, null);
                    //卡片类型为 "5" 时不刷新工作台
                    if (!TextUtils.equals("5", cardType)) {
                        CardModuleRouter cardRouter = new CardModuleRouter();
                        boolean isMine = cardRouter.isMyCard(feedId);
                        // A card that is not the user's own (and a known first card): if it was
                        // the current page, the pager goes to index 0 and the first card becomes
                        // current; otherwise the saved selection is restored.
                        if (!isMine && mWorkBenchBean.getFirstFeed() != null) {
                            if (TextUtils.equals(feedId, mWorkBenchBean.getCurrentFeedId())) {
                                mView.setViewPagerInit(0);
                                mWorkBenchBean.setCurrentFeedId(mWorkBenchBean.getFirstFeed().getFeedId());
                            } else {
                                exChangCardView();
                            }
                        } else {
                            if ((mWorkBenchBean.getAllCards() != null)) {
                                // The user's own card of type "1" or "2" added with isMyCard true:
                                // the pager jumps to it and the selection is saved. If the id is
                                // not found, indexOfCardsView gives 0.
                                if (isMyCard && (TextUtils.equals(cardType, "2") || TextUtils.equals(cardType, "1"))) {
                                    mView.setViewPagerInit(indexOfCardsView(feedId));
                                    saveFeedId();
                                } else {
                                    exChangCardView();
                                }
                            }
                        }
                    }

                }
            }
        }, 1000L);
    }

    private void updateOnlyData(String visitFeedId, String feedId) {
        // Skipped only when both ids are empty; if either one is present, the list is rebuilt and
        // both ids go to the view.
        if (!(TextUtils.isEmpty(visitFeedId) && TextUtils.isEmpty(feedId))) {
            refreshChoiceData();
            WorkBenchIntentBean workBenchIntentBean = new WorkBenchIntentBean();
            workBenchIntentBean.setVisitFeedId(visitFeedId);
            workBenchIntentBean.setBeVisitFeedId(feedId);
            refreshView(workBenchIntentBean);
        }
    }

    private void exChangCardView() {
        // Restores the page saved by saveFeedId. A null id goes to page 0, and an id that is no
        // longer in the list also ends at 0 through indexOfCardsView.
        String feedId = SharedPreferencesUtil.getInstance().getWorkBenchCheckedFeedId();
        if (null == feedId) {
            mView.setViewPagerInit(0);
        } else {
            mView.setViewPagerInit(indexOfCardsView(feedId));
        }
    }

    @Override
    public int indexOfCardsView(String cid) {
        int number = 0;
        if (!TextUtils.isEmpty(cid)) {
            int size = mWorkBenchBean.getAllCards().size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(mWorkBenchBean.getAllCards().get(i).getFeedId(), cid)) {
                    mWorkBenchBean.setCurrentFeedId(cid);
                    number = i;
                    break;
                }
            }
        }
        return number;
    }

    @Override
    public String getCurrentFeedId() {
        // Gives an empty string once the bean has been dropped by onDestroyPresenter.
        return mWorkBenchBean != null ? mWorkBenchBean.getCurrentFeedId() : "";
    }

    @Override
    public List<WorkBenchUserFunctionItem> getUserFunctionConfig() {
        String configValue = new ConfigCenterModuleRouter().getControlConfigValue("UCENTER_HOME_CONFIG");
        List<WorkBenchUserFunctionItem> itemOutputList = null;
        if (!TextUtils.isEmpty(configValue)) {
            List<UserFunctionConfig> configOutputList = JsonConversionUtil.fromJsonList(configValue, UserFunctionConfig.class);
            itemOutputList = new ArrayList<>();
            for (UserFunctionConfig configOutput : configOutputList) {
                if (configOutput.getEntryList() != null && !configOutput.getEntryList().isEmpty()) {
                    List<UserFunctionConfigItem> entryList = configOutput.getEntryList();
                    int size = configOutput.getEntryList().size();
                    for (int i = 0; i < size; i++) {
                        UserFunctionConfigItem itemOutput = entryList.get(i);
                        WorkBenchUserFunctionItem item = new WorkBenchUserFunctionItem();
                        // Only the last entry of each group is flagged to show; a group with 3
                        // entries flags index 2 only.
                        if (i == size - 1) {
                            item.setShow(true);
                        }
                        item.setTitle(itemOutput.getTitle());
                        item.setRightText(itemOutput.getSubtitle());
                        item.setIcon(itemOutput.getIcon());
                        item.setAppId(itemOutput.getAppId());
                        item.setAuth(itemOutput.getAuth());
                        item.setUrl(itemOutput.getUrl());
                        item.setType(itemOutput.getType());
                        item.setExtra(itemOutput.getExtra());
                        // 分组标识
                        item.setGroupId(configOutput.getGroupId());
                        //后台分组标识
                        item.setGroupName(configOutput.getName());
                        item.setGroupTitle(configOutput.getTitle());
                        itemOutputList.add(item);
                    }
                }
            }
        }
        return itemOutputList;
    }

    @Override
    public List<WorkBenchUserFunctionItem> getLocalUserFunction() {
        // Six fixed items whose ids 1 to 6 match the branches in onItemClick. Titles come from the
        // view's context, so this needs a live view.
        List<WorkBenchUserFunctionItem> items = new ArrayList<>();

        WorkBenchUserFunctionItem myGroup = new WorkBenchUserFunctionItem();
        myGroup.setLocalIcon(R.drawable.workbench_forum_icon);
        myGroup.setTitle(mView.getContext().getResources().getString(R.string.workbench_group));
        myGroup.setId(1);
        // The show flag is set on items 1, 3, 5 and 6 and left unset on 2 and 4.
        myGroup.setShow(true);
        items.add(myGroup);

        WorkBenchUserFunctionItem myCollect = new WorkBenchUserFunctionItem();
        myCollect.setLocalIcon(R.drawable.workbench_personal_collect);
        myCollect.setTitle(mView.getContext().getResources().getString(R.string.workbench_collect));
        myCollect.setId(2);
        items.add(myCollect);

        WorkBenchUserFunctionItem myWallet = new WorkBenchUserFunctionItem();
        myWallet.setLocalIcon(R.drawable.workbench_personal_wallet);
        myWallet.setTitle(mView.getContext().getResources().getString(R.string.workbench_wallet));
        myWallet.setId(3);
        myWallet.setShow(true);
        items.add(myWallet);

        WorkBenchUserFunctionItem myGateWay = new WorkBenchUserFunctionItem();
        myGateWay.setLocalIcon(R.drawable.workbench_personal_gateway);
        myGateWay.setTitle(mView.getContext().getResources().getString(R.string.workbench_gateway));
        myGateWay.setId(4);
        items.add(myGateWay);

        WorkBenchUserFunctionItem myCompany = new WorkBenchUserFunctionItem();
        myCompany.setLocalIcon(R.drawable.workbench_personal_compny);
        myCompany.setTitle(mView.getContext().getResources().getString(R.string.workbench_company));
        myCompany.setId(5);
        myCompany.setShow(true);
        items.add(myCompany);

        WorkBenchUserFunctionItem mySetting = new WorkBenchUserFunctionItem();
        mySetting.setLocalIcon(R.drawable.workbench_personal_setting);
        mySetting.setTitle(mView.getContext().getResources().getString(R.string.workbench_setting));
        mySetting.setShow(true);
        mySetting.setId(6);
        items.add(mySetting);
        return items;
    }

    @Override
    public void onItemClick(Object object, FragmentActivity context) {
        // Ids 1 to 6 open fixed modules, most of them after a tracking call. Any other item opens
        // an app when its type is "2", and otherwise opens its url.
        if (object != null && object instanceof WorkBenchUserFunctionItem) {
            WorkBenchUserFunctionItem item = (WorkBenchUserFunctionItem) object;
            if (1 == item.getId()) {
                ForumModuleRouter forumModuleRouter = new ForumModuleRouter();
                forumModuleRouter.toForumRelationActivity(context, null, null, 0);
            } else if (2 == item.getId()) {
                SensorsDataUtils.track("MyCollection");
                CollectionModuleRouterFrame collectionModuleRouter = new CollectionModuleRouterFrame();
                collectionModuleRouter.openMyCollectionActivity(context, 0);
            } else if (3 == item.getId()) {
                // Submits an operation log entry with fixed codes before the wallet opens.
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "GZ0003", null, null, "4");
                SensorsDataUtils.track("MyWallet");
                ToonPayModuleRouter modulerouter = new ToonPayModuleRouter();
                modulerouter.openWalletActivityNew(context, "", "");
            } else if (4 == item.getId()) {
                SensorsDataUtils.track("MyDoorLock");
                new DoorguardModuleRouter().openDoorGuard(context);
            } else if (5 == item.getId()) {
                SensorsDataUtils.track("MyCompanyManagement");
                CompanyModuleRouter router = new CompanyModuleRouter();
                router.openQuickLoginManagerActivity(context);
            } else if (6 == item.getId()) {
                SensorsDataUtils.track("MySetUp");
                UserModuleRouter mUserModuleRouter = new UserModuleRouter();
                mUserModuleRouter.openSetting(context);
            } else if (TextUtils.equals(item.getType(), "2")) {
                OpenAppInfo appInfo = new OpenAppInfo();
                // The app id and extra are copied only when present. The extra must be
                // Serializable, or this cast throws ClassCastException.
                if (!TextUtils.isEmpty(item.getAppId())) {
                    appInfo.appId = item.getAppId();
                }
                appInfo.hasExtraParams = true;
                if (item.getExtra() != null) {
                    appInfo.entity = (Serializable) item.getExtra();
                }
                new AppModuleRouter().openAppDisplay(context, appInfo);
            } else {
                // Every item not matched above, including ones from config that are not of type
                // "2", is opened by its url.
                new MwapModuleRouter().openToonUri(context, item.getUrl());
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        if (mView != null) {
            mView = null;
        }
        if (mWorkBenchBean != null) {
            mWorkBenchBean = null;
        }

    }
}
