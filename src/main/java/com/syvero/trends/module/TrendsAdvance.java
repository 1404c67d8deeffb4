/*
 * Prefetches the first page of trends for the current visitant and stores it locally, reporting
 * the outcome through a promise and events. The constructor wires a FeedPresenter to this
 * responder, and fetchTrends asks it to fetch all users; the work happens in onFeedsFetched, the
 * FeedResponder callback. That callback picks a module id, builds a model for it, requests the
 * list on an io thread and handles results on the main thread. On success the promise resolves,
 * and the items are tagged with the module id and written to the local database, after which a
 * TrendsAdvanceEvent carries whether the save succeeded. On a request error the promise rejects
 * and a failed event is posted.
 */
package com.syvero.trends.module;

import com.syvero.content.event.EventDispatcher;
import com.syvero.content.feed.FeedPresenter;
import com.syvero.content.feed.FeedResponder;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.content.util.CommonUtils;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsContentListBean;
import com.syvero.trends.bean.TrendsContentListInput;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.contract.TrendsHomePageContract;
import com.syvero.trends.model.TrendsHomePageModel;
import com.syvero.trends.module.event.TrendsAdvanceEvent;
import com.syvero.trends.util.TrendsFeedUtil;
import com.syvero.trends.util.TrendsUtils;
import com.solbeto.router.VPromise;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TrendsAdvance implements FeedResponder {

    /**
     * Built for the chosen module in onFeedsFetched and replaced on each call; saveTrends writes
     * only when it is set.
     */
    private TrendsHomePageContract.Model mModel;
    /**
     * Collects the list-request subscription from each onFeedsFetched call.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * May be null; every resolve and reject checks it first.
     */
    private VPromise mPromise;
    private FeedPresenter mFeedPresenter;

    public TrendsAdvance(VPromise promise) {
        this.mPromise = promise;
        this.mFeedPresenter = new FeedPresenter(this);
    }

    public void fetchTrends(){
        mFeedPresenter.fetchAllUsers(false, false);
    }

    @Override
    public void onFeedsFetched(FeedSupplier feedSupplier) {
        // A null supplier does nothing: no request, no promise settlement and no event.
        if (feedSupplier != null) {
            final String defaultSelectedFeedId = feedSupplier.currentVisitant();
            int moduleId = 1; // 默认个人动态
            // Switches to module 2 only when the selected feed is an employ card and
            // TrendsUtils.hasWorkmate() is true; otherwise the default of 1 stays.
            if (TrendsFeedUtil.isEmployCard(defaultSelectedFeedId) && TrendsUtils.hasWorkmate()) {
                moduleId = 2; // 工作圈动态
            }

            mModel = new TrendsHomePageModel(moduleId);
            final TrendsContentListInput trendsInput = generateFirstRequestInput(defaultSelectedFeedId);
            // Copied into a final local so the anonymous subscribers can read it.
            final int finalModuleId = moduleId;
            Subscription sub = mModel
                    .getTrendsList(trendsInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TrendsContentListBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mPromise != null) {
                                // Rejects with a fresh Exception rather than e, so callers get no
                                // cause; e is only printed.
                                mPromise.reject(new Exception());
                            }
                            EventDispatcher.post(new TrendsAdvanceEvent(false, finalModuleId));

                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(TrendsContentListBean trendsContentListBean) {
                            List<ToonTrends> trendsContentList = null;
                            if (mPromise != null) {
                                // Resolves as soon as a page arrives, before filtering or saving,
                                // so the promise does not reflect the database write.
                                mPromise.resolve(null);
                            }

                            if (trendsContentListBean != null) {
                                trendsContentList = trendsContentListBean.getTrendsContentList();
                            }

                            filterContent(trendsContentList);

                            saveTrends(trendsContentList, finalModuleId);
                        }
                    });

            mSubscription.add(sub);
        }
    }
    @Override
    public void onFeedChanged(TNPFeed tnpFeed) {

    }

    @Override
    public void onDeleteFeed(TNPFeed tnpFeed) {

    }

     /**
     * 保存动态数据
     */
    private void saveTrends(List<ToonTrends> trendsContentList, final int moduleId) {
        // nonNullList turns null input into a list, and List.remove(Object) then drops only the
        // first null element.
        List<ToonTrends> list = CommonUtils.nonNullList(trendsContentList);
        list.remove(null);
        // An empty list returns here without posting any event.
        if (list.size() == 0) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            ToonTrends toonTrends = list.get(i);
            // Stamps each item's reserved1 with the module id as text; for example, module 2 gives
            // "2".
            toonTrends.setReserved1(String.valueOf(moduleId));
        }

        if(mModel != null) {
            mModel.saveTrendsListToLocalDb(list)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            EventDispatcher.post(new TrendsAdvanceEvent(false, moduleId));
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // A null or false result counts as failure, the same as onError.
                            if (aBoolean != null && aBoolean) {
                                EventDispatcher.post(new TrendsAdvanceEvent(true, moduleId));
                            } else {
                                EventDispatcher.post(new TrendsAdvanceEvent(false, moduleId));
                            }
                        }
                    });
        }
    }

    /**
     * Drops nulls, items with no show type, and items whose show type TrendsConfig.isDelete
     * accepts.
     */
    private List<ToonTrends> filterContent(List<ToonTrends> list) {
        List<ToonTrends> tmplist = CommonUtils.nonNullList(list);
        tmplist.remove(null);
        if (tmplist.size() > 0) {
            int len = tmplist.size();
            // Walks backwards so that removing index i does not shift the items still to be
            // checked; for example, with 3 items, removing index 2 leaves indexes 0 and 1 in
            // place.
            for (int i = len-1; i>=0;i--) {
                ToonTrends toonTrends = tmplist.get(i);
                if (toonTrends.getShowType() == null) {
                    tmplist.remove(i);
                } else if (TrendsConfig.isDelete(toonTrends.getShowType())) {
                    tmplist.remove(i);
                }
            }
        }
        return tmplist;
    }

    private TrendsContentListInput generateFirstRequestInput(String feedId) {
        TrendsContentListInput trendsInput = new TrendsContentListInput();
        trendsInput.setFeedId(feedId);
        // First-page request: 20 items, page 0, and start and end ids of 0, all passed as strings.
        trendsInput.setLine("20");
        trendsInput.setPageIndex("0");
        trendsInput.setStartId("0");
        trendsInput.setEndId("0");
        return trendsInput;
    }
}
