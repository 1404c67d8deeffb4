/*
 * Loads card applications for a community, 20 per request, into a list that the list adapter also
 * uses. Each page that arrives starts a feed lookup for its feed ids, and the view is told when
 * the feeds are updated. The presenter also opens the dispose screen for the chosen row. The flow
 * is obtainCardApplyData, then model, then onNext filling mData, then obtainFeedInfo.
 */
package com.syvero.doorguard.manager.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.manager.adapter.DoorGuardApplyDisposeListAdapter;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminApplicationSearchItemResult;
import com.syvero.doorguard.manager.contract.DoorGuardCardApplyManageActivityContract;
import com.syvero.doorguard.manager.model.DgCardApplyDisposeModel;
import com.syvero.doorguard.manager.view.DoorGuardCardApplyDisposeActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 门禁卡申请管理界面presenter
 */
public class DgCardApplyDisposeListActivityPresenter implements DoorGuardCardApplyManageActivityContract.Presenter {

    private DoorGuardCardApplyManageActivityContract.View mView = null;

    /**
     * The adapter is built on this same list, so it is only changed in place with clear and addAll
     * and never replaced. Replacing it would cut off the adapter.
     */
    private List<TNPBeaconAdminApplicationSearchItemResult> mData = null;

    private DoorGuardCardApplyManageActivityContract.Model model = null;

    private CompositeSubscription mSubscription  = null;

    public DgCardApplyDisposeListActivityPresenter(DoorGuardCardApplyManageActivityContract.View mView) {
        this.mView = mView;
        model = new DgCardApplyDisposeModel();
        mSubscription = new CompositeSubscription();
        // The field starts as null, so a new list is always created here before the adapter is
        // built.
        if (mData == null){
            mData = new ArrayList<>();
        }
        mView.setAdapter(new DoorGuardApplyDisposeListAdapter(mView.getContext(), mData));
    }

    @Override
    public void obtainCardApplyData() {

        TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
        input.setCommunityId(mView.getCommunityId());
        // Page size is 20. When appending, the offset is the number of rows already held: with 40
        // rows loaded the offset is "40". On a reload no offset is set.
        input.setLimit(String.valueOf(20));
        if (!mView.isReLoad()){
            input.setOffset(String.valueOf(mData.size()));
        }
        input.setStateList(mView.getStateList());
        String domain = "beacon.toon.mobi";
        String url = "/app/admin/application/search";
        Subscription subscription = model.getCardApplyData(domain, url, input)
                .filter(new Func1<List<TNPBeaconAdminApplicationSearchItemResult>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPBeaconAdminApplicationSearchItemResult> tnpBeaconAdminApplicationSearchItemResults) {
                        // Drops a result that arrives after the view has been released by
                        // onDestroyPresenter.
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Observer<List<TNPBeaconAdminApplicationSearchItemResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                            mView.dismissLoadingDialog();
                            // Only errorCode -1 gets the check-network toast. In every case the
                            // view is told the load failed.
                            if (((RxError) e).errorCode == -1) {
                                ToastUtil.showTextViewPrompt(com.syvero.doorguard.R.string.dg_toast_check_net);
                            }
                            mView.onGetApplyListFailed();
                        }
                    }

                    @Override
                    public void onNext(List<TNPBeaconAdminApplicationSearchItemResult> data) {
                        if (mView != null){
                            mView.dismissLoadingDialog();
                            // A reload replaces the list contents. Any other load appends to it,
                            // which matches the offset set above.
                            if (mView.isReLoad() && mData.size() > 0){
                                mData.clear();
                            }
                            mData.addAll(data);
                            mView.onGetApplyListSuccess();
                            // The feed lookup covers only the page just received, not the whole
                            // list.
                            obtainFeedInfo(data);
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    @Override
    public void obtainFeedInfo(List<TNPBeaconAdminApplicationSearchItemResult> data) {
        ArrayList<String> feeds = new ArrayList<>();
        for (TNPBeaconAdminApplicationSearchItemResult itemResult : data){
            // Empty feed ids are skipped. Duplicate ids are passed on as they are.
            if (!TextUtils.isEmpty(itemResult.getFeedId())){
                feeds.add(itemResult.getFeedId());
            }
        }
        ModelListener<List<TNPFeed>> listener = new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> result) {
                if (mView != null){
                    mView.onFeedUpdated();
                }
            }

            // A failed feed lookup is ignored, and the list keeps what it already shows.
            @Override
            public void onFail(int errorCode, String errorDesc) {

            }
        };
        DGCommonProvider.obtainFeedList(feeds, listener);
    }

    @Override
    public void doDisposeCardApply() {
        // getCurrentPosition must be a valid index into mData. The view's context must be an
        // Activity, because the result comes back to it under request code 401.
        TNPBeaconAdminApplicationSearchItemResult cardApplyInfo = mData.get(mView.getCurrentPosition());
        Intent intent = new Intent(mView.getContext(), DoorGuardCardApplyDisposeActivity.class);
        intent.putExtra("entrance_type", 4);
        intent.putExtra("customer_id", cardApplyInfo.getCustomerId());
        intent.putExtra("community_id", mView.getCommunityId());
        intent.putExtra("community_name", mView.getCommunityName());
        intent.putExtra("feed_id", mView.getAdminFeedId());
        intent.putExtra("bean", JsonConversionUtil.toJson(cardApplyInfo));
        intent.putExtra("administrator_is_attendance", mView.getAttendance());
        ((Activity)mView.getContext()).startActivityForResult(intent, 401);
    }

    /**
     * Same teardown as DgBasePresenter: it releases the view and cancels pending requests.
     */
    @Override
    public void onDestroyPresenter() {
        if (mView != null) {
            mView = null;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
