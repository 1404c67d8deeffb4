/*
 * Presenter for the customer contact list. loadData first reads a config flag that decides whether
 * group counts are shown. It then uses the feed id and its card type to decide whether to load
 * anything. Loading prefers the in-memory tree; failing that, the database tree plus a background
 * refresh once a preference flag says data was loaded before; otherwise a remote fetch only. The
 * remote refresh starts two requests that share the counter mInterfaceCount; when both have ended,
 * doNext sets the flag, reloads the tree from the database and builds the searchable card list
 * that search input is matched against off the main thread.
 */
package com.syvero.companycontact.presenter;

import android.text.TextUtils;

import com.syvero.companycontact.bean.CustomerGroupData;
import com.syvero.companycontact.bean.CustomerGroupEntity;
import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCustomerCardItem;
import com.syvero.companycontact.contract.CompanyContactCustomerListContract;
import com.syvero.companycontact.contract.ICompanyContactCustomerDBModel;
import com.syvero.companycontact.contract.ICompanyContactCustomerNetworkModel;
import com.syvero.companycontact.model.CompanyContactCustomerDBModel;
import com.syvero.companycontact.model.CompanyContactCustomerNetworkModel;
import com.syvero.companycontact.router.ConfigCenterModuleRouter;
import com.syvero.companycontact.router.FeedModuleRouter;
import com.syvero.companycontact.util.CompanyContactCustomerBusinessUtil;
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
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CompanyContactCustomerListPresenter implements CompanyContactCustomerListContract.Presenter {

    private CompanyContactCustomerListContract.View mView;
    private CompositeSubscription mSubscriptions;
    /**
     * Node tree shared by memory loads, tree loads and the empty-key view; loadTreeCustomer
     * replaces it wholesale and onDestroyPresenter sets it to null, so readers check for null.
     */
    List<PublicNode<TNPCustomerCardItem>> mNodeList = new ArrayList<>();
    private String mCurrentFeedId;
    private String mSearchKey;
    /**
     * Flattened, display-ready cards for searching; only getLocalSearchData fills it, after a
     * remote refresh ends, so until then getSearchData returns null and searches show the empty
     * view.
     */
    private List<TNPCustomerCardItem> searchCardList;
    /**
     * Set once the database tree has been read; later loadData calls then redraw from mNodeList
     * without touching the database or network.
     */
    private boolean mIsLoad = false;
    private ICompanyContactCustomerDBModel model;
    /**
     * Counts ended remote requests: one per item or error of the feed update and one per
     * completion or error of the group list. doNext acts only when it equals exactly 2, and
     * nothing here resets it.
     */
    private int mInterfaceCount = 0;
    /**
     * Whether the view shows group counts; stays true unless the config says otherwise.
     */
    private boolean isShowNum = true;

    public CompanyContactCustomerListPresenter(CompanyContactCustomerListContract.View view, String feedId) {
        this.mView = view;
        this.mCurrentFeedId = feedId;
        mSubscriptions = new CompositeSubscription();
        model = new CompanyContactCustomerDBModel();
    }

    @Override
    public void loadData(String feedId) {
        List<String> configKeys = new ArrayList<>();
        configKeys.add("COMPANY_GROUP_NUMBER");
        Map<String, String> configMap = new ConfigCenterModuleRouter().getControlConfigValue(configKeys);
        // A present, non-empty config value decides isShowNum: "1" shows counts and any other
        // value hides them; a missing map or empty value keeps the previous setting.
        if (configMap != null && !TextUtils.isEmpty(configMap.get("COMPANY_GROUP_NUMBER"))) {
            isShowNum = "1".equals(configMap.get("COMPANY_GROUP_NUMBER")) ? true : false;
        }
        this.mCurrentFeedId = feedId;
        // An empty feed id or "-1" means all feeds and always loads. A specific feed loads only
        // when its card type is "3"; otherwise the loading dialog is just closed.
        if (TextUtils.isEmpty(mCurrentFeedId) || "-1".equals(mCurrentFeedId)) {
            loadCustomerData();
        } else {
            String cardType = new FeedModuleRouter().getCardType(mCurrentFeedId);
            if ("3".equals(cardType)) {
                loadCustomerData();
            } else {
                mView.closeLoadingDialog();
            }
        }
    }

    private void loadCustomerData() {
        // Order of preference is memory, then the database plus a background refresh once the
        // preferences say data was loaded before, and a remote-only fetch on first use.
        if (mIsLoad) {
            loadDataOfMemory();
        } else {
            if (SharedPreferencesUtil.getInstance().isCustomerDataLoad()) {
                loadTreeCustomer(true);
            } else {
                //第一次进来
                loadRemoteData();
            }
        }
    }


    /**
     * 从内存中获取数据
     */
    private void loadDataOfMemory() {
        Observable.create(new Observable.OnSubscribe<List<PublicNode<TNPCustomerCardItem>>>() {
            @Override
            public void call(Subscriber<? super List<PublicNode<TNPCustomerCardItem>>> subscriber) {
                // Emits null when nothing is cached; the subscriber then only closes the dialog
                // and leaves the view's current content.
                subscriber.onNext(getCurrentList());
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<PublicNode<TNPCustomerCardItem>>>() {
            @Override
            public void call(List<PublicNode<TNPCustomerCardItem>> companyList) {
                if (mView != null) {
                    mView.closeLoadingDialog();
                    if (companyList != null && companyList.size() > 0) {
                        mView.showDataView(companyList, null, isShowNum);
                    }
                }
            }
        });
    }

    private List<PublicNode<TNPCustomerCardItem>> getCurrentList() {
        List<PublicNode<TNPCustomerCardItem>> currentList;
        // Returns null rather than an empty list when nothing is loaded. For all feeds it returns
        // mNodeList itself; otherwise it returns a new list of the top nodes whose feed id equals
        // mCurrentFeedId.
        if (mNodeList == null || mNodeList.size() == 0) {
            return null;
        } else {
            if (TextUtils.isEmpty(mCurrentFeedId) || TextUtils.equals("-1", mCurrentFeedId)) {
                currentList = mNodeList;
            } else {
                currentList = new ArrayList<>();
                for (PublicNode<TNPCustomerCardItem> companyBean : mNodeList) {
                    if (TextUtils.equals(mCurrentFeedId, companyBean.getFeedId())) {
                        currentList.add(companyBean);
                    }
                }
            }
            return currentList;
        }
    }

    /**
     * 加载树形结构数据
     *
     * @param isNeedUpdate 是否同时加载远程数据
     */
    private void loadTreeCustomer(boolean isNeedUpdate) {
        Observable.create(new Observable.OnSubscribe<List<PublicNode<TNPCustomerCardItem>>>() {
            @Override
            public void call(Subscriber<? super List<PublicNode<TNPCustomerCardItem>>> subscriber) {
                ICompanyContactCustomerDBModel dbModel = model;
                // model is null only after onDestroyPresenter; the subscriber then receives
                // nothing and the view is left alone.
                if (dbModel == null) {
                    subscriber.unsubscribe();
                    return;
                }
                mNodeList = dbModel.getCustomerNodeList();
                // Marking the tree as loaded here makes later loadData calls go through
                // loadDataOfMemory.
                mIsLoad = true;
                subscriber.onNext(getCurrentList());
                // The remote refresh starts only after the cached tree has been emitted, so local
                // data can be shown first. doNext later calls this method with false, which keeps
                // the refresh from repeating.
                if (isNeedUpdate) {
                    loadRemoteData();
                }
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<PublicNode<TNPCustomerCardItem>>>() {
            @Override
            public void call(List<PublicNode<TNPCustomerCardItem>> nodeList) {
                if (mView != null) {
                    mView.closeLoadingDialog();
                    if (nodeList != null && nodeList.size() > 0) {
                        mView.showDataView(nodeList, null, isShowNum);
                    }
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
     * 加载远程数据
     */
    private void loadRemoteData() {
        CompositeSubscription subs = mSubscriptions;
        // Null after onDestroyPresenter, so no requests start once the presenter is destroyed.
        if (subs == null) {
            return;
        }
        // Each item or error counts toward doNext; the emitted value itself is ignored.
        Subscription colleagueSub = new CompanyContactCustomerBusinessUtil().updateCustomerFeed().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mInterfaceCount++;
                        doNext();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e("contact", throwable.getMessage());
                        mInterfaceCount++;
                        doNext();
                    }
                });
        subs.add(colleagueSub);
        ICompanyContactCustomerNetworkModel model = new CompanyContactCustomerNetworkModel();
        // Only the end of this request matters here; groups delivered to onNext are not used.
        Subscription groupSub = model.getCustomerGroupList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CustomerGroupData<CustomerGroupEntity>>() {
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
                    public void onNext(CustomerGroupData<CustomerGroupEntity> companyDataEntity) {

                    }
                });
        subs.add(groupSub);
    }


    /**
     * 接口请求完后执行 全部接口执行完成后再更新view
     */
    private void doNext() {
        // Reached once both requests have ended, whether they succeeded or failed; setting the
        // flag makes the next load read the database first.
        if (mInterfaceCount == 2) {
            SharedPreferencesUtil.getInstance().setIsCustomerDataLoad(true);
            loadTreeCustomer(false);
            getLocalSearchData();
        }
    }

    /**
     * 获取数据用于搜索
     * 根据模糊查询的名字显示相关信息
     */
    private void getLocalSearchData() {
        searchCardList = new ArrayList<TNPCustomerCardItem>();
        // Runs on the main thread, since doNext is only called from callbacks observed on the main
        // thread.
        List<TNPCustomerCardItem> allDataList = new CompanyContactCustomerDBModel().getCustomerByFeedId();
        if (allDataList == null || allDataList.size() <= 0) {
            return;
        }
        // Same feed rule as getCurrentList: an empty id or "-1" keeps every card, otherwise only
        // cards of the current feed are kept.
        if (!TextUtils.isEmpty(mCurrentFeedId) && !"-1".equals(mCurrentFeedId)) {
            for (TNPCustomerCardItem companyBean : allDataList) {
                if (mCurrentFeedId.equals(companyBean.getFeedId())) {
                    searchCardList.add(companyBean);
                }
            }
        } else {
            searchCardList.addAll(allDataList);
        }
        if (searchCardList == null || searchCardList.size() <= 0) {
            return;
        }
        for (TNPCustomerCardItem bean : searchCardList) {
            if (bean != null) {
                String pinyin[];
                // Types "3" and "4" show the first non-empty of customer remark, remark name and
                // title, with the pinyin of the chosen name. For example, no customer remark and a
                // remark name "Li" set the title to "Li" and use the remark-name pinyin. Other
                // types show the customer name.
                if (TextUtils.equals(bean.getType(), "3")
                        || TextUtils.equals(bean.getType(), "4")) {
                    String name = bean.getTitle();
                    if (!TextUtils.isEmpty(bean.getCustRemarks())) {
                        name = bean.getCustRemarks();
                        pinyin = SearchResultUtil.getPinyinSubSetsAndFirstSpell(bean.getCustRemarksPinyin());
                    } else if (!TextUtils.isEmpty(bean.getRemarkName())) {
                        name = bean.getRemarkName();
                        pinyin = SearchResultUtil.getPinyinSubSetsAndFirstSpell(bean.getRemarkNamePinyin());
                    } else {
                        pinyin = SearchResultUtil.getPinyinSubSetsAndFirstSpell(bean.getTitlePinYin());
                    }
                    // The bean's title is overwritten, so later readers of the same item see the
                    // chosen display name.
                    bean.setTitle(name);
                    if (pinyin != null && pinyin.length > 0) {
                        // Index 0 becomes the short pinyin and index 1 the input pinyin;
                        // getSearchData matches on both, together with the title.
                        bean.setShortPinyin(pinyin[0]);
                        bean.setInputPinyin(pinyin[1]);
                    }
                } else {
                    bean.setTitle(bean.getCustName());
                    pinyin = SearchResultUtil.getPinyinSubSetsAndFirstSpell(bean.getCustNamePinyin());
                    if (pinyin != null && pinyin.length > 0) {
                        bean.setShortPinyin(pinyin[0]);
                        bean.setInputPinyin(pinyin[1]);
                    }
                }
            }
        }
    }

    @Override
    public void setAddTextChangedListener(String s) {
        if (TextUtils.isEmpty(s)) {
            // An empty key restores the in-memory tree, filtered by the current feed.
            if (mView == null) return;
            List<PublicNode<TNPCustomerCardItem>> currentList = getCurrentList();
            mView.showDataView(currentList != null ? currentList : new ArrayList<PublicNode<TNPCustomerCardItem>>(), null, isShowNum);
        } else {
            this.mSearchKey = s;
            searchData();
        }
    }

    private void searchData() {
        // The key is captured so that a result arriving after the user has typed further is
        // dropped by the check in the subscriber.
        final String searchKey = mSearchKey;
        Observable.create(new Observable.OnSubscribe<List<TNPCustomerCardItem>>() {
            @Override
            public void call(Subscriber<? super List<TNPCustomerCardItem>> subscriber) {
                subscriber.onNext(getSearchData(searchKey));
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<TNPCustomerCardItem>>() {
            @Override
            public void call(List<TNPCustomerCardItem> companyList) {
                if (mView != null && searchKey.equals(mSearchKey)) {
                    if (companyList == null || companyList.size() == 0) {
                        mView.showEmptyData();
                    } else {
                        mView.showSearchDataView(companyList, mSearchKey);
                    }
                }
            }
        });
    }


    /**
     * 根据字符串获取查询数据
     */
    private List<TNPCustomerCardItem> getSearchData(String searchKey) {
        List<TNPCustomerCardItem> customerList;
        // Null when no search list has been built; searchData shows the empty view for it.
        if (searchCardList == null || searchCardList.size() == 0) {
            return null;
        } else {
            String searchFilterKey = SearchResultUtil.StringFilter(searchKey);
            customerList = new ArrayList<TNPCustomerCardItem>();
            for (TNPCustomerCardItem bean : searchCardList) {
                // A null result means the card does not match the filtered key.
                CheckHasKeyBean checkHasKeyBean = SearchResultUtil.checkHasKey2(bean.getTitle(), bean.getInputPinyin(), bean.getShortPinyin(), searchFilterKey);
                if (checkHasKeyBean != null) {
                    // Matches with isLetter set go to the front, each new one ahead of the
                    // previous. For example, A (letter), B and C (letter) found in that order give
                    // C, A, B.
                    if (checkHasKeyBean.isLetter()) {
                        customerList.add(0, bean);
                    } else {
                        customerList.add(bean);
                    }
                }
            }
            return customerList;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Afterwards getCurrentList and getSearchData see null lists and return null. Setting
        // model and mSubscriptions to null stops any later tree load or remote request.
        if (searchCardList != null) {
            searchCardList.clear();
            searchCardList = null;
        }
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        mView = null;
        if (mNodeList != null) {
            mNodeList.clear();
        }
        mNodeList = null;
        model = null;
    }
}
