/*
 * Builds a location-based search request from a DiscoverySearchParam, runs it through
 * DiscoveryVicinityHomeModel on an IO thread, and adds more data to the results before they reach
 * the view on the main thread. Data flows from getData to getGroupPersonNumber when any result has
 * view type "2", otherwise straight to getFeedInfo, which calls the view's updateListView. A
 * failed step still reaches updateListView, either with a null list or by going on to the feed
 * lookup. All requests share one CompositeSubscription, and onDestroyPresenter cancels them and
 * clears the view, model and composite, so the presenter cannot be used again after that.
 */
package com.syvero.round.presenter;

import android.text.TextUtils;

import com.syvero.network.common.bean.TNPSearchData;
import com.syvero.network.common.bean.TNPSearchInput;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.round.bean.DiscoverySearchParam;
import com.syvero.round.contract.DiscoveryVicinitySearchContract;
import com.syvero.round.model.DiscoveryVicinityHomeModel;
import com.syvero.round.router.FeedModuleRouter;
import com.syvero.round.router.GroupModuleRouter;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 附近搜索结果页
 */

public class DiscoveryVicinitySearchPresenter implements DiscoveryVicinitySearchContract.Presenter {
    /**
     * Receives the results; it is nulled in onDestroyPresenter, so the callbacks that use it check
     * it first.
     */
    private DiscoveryVicinitySearchContract.View mSearchView;
    /**
     * Collects every request this presenter starts so onDestroyPresenter can cancel them together.
     */
    private CompositeSubscription mSubscription;//一组订阅者订阅对象
    private DiscoveryVicinityHomeModel mModel;

    public DiscoveryVicinitySearchPresenter(DiscoveryVicinitySearchContract.View searchView) {
        this.mSearchView = searchView;
        this.mSubscription = new CompositeSubscription();
        this.mModel = new DiscoveryVicinityHomeModel();
    }

