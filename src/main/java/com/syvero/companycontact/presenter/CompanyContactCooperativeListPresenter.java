/*
 * Loads the cooperative contact tree for the view and answers text searches over a flat index of
 * it. loadData uses a config switch and the feed's card type to decide whether to load at all. The
 * tree then comes from memory once loaded, from the local database when a preference says remote
 * data was fetched before, or from two remote requests otherwise. Each remote report bumps a
 * shared counter, and once both have reported, doNext sets that preference, reloads the tree from
 * the database and builds the search index. Heavy work runs on io threads and results return on
 * the main thread, where callbacks check the view that onDestroyPresenter nulls.
 */
package com.syvero.companycontact.presenter;

import android.text.TextUtils;

import com.syvero.companycontact.bean.CooperGroupEntity;
import com.syvero.companycontact.bean.CooperativeGroupData;
import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCooperativeCardItem;
import com.syvero.companycontact.contract.CompanyContactCooperativeListContract;
import com.syvero.companycontact.contract.ICompanyContactCooperativeDBModel;
import com.syvero.companycontact.contract.ICompanyContactCooperativeNetworkModel;
import com.syvero.companycontact.model.CompanyContactCooperativeDBModel;
import com.syvero.companycontact.model.CompanyContactCooperativeNetworkModel;
import com.syvero.companycontact.router.ConfigCenterModuleRouter;
import com.syvero.companycontact.router.FeedModuleRouter;
import com.syvero.companycontact.util.CompanyContactCooperativeBusinessUtil;
import com.syvero.toon.bean.CheckHasKeyBean;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 合作列表
 */

public class CompanyContactCooperativeListPresenter implements CompanyContactCooperativeListContract.Presenter{
    /**
     * Cleared to null in onDestroyPresenter; every async callback that touches it checks for null
     * first, as does setAddTextChangedListener.
     */
    private CompanyContactCooperativeListContract.View mView;
    /**
     * Database source for the tree; onDestroyPresenter sets it to null, which makes a pending
     * loadTreeCooperative stop without emitting anything.
     */
    private ICompanyContactCooperativeDBModel model;
    /**
     * Whole tree across all feeds as read from the database; getCurrentList narrows it to the
     * current feed, and onDestroyPresenter clears it and sets it to null.
     */
    private List<PublicNode<TNPCooperativeCardItem>> mNodeList = new ArrayList<>();
    /**
     * Holds the remote request subscriptions so onDestroyPresenter can cancel them; it is null
     * after destroy, which loadTreeCooperative checks before starting a remote refresh.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Set true after the first database read, so later loadCooperativeData calls take the
     * in-memory path.
     */
    private boolean mIsLoad = false;//检测内存中合作是否存在
    /**
     * Flat search index built by getLocalSearchData; null until the first remote round finishes,
     * so searches before then find nothing.
     */
    private List<TNPCooperativeCardItem> searchCardList;
    /**
     * Counts reports from the two remote requests started in loadRemoteData; doNext acts when it
     * reaches 2.
     */
    private int mInterfaceCount = 0;//网络请求完成
    /**
     * Overwritten by loadData from the config centre; it keeps its last value when the config key
     * is missing or empty.
     */
    private boolean isShowNum = true;//是否显示人数
    /**
     * Empty or "-1" means no specific feed, so lists cover all feeds.
     */
    private String mCurrentFeedId;


    public CompanyContactCooperativeListPresenter(CompanyContactCooperativeListContract.View view,String mCurrentFeedId) {
        this.mView = view;
        this.mCurrentFeedId = mCurrentFeedId;
        this.mSubscriptions = new CompositeSubscription();
        this.model = new CompanyContactCooperativeDBModel();
    }

