/*
 * Loads and shows one of two forum ranking lists for a view that is driven through a presenter
 * contract: contributions (type 0) or sign-ins (type 1). getData fetches the chosen list once
 * through the model and caches it in a field. Each entry's card type then decides whether its join
 * method comes from one batched personal-card lookup or from one organisation or staff lookup per
 * entry. When every entry has a positive join method, getFeedList fetches names, avatars and user
 * IDs, marks self and friend status, drops entries without a user ID and passes the list to the
 * view. getIntents must run before getData so that the IDs are set, and every request joins one
 * CompositeSubscription that onDestroyPresenter unsubscribes.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.forum.bean.ForumSignInListResponse;
import com.syvero.forum.bean.ForumTalentListBean;
import com.syvero.forum.bean.ForumTalentListResponse;
import com.syvero.forum.bean.TalentRequest;
import com.syvero.forum.contract.ForumListTalentContract;
import com.syvero.forum.model.ForumTalentListModel;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.router.ContactModuleRouter;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.forum.router.ForumCompanyModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumListTalentPrensenter implements ForumListTalentContract.Presenter {

    /**
     * Caller name from the "name" extra, passed to the contact router when a friend is added.
     */
    private String name;
    /**
     * Viewer's own feed ID from the "mfeedid" extra; when it is empty, the permission type stays 0
     * and the friend checks use the contact lookup instead of a feed pair.
     */
    private String mFeedId;
    private String forumid;
    private String userId;
    private String url;
    /**
     * Cached contribution list. Null means it has not been fetched yet, so getTalentList requests
     * it. Once it is set, even to an empty list, later calls reuse it. getFeedList trims this same
     * list object in place, so the cache keeps the trimmed result.
     */
    private List<ForumTalentListBean> mTalentList;//贡献值集合
    /**
     * Cached sign-in list, with the same null-versus-set rules as the contribution cache.
     */
    private List<ForumTalentListBean> mSigninList;//签到集合

    private ForumListTalentContract.View mView;
    private Context context;
    /**
     * Collects every request and bus subscription so they can be cancelled together. It is nulled
     * in onDestroyPresenter, so no method that adds a subscription may run after that.
     */
    private CompositeSubscription mSubscriptions;
    private ForumListTalentContract.Model mModel;
    private ContactModuleRouter contactRouter;
    private ForumCardModuleRouter cardRouter;
    private FrameModuleRouter frameRouter;

    /**
     * 0 when no own feed ID is known, otherwise the value ForumProvider gives for this feed and
     * forum. A nonzero value selects the pair-based friend check and the direct-add path in
     * addFriend.
     */
    private int permissionType = 0;//权限控制

    /**
     * Reads the context from the view once, so the view must already be able to supply it when the
     * presenter is built; the model and routers are created here and reused for the presenter's
     * life.
     */
    public ForumListTalentPrensenter(ForumListTalentContract.View view) {
        mView = view;
        context = view.getContext();
        mSubscriptions = new CompositeSubscription();
        mModel = new ForumTalentListModel();
        contactRouter = new ContactModuleRouter();
        cardRouter = new ForumCardModuleRouter();
        frameRouter = new FrameModuleRouter();
    }

    @Override
    public void getIntents(Intent intent) {
        // A missing extra leaves its field null; forumid and userId go straight into the list
        // requests.
        name = intent.getStringExtra("name");
        mFeedId = intent.getStringExtra("mfeedid");
        forumid = intent.getStringExtra("forumid");
        url = intent.getStringExtra("url");
        userId = intent.getStringExtra("userId");
    }

    @Override
    public void getData(int type) {
        // The loading dialog is shown before dispatch; only the two list paths below dismiss it,
        // so any type other than 0 or 1 starts no load and leaves the dialog up.
        if (mView != null) {
            mView.showLoadingDialog(true);
        }
        //获取菜单页面的类型
        if (type == 0) {
            //贡献值
            getTalentList(type);
        } else if (type == 1) {
            //签到
            getSiginList(type);
        }
        // Results are delivered through the main-thread scheduler. When getData runs on the main
        // thread, the permission type is therefore updated before any callback uses it in
        // isFriend.
        getPermissionType();
    }

    @Override
    public void updateFeedList(int type) {
        // Because the lists are cached, this refresh redisplays a list that is already loaded
        // rather than requesting it again.
        getData(type);
    }

    public void getPermissionType() {
        // Integer.parseInt("0") is simply 0, so with no own feed ID the viewer is treated as
        // having no permission.
        if (TextUtils.isEmpty(mFeedId)) {
            permissionType = Integer.parseInt("0");
        } else {
            permissionType = new ForumProvider().getPermissionType(mFeedId, forumid);
        }
    }

    /**
     * 获取贡献值
     */
    private void getTalentList(int type) {
        // With a cached list, the view is filled at once: a non-empty list goes to setRankingList,
        // an empty one shows the empty view, and the dialog is dismissed in both cases. Only a
        // null cache leads to a request carrying userId and forumid.
        if (mView != null) {
            if (mTalentList != null) {
                if (mTalentList.size() > 0) {
                    mView.setRankingList(type, mTalentList, mFeedId);
                } else {
                    mView.showEmptyDataView(type);
                }
                mView.dismissLoadingDialog();
            } else {
                TalentRequest bean = new TalentRequest();
                bean.setUserId(userId);
                bean.setForumId(forumid);
                // The request runs on the IO scheduler and its callbacks run on the main thread,
                // so the view methods below are called on the UI thread.
                Subscription subscription = mModel.getTalentList(bean).
                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ForumTalentListResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any failure shows the network error view. Only RxError failures
                                // also get a message: code -1 uses the view's own toast and other
                                // codes use the global error toast.
                                if (mView != null) {
                                    mView.showNetErrorView();
                                    mView.dismissLoadingDialog();
                                    if (e instanceof RxError) {
                                        RxError rxError = (RxError) e;
                                        if (rxError.errorCode == -1) {
                                            mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                        } else {
                                            ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onNext(ForumTalentListResponse talentBean) {
                                if (talentBean != null) {
                                    // The list is cached before enrichment, so later steps mutate
                                    // this cached object directly. A null list from the response
                                    // leaves the cache null, and the next call asks again.
                                    mTalentList = talentBean.getContributionList();
                                    if (mTalentList != null && mTalentList.size() > 0) {
                                        // One feed ID per entry, in list order; for example, three
                                        // entries produce three IDs that drive the card-type
                                        // lookup.
                                        List<String> list = new ArrayList<String>();
                                        for (ForumTalentListBean bean : mTalentList) {
                                            list.add(bean.getFeedId());
                                        }

                                        if (list != null && list.size() > 0) {
                                            getCardExchangeMode(type, list, mTalentList);
                                        }
                                    } else {
                                        // An empty list is cached as empty, so later getData calls
                                        // show the empty view without a new request.
                                        if (mView != null) {
                                            mView.showEmptyDataView(type);
                                            mView.dismissLoadingDialog();
                                        }
                                    }
                                } else {
                                    if (mView != null) {
                                        mView.showEmptyDataView(type);
                                        mView.dismissLoadingDialog();
                                    }
                                }
                            }
                        });
                mSubscriptions.add(subscription);
            }
        }
    }

    /**
     * 获取签到
     */
    private void getSiginList(int type) {
        // Mirrors getTalentList, but the sign-in request needs only forumid, and its entries are
        // the same bean type, so the enrichment chain is shared.
        if (mView != null) {
            if (mSigninList != null) {
                if (mSigninList.size() > 0) {
                    mView.setRankingList(type, mSigninList, mFeedId);
                } else {
                    mView.showEmptyDataView(type);
                }
                mView.dismissLoadingDialog();
            } else {
                Subscription subscription = mModel.getSignInList(forumid).
                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ForumSignInListResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    mView.showNetErrorView();
                                    mView.dismissLoadingDialog();
                                    if (e instanceof RxError) {
                                        RxError rxError = (RxError) e;
                                        if (rxError.errorCode == -1) {
                                            mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                        } else {
                                            ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onNext(ForumSignInListResponse signinBean) {
                                if (signinBean != null) {
                                    // Cached before enrichment, exactly like the contribution
                                    // list, so getFeedList trims this cached object too.
                                    mSigninList = signinBean.getSignInLists();
                                    if (mSigninList != null && mSigninList.size() > 0) {
                                        List<String> list = new ArrayList<String>();
                                        for (ForumTalentListBean bean : mSigninList) {
                                            list.add(bean.getFeedId());
                                        }

                                        if (list != null && list.size() > 0) {
                                            getCardExchangeMode(type, list, mSigninList);
                                        }
                                    } else {
                                        if (mView != null) {
                                            mView.showEmptyDataView(type);
                                            mView.dismissLoadingDialog();
                                        }
                                    }
                                } else {
                                    if (mView != null) {
                                        mView.showEmptyDataView(type);
                                        mView.dismissLoadingDialog();
                                    }
                                }
                            }
                        });
                mSubscriptions.add(subscription);
            }
        }
    }

    /**
     * 获取好友交换方式
     */
    private void getCardExchangeMode(int type, List<String> feedids, List<ForumTalentListBean> tempTalentListBean) {
        // Entries are sorted by the card type the feed router reports: "1" personal, "2"
        // organisation, "3" staff. For example, entries A(1), B(2) and C(3) give one batched
        // personal request for [A] and single requests for B and C. An entry with any other type
        // joins no lookup, and it passes the later completeness check only if the list response
        // already gave it a positive join method. Only the emptiness of feedids is checked; the
        // sorting walks the bean list itself.
        if (feedids != null && feedids.size() > 0) {
            ForumFeedModuleRouter feedModuleRouter = new ForumFeedModuleRouter();
            List<String> persionalList = new ArrayList<>();
            List<String> orgList = new ArrayList<>();
            List<String> stafflList = new ArrayList<>();
            for (ForumTalentListBean bean : tempTalentListBean) {
                String cardType = feedModuleRouter.getCardType(bean.getFeedId(), null);
                if (TextUtils.equals(cardType, "1")) {
                    persionalList.add(bean.getFeedId());
                } else if (TextUtils.equals(cardType, "2")) {
                    orgList.add(bean.getFeedId());
                } else if (TextUtils.equals(cardType, "3")) {
                    stafflList.add(bean.getFeedId());
                }
            }
            // Personal cards are looked up in one batch, while organisation and staff cards each
            // need their own request. Several responses therefore arrive in any order, and each
            // one reruns the completeness check.
            if (persionalList.size() > 0) {
                getPersonalCardExchangeMode(type, persionalList, tempTalentListBean);
            }
            if (orgList.size() > 0) {
                for (int i = 0; i < orgList.size(); i++) {
                    getOrgCardExchangeMode(type, orgList.get(i), tempTalentListBean);
                }
            }
            if (stafflList.size() > 0) {
                for (int i = 0; i < stafflList.size(); i++) {
                    getStaffCardExchangeMode(type, stafflList.get(i), tempTalentListBean);
                }
            }
        }
    }


    /**
     * 获取个人名片交换方式
     */
    private void getPersonalCardExchangeMode(int type, List<String> feedids, final List<ForumTalentListBean> tempTalentListBean) {
        if (feedids != null && feedids.size() > 0) {
            Subscription subscription = cardRouter.getListCards(feedids).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TNPGetListCardResult>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.showNetErrorView();
                                mView.dismissLoadingDialog();
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    if (rxError.errorCode == -1) {
                                        mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                    } else {
                                        ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(List<TNPGetListCardResult> tnpGetListCardResult) {
                            // A missing list or result shows the empty view instead of waiting for
                            // the other lookups.
                            if (tempTalentListBean == null || tnpGetListCardResult == null) {
                                if (mView != null) {
                                    mView.showEmptyDataView(type);
                                    mView.dismissLoadingDialog();
                                }
                            } else {
                                int size = tempTalentListBean.size();
                                int result_size = tnpGetListCardResult.size();
                                if (size > 0) {
                                    List<String> listfeedid = new ArrayList<String>();
                                    for (int i = 0; i < size; i++) {
                                        ForumTalentListBean tBean = tempTalentListBean.get(i);
                                        listfeedid.add(tBean.getFeedId());
                                        // The inner scan stops at the first result with this feed
                                        // ID and a non-null join method. A result with a null join
                                        // method leaves the entry as it was.
                                        for (int j = 0; j < result_size; j++) {
                                            TNPGetListCardResult feed = tnpGetListCardResult.get(j);
                                            if (tBean.getFeedId().equals(feed.getFeedId())) {
                                                if (feed.getJoinMethod() != null) {
                                                    // A non-positive join method becomes 2, so every
                                                    // matched entry passes the positive check; for
                                                    // example, 0 becomes 2 and 3 stays 3.
                                                    tBean.setJoinMethod(feed.getJoinMethod().intValue() > 0 ? feed.getJoinMethod() : 2);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // The feed fetch starts only when every entry has a positive
                                    // join method. For example, with 5 entries, 3 personal ones
                                    // set and 2 organisation lookups pending, 3 is not 5, so only
                                    // the dialog is dismissed; the last organisation response
                                    // makes it 5 of 5 and triggers getFeedList.
                                    List<String> feedIds = getHaveExchangeModeFeedIds(tempTalentListBean);
                                    if (feedIds.size() == tempTalentListBean.size()) {
                                        getFeedList(tempTalentListBean, feedIds, type);
                                    } else {
                                        mView.dismissLoadingDialog();
                                    }
                                }
                            }
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * 获取已有交换方式的好友feedId列表
     */
    private List<String> getHaveExchangeModeFeedIds(List<ForumTalentListBean> tempTalentListBean) {
        // Keeps the list order and skips null entries. A null or empty input gives an empty list,
        // never null.
        List<String> feedIds = new ArrayList<>();
        if (tempTalentListBean != null && tempTalentListBean.size() > 0) {
            for (ForumTalentListBean forumBean : tempTalentListBean) {
                if (forumBean != null && forumBean.getJoinMethod() > 0) {
                    feedIds.add(forumBean.getFeedId());
                }
            }
        }
        return feedIds;
    }

    /**
     * 设置好友名片的交换方式
     */
    private void setOneCardExchangeMode(String feedId, int exchangeMode, List<ForumTalentListBean> tempTalentListBean) {
        // Every entry with a matching feed ID is updated, so duplicated IDs all receive the mode.
        // With no match the list is unchanged, and the list itself must not be null.
        for (ForumTalentListBean forumBean : tempTalentListBean) {
            if (forumBean != null) {
                if (TextUtils.equals(feedId, forumBean.getFeedId())) {
                    forumBean.setJoinMethod(exchangeMode);
                }
            }
        }
    }

    /**
     * 获取单位名片交换方式
     *
     * @param type
     * @param friendFeedId 好友的feedid
     */
    private void getOrgCardExchangeMode(final int type, final String friendFeedId, final List<ForumTalentListBean> tempTalentListBean) {
        // A new router is built for each request; the result updates one entry in the shared list.
        ForumCompanyModuleRouter router = new ForumCompanyModuleRouter();
        Subscription subscription = router.getListOrgCard(friendFeedId).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrgCardEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup shows no error. If some entries already have join
                        // methods, their feeds are fetched anyway with the full list passed along.
                        // Entries whose feed is not returned keep whatever user ID they had, and
                        // getFeedList then drops those whose user ID is empty or "0".
                        if (mView != null) {
                            List<String> feedIds = getHaveExchangeModeFeedIds(tempTalentListBean);
                            if (feedIds.size() > 0) {
                                getFeedList(tempTalentListBean, feedIds, type);
                            }
                        }
                    }

                    @Override
                    public void onNext(OrgCardEntity data) {
                        if (mView != null) {
                            {
                                // A positive mode is stored under the feed ID the response
                                // carries. A missing or non-positive mode gives the requested feed
                                // ID the default 2; for example, a mode of 0 becomes 2.
                                if (data != null && data.getExchangeMode() != null && data.getExchangeMode().intValue() > 0) {
                                    setOneCardExchangeMode(data.getFeedId(), data.getExchangeMode(), tempTalentListBean);
                                } else {
                                    setOneCardExchangeMode(friendFeedId, 2, tempTalentListBean);
                                }
                            }

                            // Same all-entries check as the personal path, so only the last lookup
                            // to finish starts the feed fetch.
                            List<String> feedIds = getHaveExchangeModeFeedIds(tempTalentListBean);
                            if (feedIds.size() == tempTalentListBean.size()) {
                                getFeedList(tempTalentListBean, feedIds, type);
                            } else {
                                mView.dismissLoadingDialog();
                            }
                        }
                    }

                });
        mSubscriptions.add(subscription);
    }

    /**
     * 获取员工名片交换方式
     *
     * @param friendFeedId 好友的feedid
     */
    private void getStaffCardExchangeMode(final int type, String friendFeedId, final List<ForumTalentListBean> tempTalentListBean) {
        // Mirrors the organisation lookup for staff cards, with the same default of 2 and the same
        // partial fetch on error.
        ForumCompanyModuleRouter router = new ForumCompanyModuleRouter();
        Subscription subscription = router.getListStaffCard(friendFeedId).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StaffCardEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            List<String> feedIds = getHaveExchangeModeFeedIds(tempTalentListBean);
                            if (feedIds.size() > 0) {
                                getFeedList(tempTalentListBean, feedIds, type);
                            }
                        }
                    }

                    @Override
                    public void onNext(StaffCardEntity data) {
                        if (mView != null) {
                            if (data != null && data.getExchangeMode() != null && data.getExchangeMode().intValue() > 0) {
                                setOneCardExchangeMode(data.getFeedId(), data.getExchangeMode(), tempTalentListBean);
                            } else {
                                setOneCardExchangeMode(friendFeedId, 2, tempTalentListBean);
                            }
                            List<String> feedIds = getHaveExchangeModeFeedIds(tempTalentListBean);
                            if (feedIds.size() == tempTalentListBean.size()) {
                                getFeedList(tempTalentListBean, feedIds, type);
                            } else {
                                mView.dismissLoadingDialog();
                            }
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 批量获取好友的信息
     *
     * @param feedIds
     * @param type
     */
    public void getFeedList(final List<ForumTalentListBean> tempTalentListBean, final List<String> feedIds, final int type) {
        // Fetches feed details for the given IDs and merges them into tempTalentListBean. This
        // list is the cached ranking list, so changes made here persist for later getData calls.
        Subscription subscription = new ForumFeedModuleRouter().obtainFeedList(feedIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showNetErrorView();
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                if (rxError.errorCode == -1) {
                                    mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                } else {
                                    ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TNPFeed> feeds) {
                        if (mView != null) {
                            // Only the two ranking types are handled; for any other type nothing
                            // is shown and the dialog is not dismissed here.
                            if ((type == 0) || (type == 1)) {
                                if (tempTalentListBean == null || tempTalentListBean.size() <= 0 || feeds == null || feeds.size() <= 0) {
                                    // Clearing in place empties the cached list as well, so later
                                    // getData calls show the empty view without requesting it
                                    // again.
                                    if (tempTalentListBean != null && tempTalentListBean.size() > 0) {
                                        tempTalentListBean.clear();
                                    }
                                    mView.showEmptyDataView(type);
                                } else {
                                    int size = tempTalentListBean.size();
                                    for (int i = 0; i < size; i++) {
                                        ForumTalentListBean tBean = tempTalentListBean.get(i);
                                        // The viewer's own card is flagged as self and skips the
                                        // friend check, so its friend flag keeps its earlier
                                        // value.
                                        boolean isMySelf = cardRouter.isMyCard(tBean.getFeedId());
                                        if (isMySelf) {
                                            tBean.setMySelf(cardRouter.isMyCard(tBean.getFeedId()));
                                        } else {
                                            tBean.setFriend(isFriend(tBean.getFeedId()));
                                        }
                                        int feed_size = feeds.size();
                                        for (int j = 0; j < feed_size; j++) {
                                            TNPFeed feed = feeds.get(j);
                                            // The first feed with the same ID supplies the title
                                            // as the name, the avatar ID as the URL, and the user
                                            // ID.
                                            if (tBean.getFeedId().equals(feed.getFeedId())) {
                                                tBean.setName(feed.getTitle());
                                                tBean.setUrl(feed.getAvatarId());
                                                tBean.setUserid(feed.getUserId());
                                                break;
                                            }
                                        }
                                    }


                                    // Removal goes through the iterator, because removing from the
                                    // list inside a for-each loop would throw
                                    // ConcurrentModificationException. An entry whose user ID is
                                    // empty or "0" is dropped, which includes entries that no feed
                                    // matched and that had no user ID. For example, 4 entries with
                                    // one user ID of "0" leave 3 on screen.
                                    Iterator<ForumTalentListBean> it = tempTalentListBean.iterator();
                                    while (it.hasNext()) {
                                        ForumTalentListBean tBean = it.next();
                                        if (TextUtils.isEmpty(tBean.getUserid()) || tBean.getUserid().equals("0")) {
                                            it.remove();
                                        }
                                    }

                                    if (tempTalentListBean.size() > 0) {
                                        mView.setRankingList(type, tempTalentListBean, mFeedId);
                                    } else {
                                        mView.showEmptyDataView(type);
                                    }
                                }
                                // The dialog is dismissed on both the empty branch and the filled
                                // branch.
                                mView.dismissLoadingDialog();
                            }

                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * With an own feed ID and a nonzero permission, friendship is checked for that specific feed
     * pair. Otherwise the visited feed counts as a friend if the contact router returns any of the
     * viewer's feed IDs for it. Comparing permissionType + "" with "0" is the same as testing
     * permissionType for 0.
     */
    private boolean isFriend(String beVisitFeedId) {
        boolean isFriend = false;
        if (!TextUtils.isEmpty(mFeedId) && !TextUtils.equals(permissionType + "", "0")) {
            isFriend = contactRouter.isFriend(mFeedId, beVisitFeedId);
        } else {
            List<String> friends = contactRouter.getContactMyFeedId(beVisitFeedId);
            if (friends != null && friends.size() > 0) {
                isFriend = true;
            } else {
                isFriend = false;
            }
        }
        return isFriend;
    }

    /**
     * 加为好友
     *
     * @param position
     * @param mItem
     */
    @Override
    public void addFriend(int position, ForumTalentListBean mItem) {
        // With a nonzero permission, join method 1 adds the friend directly, and any other method
        // opens the card-relation screen from the viewer's feed. With permission 0, the relation
        // screen opens with an empty source feed. The trailing 13 is passed through unchanged.
        if (mItem != null) {
            if (permissionType != Integer.parseInt("0")) {
                if (mItem.getJoinMethod() == 1) {//不需要验证，直接加
                    openForFriend(mItem);
                } else {//需要验证，弹出验证框
                    cardRouter.openRelationOfCard(mFeedId, mItem.getFeedId(), mItem.getJoinMethod() + "", 13);
                }
            } else {
                cardRouter.openRelationOfCard("", mItem.getFeedId(), mItem.getJoinMethod() + "", 13);
            }
        }
        // Dismisses the dialog whether or not mItem was null.
        mView.dismissLoadingDialog();
    }

    /**
     * After a successful add, all contact feeds are refreshed, and only when that refresh succeeds
     * is a "broadcast_refresh" intent posted on RxBus. registerReceiver consumes it to update the
     * row. A failed refresh is only logged, so no broadcast is sent.
     */
    private void openForFriend(final ForumTalentListBean bean) {
        Subscription subscription = contactRouter.addFriend(bean, mFeedId, name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // Only RxError failures produce a toast; any other failure is
                                // silent.
                                ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        contactRouter.updateAllContactFeed().call(new Resolve() {
                            @Override
                            public void call(Object o) {
                                RxBus.getInstance().send(new Intent().setAction("broadcast_refresh")
                                        .putExtra("visitFeedId", mFeedId)
                                        .putExtra("beVisitFeedId", bean.getFeedId()));
                            }
                        }, new Reject() {
                            @Override
                            public void call(Exception e) {
                                ToonLog.log_i("androidRouter", "/updateAllContactFeedByCommon 执行失败");
                            }
                        });
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void registerReceiver() {
        //监听好友状态刷新
        Subscription remarkSubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        }
                        if (!TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                            return false;
                        }
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        intent.getStringExtra("visitFeedId");
                        // Only the visited feed ID is used: its friend status is recomputed
                        // through isFriend with the current permission type and pushed to the
                        // view.
                        String beVisitFeedId = intent.getStringExtra("beVisitFeedId");
                        if (mView != null) {
                            boolean isFriend = isFriend(beVisitFeedId);
                            mView.setFriendStatus(beVisitFeedId, isFriend);
                        }
                    }
                });
        if (remarkSubscription != null) {
            mSubscriptions.add(remarkSubscription);
        }
    }

    @Override
    public void openFrame(Activity activity, String beVisitFeedId) {
        // Opens the visited feed's frame from the viewer's own feed, with an empty fourth
        // argument.
        frameRouter.openFrame(activity, mFeedId, beVisitFeedId, "");
    }

    private void askForFriend(final ForumTalentListBean bean) {
        Subscription subscription = contactRouter.askForFriend(bean, mFeedId, name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            ToastUtil.showOkToast(context.getResources().getString(com.syvero.forum.R.string.askForFriend));
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing stops every pending request and the bus listener, so no callback reaches
        // the view afterwards. Both caches are cleared and nulled, and the subscription holder is
        // nulled too, so this must be the last call on the presenter.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }

        if (mTalentList != null) {
            mTalentList.clear();
            mTalentList = null;
        }

        if (mSigninList != null) {
            mSigninList.clear();
            mSigninList = null;
        }
    }

}
