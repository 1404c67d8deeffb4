/*
 * Tracks which staff feeds are authorized on an editing screen. The ids passed in the intent form
 * a fixed starting list, and user actions record pending additions and deletions against that list
 * instead of changing it. Each resume or deletion rebuilds the displayed ids from these three
 * lists and fetches their feeds through FeedRouter. It shows an empty view when no ids remain or
 * when the fetch fails. The chooser screen is opened with the current ids, and its result is
 * merged back in onActivityResult. On leaving, only the additions and deletions go back to the
 * previous screen. After onDestroyPresenter, the view and all three lists are null.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.org.R;
import com.syvero.toon.business.company.contract.ComAuthorizedStaffContract;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

public class ComAuthorizedStaffPresenter implements
        ComAuthorizedStaffContract.Presenter {
    private ComAuthorizedStaffContract.View mView;
    private OrgAdminEntity mAdminEntity;

    private String mStaffFeedId;//被操作工作人员的feedId
    /**
     * Holds every feed request started by getAuthorisedStaffTNPFeed, so onDestroyPresenter can
     * cancel the requests that are still pending.
     */
    private CompositeSubscription mSubscription = new
            CompositeSubscription();
    //封装被点击feedId
    private ArrayList<String> mAddStaffFeedIds = new ArrayList<>();
    /**
     * These two lists stay disjoint from each other: additions only ever hold ids that are not in
     * mInitFeedIdList, and deletions only hold ids that are.
     */
    private ArrayList<String> mDeleteStaffFeedIds = new ArrayList<>();
    //列表初始feedIds
    private List<String> mInitFeedIdList = new ArrayList<>();

    public ComAuthorizedStaffPresenter(ComAuthorizedStaffContract.View view) {
        this.mView = view;
        view.setPresenter(this);
    }

    @Override
    public void onIntentInit(Intent intent) {
        // With no intent or no extras, the starting list keeps its empty field value.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            mStaffFeedId = bundle.getString("feedId");
            mAdminEntity = (OrgAdminEntity) bundle.get("orgAdminEntity");
            //授权员工页面的TNPFeedId数据
            mInitFeedIdList = bundle.getStringArrayList("alSelStaffIds");
        }
    }

    @Override
    public void onCreatePresenter() {
        // getStringArrayList returns null when the "alSelStaffIds" key is absent, and later
        // contains and addAll calls on this list need a real list.
        if (mInitFeedIdList == null) {
            mInitFeedIdList = new ArrayList<>();
        }
    }

    @Override
    public void onResumePresenter() {
        // The feeds are re-fetched on every resume, so ids merged in onActivityResult appear when
        // the chooser screen closes.
        getAuthorisedStaffTNPFeed();
    }

    private void getAuthorisedStaffTNPFeed() {
        //获取需要显示的员工Id
        final List<String> displayStaffFeedIds = getDisplayStaffFeedIds();
        // An empty id list skips the network and goes straight to the empty view in the else
        // branch.
        if (displayStaffFeedIds != null && !displayStaffFeedIds.isEmpty()) {
            mView.showLoadingDialog(true);
            // The three callbacks are success, error and a no-op completion; the returned
            // subscription is kept so it can be cancelled.
            Subscription sbu = new FeedRouter().obtainFeedList(displayStaffFeedIds, new
                    Action1<List<TNPFeed>>() {
                @Override
                public void call(List<TNPFeed> tnpFeedList) {
                    // The view is null once onDestroyPresenter has run, so a response that arrives
                    // later is dropped.
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        mView.dismissNoDataView();
                        mView.setData(tnpFeedList);
                        // The count is filled into the staff_num format string; for example, three
                        // feeds insert 3.
                        mView.setStaffSize(String.format(mView.getContext().getResources().getString(R.string.staff_num), tnpFeedList.size()));
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (mView != null) {
                        // On failure the loading dialog is dismissed and the empty view is shown.
                        mView.dismissLoadingDialog();
                        mView.showNoDataView(R.drawable.icon_empty_card, "org_444_007", -2, -2);
                    }
                }
            }, Actions.empty());
            if (sbu != null) {
                mSubscription.add(sbu);
            }
        } else {
            mView.showNoDataView(R.drawable.icon_empty_card, "org_444_007", -2, -2);
        }
    }

    //获取需要显示的员工Id
    private ArrayList<String> getDisplayStaffFeedIds() {
        // Example: starting list [a, b, c], deletions [b] and additions [d] give [a, c, d];
        // additions are appended after the surviving starting ids.
        ArrayList<String> displayFeedIds = new ArrayList<>();
        displayFeedIds.addAll(mInitFeedIdList);
        for (String feedId : mDeleteStaffFeedIds) {
            // remove(Object) drops only the first equal entry, so a duplicated starting id loses
            // one copy per deletion.
            if (displayFeedIds.contains(feedId)) {
                displayFeedIds.remove(feedId);
            }
        }
        displayFeedIds.addAll(mAddStaffFeedIds);
        return displayFeedIds;
    }

    @Override
    public void onDestroyPresenter() {
        // The view is cleared first so that feed callbacks still in flight see null and skip their
        // UI work.
        mView = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mDeleteStaffFeedIds != null) {
            mDeleteStaffFeedIds.clear();
            mDeleteStaffFeedIds = null;
        }
        if (mAddStaffFeedIds != null) {
            mAddStaffFeedIds.clear();
            mAddStaffFeedIds = null;
        }
        if (mInitFeedIdList != null) {
            mInitFeedIdList.clear();
            mInitFeedIdList = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without extras, such as a cancelled chooser, leaves all lists unchanged.
        if (data == null || data.getExtras() == null) {
            return;
        }
        switch (requestCode) {
            // 273 is the request code that openSelectAuthStaffView passes to the chooser.
            case 273://选择授权员工
                List<String> selectedStaffFeedIds = data.getStringArrayListExtra("data_add");
                addFeedIdList(selectedStaffFeedIds);
                break;
            default:
                break;
        }
    }

    private void addFeedIdList(List<String> selectFeedIdList) {
        if (selectFeedIdList == null || selectFeedIdList.isEmpty()) {
            return;
        }
        for (String feedId : selectFeedIdList) {
            // Re-selecting a starting id only cancels its pending deletion; a new id is added
            // once. Example: start [a], deletions [a]; selecting [a, e] leaves deletions empty and
            // additions [e].
            if (mInitFeedIdList.contains(feedId)) {
                mDeleteStaffFeedIds.remove(feedId);
            } else {
                if (!mAddStaffFeedIds.contains(feedId)) {
                    mAddStaffFeedIds.add(feedId);
                }
            }
        }
    }

    @Override
    public void deleteFeedId(String feedId) {
        // A deleted starting id is recorded as a deletion, while a deleted new id is simply
        // dropped from the additions; an unknown id changes nothing, but the list still reloads.
        if (mInitFeedIdList.contains(feedId)) {
            mDeleteStaffFeedIds.add(feedId);
        } else if (mAddStaffFeedIds.contains(feedId)) {
            mAddStaffFeedIds.remove(feedId);
        }
        getAuthorisedStaffTNPFeed();
    }

    @Override
    public void openSelectAuthStaffView() {
        // The view's context is cast to Activity, so this presenter needs an Activity-backed view;
        // the current display list goes to the chooser with request code 273.
        new OpenCompanyAssist().openChooseAuthStaffActivity((Activity)mView.getContext(),
                mStaffFeedId,mAdminEntity,getDisplayStaffFeedIds(), 273);
    }

    @Override
    public void backEditRefresh() {
        Intent intentBack = new Intent();
        // Only the changes are returned, under "select_staff" and "delete_staff", so the receiving
        // screen applies them to its own list.
        intentBack.putStringArrayListExtra("select_staff", mAddStaffFeedIds);
        intentBack.putStringArrayListExtra("delete_staff", mDeleteStaffFeedIds);
        mView.openFrontViewWithData(Activity.RESULT_OK, intentBack);
    }
}