    /**
     * 加载合作列表数据
     */
    @Override
    public void loadData(String feedId) {
        List<String> configKeys = new ArrayList<>();
        configKeys.add("COMPANY_GROUP_NUMBER");
        Map<String, String> configMap = new ConfigCenterModuleRouter().getControlConfigValue(configKeys);
        // Only "1" turns the count on; any other non-empty value, for example "0", turns it off,
        // and a missing or empty value leaves the previous setting.
        if (configMap != null && !TextUtils.isEmpty(configMap.get("COMPANY_GROUP_NUMBER"))) {
            if ("1".equals(configMap.get("COMPANY_GROUP_NUMBER"))) {
                isShowNum = true;
            } else {
                isShowNum = false;
            }
        }
        mCurrentFeedId = feedId;
        // A specific feed is loaded only when its card type is "3"; for any other type the loading
        // dialog is closed and nothing is shown.
        if (!TextUtils.isEmpty(mCurrentFeedId) && !"-1".equals(mCurrentFeedId)) {
            FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
            String cardType = feedModuleRouter.getCardType(mCurrentFeedId);
            if ("3".equals(cardType)) {
                loadCooperativeData();
            } else {
                mView.closeLoadingDialog();
            }
        } else {
            loadCooperativeData();
        }
    }

    /**
     * Chooses the source: memory if the tree was read before, otherwise the database plus a
     * refresh if the preference flag is set, otherwise the network only.
     */
    private void loadCooperativeData(){
        if (mIsLoad) {
            loadDataOfMemory();
        } else {
            //获取本地数据
            if (SharedPreferencesUtil.getInstance().isCooperativeDataLoad()) {
                // true shows the database copy first and then refreshes it from the network.
                loadTreeCooperative(true);
            } else {
                //加载远程合作数据
                loadRemoteData();
            }
        }
    }

