/*
 * Loads a community's dispatch-card history page by page, keeps every loaded page for local
 * search, fills in avatars, and lets an admin retake a card. obtainHistory and obtainMoreHistory
 * both go through getHistory. It fetches on the io scheduler and delivers on the main thread. Each
 * non-empty page is merged into mAllData, and its last item's updated value becomes the datum
 * cursor for the next load-more. getFeedInfo then looks up avatars and pushes the list, filtered
 * by searchKey, to the view. Once onDestroyPresenter nulls mView, the filters drop late results
 * and every subscription is cancelled.
 */
package com.syvero.doorguard.manager.presenter;

import android.text.TextUtils;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardDispatchCardHistoryInput;
import com.syvero.doorguard.bean.TNPDoorGuardDispatchCardHistoryOutput;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.manager.bean.TNPBeaconRetakeCardInput;
import com.syvero.doorguard.manager.contract.DoorGuardDispatchCardHistoryActivityContract;
import com.syvero.doorguard.manager.model.DoorGuardModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DoorGuardDispatchCardHistoryActivityPresenter implements DoorGuardDispatchCardHistoryActivityContract.Presenter {

    private DoorGuardDispatchCardHistoryActivityContract.View mView;
    private CompositeSubscription mSubscription;
    private String communityId;
    /**
     * Paging cursor, taken from the updated value of the last item in each non-empty page; only
     * load-more requests send it, so a refresh always starts from the first page.
     */
    private Long datum;
    /**
     * Local page counter that is not put into the request; load-more raises it first and rolls it
     * back on error or an empty page, and refresh resets it to 0, e.g. 2 becomes 3 and returns to
     * 2 if that page comes back empty.
     */
    private int currentPage = 0;
    /**
     * Last key passed to onSearch; new pages are filtered with it, so the shown list stays
     * filtered after loading more.
     */
    private String searchKey = "";

    /**
     * Every item loaded since the last refresh; search runs over this whole list, not just the
     * newest page.
     */
    private List<TNPDoorGuardDispatchCardHistoryOutput> mAllData = new ArrayList<>();

    public DoorGuardDispatchCardHistoryActivityPresenter(DoorGuardDispatchCardHistoryActivityContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        // The presenter registers itself with the view, so the view can call back into it straight
        // after construction.
        mView.setPresenter(this);
    }

    @Override
    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    @Override
    public void setDatum(Long datum) {
        this.datum = datum;
    }

    private void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    private void getHistory(final boolean loadMore) {
        // The loading dialog opened here is closed by onError, by onNext, or later by
        // getFeedInfo's callbacks.
        mView.showLoadingDialog(true);
        TNPDoorGuardDispatchCardHistoryInput tnpDoorGuardDispatchCardHistoryInput = new TNPDoorGuardDispatchCardHistoryInput();
        tnpDoorGuardDispatchCardHistoryInput.setCommunityId(communityId);
        if (loadMore) {
            // Without this cursor the server returns the first page again, so only load-more sets
            // it.
            tnpDoorGuardDispatchCardHistoryInput.setDatum(datum);
            setCurrentPage(getCurrentPage() + 1);
        } else {
            setCurrentPage(0);
        }
        // Fixed page size of 20 items per request.
        tnpDoorGuardDispatchCardHistoryInput.setStep(20);
        Subscription subscription = DoorGuardModel.getInstance().dispatchCardHistory(tnpDoorGuardDispatchCardHistoryInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<TNPDoorGuardDispatchCardHistoryOutput>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPDoorGuardDispatchCardHistoryOutput> tnpBeaconDispatchCardHistoryResults) {
                        // Drops results that arrive after onDestroyPresenter has cleared mView, so
                        // onNext never touches a released view.
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Observer<List<TNPDoorGuardDispatchCardHistoryOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        mView.onRefreshComplete();
                        showErrorOrNetError(((RxError) e).errorCode, R.string.dg_toast_card_history_load_failed);

                        if (loadMore) {
                            // Undoes the page increment made before this failed load-more; the
                            // counter never goes below 0.
                            int round = currentPage > 0 ? currentPage - 1 : currentPage;
                            setCurrentPage(round);
                        }
                    }

                    @Override
                    public void onNext(List<TNPDoorGuardDispatchCardHistoryOutput> data) {
                        // A refresh replaces the old pages, while load-more appends to them.
                        if (!loadMore && mAllData != null && mAllData.size() > 0) {
                            mAllData.clear();
                        }

                        if (data != null && data.size() > 0) {
                            mAllData.addAll(data);
                            TNPDoorGuardDispatchCardHistoryOutput tnpBeaconDispatchCardHistoryResults = data.get(data.size() - 1);
                            // The newest page's last item sets the cursor, so the next load-more
                            // continues after it.
                            setDatum(tnpBeaconDispatchCardHistoryResults.getUpdated());
                            // The list is shown by getFeedInfo's callbacks once the avatars are
                            // resolved, not here.
                            getFeedInfo(data);
                        } else {
                            // An empty page means nothing more was loaded, so the page counter
                            // goes back by one, e.g. from 3 to 2.
                            int round = currentPage > 0 ? currentPage - 1 : currentPage;
                            setCurrentPage(round);
                        }

                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.onRefreshComplete();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void obtainHistory() {
        getHistory(false);
    }

    @Override
    public void obtainMoreHistory() {
        getHistory(true);
    }

    @Override
    public void retakeCard(String customerId, String communityId, String feedId, final int position) {
        mView.showLoadingDialog(true);
        TNPBeaconRetakeCardInput input = new TNPBeaconRetakeCardInput();
        input.setAdministratorFeedId(feedId);
        input.setCommunityId(communityId);
        input.setCustomerIdList(customerId);
        // Unlike getHistory, no schedulers are set here, so the callbacks run on whatever thread
        // the model's observable uses.
        Subscription subscription = DoorGuardModel.getInstance().adminRetakeCard(input)
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object tnpBeaconDispatchCardHistoryResults) {
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        showErrorOrNetError(((RxError) e).errorCode, R.string.dg_toast_card_history_retake_failed);
                    }

                    @Override
                    public void onNext(Object data) {
                        mView.dismissLoadingDialog();
                        ToastUtil.showTextViewPrompt(R.string.dg_toast_card_history_retake_success);
                        // The view drops the row at the position the caller passed in; the
                        // presenter's mAllData is left as it is.
                        mView.removeItem(position);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onSearch(String key) {
        searchKey = key;
        if (mView != null && mView.getSearchView() != null) {
            // Filters all loaded pages with the view's search helper and hands the result back to
            // the view.
            mView.setSearchResult(mView.getSearchView().getSearchList(mAllData, searchKey));
        }
    }

    /**
     * 请求头像
     */
    private void getFeedInfo(final List<TNPDoorGuardDispatchCardHistoryOutput> dataList) {
        // Only feed ids that are not empty are requested, but items without one are still shown,
        // just without an avatar.
        if (dataList != null && !dataList.isEmpty()) {
            ArrayList<String> feeds = new ArrayList<>();
            for (TNPDoorGuardDispatchCardHistoryOutput itemResult : dataList) {
                if (!TextUtils.isEmpty(itemResult.getFeedId())) {
                    feeds.add(itemResult.getFeedId());
                }
            }
            ModelListener<List<TNPFeed>> listener = new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> feedList) {
                    if (mView == null) {
                        return;
                    }
                    mView.dismissLoadingDialog();
                    if (feedList != null && feedList.size() > 0) {
                        Map<String, String> feedAvatars = new HashMap<String, String>();
                        for (TNPFeed feed : feedList) {
                            // If a feed id is returned twice, the later avatar overwrites the
                            // earlier one.
                            feedAvatars.put(feed.getFeedId(), feed.getAvatarId());
                        }
                        for (TNPDoorGuardDispatchCardHistoryOutput data : dataList) {
                            if (feedAvatars.containsKey(data.getFeedId())) {
                                // Sets avatars on the items of this page; they are the same
                                // objects held in mAllData, so the full list shows them too.
                                data.setAvatarId(feedAvatars.get(data.getFeedId()));
                            }
                        }
                    }
                    // On success the view gets all loaded pages, filtered by the current
                    // searchKey.
                    mView.showListData(mView.getSearchView().getSearchList(mAllData, searchKey), mView.getLoadState());
                    mView.onRefreshComplete();
                }

                @Override
                public void onFail(int errorCode, String errorStr) {
                    if (mView == null) {
                        return;
                    }
                    mView.dismissLoadingDialog();
                    // On failure only this page's items are shown, without the search filter.
                    mView.showListData(dataList, mView.getLoadState()); // 降级方案
                    mView.onRefreshComplete();
                }
            };
            DGCommonProvider.obtainFeedList(feeds, listener);
        } else {
            mView.dismissLoadingDialog();
            mView.showListData(dataList, mView.getLoadState());
            mView.onRefreshComplete();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing the view first makes any pending filter drop its result before the
        // subscriptions are cancelled.
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

    }

    private void showErrorOrNetError(int errorCode, int errorId) {
        // An error code of -1 adds the check-network text after the failure message, separated by
        // a comma; any other code shows only the failure message.
        if (errorCode == -1) {
            String error = mView.getContext().getResources().getString(errorId) + ","
                    + mView.getContext().getResources().getString(R.string.dg_toast_check_net);
            ToastUtil.showTextViewPrompt(error);
        } else {
            ToastUtil.showTextViewPrompt(errorId);
        }
    }
}
