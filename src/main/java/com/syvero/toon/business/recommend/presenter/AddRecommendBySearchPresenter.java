/*
 * Drives the add-recommend search page: each key change or pull gesture asks RecommendModuleRouter
 * for 20 results per page, keeps them in list and moves pageNumber forward. For a loaded page, the
 * type "2" ids first get member counts, then filterData fetches the TNPFeed for every listed id,
 * drops cards whose router card type is "9" and hands the list to the view. Replies for any key
 * other than lastSearchKey are ignored, so fast typing can't show stale results. Clicking a result
 * opens the detail page for a result, and an OK reply closes this page.
 */
package com.syvero.toon.business.recommend.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.recommend.R;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.toon.business.recommend.configs.RecommendConfig;
import com.syvero.toon.business.recommend.contract.AddRecommendBySearchContract;
import com.syvero.toon.business.recommend.mutual.OpenRecommendAssist;
import com.syvero.toon.business.recommend.mutual.RecommendUtils;
import com.syvero.toon.business.recommend.router.RecommendModuleRouter;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddRecommendBySearchPresenter implements AddRecommendBySearchContract.Presenter {
    private AddRecommendBySearchContract.View rootView;
    /**
     * The next page to request, counted from 1; it grows only after a non-empty page is stored, so
     * an empty later page is asked for again on the next pull-up.
     */
    private int pageNumber = 1;
    private String instanceId;
    /**
     * This stays null until searchTextChanged runs, so that call must come before pullUp or
     * pullDown, whose replies clear or extend it.
     */
    private List<DiscoveryListBean> list;
    /**
     * Holds only the member-count requests, which onDestroyPresenter stops.
     */
    private CompositeSubscription mSubscription;
    /**
     * Every filterData call appends to this, and nothing in this class clears it, so each batch
     * request carries all ids collected so far.
     */
    private List<String> feedIds = new ArrayList<>();
    private String lastSearchKey;

    public AddRecommendBySearchPresenter(AddRecommendBySearchContract.View view,final String instanceId) {
        rootView = view;
        rootView.setPresenter(this);
        this.instanceId = instanceId;

        mSubscription = new CompositeSubscription();
    }


    @Override
    public void searchTextChanged(String searchKey) {
        // Reuses the list when it has items and otherwise starts a new one, then restarts paging
        // at page 1 for the new key.
        if (null != list && list.size() > 0) {
            list.clear();
        }else {
            list = new ArrayList<>();
        }
        pageNumber = 1;
        lastSearchKey = searchKey;
        getFeedListFromNet(searchKey);
    }

    @Override
    public void onSearchResultItemClick(String feedId, TNPFeed tnpFeed, int position) {
        String type = RecommendUtils.getRecommendType(feedId);
        new OpenRecommendAssist().openRecommendAuditInfo((Activity) rootView.getContext(), tnpFeed, null, feedId, instanceId, null, type ,RecommendConfig.RECOMMEND_AUDIT_INFO_REQUESTCODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RecommendConfig.RECOMMEND_AUDIT_INFO_REQUESTCODE:
                // Only an OK reply from the detail page closes this page; a cancel leaves the
                // search as it was.
                if (Activity.RESULT_OK == resultCode) {
                    rootView.onBackPressed();
                }
                break;

            default:
                ToonLog.log_e(getClass().getSimpleName(), "unKnow activity result!");
                break;
        }
    }

    @Override
    public void pullUp(String searchKey) {
        // Uses pageNumber as the last stored page left it, so this fetches the page after that
        // one.
        getFeedListFromNet(searchKey);
    }

    @Override
    public void pullDown(String searchKey) {
        // Only the page number resets here; list is replaced when page 1 arrives in onNext.
        pageNumber = 1;
        getFeedListFromNet(searchKey);
    }

    private void getFeedListFromNet(final String searchKey){
        // The offset is (pageNumber - 1) * 20 with 20 rows, so page 3 asks for rows 40 to 59; the
        // request runs on the io scheduler and the reply comes on the main thread.
        new RecommendModuleRouter().getVicinityDataForRecommendBySearch(searchKey,(pageNumber - 1)*20,20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        if (null != rootView){
                            rootView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != rootView){
                            rootView.onRefreshComplete();
                            if (e instanceof RxError){
                                RxError rxError = (RxError) e;
                                rootView.showToast(new RecommendModuleRouter().getMessageByErrorCode(rxError.errorCode));
                            }
                            // The empty view is shown only when the first page fails; a failed
                            // later page keeps what is already shown.
                            if (pageNumber == 1){
                                rootView.showEmptyView(rootView.getContext().getString(R.string.recommend_no_date_search));
                            }
                        }
                    }

                    @Override
                    public void onNext(String data) {
                        // A reply whose key differs from lastSearchKey belongs to an earlier
                        // search and is dropped.
                        if (null != rootView && searchKey.equals(lastSearchKey)){
                            if (!TextUtils.isEmpty(data)){
                                List<DiscoveryListBean> result = JsonConversionUtil.fromJsonList(data,DiscoveryListBean.class);
                                // An empty first page clears the list and shows the empty view; an
                                // empty later page returns without moving pageNumber forward.
                                if ((result == null || result.isEmpty()) && pageNumber == 1){
                                    list.clear();
                                    rootView.showEmptyView(rootView.getContext().getString(R.string.recommend_no_date_search));
                                    return;
                                }else if((result == null || result.isEmpty()) && pageNumber != 1){
                                    return;
                                }

                                // Page 1 replaces the list with the parsed result; later pages are
                                // appended to it.
                                if (pageNumber == 1){
                                    if (null != list && list.size() > 0) {
                                        list.clear();
                                    }
                                    list = result;
                                }else {
                                    list.addAll(result);
                                }
                                pageNumber++;
                                List<String> groupIds = new ArrayList<>();
                                // Only this page's type "2" ids are sent for member counts.
                                for (DiscoveryListBean bean : result) {
                                    if (bean != null) {
                                        if (TextUtils.equals(RecommendUtils.getRecommendType(bean.getFeedId()), "2")) {
                                            groupIds.add(bean.getFeedId());
                                        }
                                    }
                                }
                                // With group ids, filterData runs after the count request ends;
                                // without them, it runs at once.
                                if (null != groupIds && groupIds.size() > 0){
                                    getGroupCount(groupIds);
                                }else{
                                    filterData();
                                }
                            }else {
                                if (pageNumber == 1){
                                    list.clear();
                                    rootView.showEmptyView(rootView.getContext().getString(R.string.recommend_no_date_search));
                                }
                            }
                        }
                    }
                });

    }

    /**
     * 获取群组信息
     */
    private void getGroupCount(List<String> list){
        TNPGetGroupMemberCountInput input = new TNPGetGroupMemberCountInput();
        input.setList(list);
        Subscription countSub = new RecommendModuleRouter().getGroupMemberCount(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so filterData already sees the counts.
                        if (null != rootView){
                            filterData();
                            rootView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != rootView){
                            if (e instanceof RxError){
                                RxError rxError = (RxError) e;
                                rootView.showToast(new RecommendModuleRouter().getMessageByErrorCode(rxError.errorCode));
                            }
                            // A failed count request still goes on to filterData, so the page
                            // shows without counts.
                            filterData();
                            rootView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput data) {
                        if (null != rootView){
                            rootView.onRefreshComplete();
                            if (data != null) {
                                Map<String, Integer> groupMemberCount =  data.getUserListCounts();
                                if (groupMemberCount != null) {
                                    //设置群组成员数量
                                    for (DiscoveryListBean bean : AddRecommendBySearchPresenter.this.list) {
                                        if (bean != null) {
                                            if (TextUtils.equals(RecommendUtils.getRecommendType(bean.getFeedId()), "2")
                                                    && groupMemberCount.containsKey(bean.getFeedId())) {
                                                Integer count = groupMemberCount.get(bean.getFeedId());
                                                bean.setCount(count + "");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
        mSubscription.add(countSub);
    }

    /**
     * 批量获取feed
     */
    private void filterData(){
        // Maps each feed id to its bean so every returned feed can be attached; if an id repeats,
        // the later bean wins.
        final HashMap<String,DiscoveryListBean> discoveryListBeanHashMap = new HashMap<>();
        for (DiscoveryListBean discoveryListBean : list) {
            feedIds.add(discoveryListBean.getFeedId());
            discoveryListBeanHashMap.put(discoveryListBean.getFeedId(), discoveryListBean);
        }
        new RecommendModuleRouter().obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> result) {
                // Returned feeds whose id isn't in the map are skipped, and beans without a
                // returned feed keep the feed they had.
                if (null != result && !result.isEmpty()) {
                    for (TNPFeed feed : result) {
                        DiscoveryListBean discoveryListBean = discoveryListBeanHashMap.get(feed.getFeedId());
                        if (null != discoveryListBean) {
                            discoveryListBean.setFeed(feed);
                        }
                    }
                }

                /*
                 * 过滤掉名片类型为"9"的卡
                 * 列表显示的时候不显示
                 */
                ArrayList<DiscoveryListBean> tempList = new ArrayList<>();
                for (DiscoveryListBean searchSnapshot : list){
                    String cardType = new RecommendModuleRouter().getCardType(searchSnapshot.getFeedId());
                    if(!TextUtils.equals("9", cardType)){
                        tempList.add(searchSnapshot);
                    }
                }
                // list now points to the new filtered copy, so later pages are appended to it.
                list = tempList;//赋值给主list
                //赋值后,更新UI
                rootView.showListData(list);
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                // On failure the view gets null instead of the list.
                rootView.showListData(null);
            }
        });

    }

    @Override
    public void onDestroyPresenter() {
        // Stops pending member-count requests; in RxJava, any subscription added to the composite
        // afterwards is unsubscribed at once.
        mSubscription.unsubscribe();
        setNull(instanceId);
        setNull(list);
    }

    private void setNull(Object object){
    }
}