    /**
     * 从内存中获取组织树(直接显示数据)
     */
    private void loadDataOfMemory() {
        // Filtering runs on an io thread; when the filtered list is null or empty the dialog is
        // still closed but the view is left as it was.
        Observable.create(new Observable.OnSubscribe<List<PublicNode<TNPCooperativeCardItem>>>() {
            @Override
            public void call(Subscriber<? super List<PublicNode<TNPCooperativeCardItem>>> subscriber) {
                subscriber.onNext(getCurrentList());
                subscriber.unsubscribe();
            }
        })  .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PublicNode<TNPCooperativeCardItem>>>() {
                    @Override
                    public void call(List<PublicNode<TNPCooperativeCardItem>> companyList) {
                        if (mView == null) return;
                        mView.closeLoadingDialog();
                        if (companyList != null && companyList.size() > 0) {
                            mView.showDataView(companyList,null,isShowNum);
                        }
                    }
                });
    }

    /**
     * Returns null when the tree is null or empty, the tree itself when no feed is selected, and
     * otherwise a new list of the top nodes whose feed id matches. Example: feed "f1" over nodes
     * with feed ids f1, f2, f1 gives two nodes.
     */
    private List<PublicNode<TNPCooperativeCardItem>> getCurrentList() {
        List<PublicNode<TNPCooperativeCardItem>> currentList = null;
        if (mNodeList!=null&&mNodeList.size()!=0){
            if (!TextUtils.isEmpty(mCurrentFeedId) && !"-1".equals(mCurrentFeedId)) {
                currentList = new ArrayList<>();
                for (PublicNode<TNPCooperativeCardItem> companyBean : mNodeList) {
                    if (mCurrentFeedId.equals(companyBean.getFeedId())) {
                        currentList.add(companyBean);
                    }
                }
            } else {
                currentList = mNodeList;
            }
        }
        return currentList;
    }

    /**
     * 加载树形结构(显示本地数据和更新操作)
     *
     * @param isNeedUpdate 是否更新数据
     */
    private void loadTreeCooperative(final boolean isNeedUpdate) {
        Observable.create(new Observable.OnSubscribe<List<PublicNode<TNPCooperativeCardItem>>>() {
            @Override
            public void call(Subscriber<? super List<PublicNode<TNPCooperativeCardItem>>> subscriber) {
                //获取本地数据库数据源
                ICompanyContactCooperativeDBModel dbModel = model;
                if (dbModel == null) {
                    subscriber.unsubscribe();
                    return;
                }
                // Replacing the tree and setting mIsLoad here means later loads skip the database.
                mNodeList = dbModel.getCooperativeNodeList();
                mIsLoad = true;
                subscriber.onNext(getCurrentList());
                // doNext passes false so its reload does not start another remote round; a null
                // mSubscriptions means the presenter was destroyed.
                if (isNeedUpdate && mSubscriptions != null) {
                    //加载远程数据，更新数据
                    loadRemoteData();
                }
                subscriber.unsubscribe();
            }
        })  .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<PublicNode<TNPCooperativeCardItem>>, Boolean>() {
                    @Override
                    public Boolean call(List<PublicNode<TNPCooperativeCardItem>> companyBeen) {
                        // Dropping the emission after destroy keeps the handlers below from
                        // touching a null view.
                        return mView != null;
                    }
                })
                .subscribe(new Action1<List<PublicNode<TNPCooperativeCardItem>>>() {
                    @Override
                    public void call(List<PublicNode<TNPCooperativeCardItem>> nodeList) {
                        mView.closeLoadingDialog();
                        if (nodeList != null && nodeList.size() > 0) {
                            mView.showDataView(nodeList,null,isShowNum);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e("contact", throwable.getMessage());
                    }
                });
    }

    /**
     * 加载远程数据源
     */
    private void loadRemoteData() {
        // Each item emitted by the feed update counts once, and so does its error.
        Subscription cooperativeSub = new CompanyContactCooperativeBusinessUtil().updateCooperativeFeed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        mInterfaceCount++;
                        doNext();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        ToonLog.log_e("contact", e.getMessage());
                        mInterfaceCount++;
                        doNext();
                    }
                });
        mSubscriptions.add(cooperativeSub);

        ICompanyContactCooperativeNetworkModel model = new CompanyContactCooperativeNetworkModel();
        // For the group request only completion or error counts; the entity delivered to onNext is
        // ignored.
        Subscription groupSub = model.getCooperativeGroupList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CooperativeGroupData<CooperGroupEntity>>() {
                    @Override
                    public void onCompleted() {
                        mInterfaceCount++;
                        doNext();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToonLog.log_e("contact", e.getMessage());
                        mInterfaceCount++;
                        doNext();
                    }

                    @Override
                    public void onNext(CooperativeGroupData<CooperGroupEntity> entity) {

                    }
                });
        mSubscriptions.add(groupSub);
    }

    /**
     * Both requests must have reported before anything happens. Example: the feed update emits
     * once (count 1) and the group request completes (count 2), so the index and tree are rebuilt.
     */
    private void doNext(){
        if (mInterfaceCount == 2) {
            //合作的所有数据都获取到
            SharedPreferencesUtil.getInstance().setIsCooperativeDataLoad(true);
            // false stops the reload from starting another remote round.
            loadTreeCooperative(false);
            getLocalSearchData();
        }
    }

    /**
     * 搜索本地数据源
     */
    private void getLocalSearchData() {
        // A fresh list each time; if the database holds nothing it stays empty, and getSearchData
        // then returns null, which the search shows as empty data.
        searchCardList = new ArrayList<>();
        List<TNPCooperativeCardItem> allDataList = new CompanyContactCooperativeDBModel().getCooperativeByFeedId();//查询所有的数据
        if (allDataList == null || allDataList.size() <= 0) return;
        if (!TextUtils.isEmpty(mCurrentFeedId) && !"-1".equals(mCurrentFeedId)) {
            for (TNPCooperativeCardItem companyBean : allDataList) {
                if (mCurrentFeedId.equals(companyBean.getFeedId())) {
                    searchCardList.add(companyBean);
                }
            }
        }else{
            searchCardList.addAll(allDataList);
        }

        if (searchCardList != null && searchCardList.size() > 0) {
            for (TNPCooperativeCardItem bean:searchCardList){
                if (bean ==null) continue;
                // Display name priority is part remarks, then remark name, then title, and the
                // pinyin comes from the same source. Example: with both part remarks and a remark
                // name set, the title becomes the part remarks and the pinyin comes from its
                // pinyin.
                String threeTitle = bean.getTitle();
                String pinyin[] = null;
                if (!TextUtils.isEmpty(bean.getPartRemarks())) {
                    threeTitle = bean.getPartRemarks();
                    pinyin = SearchResultUtil.getPinyinSubSetsAndFirstSpell(bean.getPartRemarksPinyin());
                } else if (!TextUtils.isEmpty(bean.getRemarkName())) {
                    threeTitle = bean.getRemarkName();
                    pinyin = SearchResultUtil.getPinyinSubSetsAndFirstSpell(bean.getRemarkNamePinyin());
                }else{
                    pinyin = SearchResultUtil.getPinyinSubSetsAndFirstSpell(bean.getTitlePinYin());
                }
                // Overwriting the title lets getSearchData match against the name the user sees.
                bean.setTitle(threeTitle);
                if (pinyin != null && pinyin.length > 0) {
                    // Index 0 is stored as the short form and index 1 as the input form;
                    // getSearchData passes both to checkHasKey2.
                    bean.setShortPinyin(pinyin[0]);
                    bean.setInputPinyin(pinyin[1]);
                }
            }
        }
    }

    /**
     * 搜索数据
     */
    private String mSearchKey;
    @Override
    public void setAddTextChangedListener(String key) {
        // An empty key restores the in-memory tree, filtered by the current feed.
        if (TextUtils.isEmpty(key)) {
            //key为""时,恢复成原始成员树
            if (mView == null) return;
            List<PublicNode<TNPCooperativeCardItem>> currentList = getCurrentList();
            mView.showDataView(currentList != null ? currentList : new ArrayList<PublicNode<TNPCooperativeCardItem>>(),null,isShowNum);
        } else {
            // Stored so that searchData can tell when its result has been overtaken by a newer
            // key.
            mSearchKey = key;
            searchData();
        }
    }

    private void searchData() {
        // Captured so the handler below can compare it with mSearchKey and drop results for a key
        // the user has since changed.
        final String searchKey = mSearchKey;
        Observable.create(new Observable.OnSubscribe<List<TNPCooperativeCardItem>>() {
            @Override
            public void call(Subscriber<? super List<TNPCooperativeCardItem>> subscriber) {
                subscriber.onNext(getSearchData(searchKey));
                subscriber.unsubscribe();
            }
        })  .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPCooperativeCardItem>>() {
                    @Override
                    public void call(List<TNPCooperativeCardItem> companyList) {
                        if (mView == null || !searchKey.equals(mSearchKey)) return;
                        if (companyList == null || companyList.size() == 0) {
                            mView.showEmptyData();
                        } else {
                            mView.showSearchDataView(companyList, mSearchKey);
                        }
                    }
                });
    }

    private List<TNPCooperativeCardItem> getSearchData(String searchKey) {
        List<TNPCooperativeCardItem> cooperativeList = null;
        if (searchCardList!=null&&searchCardList.size()!=0){
            // The key is cleaned by StringFilter once, before it is matched against each item.
            String searchFilterKey = SearchResultUtil.StringFilter(searchKey);
            cooperativeList = new ArrayList<>();
            for (TNPCooperativeCardItem bean:searchCardList) {
                CheckHasKeyBean checkHasKeyBean = SearchResultUtil.checkHasKey2(bean.getTitle(),bean.getInputPinyin(),bean.getShortPinyin(),searchFilterKey);
                // A non-null result means a match. Letter matches are put at the front with
                // add(0), so they end up in reverse scan order: letter matches A and C plus a
                // plain match B give [C, A, B].
                if (checkHasKeyBean != null) {
                    if (checkHasKeyBean.isLetter()) {
                        cooperativeList.add(0, bean);
                    } else {
                        cooperativeList.add(bean);
                    }
                }
            }
        }
        return cooperativeList;
    }

    @Override
    public void onDestroyPresenter() {
        // Teardown empties and nulls the lists and view that pending callbacks check, and cancels
        // the remote subscriptions.
        if (searchCardList != null) {
            searchCardList.clear();
            searchCardList = null;
        }
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        if (mNodeList != null) {
            mNodeList.clear();
        }
        mNodeList = null;
        mView = null;
        model = null;
    }

}
