/*
 * Loads the door-guard administrators of a community, turns their feed ids into feed records, and
 * shows them in a list that can be narrowed by search text. getManagerList fetches the admin
 * records into adminDatas and then calls getFeedInfoList, which resolves their feed ids into
 * mData. setListViewData copies mData, or the search-filtered part of it, into mSubData, which is
 * the list the adapter was built on. deleteManager and openFrame pick their entry from mData using
 * the view's delete position, while addManager and isManager use the view's feed id.
 */
package com.syvero.doorguard.manager.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.manager.adapter.DoorGuardManagerListAdapter;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminListResult;
import com.syvero.doorguard.manager.contract.DoorGuardAdminManagementContract;
import com.syvero.doorguard.manager.model.DoorGuardModel;
import com.syvero.doorguard.manager.view.DoorGuardAdminManagementActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoorGuardAdminManagementPresenter extends DoorGuardAdminManagementContract.Presenter {
    /**
     * Admin records from the latest successful getManagerList; getFeedInfoList reads only their
     * feed ids.
     */
    private List<TNPBeaconAdminListResult> adminDatas = new ArrayList<>();
    /**
     * Full list of resolved admin feeds; delete, openFrame and isManager all work on this list,
     * never on the filtered one.
     */
    private List<TNPFeed> mData = new ArrayList<>();
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<TNPFeed> mSubData = new ArrayList<>();//用于搜索结果展示
    private DoorGuardAdminManagementContract.View mView;
    private DoorGuardManagerListAdapter mAdapter;

    public DoorGuardAdminManagementPresenter(DoorGuardAdminManagementContract.View mView) {
        this.mView = mView;
        // Building the adapter over mSubData means each refill shows on screen once
        // notifyDataSetChanged runs.
        mAdapter = new DoorGuardManagerListAdapter(mView.getContext(), mSubData);
        ((DoorGuardAdminManagementActivity) mView).setAdapter(mAdapter);
        setV(this.mView);
    }

    @Override
    public void onDestroyPresenter() {
        // setListViewData checks for this null before it touches the view.
        mView = null;
        super.onDestroyPresenter();
    }

    public void getManagerList() {
        // The loading dialog stays up across both steps; it is dismissed in onError here or in a
        // getFeedInfoList callback.
        mView.showLoadingDialog(true);
        Subscription mySubscription = DoorGuardModel.getInstance().getAdminList(mView.getCommunityId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPBeaconAdminListResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        // The throwable is read as RxError so that its code reaches
                        // showErrorOrNetError together with the list-load-failed message.
                        showErrorOrNetError(mView.getContext(), ((RxError) e).errorCode, R.string.dg_toast_admin_load_list_failed);
                    }

                    @Override
                    public void onNext(List<TNPBeaconAdminListResult> data) {
                        // Replacing rather than appending keeps a repeated load from duplicating
                        // admins.
                        adminDatas.clear();
                        adminDatas.addAll(data);
                        getFeedInfoList();
                    }
                });
        addQueue(mySubscription);
    }

    public void getFeedInfoList() {
        ArrayList<String> feeds = new ArrayList<>();
        // Admins with an empty feed id are skipped, so feeds can be shorter than adminDatas; for
        // example, three admins with one blank id request two feeds.
        for (TNPBeaconAdminListResult itemResult : adminDatas) {
            if (!TextUtils.isEmpty(itemResult.getFeedId())) {
                feeds.add(itemResult.getFeedId());
            }
        }
        ModelListener<List<TNPFeed>> modelListener = new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> result) {
                mView.dismissLoadingDialog();
                mData.clear();
                mData.addAll(result);
                setListViewData(mData);
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                mView.dismissLoadingDialog();
                // On failure mData is emptied, so the list shows nothing rather than stale
                // entries.
                mData.clear();
                setListViewData(mData);
            }
        };
        DGCommonProvider.obtainFeedList(feeds, modelListener);
    }


    public void openFrame() {
        // The feed at the delete position in mData is opened together with the view's admin feed
        // id.
        DGCommonProvider.openFrame((Activity) mView.getContext(), mView.getAdminFeedId(), mData.get(mView.getDeletePosition()).getFeedId(), null);
    }

    public void onSearch() {
        // Re-applies the current search text to the full mData without a network call.
        setListViewData(mData);
    }

    private void setListViewData(List<TNPFeed> data) {
        mSubData.clear();
        // When a search view exists and the search text is non-empty, only getSearchList's result
        // is shown; otherwise every entry of data is shown.
        if (mView != null && mView.getSearchView() != null && !TextUtils.isEmpty(mView.getSearchInfo())) {
            mSubData.addAll(mView.getSearchView().getSearchList(data, mView.getSearchInfo()));
        } else {
            mSubData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }


    public void deleteManager() {
        mView.showLoadingDialog(true);
        // The feed to remove is taken from mData at the delete position.
        Subscription mySubscription = DoorGuardModel.getInstance().removeAdmin(mView.getCommunityId(), mData.get(mView.getDeletePosition()).getFeedId())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.dismissLoadingDialog();
                        // The local entry is removed only when the position is in range (not -1
                        // and below size), and the list is redrawn without a reload.
                        if (mView.getDeletePosition() != -1 && mView.getDeletePosition() < mData.size()) {
                            mData.remove(mView.getDeletePosition());
                        }
                        setListViewData(mData);
                        mView.onDeleteManagerSuccess();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        mView.onDeleteManagerFail();
                        showErrorOrNetError(mView.getContext(), ((RxError) e).errorCode, R.string.dg_toast_admin_op_remove_failed);
                    }
                });
        addQueue(mySubscription);
    }

    @Override
    public void addManager() {
        mView.showLoadingDialog(true);
        // The create request is sent only when the view supplies a non-empty feed id.
        if (!TextUtils.isEmpty(mView.getFeedId())) {
            Subscription mySubscription = DoorGuardModel.getInstance().createAdmin(mView.getCommunityId(), mView.getFeedId())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.dismissLoadingDialog();
                            int errorCode = ((RxError) e).errorCode;
                            // The view receives the error code before any prompt is shown.
                            mView.onAddManagerFail(errorCode);
                            // 55: the feed is already a manager
                            if (errorCode == 55) {
                                // Error 55 shows the already-added prompt instead of the generic
                                // failure message.
                                ToastUtil.showTextViewPrompt(R.string.dg_toast_admin_op_added);
                            } else {
                                showErrorOrNetError(mView.getContext(), errorCode, R.string.dg_toast_admin_op_add_failed);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            mView.dismissLoadingDialog();
                            mView.onAddManagerSuccess();
                        }
                    });
            addQueue(mySubscription);
        }
    }

    /**
     * Scans mData linearly for the view's feed id; the result is false when that id is empty or
     * mData is not yet loaded.
     */
    public boolean isManager() {
        boolean isManger = false;
        if (!TextUtils.isEmpty(mView.getFeedId())) {
            for (TNPFeed admin : mData) {
                if (mView.getFeedId().equals(admin.getFeedId())) {
                    isManger = true;
                    break;
                }
            }
        }
        return isManger;
    }
}