    @Override
    public void getData(DiscoverySearchParam searchParam) {
        TNPSearchInput input = new TNPSearchInput();
        TNPSearchData data = new TNPSearchData();

        //当前地理位置纬度，经度
        data.setLocation(searchParam.latitude + "," + searchParam.longitude);

        //返回哪些字段和距离
        data.setFl("feedId,distance()");

        //分类查询
        if (!TextUtils.isEmpty(searchParam.category)) {
            // Filter clauses are sent only when a category is set; without one the request has no
            // fq list at all.
            List<String> fq = new ArrayList<>();
            //category名称
            StringBuilder tag = new StringBuilder();
            tag.append("tags=");
            tag.append(searchParam.category);


            //subcategory名称， 可为空
            if (!TextUtils.isEmpty(searchParam.subcategory)) {
                if (!"\u4e0d\u9650".equals(searchParam.subcategory)) {
                    if ("\u4e2a\u4eba\u540d\u7247".equals(searchParam.category)) {
                        tag.append(" AND gender=");
                    } else {
                        tag.append(" AND tags=");
                    }
                    tag.append(searchParam.subcategory);
                    fq.add(tag.toString());
                } else {
                    fq.add(tag.toString());
                }
            } else {
                fq.add(tag.toString());
            }

            // Whenever a category filter is sent, both coordinate fields must also be present.
            fq.add("workLocation_0_coordinate=*");
            fq.add("homeLocation_0_coordinate=*");

            data.setFq(fq);
        }
        //搜索的关键字
        if (!TextUtils.isEmpty(searchParam.keyword)) {
            // A keyword search matches against the four listed fields; with no keyword the
            // distance "10" is set instead, so keyword and distance limit never go together.
            data.setQ(searchParam.keyword);
            data.setQf("title,subtitle,tags,keyword");
        }else{

            data.setDistance("10");
        }


        //分页相关
        data.setOffset(searchParam.limit * searchParam.currentPager);//跳过的行数
        data.setLimit(searchParam.limit);
        data.setSort("score desc,distance() asc");
        input.setDataObj(data);

        // The object is turned into JSON and then cleared from the input, so only the string form
        // travels with the request.
        String inputData = NetWorkUtils.beanToJson(input.getDataObj()).toString();
        input.setData(inputData);

        input.setDataObj(null);

        // The request runs on the IO scheduler and every callback runs on the Android main thread.
        Subscription subscription = mModel.getVicinityData(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DiscoveryListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view gets a null list and a count of 0.
                        if (mSearchView != null) {
                            mSearchView.updateListView(null, 0);
                        }

                    }

                    @Override
                    public void onNext(List<DiscoveryListBean> svs) {
                        //收集群的id用于查询群人数
                        try {
                            // ids holds every item that has a feed id, groupIds only those with
                            // view type "2", so a group item appears in both lists.
                            List<String> ids = new ArrayList<>();
                            List<String> groupIds = new ArrayList<>();
                            for (DiscoveryListBean p : svs) {
                                if ("2".equals(p.getViewType()) && !TextUtils.isEmpty(p.getFeedId())) {
                                    groupIds.add(p.getFeedId());
                                }
                                if (!TextUtils.isEmpty(p.getFeedId())) {
                                    ids.add(p.getFeedId());
                                }

                            }

                            // Member counts are looked up first only when there is at least one
                            // group; getGroupPersonNumber goes on to getFeedInfo itself.
                            if (groupIds.size() > 0) {
                                getGroupPersonNumber(svs, groupIds, ids);
                            } else {
                                getFeedInfo(svs, ids);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(null);
                        }
                    }
                });
        mSubscription.add(subscription);

    }

    /**
     * 获取Feed信息
     */
    private void getFeedInfo(final List<DiscoveryListBean> svs, List<String> ids) {

        Subscription subscription = FeedModuleRouter.getInstance().obtainFeedList(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPFeed>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mSearchView != null) {
                            mSearchView.updateListView(null, 0);
                        }

                    }

                    @Override
                    public void onNext(List<TNPFeed> result) {
                        if (mSearchView != null) {
                            if (null != result) {
                                for (TNPFeed fd : result) {
                                    if (fd != null && fd.getFeedId() != null) {
                                        // Every feed is compared with every item, so items that
                                        // share a feed id all get the same feed.
                                        for (DiscoveryListBean sv : svs) {
                                            if (fd.getFeedId().equals(sv.getFeedId())) {
                                                sv.setFeed(fd);
                                            }
                                        }
                                    }

                                }
                                // len is read before any removal, so the count passed on is how
                                // many items the search returned, not how many are shown; for
                                // example 10 items with 3 unmatched give a list of 7 and a count
                                // of 10.
                                int len = svs.size();
                                // Walking backwards lets remove(i) shift only items already
                                // checked.
                                for (int i = len - 1; i >= 0; i--) {
                                    DiscoveryListBean d = svs.get(i);
                                    // Items without a feed id stay in the list even though they
                                    // never get a feed.
                                    if (!TextUtils.isEmpty(d.getFeedId()) && d.getFeed() == null) {
                                        svs.remove(i);
                                    }
                                }
                                mSearchView.updateListView(svs, len);
                            } else {
                                // With no feed result the view gets a null list but still the
                                // search's item count.
                                mSearchView.updateListView(null, svs.size());
                            }

                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 获取群人数
     */
    private void getGroupPersonNumber(final List<DiscoveryListBean> svs, List<String> groupIds, final List<String> ids) {

        TNPGetGroupMemberCountInput input = new TNPGetGroupMemberCountInput();
        input.setList(groupIds);
        Subscription subscription = GroupModuleRouter.getInstance().getGroupMemberCountRX(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed count lookup does not stop the list; items keep whatever count
                        // they already had.
                        getFeedInfo(svs, ids);
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput data) {
                        if (data != null) {
                            Map<String, Integer> groups = data.getUserListCounts();
                            if (groups != null) {
                                for (DiscoveryListBean sv : svs) {
                                    // The map is keyed by feed id, so only items whose id is a key
                                    // get a count.
                                    if (groups.containsKey(sv.getFeedId())) {
                                        sv.setCounts(groups.get(sv.getFeedId()).intValue());
                                    }
                                }
                            }
                        }
                        getFeedInfo(svs, ids);
                    }
                });
        mSubscription.add(subscription);
    }


    @Override
    public void onDestroyPresenter() {
        mSearchView = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mModel = null;
    }
}
