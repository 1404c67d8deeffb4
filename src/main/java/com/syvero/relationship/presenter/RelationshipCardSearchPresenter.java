/*
 * Runs a paged card search and shows the matches in a list. searchCard checks the key and the
 * network and starts again at page 1. searchByCard fetches a page of results as JSON through
 * RoundModuleRouter, parses it, and joins each result with its feed in getFeedList. setSearchData
 * then appends the page to mSearchListData, and setDataList hands the accumulated rows to a single
 * reused ContactListAdapter. A pull-up loads the next page only after a card search, and
 * mPageNumber advances only once a page has been accepted.
 */
package com.syvero.relationship.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvero.relationship.R;
import com.syvero.relationship.adapter.ContactListAdapter;
import com.syvero.relationship.contract.RelationshipCardSearchContract;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.relationship.router.FrameModuleRouter;
import com.syvero.relationship.router.RoundModuleRouter;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.toon.bean.OpenFrameBean;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RelationshipCardSearchPresenter implements RelationshipCardSearchContract.Presenter {
    /**
     * Page size sent as the result count for each request.
     */
    private static final int PAGENUMBER_INDEX = 20;
    /**
     * Converts the 1-based mPageNumber into a 0-based page for the start offset; page 3 starts at
     * (3 - 1) * 20 = 40.
     */
    private static final int PAGENUMBER_OFFSET = 1;
    private static final int CARD = 1;
    private static final int GROUP = 2;
    private static final int GATEWAY = 3;

    private CompositeSubscription mSubscriptions;
    private RelationshipCardSearchContract.View mView;
    private List<DiscoveryListBean> mSearchListData;
    private ContactListAdapter mAdapter;
    /**
     * 1-based number of the next page to request; searchCard resets it to 1, and setSearchData
     * increments it after each accepted page.
     */
    private int mPageNumber = 1;
    /**
     * Kind of the last search; it stays 0 until searchCard sets it to CARD, so an earlier pull-up
     * does nothing.
     */
    private int type;
    private Context mContext;

    public RelationshipCardSearchPresenter(RelationshipCardSearchContract.View view) {
        this.mView = view;
        this.mContext = mView.getContext();
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Builds the adapter rows from the accumulated results, keeping only beans that have a feed
     * with a non-empty feed id. If none remain, the empty view is shown and the list view is left
     * as it was.
     */
    private void setDataList(List<DiscoveryListBean> showData, String searchKey) {
        mView.setSearchKey(null);
        if (showData != null && showData.size() > 0) {
            List<TNPFeed> mDataList = new ArrayList<TNPFeed>();
            for (DiscoveryListBean discoveryData : showData) {
                if (discoveryData.getFeed() != null && !TextUtils.isEmpty(discoveryData.getFeed().getFeedId())) {
                    mDataList.add(discoveryData.getFeed());
                }
            }
            if(mDataList.size() > 0){
                mView.showListView();
                mView.setEmptyViewVisibility(View.GONE);
                // The adapter is created and attached once; later pages only replace its data and
                // search key.
                if (mAdapter == null) {
                    mAdapter = new ContactListAdapter(mContext, mDataList);
                    mAdapter.setSearchOption(true, searchKey);
                    mView.setListAdapter(mAdapter);
                } else {
                    mAdapter.setSearchOption(true, searchKey);
                    mAdapter.setData(mDataList);
                }
            }else {
                mView.setEmptyViewVisibility(View.VISIBLE);
            }
        } else {
            mView.setEmptyViewVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSearchResultItem(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getAdapter().getItem(position);
        // Only TNPFeed rows open anything; they open the visited feed's frame with from-where "4"
        // and a back title from the search string. mContext must be an Activity.
        if (obj instanceof TNPFeed) {
            TNPFeed feed = (TNPFeed) obj;
            OpenFrameBean openFrameBean = new OpenFrameBean();
            openFrameBean.setActivity((Activity) mContext);
            openFrameBean.setBeVisitFeedId(feed.getFeedId());
            openFrameBean.setBackTitle(mContext.getString(R.string.relationship_search));
            openFrameBean.setFromWhere("4");
            new FrameModuleRouter().openFrameByObj(openFrameBean);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView, String searchKey) {
        // Loads the next page only for a non-empty key after a card search; other pulls do
        // nothing.
        if (!TextUtils.isEmpty(searchKey)) {
            if (CARD == type) {
                searchByCard(searchKey);
            }
        }
    }

    @Override
    public void searchCard(String searchKey) {
        // The soft keyboard is hidden even when the key is empty or the network is down.
        mView.showOrHideSoft(false);
        if (!TextUtils.isEmpty(searchKey)) {
            if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                type = CARD;
                mPageNumber = 1;
                searchByCard(searchKey);
            } else {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relationship_network_error));
            }
        }
    }

    /**
     * Disables the card view while a request is running. Every outcome re-enables it: a result, an
     * error, or a null observable from the router.
     */
    private void searchByCard(final String searchKey) {
        if (mView != null) {
            mView.setCardViewIsClick(false);
            Observable<String> data = new RoundModuleRouter().getVicinityDataByCard(searchKey, (mPageNumber - PAGENUMBER_OFFSET) * PAGENUMBER_INDEX, PAGENUMBER_INDEX);
            if (data != null) {
                Subscription subscription = data.flatMap(new Func1<String, Observable<List<DiscoveryListBean>>>() {
                    @Override
                    public Observable<List<DiscoveryListBean>> call(String jsonData) {
                        // An empty response becomes a null list, which setSearchData treats like a
                        // page with no rows.
                        if (TextUtils.isEmpty(jsonData)) {
                            return Observable.just(null);
                        }
                        final List<DiscoveryListBean> beanList = JsonConversionUtil.fromJsonList(jsonData, DiscoveryListBean.class);
                        return getFeedList(beanList);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<DiscoveryListBean>>() {
                            @Override
                            public void call(List<DiscoveryListBean> dataList) {
                                if (mView != null) {
                                    setSearchData(dataList, searchKey);
                                    mView.setCardViewIsClick(true);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (mView != null) {
                                    mView.setCardViewIsClick(true);
                                    mView.refreshListComplete();
                                }
                            }
                        });
                mSubscriptions.add(subscription);
            } else {
                mView.setCardViewIsClick(true);
                mView.refreshListComplete();
            }

        }
    }

    /**
     * Fetches the feeds for the beans' feed ids and attaches each feed to its bean, looked up by
     * feed id. Results follow the order of the returned feeds, feeds with no matching bean are
     * skipped, and a null or empty feed list gives null. When two beans share a feed id, only the
     * later one is kept.
     */
    private Observable<List<DiscoveryListBean>> getFeedList(List<DiscoveryListBean> beanList) {
        Observable<List<DiscoveryListBean>> observable;
        if (beanList != null && beanList.size() != 0) {
            List<String> feedIdList = new ArrayList<>();
            final Map<String, DiscoveryListBean> discoveryListBeanHashMap = new HashMap<>();
            for (DiscoveryListBean discoveryListBean : beanList) {
                feedIdList.add(discoveryListBean.getFeedId());
                discoveryListBeanHashMap.put(discoveryListBean.getFeedId(), discoveryListBean);
            }
            observable = new FeedModuleRouter().obtainFeedList(feedIdList, true).map(new Func1<List<TNPFeed>, List<DiscoveryListBean>>() {
                @Override
                public List<DiscoveryListBean> call(List<TNPFeed> dataList) {
                    List<DiscoveryListBean> resultList = null;
                    if (dataList != null && dataList.size() != 0) {
                        DiscoveryListBean bean;
                        resultList = new ArrayList<>();
                        for (TNPFeed feed : dataList) {
                            bean = discoveryListBeanHashMap.get(feed.getFeedId());
                            if (bean != null) {
                                bean.setFeed(feed);
                                resultList.add(bean);
                            }
                        }
                    }
                    return resultList;
                }
            });
        } else {
            observable = Observable.just(null);
        }
        return observable;
    }

    /**
     * Ends the pull-to-refresh state first, so it clears even when the page is rejected.
     */
    private void setSearchData(List<DiscoveryListBean> result, String searchKey) {

        mView.refreshListComplete();

        // An empty later page means the results have run out: a toast is shown, and the list and
        // page number stay as they were.
        if (mPageNumber > 1 && (result == null || result.size() == 0)) {
            ToastUtil.showTextViewPrompt(R.string.relationship_not_more_data);
        } else {
            if (mPageNumber == 1) {
                if (mSearchListData != null && mSearchListData.size() > 0) {
                    mSearchListData.clear();
                }
                // On page 1 the previous results are cleared and replaced; a null page becomes an
                // empty list.
                mSearchListData = result != null ? result : new ArrayList<DiscoveryListBean>();
            } else {
                // Page 1 always stores a list, even when it was empty, so a later page appends to
                // it.
                mSearchListData.addAll(result);
            }
            setDataList(mSearchListData, searchKey);
            mPageNumber++;
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        if (mSearchListData != null) {
            mSearchListData = null;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
        if (mView != null) {
            mView = null;
        }
        if (mContext != null) {
            mContext = null;
        }
    }

}
